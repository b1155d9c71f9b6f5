/*
 * Checks the app's groundwork under Robolectric: MainActivity's page switching, Storage's typed
 * values and file mirrors, PageFetcher's gate on networking, AppState routing a fragment to
 * ViewActivity, and EventBus delivery by type. Tests set the static values they depend on, such as
 * Storage.syncPath and Constants.networkEnabled, before using them.
 */
package me.obranor.common

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import kotlinx.coroutines.runBlocking
import me.obranor.fragment.MainFragment
import me.obranor.fragment.ProgressFragment
import me.obranor.jshook.R
import me.obranor.jshook.activity.MainActivity
import me.obranor.jshook.activity.ViewActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppState
import unnamed.EventBus
import unnamed.FragmentMainBinding
import unnamed.HttpVersionData
import unnamed.PageFetcher
import unnamed.StringHolder
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FoundationTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun launcherShowsMainFragmentAndTheNavigationSwitchesThePage() {
        // setup() takes the activity through create, start and resume, so MainFragment is already
        // attached under the tag "view".
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = main.supportFragmentManager.findFragmentByTag("view") as MainFragment
        val binding = fragment.binding as FragmentMainBinding
        assertEquals(0, binding.view1.currentItem)
        // Selecting a tab goes through the navigation listener; idling the looper lets the pager
        // move. The store tab maps to page 2 and settings to page 3.
        binding.bottomNav.selectedItemId = R.id.nav_store
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, binding.view1.currentItem)
        binding.bottomNav.selectedItemId = R.id.nav_settings
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, binding.view1.currentItem)
        // the rail (wide screens) follows the page too
        assertEquals(R.id.nav_settings, binding.bottomNav2.selectedItemId)
    }

    @Test
    fun storageKeepsTypedValuesAndMirrorsSyncedKeys() {
        // Mirror files are named by appending the key to this path, hence the trailing slash.
        Storage.syncPath = tmp.root.path + "/"
        // true mirrors the value to a file under syncPath, while false, on the next line, keeps it
        // only in the database, as the file checks below show.
        Storage.put("storesub", listOf(mapOf("url" to "http://a")), true)
        Storage.put("storeurl", "http://b", false)
        // another connection to the same database file sees the values
        val path = RuntimeEnvironment.getApplication().getDatabasePath("storage.db").path
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT value FROM storage WHERE key = ?", arrayOf("storeurl")).use {
                // A new cursor sits before the first row, so it must be moved before a column is
                // read.
                it.moveToNext()
                assertEquals("http://b", it.getString(0))
            }
        }
        // The stored JSON comes back as a list of maps through the type argument of get.
        assertEquals("http://a", Storage.get<List<Map<String, String>>>("storesub")!![0]["url"])
        assertEquals("[{\"url\":\"http://a\"}]", File(tmp.root, "storesub").readText())
        assertEquals(false, File(tmp.root, "storeurl").exists())
        // an unreadable value is dropped
        Storage.put("bad", "not json", false)
        // Text that is not JSON yields null from both get and getText instead of an exception.
        assertNull(Storage.get<Map<String, String>>("bad"))
        assertNull(Storage.getText("bad"))
    }

    @Test
    fun httpClientReadsJsonOnlyWithNetworkingOn() = runBlocking {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("{\"versionCode\":200,\"updateMessage\":\"new\"}"))
            val url = server.url("/version.json").toString()
            // With networking off, get returns null without sending anything, so the request count
            // stays 0.
            Constants.networkEnabled = false
            assertNull(PageFetcher(url).get<HttpVersionData>())
            assertEquals(0, server.requestCount)
            Constants.networkEnabled = true
            val version = PageFetcher(url).get<HttpVersionData>()!!
            assertEquals(200, version.versionCode)
            assertEquals("new", version.updateMessage)
            assertEquals(1, server.requestCount)
            // A 404 answer also gives null rather than an exception.
            server.enqueue(MockResponse().setResponseCode(404))
            assertNull(PageFetcher(url).get<String>())
        }
    }

    @Test
    fun openFragmentShowsItInViewActivity() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = ProgressFragment()
        // The start is made from the active MainActivity; the shadow records the intent instead of
        // launching it.
        AppState.instance.openFragment(fragment)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ViewActivity::class.java.name, intent.component!!.className)
        // Building ViewActivity from that intent must show the very same fragment instance and
        // make this activity the active one.
        val view = Robolectric.buildActivity(ViewActivity::class.java, intent).setup().get()
        assertSame(fragment, view.supportFragmentManager.findFragmentByTag("view"))
        assertSame(view, AppState.instance.getActiveActivity())
    }

    @Test
    fun eventReachesItsSubscriber() {
        var received: String? = null
        // The subscriber takes only StringHolder events, so the plain string sent first must not
        // change received.
        EventBus.on<StringHolder> { received = it.value }
        EventBus.send("another event")
        EventBus.send(StringHolder("http://store"))
        // Idling runs any delivery posted to the main looper before the value is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("http://store", received)
    }
}
