/*
 * Exercises the mod menu service through ScriptMenu, which sends the binder calls a script makes,
 * while ScriptCallback records each change the menu reports. create builds a MenuPanel from the
 * options JSON and stores it in ModMenu.panels by process id and then token. Each op code then
 * acts on that panel. The panel and surface registries are static, so they are cleared and a new
 * core is connected before each test. Assertions read views and window params straight after op
 * returns, because op idles the main looper.
 */
package modmenu

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.util.Base64
import android.view.Gravity
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.util.ReflectionHelpers
import unnamed.AppUtils
import unnamed.MenuPanel
import unnamed.ModMenu
import unnamed.SurfaceManager
import java.io.ByteArrayOutputStream
import me.obranor.stub.StandInCore

@RunWith(RobolectricTestRunner::class)
class ModMenuTest {
    /**
     * Nine widgets keyed by id: val gives a start value, items the choices, and the canvas a size
     * in pixels.
     */
    val options = """[{"id":"god","type":"switch","title":"God mode"},
        {"id":"name","type":"input","title":"Name","val":"Bob"},
        {"id":"speed","type":"seekbar","title":"Speed","max":10,"val":3},
        {"id":"ammo","type":"checkbox","title":"Ammo"},
        {"id":"info","type":"text","title":"v1"},
        {"id":"pic","type":"image","title":"Picture"},
        {"id":"mode","type":"radio","title":"Mode","items":["a","b","c"],"val":1},
        {"id":"level","type":"spinner","title":"Level","items":["x","y","z"]},
        {"id":"esp","type":"canvas","width":64,"height":48}]"""
    lateinit var core: StandInCore
    /**
     * Shared by every menu a test makes; each entry is the action code, a space and the reported
     * JSON.
     */
    val callback = ScriptCallback()

    @Before
    fun connect() {
        ShadowSettings.setCanDrawOverlays(true)
        // Static registries survive between tests, and leftover menus would break the lookups
        // below.
        ModMenu.panels.clear()
        SurfaceManager.surfaces.clear()
        core = connectCore()
    }

    /**
     * Panels are grouped by process id, 4242 being ScriptMenu's default pid, and then by token.
     */
    fun panel(token: String = "t1"): MenuPanel? = ModMenu.panels["4242"]?.get(token)

