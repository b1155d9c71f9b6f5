package me.obranor.fragment

class MultiAbiShowLoadingAction() {

    /**
     * Shows the loading dialog, the same call as FrameShowLoadingAction.
     */
    fun run() {
        LoadingDialogFragment.Companion.showLoading()
    }
}
