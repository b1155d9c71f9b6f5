package store

import android.os.Looper
import android.view.MenuItem
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import java.time.Duration
import me.obranor.common.Constants
import me.obranor.common.Storage
import me.obranor.fragment.MainFragment
import me.obranor.fragment.StoreFragment
import me.obranor.jshook.R
import me.obranor.jshook.activity.MainActivity
import me.obranor.jshook.activity.ViewActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppState
import unnamed.ToastFragment

/**
 * Starts the app as the start command does, opens its Store tab, and serves store files from a
 * local MockWebServer (path -> body in [files]).
 */
abstract class StoreHarness {
    lateinit var server: MockWebServer
    lateinit var activity: MainActivity
    val files = HashMap<String, String>()

    @Before
    fun startServer() {
        server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                files[request.path]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
        }
        server.start()
        // The app's objects outlive Robolectric's application from test to test
        Storage.remove("storeurl")
        Storage.remove("storesub")
        Constants.subscriptions = ArrayList()
        Constants.remoteRepositories = null
        Constants.storeConfig = null
        Constants.baseUrl = ""
        Constants.networkEnabled = true
    }

    @After
    fun stopServer() {
        server.shutdown()
    }

    fun url(path: String) = server.url(path).toString()

    /** A store config pointing at /list.json, and that list. */
    fun serveStore() {
        files["/store.json"] = """{"id":"teststore","title":"Test store","rsync":"x","default":3,"list":"${url("/list.json")}",
            "markdownUrl":"${url("/readme.md")}","telegramDomain":"teststore"}"""
        files["/list.json"] = """[{"id":"script.alpha","title":"Alpha","url":"${url("/alpha.md")}"},
            {"id":"script.beta","title":"Beta","url":"${url("/beta.md")}","author":"Bo","version":"2.0","link":"${url("/beta.js")}"}]"""
    }

    /** Starts the launcher and shows the Store tab; waits until it has done its first load. */
    fun startStore(): StoreFragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val main = activity.supportFragmentManager.findFragmentByTag("view") as MainFragment
        main.binding.bottomNav.selectedItemId = R.id.nav_store
        var store: StoreFragment? = null
        waitFor {
            store = main.childFragmentManager.fragments.filterIsInstance<StoreFragment>().firstOrNull { it.isResumed }
            store != null
        }
        idle(400)
        waitFor { store!!.childFragmentManager.findFragmentByTag("progress") == null }
        return store!!
    }

    /** Starts the sub-screen that AppState.openFragment queued, as ViewActivity does. */
    inline fun <reified T : Fragment> openQueued(): T {
        val fragment = AppState.instance.fragments.last() as T
        Robolectric.buildActivity(ViewActivity::class.java).setup()
        idle(400)
        return fragment
    }

    fun rows(store: StoreFragment) = store.adapter.getItems().map { it.id }

    fun menuItem(toolbar: androidx.appcompat.widget.Toolbar, title: Int): MenuItem {
        idle(50)
        val text = toolbar.context.getString(title)
        return (0 until toolbar.menu.size()).map { toolbar.menu.getItem(it) }.first { it.title == text }
    }

    fun select(fragment: Fragment, item: MenuItem) {
        fragment.requireActivity().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item)
        idle(50)
    }

    /** Types [text] into the open input dialog and confirms it. */
    fun answerInput(text: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<android.widget.EditText>(R.id.edit_text)!!.setText(text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle(50)
    }

    /** Confirms the open confirm dialog. */
    fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle(50)
    }

    fun toastText(): String? = (AppState.instance.findFragmentByTag("toast") as ToastFragment?)?.arguments?.getString("msg")

    fun idle(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** Runs the main looper until [done] holds (the requests run on background threads). */
    fun waitFor(done: () -> Boolean) {
        repeat(500) {
            idle(20)
            if (done()) return
            Thread.sleep(5)
        }
        throw AssertionError("timed out")
    }
}
