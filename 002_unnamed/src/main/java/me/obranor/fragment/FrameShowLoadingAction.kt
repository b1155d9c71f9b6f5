/*
 * Shows the loading dialog; FrameInsertAction launches it in a coroutine before installing a
 * frame.
 */
package me.obranor.fragment

class FrameShowLoadingAction {


    fun run() {
        LoadingDialogFragment.Companion.showLoading()
    }
}
