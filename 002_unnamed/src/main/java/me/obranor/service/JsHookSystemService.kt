/*
 * Polls subscribed stores and turns newly pushed items into notifications, one notification per
 * item. pushtask reads a JSON list of repository entries from the sync directory and fetches each
 * entry's URL to get a store config. It then fetches the push list that the config's content URL
 * points to. Each HTTP request runs through PageFetcher on a background task while pushtask
 * suspends until it ends, so subscriptions and their requests are handled one after another. Items
 * are notified through the JsHookService interface and recorded by marker files under the root
 * path's push directory.
 */
package me.obranor.service

import com.alibaba.fastjson2.JSON
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileInputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import me.obranor.common.Constants
import me.obranor.common.Storage
import okhttp3.Request
import okhttp3.internal.closeQuietly
import unnamed.AppUtils
import unnamed.FileUtils
import unnamed.JsHookSystemInterface
import unnamed.PageFetcher
import unnamed.RepositoryEntry
import unnamed.StoreConfig
import unnamed.SubPushData

class JsHookSystemService {
    suspend fun pushtask() {
        if (!Constants.appConfig.isEnabled()) return
        var subscriptionsJson = ""
        try {
            // The name is joined to Storage.syncPath with no separator, so that path has to end
            // with one.
            val stream = FileInputStream(Storage.syncPath + "storesub")
            // Opening the stream can throw and is caught by the outer try; a failure while reading
            // instead falls back to empty bytes here.
            val bytes = try {
                val read = stream.readBytes()
                stream.close()
                read
            } catch (e: Exception) {
                "".toByteArray(Charsets.UTF_8)
            }
            subscriptionsJson = String(bytes, Charsets.UTF_8)
        } catch (e: Exception) {
        }

        // A missing or unreadable file leaves subscriptionsJson empty. Gson returns null for empty
        // input, so the method returns without doing anything.
        val subscriptions: ArrayList<RepositoryEntry>? =
            Gson().fromJson(subscriptionsJson, object : TypeToken<ArrayList<RepositoryEntry>>() {}.type)
        if (subscriptions == null) return
        // Each subscription is fully processed, both fetches and its notifications, before the
        // next one starts, because every request suspends pushtask until it finishes.
        subscriptions.forEach { subscription ->
            val url = subscription.url
            val httpRequest = PageFetcher(url)
            var body: String? = null
            if (AppUtils.isHttpUrl(url)) {
                val builder = Request.Builder()
                builder.url(url)
                httpRequest.requestBuilder = builder
                // requestBuilder is assigned before applyHeaders and read back after it, so
                // whatever that call does to the builder is carried into the built request.
                httpRequest.applyHeaders()
                val requestBuilder = httpRequest.requestBuilder
                requestBuilder.get()
                httpRequest.request = requestBuilder.build()
                // requests are only sent when the user allows network access
                if (Constants.networkEnabled) {
                    var result: String? = null
                    var raw = "".toByteArray(Charsets.UTF_8)
                    // pushtask stays suspended until the background block resumes it. The resume
                    // sits outside runCatching, so it also runs when raw() throws or returns null
                    // (the !! then throws inside runCatching), which leaves result null.
                    suspendCoroutine<Unit> { continuation ->
                        AppUtils.launchInBackground {
                            runCatching {
                                raw = httpRequest.raw()!!
                                result = String(raw, Charsets.UTF_8)
                            }
                            continuation.resume(Unit)
                        }
                    }
                    // The response is closed on the calling coroutine after the background work
                    // has resumed it.
                    httpRequest.response?.closeQuietly()
                    body = result
                }
            }

            // A null body from a non-HTTP URL, network turned off or a failed request is not a valid
            // JSON object, nor is an array, so that entry is skipped.
            if (JSON.isValidObject(body)) {
                // Only a body that is a JSON object reaches this parse; its content field names
                // where the push list lives.
                val store = Gson().fromJson<StoreConfig>(body, object : TypeToken<StoreConfig>() {}.type)
                if (!store.content.isNullOrEmpty() && AppUtils.isHttpUrl(store.content)) {
                    val pushUrl = store.content
                    val pushRequest = PageFetcher(pushUrl)
                    var pushList: List<SubPushData>? = null
                    if (AppUtils.isHttpUrl(pushUrl)) {
                        val builder = Request.Builder()
                        builder.url(pushUrl)
                        pushRequest.requestBuilder = builder
                        pushRequest.applyHeaders()
                        val requestBuilder = pushRequest.requestBuilder
                        requestBuilder.get()
                        pushRequest.request = requestBuilder.build()
                        if (Constants.networkEnabled) {
                            var result: List<SubPushData>? = null
                            var raw = "".toByteArray(Charsets.UTF_8)
                            suspendCoroutine<Unit> { continuation ->
                                AppUtils.launchInBackground {
                                    runCatching {
                                        raw = pushRequest.raw()!!
                                        // A body that is not a JSON array of SubPushData throws
                                        // inside runCatching, so pushList stays null and no item
                                        // of this store is notified.
                                        result = JSON.parseArray(String(raw, Charsets.UTF_8), SubPushData::class.java)
                                    }
                                    continuation.resume(Unit)
                                }
                            }
                            pushRequest.response?.closeQuietly()
                            pushList = result
                        }
                    }

                    pushList?.forEach { item ->
                        val path = Constants.rootPath.plus("push/")
                            .plus(AppUtils.md5Hex(subscription.title.plus(item.id)))

                        // notify each pushed item only once
                        if (File(path).exists().not()) {
                            JsHookService.BinderLookup.getJsHookInterface()
                                ?.apply {
                                    // The item title is passed as both of the first two arguments.
                                    notify(item.title, item.title, item.content, item.link)
                                    // Only the file's existence is checked later, so an empty
                                    // marker is enough. It is written after notify, and not when
                                    // getJsHookInterface() returns null: the item is notified later.
                                    FileUtils.writeText(path, "")
                                }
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
