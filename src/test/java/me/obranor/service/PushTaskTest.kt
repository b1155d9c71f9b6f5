/*
 * Checks the push task. It reads the subscribed stores from Storage, fetches each store's JSON for
 * the URL of its push list, fetches that list and posts a notification for each item without a
 * marker file. A MockWebServer dispatcher answers every path, and the push body sits in a volatile
 * field so a test can change it between runs. setUp points Storage and Constants at a fresh
 * temporary folder, so each test starts with only its own subscription and no markers.
 */
package me.obranor.service

import android.app.NotificationManager
import android.os.Looper
import kotlinx.coroutines.runBlocking
import me.obranor.common.Constants
import me.obranor.common.Storage
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.RepositoryEntry
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PushTaskTest {
    @get:Rule val tmp = TemporaryFolder()
    private val server = MockWebServer()
    /**
     * Volatile because the server answers on its own thread while the test thread rewrites the
     * list.
     */
    @Volatile private var pushes = "[]"

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            // Unlisted paths, among them the /push.json named by store.json, get the current
            // pushes body.
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                "/store.json" -> MockResponse().setBody("{\"content\":\"${server.url("/push.json")}\"}")
                "/array.json" -> MockResponse().setBody("[]")
                "/empty.json" -> MockResponse().setBody("{}")
                else -> MockResponse().setBody(pushes)
            }
        }
        // Both paths end in a slash, so file names appended to them land inside the temporary
        // folder.
        Storage.syncPath = tmp.newFolder("data").path + "/"
        Constants.rootPath = tmp.root.path + "/"
        val subscription = RepositoryEntry()
        subscription.title = "My store"
        subscription.url = server.url("/store.json").toString()
        // The one subscription points at store.json, so the pushes are reached in two hops.
        Storage.put("storesub", listOf(subscription), true)
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * The link becomes the notification's args extra, as the first test asserts.
     */
    private fun item(id: Int, title: String) =
        "{\"id\":\"$id\",\"title\":\"$title\",\"content\":\"open\",\"link\":\"http://example.invalid/$id\"}"

    @Test
    fun newPushItemsBecomeNotificationsOnce() {
        Constants.networkEnabled = true
        pushes = "[${item(1, "First")},${item(2, "Second")}]"
        val markers = File(tmp.root, "push")
        val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        // joining the core runs the pushes once
        connectStandInCore()
        // This also waits for both markers, so the later runs start only after items 1 and 2 are
        // recorded.
        waitUntil { manager.allNotifications.size == 2 && markers.list()?.size == 2 }
        val shown = manager.allNotifications.associate {
            it.extras.getString("android.title") to shadowOf(it.contentIntent).savedIntent.getStringExtra("args")
        }
        assertEquals(mapOf("First" to "http://example.invalid/1", "Second" to "http://example.invalid/2"), shown)
        // A rerun over the same two items must post nothing; idling the main looper flushes
        // anything it posted before the count.
        runBlocking { JsHookSystemService().pushtask() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, manager.allNotifications.size)
        pushes = "[${item(1, "First")},${item(2, "Second")},${item(3, "Third")}]"
        runBlocking { JsHookSystemService().pushtask() }
        waitUntil { manager.allNotifications.size == 3 }
        // Exactly one Third: only the unmarked item 3 is posted, and 1 and 2 are not repeated.
        assertEquals(1, manager.allNotifications.count { it.extras.getString("android.title") == "Third" })
    }

    @Test
    fun nothingIsFetchedWithNetworkingOff() {
        Constants.networkEnabled = false
        pushes = "[${item(1, "First")}]"
        runBlocking { JsHookSystemService().pushtask() }
        // With networking off, the task returns before any request is made.
        assertEquals(0, server.requestCount)
    }

    @Test
    fun aStoreThatNamesNoPushListIsSkippedAndTheOthersStillPush() {
        Constants.networkEnabled = true
        pushes = "[${item(1, "First")}]"
        // array.json is an array and empty.json an object with no content, so only store.json
        // leads to a push list.
        val stores = listOf("/array.json", "/empty.json", "/store.json").map { path ->
            RepositoryEntry().apply { title = path; url = server.url(path).toString() }
        }
        Storage.put("storesub", stores, true)
        val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        connectStandInCore()
        // One notification shows the two stores listed first were skipped without ending the loop
        // before store.json.
        waitUntil { manager.allNotifications.size == 1 }
    }
}
