package me.obranor.fragment

class FrameFinishNestedAction(
    frameAdapter : FrameFragment.FrameAdapter) {
    private var frameAdapter = frameAdapter


    /**
     * Adapter finishes before the loading dialog is hidden, same as FrameFinishAction.
     */
    fun run() {
        frameAdapter.notifyDataSetChanged()
        LoadingDialogFragment.Companion.hideLoading()
    }
}
