/*
 * Drives the app's script-facing service under Robolectric. Every test connects a StandInCore and
 * calls the service through scriptSide() as a script would. It then polls with waitUntil until the
 * asynchronous effect shows up in a shadowed system service, dialog, toast, clipboard or window.
 * The checks cover notifications and their intents, the permission on the core's broadcast, the
 * input, alert, confirm and message dialogs, a raw transaction, the log window and the stop path.
 * Process-wide statics such as JsHookService.notificationId and LogFloatWindow.instance carry over
 * between tests, so the tests that use them set or clear them.
 */
package me.obranor.service

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PermissionInfo
import android.os.Parcel
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import me.obranor.common.Constants
import me.obranor.jshook.activity.MainActivity
import me.obranor.stub.StandInCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import unnamed.AppUtils
import unnamed.BinderReceiver
import unnamed.CancellableTask
import unnamed.InputCallback
import unnamed.LogFloatWindow
import java.io.File

@RunWith(RobolectricTestRunner::class)
class JsHookServiceTest {
    /**
     * This is a getter evaluated on each access, so each test sees the application Robolectric
     * built for it.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun notifyPostsNotificationThatOpensTheAppAndNotifycancelRemovesIt() {
        connectStandInCore()
        // The ids 1 and 1001 are 1000 apart, so the second notify below replaces this notification
        // instead of adding one.
        JsHookService.notificationId = 1
        scriptSide().notify("Title", "Text", "open", "a=1")
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Posting is asynchronous, so the test polls instead of asserting straight after the call.
        waitUntil { manager.allNotifications.size == 1 }
        val notification = manager.allNotifications[0]
        // android.title is the extras key Notification.EXTRA_TITLE, where the builder stores the
        // title.
        assertEquals("Title", notification.extras.getString("android.title"))
        assertEquals(JsHookService.CHANNEL_ID, notification.channelId)
        assertTrue(app.getSystemService(NotificationManager::class.java).getNotificationChannel(JsHookService.CHANNEL_ID) != null)
        // The PendingIntent's shadow keeps the Intent it wraps, so the extras can be checked
        // without firing it.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals("push", intent.getStringExtra("type"))
        assertEquals("open", intent.getStringExtra("action"))
        assertEquals("a=1", intent.getStringExtra("args"))
        // after 1000 notifications the tags and request codes start again: the notification that
        // takes this one's tag opens the app with its own args
        JsHookService.notificationId = 1001
        scriptSide().notify("Later", "Text", "open", "b=2")
        // single() throws if the first notification were still listed, so this also proves it was
        // replaced.
        waitUntil { manager.allNotifications.single().extras.getString("android.title") == "Later" }
        assertEquals("b=2", shadowOf(manager.allNotifications.single().contentIntent).savedIntent.getStringExtra("args"))
        // The tag comes from the first intent, so the manager emptying shows that the later
        // notification shares it.
        scriptSide().notifycancel(intent.getStringExtra("tag")!!)
        waitUntil { manager.allNotifications.isEmpty() }
    }

    @Test
    fun theCoresBroadcastIsTakenOnlyFromASenderWithTheAppsSignaturePermission() {
        connectStandInCore()
        // single throws unless exactly one registered receiver listens for the core's broadcast
        // action.
        val receiver = shadowOf(app).registeredReceivers.single { it.intentFilter.hasAction(StandInCore.BROADCAST) }
        assertEquals(BinderReceiver.CORE_PERMISSION, receiver.broadcastPermission)
        val declared = app.packageManager.getPermissionInfo(BinderReceiver.CORE_PERMISSION, 0)
        // With a signature protection level, only apps signed with the app's own key can hold the
        // permission, so broadcasts from other senders are not delivered to this receiver.
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, declared.protectionLevel)
    }

    @Test
    fun inputShowsOverlayDialogAndHandsTheTextToTheCallback() {
        connectStandInCore()
        var typed: String? = null
        // ok stores the text in a local, which the polling lambda below reads once the service
        // calls back.
        scriptSide().input("Name", object : InputCallback.Stub() {
            override fun ok(text: String) { typed = text }
            override fun cancel() {}
        }, "draft")
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // 2038 is WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, so the dialog shows as an
        // overlay window.
        assertEquals(2038, dialog.window!!.attributes.type)
        // The dialog's custom view is a ViewGroup whose first child is the field, prefilled with
        // the third argument.
        val field = (shadowOf(dialog).view as ViewGroup).getChildAt(0) as EditText
        assertEquals("draft", field.text.toString())
        field.setText("typed")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { typed != null }
        assertEquals("typed", typed)
    }

    @Test
    fun alertAndConfirmShowTheirDialogsAndConfirmReportsOk() {
        connectStandInCore()
        scriptSide().alert("Hello")
        // ShadowAlertDialog keeps the latest dialog across calls, so the wait requires it to be
        // showing.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val alert = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Hello", shadowOf(alert).message.toString())
        var confirmed = false
        scriptSide().confirm("Sure?", object : CancellableTask.Stub() {
            override fun invoke() { confirmed = true }
        })
        // An identity check waits for a new dialog object, since the alert stays the latest until
        // confirm builds its own.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() !== alert }
        val confirm = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Sure?", shadowOf(confirm).message.toString())
        // Only the positive button runs the task; its flag is then polled.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { confirmed }
    }

    @Test
    fun toastExecuteAndShowMessage() {
        // MainActivity is running before the core connects, so the toast, clipboard and message
        // calls happen with it in place.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        connectStandInCore()
        scriptSide().toast("Hi")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Hi" }
        // The clipboard is read right after the call, with no wait.
        scriptSide().execute("copied text")
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("copied text", clipboard.primaryClip!!.getItemAt(0).text.toString())
        scriptSide().showMessage("A message")
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // android.R.id.message is the platform id of a dialog's message text.
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals("A message", message.text.toString())
    }

    @Test
    fun transaction5AnswersTheAndroidIdAsDeviceInfoReadsIt() {
        connectStandInCore()
        // Robolectric resets Settings.Secure for each test, so the expected id is written just
        // before the call.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "abc123")
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        // Binder stubs check this descriptor before handling a code, so a raw transact must write
        // it first.
        data.writeInterfaceToken("me.obranor.jshook.service.JsHookInterface")
        // Code 5 goes straight to the binder, with no proxy method; flags 0 make it a two-way call
        // that fills reply.
        scriptSide().asBinder().transact(5, data, reply, 0)
        // An AIDL reply starts with the exception header: this throws if the service failed, and
        // only then is the string read.
        reply.readException()
        assertEquals("abc123", reply.readString())
    }

    @Test
    fun showlogfloatOpensTheLogWindowShowingTheLogAsItIsWritten() {
        // The path is fixed, so any leftover file is deleted to start with an empty log.
        val log = File("/data/adb/jshook/runtime.log")
        log.delete()
        LogFloatWindow.instance = null // a window another test opened (the home menu's) stays open
        // The overlay permission is granted so the service may add the floating window.
        ShadowSettings.setCanDrawOverlays(true)
        connectStandInCore()
        try {
            AppUtils.writeRuntimeLog("first line")
            scriptSide().showlogfloat()
            // The window is attached asynchronously, so the test waits for its compact view to
            // reach the screen.
            waitUntil { LogFloatWindow.instance?.compactBinding?.root?.isAttachedToWindow == true }
            val window = LogFloatWindow.instance
            // a drag moves the compact window; a press on it that does not move, however long, opens
            // the panel
            val compact = window.compactBinding.windowView
            assertEquals(View.VISIBLE, compact.visibility)
            // DOWN at 5,5 and MOVE to 80,90 is a drag of 75 by 85 pixels, so the UP that follows
            // keeps the panel closed.
            compact.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
            compact.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 80f, 90f, 0))
            Thread.sleep(250)
            compact.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 80f, 90f, 0))
            assertTrue(window.panelBinding.logPanel.visibility != View.VISIBLE)
            // The same 250 ms press with no movement now counts as a tap.
            compact.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
            Thread.sleep(250)
            compact.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5f, 5f, 0))
            assertEquals(View.VISIBLE, window.panelBinding.logPanel.visibility)
            waitUntil { window.panelBinding.logText.text.contains("first line") }
            // This line is written after the panel opened, so seeing it proves the panel follows
            // the log as it grows.
            AppUtils.writeRuntimeLog("second line")
            waitUntil { window.panelBinding.logText.text.contains("second line") }
        } finally {
            // The static timer and instance outlive the test, so they are cleared even when an
            // assertion fails.
            LogFloatWindow.logTimer?.cancel()
            LogFloatWindow.instance = null
            log.delete()
        }
    }

    @Test
    fun theHomeScreensStopActionStopsTheCore() {
        val core = connectStandInCore()
        assertTrue(Constants.coreConnected)
        // what the home screen's stop action (HomeFragmentDelayedAction) does
        JsHookCoreService.instance?.stop()
        // stop clears the static instance, so waiting for null waits for the stop to finish.
        waitUntil { JsHookCoreService.instance == null }
        assertFalse(Constants.coreConnected)
        // This is checked on the core returned by connectStandInCore, since the static instance is
        // now null.
        assertTrue(core.state() != 1)
    }
}
