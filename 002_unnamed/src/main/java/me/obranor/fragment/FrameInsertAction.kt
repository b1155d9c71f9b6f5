package me.obranor.fragment

import me.obranor.common.Constants
import me.obranor.common.Storage
import unnamed.AppUtils
import unnamed.AbiItem
import unnamed.Token

class FrameInsertAction(
    private val abiItem: AbiItem,
    frameViewHolder: FrameFragment.FrameAdapter.FrameViewHolder,
    private val filePath: String,
    private val frameAdapter: FrameFragment.FrameAdapter) {

    fun run() {
        AppUtils.launchCoroutine{
            FrameShowLoadingAction().run()
        }
        val info = Token()
        // Id joins item name and item id; name gets the id, type gets the name.
        info.setId(abiItem.getName() + abiItem.getId())
        info.setName(abiItem.getId())
        info.setType(abiItem.getName())
        FrameFragment.installFrame(filePath, info, true)
        // Remember the new frame and persist the whole map
        Constants.installedFrames[abiItem.getName()] = info
        Storage.put("frame", Constants.installedFrames, true)
        // Launched only after the map is stored; refreshes the adapter and hides loading.
        AppUtils.launchCoroutine{
            FrameFinishAction(frameAdapter).run()
        }
    }
}
