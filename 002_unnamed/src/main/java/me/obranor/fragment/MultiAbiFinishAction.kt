package me.obranor.fragment

class MultiAbiFinishAction(
    private val frameAdapter : FrameFragment.FrameAdapter) {

    /**
     * Adapter refreshes before the loading dialog is hidden, same as FrameFinishAction.
     */
    fun run() {
        frameAdapter.notifyDataSetChanged()
        LoadingDialogFragment.Companion.hideLoading()
    }
}
