/*
 * Shows a markdown document fetched over HTTP inside a WebView. prepareData reads url, which
 * onBindingCreated takes from the "url" argument, and gets the text through fetchHtml. It then
 * loads a bundled asset page. When that page finishes loading, the fetched text is pushed into the
 * JsBridge and rendered into the element with id markdown using marked. Link taps go to
 * UrlHandler: jshook store links offer an APK install, http links open through AppUtils.openUrl,
 * and any other link starts an ACTION_VIEW intent. A missing url or a failed fetch ends on the
 * empty page, with a toast when the network is off or the request throws.
 */
package me.obranor.fragment

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import me.obranor.common.Constants
import me.obranor.jshook.R
import okhttp3.Request
import unnamed.ApkInstallTask
import unnamed.AppState
import unnamed.AppUtils
import unnamed.BaseFragment
import unnamed.JsBridge
import unnamed.MarkdownBinding
import unnamed.PageFetcher
import unnamed.ToastFragment

class MarkdownFragment : BaseFragment<MarkdownBinding>() {

    /**
     * Assigned in onBindingCreated and read by prepareData, fetchHtml and the menu handler.
     * Reading it before assignment throws, because it is lateinit. A missing argument leaves it
     * empty.
     */
    lateinit var url: String
    /**
     * Exposed to the page as window.WebViewFun. Its jsonArrayInstance carries the fetched text
     * across to JavaScript.
     */
    val webViewFun = JsBridge()

    override suspend fun prepareData() {
        val binding = this.binding
        if (url.isNotEmpty()) {
            ProgressFragment.Companion.showProgressInMainLayout(this)
            // The result is null for a non-http url, when networking is disabled, when the request
            // throws, or when the response status is not successful.
            val html = fetchHtml()
            if (html != null) {
                ProgressFragment.Companion.hideProgress(this)
                binding.webView.setBackgroundColor(Color.TRANSPARENT)
                binding.webView.webViewClient =
                    object : WebViewClient() {
                        // This string overload reloads the link in the same view. The
                        // WebResourceRequest overload below hands every tap to UrlHandler and
                        // returns true, so the WebView never navigates itself.
                        override fun shouldOverrideUrlLoading(
                            view: WebView,
                            url: String
                        ): Boolean {
                            view.loadUrl(url)
                            return true
                        }

                        override fun shouldOverrideUrlLoading(
                            view: WebView,
                            request: WebResourceRequest
                        ): Boolean {
                            UrlHandler.handleRequest(request)
                            return true
                        }

                        override fun onPageFinished(view: WebView, url: String) {
                            if (AppUtils.isNightMode()) {
                                view.evaluateJavascript(
                                    "document.body.style.color = '#ffffff';",
                                    null
                                )
                            }
                            // The text is appended on every page finish. The script below reads
                            // index 0, so only the first entry added is ever rendered.
                            webViewFun.jsonArrayInstance.add(html)
                            // These helpers make page scripts receive parsed values instead of the
                            // JSON strings the bridge returns. They must exist before the next
                            // script calls window.getJsonArray().
                            view.evaluateJavascript(
                                "window.getJsonArray = function(){return " +
                                        "JSON.parse(window.WebViewFun.getJsonArray());};window.getJsonObject = " +
                                        "function(){return JSON.parse(window.WebViewFun.getJsonObject());};",
                                null
                            )
                            // This relies on the asset page defining marked and an element with id
                            // markdown.
                            view.evaluateJavascript(
                                "document.getElementById('markdown').innerHTML = marked.parse(window.getJsonArray()[0]);",
                                null
                            )
                        }
                    }

                val settings = binding.webView.settings
                settings.javaScriptEnabled = true
                binding.webView.isHorizontalScrollBarEnabled = false
                binding.webView.isVerticalFadingEdgeEnabled = false
                // The page renders fetched markdown: it reaches no file or content URL (its asset
                // page and script load from file:///android_asset all the same).
                settings.allowFileAccess = false
                settings.allowFileAccessFromFileURLs = false
                settings.allowContentAccess = false
                settings.domStorageEnabled = true
                binding.webView.clearCache(true)
                // The name must match window.WebViewFun in the injected scripts.
                binding.webView.addJavascriptInterface(webViewFun, "WebViewFun")
                // The client and interface are attached first, so onPageFinished runs on the
                // client above for this load.
                binding.webView.loadUrl("file:///android_asset/markdown/index.html")
                binding.webView.visibility = View.VISIBLE
            } else {
                ProgressFragment.Companion.hideProgress(this)
                EmptyPageFragment.showEmpty(this)
            }
        } else {
            EmptyPageFragment.showEmpty(this)
        }
    }

