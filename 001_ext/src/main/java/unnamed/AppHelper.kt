/*
 * Helpers for pixel conversion, activity navigation, app storage paths and app status checks. Most
 * of them act on ActivityTracker.currentActivity and compare against RuntimeFun.packageName. The
 * class keeps no state of its own, so each call reads whatever activity the tracker holds at that
 * moment.
 */
package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Environment
import ext.main.jscore.RuntimeFun
import kotlin.system.exitProcess

abstract class AppHelper {
    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, so 10dp at density 2.75 gives 27.5
     * + 0.5 = 28.
     */
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    fun exitApp() {
        exitProcess(0)
    }

    fun finishActivity(
        activity: Activity,
    ) {
        activity.finish()
        // Passing 0 for both animations removes the closing transition.
        activity.overridePendingTransition(0, 0)
    }

    fun finishToActivity(
        activity: Activity,
    ) {
        // Tracked activities are finished in list order until the given one is reached; that one
        // and any after it stay open, and if it is not in the list, every tracked activity is
        // finished.
        ActivityTracker.activityList.forEach {
            if (activity == it) return
            finishActivity(it)
        }
    }

    fun getActivityList(): List<Activity> = ActivityTracker.activityList

    fun getAppInfo(): ApplicationInfo = ActivityTracker.currentActivity.applicationInfo

    /**
     * The parent of the external cache folder is the app's external data folder; an empty string
     * comes back when no external cache dir is available.
     */
    fun getExternalAppDataPath(): String =
        ActivityTracker.currentActivity.externalCacheDir?.parentFile?.absolutePath ?: ""

    fun getExternalAppObbPath(): String = ActivityTracker.currentActivity.obbDir.parentFile?.absolutePath ?: ""

    fun getExternalStoragePath(): String =
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            Environment.getExternalStorageDirectory()?.absolutePath ?: ""
        } else ""

    /**
     * Throws NameNotFoundException when no installed app matches RuntimeFun.packageName.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getInternalAppDataPath(): String =
        ActivityTracker.currentActivity.packageManager.getApplicationInfo(
            RuntimeFun.packageName,
            PackageManager.GET_META_DATA,
        ).dataDir

    fun isAppForeground(): Boolean {
        @Suppress("DEPRECATION")
        (ActivityTracker.currentActivity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).apply {
            // Only the top task is requested. The result is true just when its top activity
            // belongs to this package; an empty list or a null topActivity gives false.
            getRunningTasks(1)!!.run {
                if (isNotEmpty()) {
                    return this[0].topActivity?.packageName == RuntimeFun.packageName
                }
            }
        }
        return false
    }

    /**
     * A nonzero result of the FLAG_SYSTEM mask means the app is installed as part of the system
     * image.
     */
    fun isAppSystem(): Boolean =
        (ActivityTracker.currentActivity.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0

    fun openUrl(url: String) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        ActivityTracker.currentActivity.startActivity(intent)
    }

    /**
     * Rounds the same way as dpToPx, so 28px at density 2.75 gives 10.18 + 0.5, truncated to 10.
     */
    fun pxToDp(px: Float): Int = (px / Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    fun startActivity(activity: Activity) {
        val intent = Intent().apply {
            // Only the class name of the passed activity is used, so the system launches a new
            // instance of that class in this package.
            setClassName(RuntimeFun.packageName, activity::class.java.name)
        }
        ActivityTracker.currentActivity.startActivity(intent)
    }

    fun startHomeActivity() {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        // Assigning flags replaces any earlier ones; NEW_TASK lets the launcher open in its own
        // task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        ActivityTracker.currentActivity.startActivity(intent)
    }
}
