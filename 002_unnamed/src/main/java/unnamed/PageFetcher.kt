package unnamed

import java.io.File
import kotlin.coroutines.suspendCoroutine
import me.obranor.common.Constants
import me.obranor.jshook.R

class PageFetcher(val url: String) {

  lateinit var requestBuilder: HttpRequest.Builder
  lateinit var request: HttpRequest
  val headers: HashMap<String, String> = HashMap()
  val params: HashMap<String, Any> = HashMap()
  val clientLazy: SynchronizedLazy<HttpClient> = SynchronizedLazy(LazyInitializers(5))

  init {
    DefaultConfig.value
    DefaultConfig.Builder.initialize()
  }

  val client: HttpClient
    get() = clientLazy.value


  /**
   * Downloads [url] into the file at [path] and reports whether it succeeded.
   */
  suspend fun download(
    path: String,
    progress: RatioLayoutUpdater?

  ): Boolean {

    // Non-HTTP URLs return false before any directory is created or any dialog is shown.
    if (!isHttpUrl(url)) {
      return false
    }

    val fl = File(path)

    File(fl.parent).mkdirs()

    requestBuilder = HttpRequest.Builder().url(url)

    applyHeaders()

    request = requestBuilder.build()

    // With proxy use off, a message dialog is shown and no request is made.
    var noProxy = !Constants.useProxy

    if (noProxy) {
      val message = getResourceString(R.string.string232)
      val dialog = MessageDialog()
      dialog.arguments = bundleOf("msg" to message)
      addFragment(fragmentManagerOf(MainActivity.instance), 0, dialog, "toast", 1).commit(true)
      return false
    }

    // Suspends until DownloadFileCoroutine resumes the continuation. The running job sits in the
    // shared companion field meanwhile.
    var success: Boolean = suspendCoroutine<Boolean> { continuation ->
      job = launchInBackground(DownloadFileCoroutine(this@PageFetcher, continuation, fl, progress, null))
    }

    // Clears the shared job once the download has resumed, whether it succeeded or not.
    job = null

    if (!success) {
      val message = getResourceString(R.string.string217)
      val dialog = MessageDialog()
      dialog.arguments = bundleOf("msg" to message)
      addFragment(fragmentManagerOf(MainActivity.instance), 0, dialog, "toast", 1).commit(true)
    }

    return success

  }

  fun applyHeaders() {
    // Overwrites any caller-set User-Agent on every call.
    headers["User-Agent"] =
      "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/94.0.4606.71 Mobile Safari/537.36"
    for ((key, value) in headers) {
      requestBuilder.addHeader(
        key,
        value
      )
    }
    client.newBuilder().build()
  }

  companion object {
    @JvmField
    var job: BackgroundJob? = null
  }
}
