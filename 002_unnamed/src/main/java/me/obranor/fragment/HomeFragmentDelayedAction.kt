/*
 * Stops the core service, waits one second, then hides the loading dialog.
 */
package me.obranor.fragment

import kotlinx.coroutines.delay
import me.obranor.service.JsHookCoreService

class HomeFragmentDelayedAction {

	suspend fun invoke(){
		JsHookCoreService.instance?.stop()
		delay(1000)
		LoadingDialogFragment.Companion.hideLoading()
	}
}
