package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import me.obranor.common.Constants
import me.obranor.jshook.R
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class PageFetcher(val url: String) {

  lateinit var requestBuilder: Request.Builder
  lateinit var request: Request
  val headers: HashMap<String, String> = HashMap()
  val params: HashMap<String, Any> = HashMap()
  val clientLazy: Lazy<OkHttpClient> = lazy { OkHttpClient() }

  /** The last response of [raw], closed once its body is read. */
  var response: Response? = null

  /** The body of a POST, when one is set. */
  var requestBody: RequestBody? = null

  /** Adds request parameters. */
  fun putAll(map: Map<*, *>) {
    for ((key, value) in map) params[key.toString()] = value ?: ""
  }

  fun setParams(map: Map<*, *>) {
    params.clear()
    putAll(map)
  }

  val client: OkHttpClient
    get() = clientLazy.value


  /**
   * Downloads [url] into the file at [path] and reports whether it succeeded.
   */
  suspend fun download(
    path: String,
    progress: ((Long, Long) -> Unit)?

  ): Boolean {

    // Non-HTTP URLs return false before any directory is created or any dialog is shown.
    if (!AppUtils.isHttpUrl(url)) {
      return false
    }

    val file = File(path)

    File(file.parent).mkdirs()

    requestBuilder = Request.Builder().url(url)

    applyHeaders()

    request = requestBuilder.build()

    // With network use off, a toast is shown and no request is made.
    if (!Constants.networkEnabled) {
      toast(R.string.string232)
      return false
    }

    // Suspends until the download job resumes the continuation. The running job sits in the
    // shared companion field meanwhile.
    var success: Boolean = suspendCoroutine<Boolean> { continuation ->
      job = AppUtils.launchInBackground {
        // Resumes once: true when the body was written, false on any failure.
        val ok = try {
          client.newCall(request).execute().use { response ->
            val body = response.body
            if (response.isSuccessful && body != null) {
              val contentLength = body.contentLength()
              var received = 0L
              body.byteStream().use { input ->
                FileOutputStream(file).use { output ->
                  val buffer = ByteArray(4096)
                  while (true) {
                    val read = input.read(buffer)
                    if (read == -1) break
                    output.write(buffer, 0, read)
                    received += read
                    val done = received
                    AppUtils.launchCoroutine { progress?.invoke(contentLength, done) }
                  }
                }
              }
            }
            response.isSuccessful
          }
        } catch (e: Exception) {
          false
        }
        continuation.resume(ok)
      }
    }

    // Clears the shared job once the download has resumed, whether it succeeded or not.
    job = null

    if (!success) {
      toast(R.string.string217)
    }

    return success

  }

  /**
   * Runs the request (a GET of [url] unless [request] was set up) and returns the body, or null
   * when networking is off (with a toast), the answer is not 2xx or the call fails (with a toast).
   */
  suspend fun raw(): ByteArray? {
    if (!::request.isInitialized) {
      if (!AppUtils.isHttpUrl(url)) return null
      requestBuilder = Request.Builder().url(url)
      applyHeaders()
      request = requestBuilder.build()
    }
    if (!Constants.networkEnabled) {
      toast(R.string.string232)
      return null
    }
    var content: ByteArray? = null
    val success = suspendCoroutine<Boolean> { continuation ->
      job = AppUtils.launchInBackground {
        val ok = try {
          val call = client.newCall(request).execute()
          response = call
          if (call.isSuccessful) content = call.body?.bytes() ?: ByteArray(0)
          call.close()
          call.isSuccessful
        } catch (e: Exception) {
          false
        }
        continuation.resume(ok)
      }
    }
    job = null
    if (!success) toast(R.string.string217)
    return content
  }

  /** GET [url] and read the body as [T]: bytes, text, a boolean, an int, or JSON. */
  suspend inline fun <reified T> get(): T? {
    val content = raw() ?: return null
    return try {
      when (T::class) {
        ByteArray::class -> content as T
        String::class -> String(content) as T
        Boolean::class -> String(content).toBoolean() as T
        Int::class -> String(content).toInt() as T
        else -> Gson().fromJson<T>(String(content), object : TypeToken<T>() {}.type)
      }
    } catch (e: Exception) {
      null
    }
  }

  private fun toast(message: Int) {
    AppUtils.launchCoroutine { AppState.showToast(AppUtils.getAppContext().getString(message)) }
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
  }

  companion object {
    @JvmField
    var job: Job? = null
  }
}
