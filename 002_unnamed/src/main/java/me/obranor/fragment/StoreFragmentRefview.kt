/*
 * Refreshes the shared remote repository list for a store fragment by building a GET request for
 * the configured base URL. If network use is off, it shows a message dialog instead of sending
 * anything. Otherwise it suspends while the request runs in the background, shows a different
 * message on failure, and keeps whatever list the request produced. It then clears the caller's
 * loading flag and reapplies the filter.
 */
package me.obranor.fragment

import androidx.core.os.bundleOf
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CancellationException
import kotlin.jvm.internal.Ref
import me.obranor.common.Constants
import me.obranor.jshook.R

private suspend fun StoreFragment.refview(
    loading: Ref.BooleanRef
) {

    val url = Constants.baseUrl
    val fetcher = PageFetcher(url)

    try {

        // Stays null unless network use is on and a request runs; the shared repository list then
        // keeps what was loaded before.
        var remotes: MutableList<me.obranor.common.RemoteRepository>? = null

        run {

            // A non-HTTP base URL skips the whole request, so remotes stays null and the current
            // list is kept.
            if (AppUtils.isHttpUrl(url)) {

                val requestBuilder = HttpRequest.Builder()
                requestBuilder.url(url)
                fetcher.builder = requestBuilder
                // Setup runs after the builder is attached, and the builder is read back
                // afterwards, so setup can adjust it before get() is applied.
                fetcher.setup()

                val builder = fetcher.builder
                builder.get()
                val request = HttpRequest(builder)
                fetcher.request = request


                if (!Constants.networkEnabled) {
                    val message = AppUtils.getAppContext().resources.getString(R.string.string232)
                    MessageToast.prepare()
                    val toast = AppDialogFragment()
                    toast.arguments = bundleOf("msg" to message)
                    val app = AppApplication.instance
                    val activity = app.requireActiveActivity()
                    val manager = activity.supportFragmentManager
                    manager.beginTransaction().add(toast, "toast").commitAllowingStateLoss()
                } else {
                    val resultBinding =
                        Ref.ObjectRef<MutableList<me.obranor.common.RemoteRepository>?>()
                    val bodyBinding = Ref.ObjectRef<ByteArray>()
                    bodyBinding.element = "".toByteArray()
                    // Suspends until the background request reports whether it succeeded
                    val success = suspendCoroutine<Boolean> { cont ->
                        PageFetcher.result =
                            AppUtils.launchInBackground(fetcher.requestIO(cont, bodyBinding, resultBinding))
                    }
                    // Clears the shared background job handle once the request has reported back.
                    PageFetcher.result = null

                    if (!success) {
                        val message = AppUtils.getAppContext().resources.getString(R.string.string217)
                        MessageToast.prepare()
                        val toast = AppDialogFragment()
                        toast.arguments = bundleOf("msg" to message)
                        val app = AppApplication.instance
                        val activity = app.requireActiveActivity()
                        val manager = activity.supportFragmentManager
                        manager.beginTransaction().add(toast, "toast").commitAllowingStateLoss()
                    }
                    // This runs even after a failure, so any list the request filled in is still
                    // applied.
                    remotes = resultBinding.element
                }

            }

        }

        if (remotes != null) Constants.remoteRepositories = remotes

    } catch (ex: Exception) {
        // Failures fall through to resetting the progress state below; a cancellation is passed
        // on, so a cancelled refresh stops here.
        if (ex is CancellationException) throw ex
    }
    
    // The flag is a Ref so the caller sees the change. It is cleared after success, failure or
    // disabled networking, but not after a cancellation, which is rethrown above.
    loading.element = false
    applyFilter()
}