    /**
     * Builds the request through PageFetcher in a fixed order: set the builder, apply its headers,
     * mark it GET, then build it. The call itself runs off the caller's thread.
     */
    private suspend fun fetchHtml(): String? {
        val pageFetcher = PageFetcher(this.url)

        if (!AppUtils.isHttpUrl(url)) {
            return null
        }
        val builder = Request.Builder()
        builder.url(url)
        pageFetcher.requestBuilder = builder
        pageFetcher.applyHeaders()
        val prepared = pageFetcher.requestBuilder
        prepared.get()
        pageFetcher.request = prepared.build()

        // When networking is off, the user gets toast string232 and no request is made.
        if (Constants.networkEnabled) {
            var raw: ByteArray = "".toByteArray()
            var html: String? = null
            // The request runs in a background job; this call waits for its outcome
            val succeeded = suspendCoroutine<Boolean> { cont ->
                PageFetcher.job = AppUtils.launchInBackground {
                    try {
                        val response =
                            pageFetcher.client.newCall(pageFetcher.request).execute()
                        // A non-success status still resumes with true. html then stays null, so
                        // the caller shows the empty page without a toast.
                        if (response.isSuccessful) {
                            raw = response.body?.bytes() ?: "".toByteArray()
                            // Decodes the body with the platform default charset.
                            html = String(raw)
                        }
                        response.close()
                        cont.resume(true)
                    } catch (e: Exception) {
                        cont.resume(false)
                    }
                }
            }
            PageFetcher.job = null
            if (!succeeded) {
                showToast(R.string.string217)
            }

            return html
        } else {
            showToast(R.string.string232)
            return null
        }
    }

    /**
     * Shows the message by adding a ToastFragment, with the text under "msg", to the activity's
     * fragment manager. commitAllowingStateLoss lets the commit go through even after the state
     * has been saved.
     */
    private fun showToast(id: Int) {
        val msg = AppUtils.getAppContext().getString(id)
        val toast = ToastFragment().apply {
            arguments = bundleOf(Pair("msg", msg))
        }
        AppState.instance.supportFragmentManager
            .beginTransaction()
            .add(toast, "toast")
            .commitAllowingStateLoss()
    }

    override fun onBindingCreated() {
        val toolbar = binding.appBar.toolbar
        setupToolbar(toolbar, "Markdown", true, true)
        url = arguments?.getString("url").orEmpty()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        // The item has no id. onOptionsItemSelected recognises it by comparing its title with this
        // same string.
        val browse = menu.add(requireContext().getString(R.string.string243))
        browse.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        browse.setIcon(R.drawable.ic_link)
    }

    override fun onDestroying() {
        // An empty page is loaded before destroy, so the page content is replaced before the view
        // is torn down.
        binding.webView.loadData("", "text/html", "utf-8")
        binding.webView.destroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.title == requireContext().getString(R.string.string243)) {
            AppUtils.openUrl(url)
        }
        // Returns false even after opening the url.
        return false
    }


    object UrlHandler {
        /**
         * Routes a tapped link by its scheme. For example, a jshook link with host store and a
         * query parameter url holding an http address opens a confirm dialog. The dialog shows
         * string259 formatted with that address plus a newline, and confirming runs
         * ApkInstallTask(url, 1).
         */
        fun handleRequest(request: WebResourceRequest) {
            if ((request.url.scheme == "jshook")) {
                when (request.url.host) {
                    "store" -> {
                        // Store links are ignored until Constants.initialized is true. A missing
                        // or non-http url parameter is ignored too, as is any other jshook host.
                        if (Constants.initialized) {
                            val url = request.url.getQueryParameter("url")
                            if (url != null) {
                                if (AppUtils.isHttpUrl(url)) {
                                    val msg =
                                        String.format(
                                            AppUtils.getAppContext()
                                                .getString(R.string.string259), "$url\n"
                                        )
                                    AppUtils.showConfirmDialog(
                                        msg,
                                        ApkInstallTask(url, 1),
                                        null
                                    )
                                }
                            }
                        }
                    }

                    else -> {
                    }
                }
            } else {
                if (AppUtils.isHttpUrl(request.url.toString())) {
                    AppUtils.openUrl(request.url.toString())
                } else {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.data = Uri.parse(request.url.toString())
                    // The intent is started from the last fragment in AppState.fragments. If that
                    // list is empty or its last entry is not a BaseFragment, this throws out of
                    // shouldOverrideUrlLoading.
                    val fragment = AppState.instance.fragments.lastOrNull() as? BaseFragment<*>
                        ?: throw IllegalStateException("No active fragment in AppState")
                    fragment.startActivity(intent)
                }
            }
        }
    }

}
