package me.obranor.service

import com.alibaba.fastjson2.JSON
import unnamed.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileInputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import me.obranor.common.Constants
import unnamed.AppUtils
import unnamed.FileUtils
import unnamed.HttpRequest
import unnamed.HttpRequest3
import unnamed.JsHookSystemInterface
import unnamed.JsonParseType
import unnamed.RepositoryEntry
import unnamed.SubPushData

class JsHookSystemService {
    suspend fun pushtask() {
        if (!Constants.connectionHelper.checkReady()) return
        var subscribeTxt = ""
        try {
            val stream = FileInputStream("/sdcard/Android/data/me.obranor.jshook/data/storesub")
            val bytes = try {
                val read = stream.readBytes()
                stream.close()
                read
            } catch (e: Exception) {
                "".toByteArray(Charsets.UTF_8)
            }
            subscribeTxt = String(bytes, Charsets.UTF_8)
        } catch (e: Exception) {
        }

        // A missing or unreadable file leaves subscribeTxt empty. Gson returns null for empty
        // input, so the method returns without doing anything.
        val subList: ArrayList<RepositoryEntry>? =
            Gson().fromJson(subscribeTxt, object : TypeToken<ArrayList<RepositoryEntry>>() {}.type)
        if (subList == null) return
        subList.forEach {
            val url = it.url
            val httpRequest = HttpRequest3(url)
            var body: String? = null
            if (AppUtils.isHttpUrl(url)) {
                val builder = HttpRequest.Builder()
                builder.url(url)
                httpRequest.requestBuilder = builder
                httpRequest.prepare()
                val requestBuilder = httpRequest.builder()
                requestBuilder.get()
                httpRequest.client = HttpRequest(requestBuilder)
                // requests are only sent when the proxy is enabled
                if (Constants.useProxy) {
                    var result: String? = null
                    var raw = "".toByteArray(Charsets.UTF_8)
                    // The coroutine is resumed after runCatching, so it resumes even when raw()
                    // throws; then raw stays empty and result stays null.
                    suspendCoroutine<Unit> { continuation ->
                        AppUtils.launchIO {
                            runCatching {
                                raw = httpRequest.raw()
                                result = String(raw, Charsets.UTF_8)
                            }
                            continuation.resume(Unit)
                        }
                    }
                    httpRequest.url
                    AppUtils.closeQuietly(httpRequest.response)
                    String.format("http raw(%s): %s", raw.size, String(raw, Charsets.UTF_8))
                    body = result
                }
            }

            // A null body from a non-HTTP URL, a disabled proxy or a failed request is not valid
            // JSON, so that entry is skipped.
            if (JSON.isValid(body)) {
                val parseType = Gson().fromJson<JsonParseType>(body, object : TypeToken<JsonParseType>() {}.type)
                // Only a non-empty HTTP URL in content is followed as the push list address.
                if (parseType.content.length > 0 && AppUtils.isHttpUrl(parseType.content)) {
                    val pushUrl = parseType.content
                    val pushRequest = HttpRequest3(pushUrl)
                    var pushList: List<SubPushData>? = null
                    if (AppUtils.isHttpUrl(pushUrl)) {
                        val builder = HttpRequest.Builder()
                        builder.url(pushUrl)
                        pushRequest.requestBuilder = builder
                        pushRequest.prepare()
                        val requestBuilder = pushRequest.builder()
                        requestBuilder.get()
                        pushRequest.client = HttpRequest(requestBuilder)
                        if (Constants.useProxy) {
                            var result: List<SubPushData>? = null
                            var raw = "".toByteArray(Charsets.UTF_8)
                            suspendCoroutine<Unit> { continuation ->
                                AppUtils.launchIO {
                                    // A failed request or a body that is not a JSON array leaves
                                    // result null, so pushList stays null and this entry pushes
                                    // nothing.
                                    runCatching {
                                        raw = pushRequest.raw()
                                        result = JSON.parseArray(String(raw, Charsets.UTF_8), SubPushData::class.java)
                                    }
                                    continuation.resume(Unit)
                                }
                            }
                            pushRequest.url
                            AppUtils.closeQuietly(pushRequest.response)
                            String.format("http raw(%s): %s", raw.size, String(raw, Charsets.UTF_8))
                            pushList = result
                        }
                    }

                    // The marker name hashes the subscription name plus the item id, so the same
                    // id under two subscriptions gets two markers.
                    pushList?.forEach { item ->
                        val path = "/sdcard/Android/data/me.obranor.jshook/push/"
                            .plus(AppUtils.md5Hex(it.name.plus(item.id)))

                        // notify each pushed item only once
                        if (File(path).exists().not()) {
                            SystemServiceRegister.notificationId
                            SystemServiceRegister.getBinderLookup()
                                ?.updateConfig(
                                    item.title, item.title, item.content, item.link
                                )
                            // Only the file's existence is checked later, so an empty marker is
                            // enough. It is written after updateConfig, and still written when
                            // getBinderLookup() returns null.
                            FileUtils.writeText(path, "")
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmField val runningPids = HashMap<Int, Boolean>()
        @JvmField val stateMap = HashMap<Int, Boolean>()

        /** The root side's system service, looked up in the connected core; null without one. */
        @JvmStatic
        fun getService(): JsHookSystemInterface? =
            JsHookCoreService.instance?.getService("jshook_system")?.let { JsHookSystemInterface.Stub.asInterface(it) }
    }
}
