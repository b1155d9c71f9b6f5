package me.obranor.fragment

import android.graphics.Color
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import unnamed.Gson
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.reflect.KClass
import me.obranor.common.Constants
import me.obranor.jshook.R
import unnamed.BaseFragment
import unnamed.CallExecutor
import unnamed.FragmentStoreinfoPageBBinding
import unnamed.HttpRequest
import unnamed.JsBridge
import unnamed.MainActivity
import unnamed.PageFetcher
import unnamed.RemoteRepository
import unnamed.ToastFragment
import unnamed.createBundle
import unnamed.isHttpUrl
import unnamed.isNightMode
import unnamed.launchInBackground
import unnamed.logDebug

class StoreinfoPageBFragment : BaseFragment<FragmentStoreinfoPageBBinding>() {

    lateinit var data: RemoteRepository

    override suspend fun ready() {
        val viewBinding = binding
        if (data.url.isEmpty()) {
            ErrorView.show(this)
            return
        }
        ProgressView.show(this)
        val url = data.url
        var html: String? = null
        val pageFetcher = PageFetcher(url)
        if (url.isHttpUrl()) {
            pageFetcher.builder = HttpRequest.Builder().url(url)
            pageFetcher.initClient()
            pageFetcher.request = pageFetcher.builder.build()
            if (!Constants.useProxy) {
                val message = getString(R.string.string232)
                val toast = ToastFragment()
                toast.arguments = createBundle("msg" to message)
                MainActivity.instance.supportFragmentManager.beginTransaction()
                    .add(toast, "toast")
                    .commitAllowingStateLoss()
            } else {
                var result: String? = null
                var content = "".toByteArray(Charsets.UTF_8)
                val success = suspendCoroutine<Boolean> { continuation ->
                    PageFetcher.response = launchInBackground {
                        try {
                            val response = CallExecutor(pageFetcher.client, pageFetcher.request).execute()
                            if (response.successful) {
                                content = response.body?.bytes() ?: "".toByteArray(Charsets.UTF_8)
                                val type: KClass<*> = String::class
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
                PageFetcher.response = null
                if (!success) {
                    val message = getString(R.string.string217)
                    val toast = ToastFragment()
                    toast.arguments = createBundle("msg" to message)
                    MainActivity.instance.supportFragmentManager.beginTransaction()
                        .add(toast, "toast")
                        .commitAllowingStateLoss()
                }
                pageFetcher.url
                logDebug(pageFetcher.debugInfo)
                // debug text, not shown anywhere
                "http raw(%s): %s".format(content.size, String(content, Charsets.UTF_8))
                html = result
            }
        }

        ProgressView.hide(this)
        html?.let { markdown ->
            viewBinding.webView.run {
                setBackgroundColor(Color.TRANSPARENT)
                webViewClient = object : WebViewClient() {

                    override fun onPageFinished(view: WebView, url: String) {
                        if (isNightMode()) {
                            view.evaluateJavascript("document.body.style.color = '#ffffff';", null)
                        }
                        jsonResults.jsonArrayInstance.add(markdown)
                        view.evaluateJavascript("window.getJsonArray = function(){return JSON.parse(window.WebViewFun.getJsonArray());};" +
                                "window.getJsonObject = function(){return JSON.parse(window.WebViewFun.getJsonObject());};", null
                        )
                        view.evaluateJavascript("document.getElementById('markdown').innerHTML = marked.parse(window.getJsonArray()[0]);", null)
                    }

                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        view.loadUrl(url)
                        return true
                    }

                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        MarkdownFragment.handleRequest(request)
                        return true
                    }
                }

                with(settings) {
                    javaScriptEnabled = true
                }
                isHorizontalScrollBarEnabled = false
                isVerticalFadingEdgeEnabled = false
                with(settings) {
                    allowFileAccess = true
                    allowFileAccessFromFileURLs = true
                    allowContentAccess = true
                    domStorageEnabled = true
                }
                clearCache(true)
                addJavascriptInterface(jsonResults, "WebViewFun")
                loadUrl("file:///android_asset/markdown/index.html")
                viewBinding.webView.visibility = View.VISIBLE
            }
        } ?: ErrorView.show(this)
    }

    override fun onBindingCreated() {
        data = Constants.remoteRepositories?.get(arguments?.getInt("index") ?: 0) ?: RemoteRepository()
    }

    val jsonResults = JsBridge()

    override fun onPausing() {
        binding.webView.loadData("", "text/html", "utf-8")
        binding.webView.destroy()
    }

}
