/*
 * Robolectric tests of the canvas service as driven through the core's binder proxy. Each test
 * starts with a fresh menu holding two canvas views, "esp" and "map", whose surfaces are looked up
 * as "canvas_" plus the id. Requests go in through serversend with an operation code, and the
 * shadow TextureView records every posted frame. The tests then count and sample those frames
 * while sleeping.
 */
package canvas

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.TextureView
import com.google.gson.Gson
import ext.main.jscore.CanvasFun
import me.obranor.stub.StandInCore
import me.obranor.service.JsHookCanvasService
import modmenu.ScriptCallback
import modmenu.ScriptMenu
import modmenu.connectCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowView
import unnamed.AppUtils
import unnamed.CanvasRequest
import unnamed.DataParcel
import unnamed.JsHookCanvasInterface
import unnamed.ModMenu
import unnamed.PackageInfoList
import unnamed.SurfaceManager
import java.util.concurrent.CopyOnWriteArrayList

/** Stands in for the GPU surface Robolectric lacks: each posted frame records the bitmap drawn on it. */
@Implements(TextureView::class)
class ShadowFrameTextureView : ShadowView() {
    /**
     * Frames are appended by the drawing loop while the test thread reads their size and last
     * entry, hence a copy-on-write list; an entry is null when nothing was drawn before posting.
     */
    val frames = CopyOnWriteArrayList<Bitmap?>()

    /**
     * Records only the last bitmap passed to this drawBitmap overload, so a frame is identified by
     * its bitmap alone.
     */
    class FrameCanvas : Canvas() {
        var drawn: Bitmap? = null
        override fun drawBitmap(bitmap: Bitmap, left: Float, top: Float, paint: Paint?) {
            drawn = bitmap
        }
    }

    @Implementation
    protected fun lockCanvas(): Canvas = FrameCanvas()

    @Implementation
    protected fun unlockCanvasAndPost(canvas: Canvas) {
        // The cast holds because lockCanvas here only ever hands out FrameCanvas.
        frames.add((canvas as FrameCanvas).drawn)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFrameTextureView::class])
class CanvasTest {
    lateinit var service: JsHookCanvasService
    lateinit var canvas: JsHookCanvasInterface
    /**
     * Empty parcel passed as the third argument of every serversend below.
     */
    val none = DataParcel<String>(emptyList())

    @Before
    fun connect() {
        ShadowSettings.setCanDrawOverlays(true)
        // Clearing panels and surfaces keeps views and frame lists from an earlier test out of
        // this one.
        ModMenu.panels.clear()
        SurfaceManager.surfaces.clear()
        val core = connectCore()
        service = JsHookCanvasService()
        canvas = JsHookCanvasInterface.Stub.Proxy().also { it.remote = core.getService("jshook_canvas") }
        ScriptMenu(core, "t1").create("Draw", """[{"id":"esp","type":"canvas"},{"id":"map","type":"canvas"}]""", ScriptCallback())
    }

    /**
     * An fps of 0 is expected to mean the default rate, which the first test checks as 30.
     */
    fun request(session: String, id: String, fps: Int = 0) =
        AppUtils.splitIntoChunks(Gson().toJson(CanvasRequest().also { it.sessionId = session; it.canvasId = id; it.fps = fps }))

    fun frames(id: String) = Shadow.extract<ShadowFrameTextureView>(SurfaceManager.getSurface("canvas_$id")).frames

    /** Frames posted while the test sleeps [millis], and the most the loop may post in that time at [fps]. */
    fun framesIn(id: String, millis: Long, fps: Int = 30): Pair<Int, Long> {
        val list = frames(id)
        val before = list.size
        val start = System.nanoTime()
        Thread.sleep(millis)
        val count = list.size - before
        // Upper bound is elapsed milliseconds over the integer frame interval, plus one for a
        // frame at the window's start; for example, 500 ms at 30 fps gives 500 / 33 + 1 = 16, and
        // 1000 ms at 4 fps gives 1000 / 250 + 1 = 5.
        return count to (System.nanoTime() - start) / 1_000_000 / (1000 / fps) + 1
    }

    @Test
    fun theLoopDrawsTheLastBitmapAtTheSetFpsUntilRemovedOrCleared() {
        val esp = frames("esp")
        // Code 1 registers the canvas for session s1; code 2 then supplies the bitmap the loop
        // keeps redrawing.
        canvas.serversend(request("s1", "esp"), 1, none, null)
        val red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        canvas.serversend(request("s1", "esp"), 2, none, PackageInfoList(listOf(red)))
        // 30 fps by default: about 15 frames in half a second
        val (atDefault, mostAtDefault) = framesIn("esp", 500)
        // The low bound of 4 leaves room for a slow scheduler without accepting a stalled loop.
        assertTrue("$atDefault frames", atDefault in 4..mostAtDefault)
        assertEquals(Color.RED, esp.last()!!.getPixel(3, 3))
        // Code 5 changes only the rate of a running loop.
        canvas.serversend(request("s1", "esp", fps = 4), 5, none, null)
        val (atFour, mostAtFour) = framesIn("esp", 1000, fps = 4)
        assertTrue("$atFour frames", atFour in 1..mostAtFour)

        // Code 3 removes one canvas; the two sleeps confirm that no frame is posted after removal.
        canvas.serversend(request("s1", "esp"), 3, none, null)
        assertNull(SurfaceManager.getSurface("canvas_esp"))
        Thread.sleep(300)
        val stopped = esp.size
        Thread.sleep(300)
        assertEquals(stopped, esp.size)

        canvas.serversend(request("s2", "map"), 1, none, null)
        assertTrue(framesIn("map", 300).first > 0)
        // Code 4 clears the whole session whatever canvas id it carries, dropping its view and its
        // map entry.
        canvas.serversend(request("s2", "any"), 4, none, null)
        assertNull(SurfaceManager.getSurface("canvas_map"))
        assertNull(service.canvasMap["s2"])
    }

    @Test
    fun aScriptsCanvasFunDrawsItsCallbacksBitmapsThroughTheCore() {
        // the script side finds the service through the core in the service manager
        val published = StandInCore.publish()
        // Publishing the core lets CanvasFun reach the service on its own; unpublish in finally
        // keeps it from leaking into other tests.
        published.addService("jshook_canvas", service)
        try {
            val blue = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            val script = CanvasFun()
            script.create("esp", object : CanvasFun.Callback() {
                override fun ondraw() = blue
            })
            val esp = frames("esp")
            val end = System.currentTimeMillis() + 10_000
            // Frames arrive asynchronously, so this polls for a blue frame for up to ten seconds.
            while (esp.lastOrNull()?.getPixel(1, 1) != Color.BLUE) {
                check(System.currentTimeMillis() < end) { "no frame" }
                Thread.sleep(20)
            }
            script.remove("esp")
            assertNull(SurfaceManager.getSurface("canvas_esp"))
        } finally {
            StandInCore.unpublish()
        }
    }

    @Test
    fun aCanvasIdWithoutViewGetsNoLoop() {
        canvas.serversend(request("s1", "nothing"), 1, none, null)
        canvas.serversend(request("s1", "nothing"), 2, none, PackageInfoList(listOf(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888))))
        // The session still gets an entry, but an id with no view yields an empty map and no loop.
        assertEquals(emptyMap<String, Any>(), service.canvasMap["s1"])
    }
}
