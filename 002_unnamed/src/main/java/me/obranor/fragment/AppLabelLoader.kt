package me.obranor.fragment

import unnamed.AppInfo
import unnamed.AppUtils

class AppLabelLoader(val info: AppInfo) {
    fun run() {
        // A null applicationInfo leaves the label as the text "null".
        info.label =
            info.applicationInfo?.loadLabel(AppUtils.getAppContext().packageManager).toString()
    }
}
