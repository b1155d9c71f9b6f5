package me.obranor.fragment

class FrameFinishAction(
    frameAdapter: FrameFragment.RecyclerViewAdapter) {
    private var frameAdapter = frameAdapter


    /**
     * Finishes the adapter first, then hides the loading dialog.
     */
    fun run() {
        frameAdapter.finish()
        LoadingDialogFragment.hideLoading()
    }
}
