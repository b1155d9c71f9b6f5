package me.obranor.fragment

import me.obranor.common.Constants
import me.obranor.common.Storage
import unnamed.AppUtils
import unnamed.BaseTask
import unnamed.Token

class FrameInsertAction(
    frameHolder: BaseTask,
    frameViewHolder: FrameFragment.RecyclerViewAdapter.FrameViewHolder,
    name: String,
    frameAdapter: FrameFragment.RecyclerViewAdapter) {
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
        FrameFragment.pendingFrame(name, info, true)
        // Remember the new frame and persist the whole map
        Constants.serviceConfigs[frameHolder.getName()] = info
        Storage.put("frame", Constants.serviceConfigs, true)
        // Launched only after the map is stored; finishes the adapter and hides loading.
        AppUtils.launchCoroutine{
            FrameFinishAction(frameAdapter).run()
        }
    }
}
