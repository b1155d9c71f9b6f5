package unnamed

import ext.main.jscore.HttpFun

/**
 * HttpFun's base: a script's GET and POST, run in the background, reporting to its callback.
 */
open class HttpFunBase {
    /** GET [url] with [params] (a JSON object of query fields). */
    fun get(url: String, params: String?, callback: HttpFun.Callback?): HttpFunBase {
        AppUtils.launchInBackground { httpGet(url, params, callback) }
        return this
    }

    /** POST [body] (JSON) to [url]; as form fields when [isForm]. */
    @JvmOverloads
    fun post(url: String, params: String?, body: String?, callback: HttpFun.Callback?, isForm: Boolean = false): HttpFunBase {
        AppUtils.launchInBackground { httpPost(url, params, body, callback, isForm) }
        return this
    }
}
