package me.obranor.fragment

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.TimeUnit
import me.obranor.common.Constants
import me.obranor.common.Storage
import me.obranor.jshook.R
import me.obranor.jshook.activity.MainActivity
import me.obranor.jshook.activity.ViewActivity
import me.obranor.service.JsHookCoreService
import me.obranor.stub.StandInCore
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import unnamed.AppUtils

/** A core as the root side would be: a registry of named services (test side). */
/** Connects a stand-in core (it holds the system service stand-in), and forgets what earlier tests stored. */
fun connectCore() {
    listOf("hook", "frame").forEach { Storage.remove(it) }
    Constants.hookSettings.clear()
    Constants.installedFrames.clear()
    JsHookCoreService.instance = StandInCore()
}

fun installPackage(packageName: String, label: String, system: Boolean = false): PackageInfo {
    val info = PackageInfo()
    info.packageName = packageName
    info.versionName = "1.0"
    info.applicationInfo = ApplicationInfo()
    info.applicationInfo!!.packageName = packageName
    info.applicationInfo!!.nonLocalizedLabel = label
    info.applicationInfo!!.flags = if (system) ApplicationInfo.FLAG_SYSTEM else 0
    shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(info)
    return info
}

/** Runs the main looper (and lets background work go on) until [done] holds. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        Thread.sleep(5)
    }
}

fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/** Starts the ViewActivity that [from] asked for (AppState.openFragment) and returns its screen. */
inline fun <reified T : Fragment> openedScreen(from: FragmentActivity): T {
    shadowOf(Looper.getMainLooper()).idle()
    val intent = shadowOf(from).nextStartedActivity
    val activity = Robolectric.buildActivity(ViewActivity::class.java, intent).setup().get()
    waitUntil { activity.supportFragmentManager.findFragmentByTag("view")?.view != null }
    return activity.supportFragmentManager.findFragmentByTag("view") as T
}

/** The dialog shown last; [button] clicks one of its buttons. */
fun latestDialog() = latestDialogOrNull()!!

// (toasts are dialogs too: the home tab's update check may show one meanwhile)
fun latestDialogOrNull() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull()

fun AlertDialog.click(button: Int) {
    getButton(button).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Clicks entry [index] of a list dialog. */
fun AlertDialog.choose(index: Int) {
    listView.performItemClick(listView.getChildAt(index), index, index.toLong())
    shadowOf(Looper.getMainLooper()).idle()
}

/** Types [text] into the input dialog shown last and confirms it. */
fun answerInput(text: String) {
    val dialog = latestDialog()
    dialog.findViewById<EditText>(R.id.edit_text)!!.setText(text)
    dialog.click(AlertDialog.BUTTON_POSITIVE)
}

/** Picks [title] in the popup menu shown last (AppUtils.showPopupMenu). */
fun choosePopup(title: String) {
    val field = AppUtils::class.java.getDeclaredField("menuPopup").apply { isAccessible = true }
    val menu = (field.get(AppUtils) as PopupMenu).menu as MenuBuilder
    val item = (0 until menu.size()).map { menu.getItem(it) }.first { it.title.toString() == title }
    menu.performItemAction(item, 0)
    shadowOf(Looper.getMainLooper()).idle()
}

/** The row of the first file in a file list (row 0 is ".."), once it is laid out. */
fun firstFile(files: FilesFragment): FilesFragment.RecyclerViewAdapter.ViewHolder {
    waitUntil { files.binding.recyclerView.findViewHolderForAdapterPosition(1) != null }
    return files.binding.recyclerView.findViewHolderForAdapterPosition(1) as FilesFragment.RecyclerViewAdapter.ViewHolder
}
