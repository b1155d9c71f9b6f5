/*
 * Shows one remote repository's fetched text as rendered markdown inside a WebView.
 * onBindingCreated picks the repository from the "index" argument, then prepareData fetches its
 * URL on a background job and suspends until that job resumes it. The body reaches the page
 * through the shared JsBridge field: it is appended to jsonArrayInstance, and the bundled asset
 * page reads element 0 back through the WebViewFun interface once loading finishes. onDestroying
 * blanks and destroys the WebView.
 */
package me.obranor.fragment

import android.graphics.Color
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.reflect.KClass
import me.obranor.common.Constants
import me.obranor.jshook.R
import okhttp3.Request
import unnamed.AppState
import unnamed.AppUtils
import unnamed.BaseFragment
import unnamed.FragmentStoreinfoPageBBinding
import unnamed.JsBridge
import unnamed.PageFetcher
import unnamed.RemoteRepository
import unnamed.ToastFragment

class StoreinfoPageBFragment : BaseFragment<FragmentStoreinfoPageBBinding>() {

    /**
     * Assigned in onBindingCreated; prepareData reads it, and a lateinit read before that
     * assignment throws.
     */
    lateinit var data: RemoteRepository

    override suspend fun prepareData() {
        val viewBinding = binding
        // An empty URL returns here with the empty page, before any progress indicator is shown.
        if (data.url.isEmpty()) {
            EmptyPageFragment.showEmpty(this)
            return
        }
        ProgressFragment.Companion.showProgressInMainLayout(this)
        val url = data.url
        // Stays null unless a request succeeds, so the offline branch, a thrown request, a
        // non-success status and a non-http URL all end in the empty page below.
        var html: String? = null
        val pageFetcher = PageFetcher(url)
        // A URL that is not http is never fetched, so html stays null.
        if (AppUtils.isHttpUrl(url)) {
            pageFetcher.requestBuilder = Request.Builder().url(url)
            pageFetcher.applyHeaders()
            pageFetcher.request = pageFetcher.requestBuilder.build()
            if (!Constants.networkEnabled) {
                val message = getString(R.string.string232)
                val toast = ToastFragment()
                toast.arguments = bundleOf("msg" to message)
                AppState.instance.supportFragmentManager.beginTransaction()
                    .add(toast, "toast")
                    .commitAllowingStateLoss()
            } else {
                var result: String? = null
                var content = "".toByteArray(Charsets.UTF_8)
                // suspendCoroutine parks prepareData until the background block resumes it once:
                // true when the call completes, even with a non-success status, and false when
                // anything in the block throws.
                val success = suspendCoroutine<Boolean> { continuation ->
                    PageFetcher.job = AppUtils.launchInBackground {
                        try {
                            val response = pageFetcher.client.newCall(pageFetcher.request).execute()
                            if (response.isSuccessful) {
                                content = response.body?.bytes() ?: "".toByteArray(Charsets.UTF_8)
                                val type: KClass<*> = String::class
                                // type is always String::class, so only the String branch runs,
                                // decoding the bytes as UTF-8.
                                result = when (type) {
                                    ByteArray::class -> content as String
                                    String::class -> String(content, Charsets.UTF_8)
                                    Boolean::class -> String(content, Charsets.UTF_8).toBoolean() as String
                                    Int::class -> String(content, Charsets.UTF_8).toInt() as String
                                    else -> Gson().fromJson<String>(
                                        String(content, Charsets.UTF_8),
                                        object : TypeToken<String>() {}.type
                                    )
                                }
                            }
                            response.close()
                            continuation.resume(true)
                        } catch (e: Exception) {
                            continuation.resume(false)
                        }
                    }
                }
                PageFetcher.job = null
                // Only a thrown exception gives false; a non-success HTTP status shows no toast
                // but still leaves html null.
                if (!success) {
                    val message = getString(R.string.string217)
                    val toast = ToastFragment()
                    toast.arguments = bundleOf("msg" to message)
                    AppState.instance.supportFragmentManager.beginTransaction()
                        .add(toast, "toast")
                        .commitAllowingStateLoss()
                }
                pageFetcher.url
                // debug text, not shown anywhere
                "http raw(%s): %s".format(content.size, String(content, Charsets.UTF_8))
                html = result
            }
        }

        ProgressFragment.Companion.hideProgress(this)
        html?.let { markdown ->
            viewBinding.webView.run {
                setBackgroundColor(Color.TRANSPARENT)
                webViewClient = object : WebViewClient() {

                    // Runs after the asset page has loaded, so the scripts below can reach its
                    // elements; night mode turns the body text white.
                    override fun onPageFinished(view: WebView, url: String) {
                        if (AppUtils.isNightMode()) {
                            view.evaluateJavascript("document.body.style.color = '#ffffff';", null)
                        }
                        // The page renders element 0 of this list, which is the first text added
                        // to it.
                        webViewFun.jsonArrayInstance.add(markdown)
                        // Each helper calls JSON.parse on what the bridge returns, so the bridge
                        // methods must return JSON text.
                        view.evaluateJavascript("window.getJsonArray = function(){return JSON.parse(window.WebViewFun.getJsonArray());};" +
                                "window.getJsonObject = function(){return JSON.parse(window.WebViewFun.getJsonObject());};", null
                        )
                        // Relies on marked being defined by the asset page and on an element with
                        // id markdown existing there.
                        view.evaluateJavascript("document.getElementById('markdown').innerHTML = marked.parse(window.getJsonArray()[0]);", null)
                    }

                    // Both overrides return true, so the WebView skips its default handling: this
                    // overload loads the link in place, while the request overload passes it to
                    // MarkdownFragment.UrlHandler.
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        view.loadUrl(url)
                        return true
                    }

                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        MarkdownFragment.UrlHandler.handleRequest(request)
                        return true
                    }
                }

                with(settings) {
                    javaScriptEnabled = true
                }
                isHorizontalScrollBarEnabled = false
                isVerticalFadingEdgeEnabled = false
                // The page renders a fetched readme: it reaches no file or content URL (its asset
                // page and script load from file:///android_asset all the same).
                with(settings) {
                    allowFileAccess = false
                    allowFileAccessFromFileURLs = false
                    allowContentAccess = false
                    domStorageEnabled = true
                }
                clearCache(true)
                // Registered before loadUrl, so window.WebViewFun already exists when
                // onPageFinished runs its scripts.
                addJavascriptInterface(webViewFun, "WebViewFun")
                loadUrl("file:///android_asset/markdown/index.html")
                viewBinding.webView.visibility = View.VISIBLE
            }
        } ?: EmptyPageFragment.showEmpty(this)
    }

    override fun onBindingCreated() {
        // A missing "index" argument selects 0, and a null repository list falls back to a fresh
        // RemoteRepository, whose url prepareData then checks.
        data = Constants.remoteRepositories?.get(arguments?.getInt("index") ?: 0) ?: RemoteRepository()
    }

    /**
     * Shared by the page-finish callback, which fills it, and the JavaScript interface, which the
     * page reads.
     */
    val webViewFun = JsBridge()

    override fun onDestroying() {
        // The content is blanked first so the page stops before the WebView is destroyed.
        binding.webView.loadData("", "text/html", "utf-8")
        binding.webView.destroy()
    }

}
