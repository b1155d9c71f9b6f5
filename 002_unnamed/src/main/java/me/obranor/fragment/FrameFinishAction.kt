package me.obranor.fragment

class FrameFinishAction(
    frameAdapter: FrameFragment.FrameAdapter) {
    private var frameAdapter = frameAdapter


    /**
     * Finishes the adapter first, then hides the loading dialog.
     */
    fun run() {
        frameAdapter.notifyDataSetChanged()
        LoadingDialogFragment.Companion.hideLoading()
    }
}
