package me.obranor.fragment

import me.obranor.common.Constants
import me.obranor.common.Storage
import unnamed.AppUtils
import unnamed.AbiItem
import unnamed.Token

class FrameInsertAction(
    frameHolder: AbiItem,
    frameViewHolder: FrameFragment.FrameAdapter.FrameViewHolder,
    name: String,
    frameAdapter: FrameFragment.FrameAdapter) {
    private var frameHolder = frameHolder
    private var frameViewHolder = frameViewHolder
    private var name = name
    private var frameAdapter = frameAdapter


    fun run() {
        AppUtils.launchCoroutine{
            FrameHideLoadingAction().run()
        }
        val info = Token()
        // Id joins holder name and holder id; name gets the id, type gets the name.
        info.setId(frameHolder.getName() + frameHolder.getId())
        info.setName(frameHolder.getId())
        info.setType(frameHolder.getName())
        FrameFragment.installFrame(name, info, true)
        // Remember the new frame and persist the whole map
        Constants.serviceConfigs[frameHolder.getName()] = info
        Storage.put("frame", Constants.serviceConfigs, true)
        // Launched only after the map is stored; finishes the adapter and hides loading.
        AppUtils.launchCoroutine{
            FrameFinishAction(frameAdapter).run()
        }
    }
}
