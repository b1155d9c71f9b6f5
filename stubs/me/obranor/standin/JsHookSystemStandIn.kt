package me.obranor.standin

import android.content.ComponentName
import android.content.pm.ComponentInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import java.io.File
import unnamed.AppUtils
import unnamed.ComponentSettings
import unnamed.DataParcel
import unnamed.JsHookCoreInterface
import unnamed.JsHookSystemInterface
import unnamed.PackageInfoList

/**
 * STAND-IN for the root daemon's system service "jshook_system" (the daemon is a host that can't
 * be had here). It answers from this machine: the packages and components from the app's own
 * PackageManager, the processes from /proc. Registered into a core with [register].
 */
class JsHookSystemStandIn : JsHookSystemInterface.Stub() {

    /** The daemon's LAN service: this stand-in runs none. */
    override fun isEnabled() = false

    override fun getPackages(flags: Int): PackageInfoList<PackageInfo> =
        PackageInfoList(AppUtils.getAppContext().packageManager.getInstalledPackages(flags))

    override fun getComponentList(packageName: String): DataParcel<String> {
        val pm = AppUtils.getAppContext().packageManager
        val info = try {
            pm.getPackageInfo(
                packageName,
                PackageManager.GET_ACTIVITIES or PackageManager.GET_SERVICES or PackageManager.GET_RECEIVERS or
                    PackageManager.GET_PROVIDERS or PackageManager.GET_DISABLED_COMPONENTS
            )
        } catch (e: PackageManager.NameNotFoundException) {
            return AppUtils.splitIntoChunks("[]")
        }
        // Types 1 to 4 are the tabs: activities, services, receivers, providers.
        val list = ArrayList<ComponentSettings>()
        listOf(info.activities, info.services, info.receivers, info.providers).forEachIndexed { i, infos ->
            infos?.forEach { list.add(settingsOf(pm, it, i + 1)) }
        }
        return AppUtils.splitIntoChunks(AppUtils.toJson(list))
    }

    private fun settingsOf(pm: PackageManager, info: ComponentInfo, type: Int) = ComponentSettings().apply {
        val component = ComponentName(info.packageName, info.name)
        name = info.name
        classname = component.flattenToShortString()
        isEnabled = when (pm.getComponentEnabledSetting(component)) {
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED -> true
            PackageManager.COMPONENT_ENABLED_STATE_DEFAULT -> info.enabled
            else -> false
        }
        this.type = type
    }

    /** The pid of the first process whose command (its path or its last path part) is [processName]. */
    override fun getPid(processName: String): Int {
        val pids = File("/proc").list()?.mapNotNull { it.toIntOrNull() }?.sorted() ?: return 0
        for (pid in pids) {
            val command = try {
                File("/proc/$pid/cmdline").readText().substringBefore('\u0000')
            } catch (e: Exception) {
                continue
            }
            if (command.isNotEmpty() && (command == processName || command.substringAfterLast('/') == processName)) {
                return pid
            }
        }
        return 0
    }

    override fun isPidRunning(pid: Int) = pid > 0 && File("/proc/$pid").exists()

    companion object {
        /** Registers the stand-in in [core] under the name the app looks up. */
        @JvmStatic
        fun register(core: JsHookCoreInterface) {
            core.addService("jshook_system", JsHookSystemStandIn())
        }
    }
}
