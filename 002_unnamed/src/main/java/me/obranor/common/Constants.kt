package me.obranor.common

import unnamed.AppInfo
import unnamed.AppUtils
import unnamed.FridaSettings
import unnamed.HttpVersionData
import unnamed.RemoteRepository
import unnamed.RepositoryEntry
import unnamed.StoreConfig
import unnamed.Token

/**
 * The app's shared state, loaded from [Storage] by [load] when the application starts.
 */
object Constants {
    /** The settings object saved under "config". */
    @JvmField var appConfig = Config()

    /** The user's consent to network requests (the settings' network switch, kept in "config"). */
    @JvmStatic var networkEnabled: Boolean
        get() = appConfig.isNetworkEnabled()
        set(value) {
            appConfig.setNetworkEnabled(value)
            Storage.put("config", appConfig, true)
        }

    /** The app's own version code, compared with version.json's versionCode. */
    @JvmStatic val versionCode: Int
        get() = AppUtils.getAppContext().let { it.packageManager.getPackageInfo(it.packageName, 0).versionCode }

    /** Address of version.json; a setting, so that a run can point it at this machine. */
    @JvmStatic var versionUrl: String
        get() = appConfig.getVersionUrl()
        set(value) {
            appConfig.setVersionUrl(value)
            Storage.put("config", appConfig, true)
        }

    /** Address of the frame list (the versions of each frame); a setting, so that a run can point it at this machine. */
    @JvmStatic var frameUrl: String
        get() = appConfig.getFrameUrl()
        set(value) {
            appConfig.setFrameUrl(value)
            Storage.put("config", appConfig, true)
        }

    /** Set once [load] has read the stored state. */
    @JvmField var initialized = false

    /** Whether the root core is connected; features that need it are shown only then. */
    @JvmField var coreConnected = false

    /** Whether the home tip is shown ("istip1" closes it). */
    @JvmField var homeTipShown = true

    @JvmField var rootPath = "/sdcard/Android/data/me.obranor.jshook/"

    // Store: the selected store's list address, config object and repositories; the subscriptions.
    @JvmField var baseUrl = ""
    @JvmField var storeConfig: StoreConfig? = null
    @JvmField var remoteRepositories: List<RemoteRepository>? = null
    @JvmField var subscriptions: MutableList<RepositoryEntry> = ArrayList()

    /** The last version.json read by the update check. */
    @JvmField var versionData: HttpVersionData? = null

    // Apps: all listed apps, and the user and system ones.
    @JvmField var allApps: List<AppInfo> = ArrayList()
    @JvmField var userApps: MutableList<AppInfo> = ArrayList()
    @JvmField var systemApps: MutableList<AppInfo> = ArrayList()

    /** Hook settings per package. */
    @JvmField var hookSettings: MutableMap<String, FridaSettings> = HashMap()

    /** Installed frames per frame type ("frame"). */
    @JvmField var installedFrames: MutableMap<String, Token> = HashMap()

    @JvmStatic
    fun getGithubMirrorUrl(): String = Storage.get<String>("github_cn") ?: "https://ghfast.top/"

    /** Reads the stored state; called once by the application. */
    @JvmStatic
    fun load() {
        appConfig = Storage.get<Config>("config") ?: Config()
        subscriptions = Storage.get<ArrayList<RepositoryEntry>>("storesub") ?: ArrayList()
        installedFrames = Storage.get<HashMap<String, Token>>("frame") ?: HashMap()
        hookSettings = Storage.get<HashMap<String, FridaSettings>>("hook") ?: HashMap()
        homeTipShown = Storage.get<Int>("istip1") != 1
        initialized = true
    }
}
