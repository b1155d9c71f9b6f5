package me.obranor.fragment

class FrameFinishAction(
    private val frameAdapter: FrameFragment.FrameAdapter) {

    /**
     * Refreshes the adapter first, then hides the loading dialog.
     */
    fun run() {
        frameAdapter.notifyDataSetChanged()
        LoadingDialogFragment.Companion.hideLoading()
    }
}