    /**
     * A solid 6 by 4 PNG in Base64; a bitmap width of 6 shows that this image was the one decoded.
     */
    fun png(color: Int): String {
        val bitmap = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    @Test
    fun createShowsTheWidgetsAndReportsTheirChanges() {
        ScriptMenu(core, "t1").create("Cheats", options, callback)
        val panel = panel()!!
        assertTrue(panel.iconView.isAttachedToWindow && panel.menuView.isAttachedToWindow)
        assertEquals("Cheats", panel.contentBinding.title.text)
        val kinds = listOf(Switch::class, EditText::class, SeekBar::class, CheckBox::class, TextView::class,
            ImageView::class, RadioGroup::class, Spinner::class, TextureView::class)
        // The views map must hold the class each type builds, for example seekbar to SeekBar and
        // canvas to TextureView.
        assertEquals(kinds, listOf("god", "name", "speed", "ammo", "info", "pic", "mode", "level", "esp").map { panel.views[it]!!::class })
        // The canvas width of 64 from the options reaches the layout params unchanged.
        assertEquals(64, panel.views["esp"]!!.layoutParams.width)
        // a tap on the icon opens the menu in its place
        assertEquals(View.GONE, panel.contentBinding.container.visibility)
        panel.headerBinding.root.performClick()
        assertEquals(View.VISIBLE, panel.contentBinding.container.visibility)
        assertEquals(View.GONE, panel.headerBinding.root.visibility)

        panel.views["god"]!!.performClick()
        (panel.views["level"] as Spinner).setSelection(2)
        // Change events go through the main looper, so it is idled before they are checked.
        idle()
        // The input widget shows in the list as a Button at position 1, labelled title colon
        // value; a click opens a dialog that holds the EditText.
        val nameButton = panel.contentBinding.items.getChildAt(1) as Button
        assertEquals("Name: Bob", nameButton.text)
        nameButton.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        (panel.views["name"] as EditText).setText("Alice")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("Name: Alice", nameButton.text)
        // Each change is action 1 with id, type and value: the spinner reports index 2, not z, and
        // the name arrives only after the dialog's positive button.
        assertEquals(listOf(
            """1 {"id":"god","type":"switch","val":true}""",
            """1 {"id":"level","type":"spinner","val":2}""",
            """1 {"id":"name","type":"input","val":"Alice"}"""
        ), callback.changes)
    }

    @Test
    fun updateSetsEachKindOfWidget() {
        val menu = ScriptMenu(core, "t1").create("Cheats", options, callback)
        // Op 7 sets a value by id, and the calls chain because op returns the menu; a text widget
        // shows 2 as "2", while radio and spinner take an index.
        menu.op(7, "god", true).op(7, "name", "Zed").op(7, "speed", 7).op(7, "ammo", true).op(7, "info", 2)
            .op(7, "mode", 2).op(7, "level", 1).op(7, "pic", png(0xFF00FF00.toInt()))
        val views = panel()!!.views
        assertTrue((views["god"] as Switch).isChecked)
        assertEquals("Zed", (views["name"] as EditText).text.toString())
        assertEquals(7, (views["speed"] as SeekBar).progress)
        assertTrue((views["ammo"] as CheckBox).isChecked)
        assertEquals("2", (views["info"] as TextView).text)
        // The checked id equals the index 2 passed in, so the radio buttons use their positions as
        // ids.
        assertEquals(2, (views["mode"] as RadioGroup).checkedRadioButtonId)
        assertEquals(1, (views["level"] as Spinner).selectedItemPosition)
        assertEquals(6, ((views["pic"] as ImageView).drawable as BitmapDrawable).bitmap.width)
    }

    @Test
    fun sizePositionShowIconAndEdgeSnapActOnThePanel() {
        val menu = ScriptMenu(core, "t1").create("Cheats", options, callback)
        val panel = panel()!!
        // Op 3 sets the menu's width and height, here 300 by 200 pixels.
        menu.op(3, 300, 200)
        assertEquals(300 to 200, panel.contentBinding.root.width to panel.contentBinding.root.height)
        // Op 5 takes a gravity code and then x and y, with 9 giving bottom and end at 10,20; op 4
        // then shows the menu.
        menu.op(5, 9, 10, 20).op(4)
        // what the windows were given (their ViewRootImpl's copy)
        for (view in listOf(panel.menuView, panel.iconView)) {
            // The menu and icon windows are both checked, since each must get the same gravity and
            // offset.
            val window = ReflectionHelpers.getField<WindowManager.LayoutParams>(view.parent, "mWindowAttributes")
            assertEquals(Gravity.BOTTOM or Gravity.END, window.gravity)
            assertEquals(10 to 20, window.x to window.y)
        }
        assertEquals(View.VISIBLE, panel.contentBinding.container.visibility)

        // Op 6 with Base64 data sets the icon image, and the header card then has a corner radius
        // of 0.
        menu.op(6, png(0xFFFF0000.toInt()))
        assertEquals(0f, panel.headerBinding.card.radius)
        assertEquals(6, (panel.headerBinding.icon.drawable as BitmapDrawable).bitmap.width)

        // a drag of the icon ends at the nearest side once edge snap is on
        menu.op(5, 1, 100, 100).op(9, true)
        val icon = panel.headerBinding.root
        val t = SystemClock.uptimeMillis()
        // DOWN at x 200 then MOVE and UP at 150 drag the icon 50 pixels at y 300; with snap on,
        // both windows end at x 0, and y keeps the 100 that op 5 set.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 200f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_UP to 150f)) {
            icon.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 300f, 0))
        }
        assertEquals(0, panel.iconParams!!.x)
        assertEquals(0, panel.menuParams!!.x)
        assertEquals(100, panel.iconParams!!.y)
    }

    @Test
    fun iconLoadsAnHttpUrlThroughGlide() {
        val menu = ScriptMenu(core, "t1").create("Cheats", options, callback)
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody(Buffer().write(Base64.decode(png(0xFF0000FF.toInt()), 0))))
            // An http URL in place of Base64 makes op 6 load the icon through Glide.
            menu.op(6, server.url("/icon.png").toString())
            val icon = panel()!!.headerBinding.icon
            val end = SystemClock.elapsedRealtime() + 10_000
            // Polls for up to 10 seconds, idling the main looper each round so Glide's result can
            // reach the view.
            while ((icon.drawable as? BitmapDrawable)?.bitmap?.width != 6 && SystemClock.elapsedRealtime() < end) {
                Thread.sleep(50)
                idle()
            }
            // One request means the image was fetched once, and a height of 4 shows it was decoded
            // from that response.
            assertEquals(1, server.requestCount)
            assertEquals(4, (icon.drawable as BitmapDrawable).bitmap.height)
        }
    }

    @Test
    fun closeRemovesOneMenuAndCloseAllEveryMenuOfTheScript() {
        val first = ScriptMenu(core, "t1").create("One", options, callback)
        ScriptMenu(core, "t2").create("Two", "[]", callback)
        // A menu under pid 77 belongs to another script, so closing all of 4242 must leave it.
        ScriptMenu(core, "t3", pid = "77").create("Other", "[]", callback)
        val firstPanel = panel("t1")!!
        // Op 2 closes this menu only: the panel leaves the map, both windows detach and its canvas
        // surface is removed.
        first.op(2)
        assertNull(panel("t1"))
        assertFalse(firstPanel.menuView.isAttachedToWindow || firstPanel.iconView.isAttachedToWindow)
        assertNull(SurfaceManager.getSurface("canvas_esp"))
        val second = panel("t2")!!
        // Op 8 closes every menu of the caller's pid, so the 4242 entry goes with t2, while pid 77
        // keeps its one panel.
        first.op(8)
        assertNull(ModMenu.panels["4242"])
        assertFalse(second.menuView.isAttachedToWindow)
        assertEquals(1, ModMenu.panels["77"]!!.size)
    }
}
