/*
 * Strings default to empty, numbers to 0 and flags to false. label is the key the label
 * comparators sort by.
 */
package unnamed

import android.content.pm.ApplicationInfo

/**
 * One row of the app list.
 */
class AppInfo {
    var applicationInfo: ApplicationInfo? = null
    var label: String = ""
    var packageName: String = ""
    var versionName: String = ""
    var versionCode: Int = 0
    var lastUpdateTime: Long = 0
    var isSystem = false
    var isHooked = false
    var isKernel = false
    var isStopped = false
    var appDisabled = false
}
