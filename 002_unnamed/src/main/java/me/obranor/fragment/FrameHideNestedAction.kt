package me.obranor.fragment

class FrameHideNestedAction() {

    /**
     * Shows the loading dialog, the same call as FrameHideLoadingAction.
     */
    fun run() {
        LoadingDialogFragment.Companion.showLoading()
    }
}
