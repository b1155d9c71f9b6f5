package me.obranor.common

import unnamed.AppInfo
import unnamed.AppUtils
import unnamed.FridaSettings
import unnamed.HttpVersionData
import unnamed.JsonParseType
import unnamed.RemoteRepository
import unnamed.RepositoryEntry
import unnamed.Token

/**
 * The app's shared state, loaded from [Storage] by [load] when the application starts.
 */
object Constants {
    /** The settings object saved under "config". */
    @JvmField var connectionHelper = Config()

    /** The user's consent to network requests (the settings' network switch, kept in "config"). */
    @JvmStatic var useProxy: Boolean
        get() = connectionHelper.isUseProxy()
        set(value) {
            connectionHelper.setUseProxy(value)
            Storage.put("config", connectionHelper, true)
        }

    /** The app's own version code, compared with version.json's versionCode. */
    @JvmStatic val versionCode: Int
        get() = AppUtils.getAppContext().let { it.packageManager.getPackageInfo(it.packageName, 0).versionCode }

    /** Address of version.json; a setting, so that a run can point it at this machine. */
    @JvmStatic var versionUrl: String
        get() = connectionHelper.getVersionUrl()
        set(value) {
            connectionHelper.setVersionUrl(value)
            Storage.put("config", connectionHelper, true)
        }

    /** Address of the frame list (the versions of each frame); a setting, so that a run can point it at this machine. */
    @JvmStatic var frameUrl: String
        get() = connectionHelper.getFrameUrl()
        set(value) {
            connectionHelper.setFrameUrl(value)
            Storage.put("config", connectionHelper, true)
        }

    /** Set once [load] has read the stored state. */
    @JvmField var initialized = false

    /** Whether the root core is connected; features that need it are shown only then. */
    @JvmField var useMirror = false

    /** Whether the home tip is shown ("istip1" closes it). */
    @JvmField var enabled = true

    @JvmField var rootPath = "/sdcard/Android/data/me.obranor.jshook/"

    // Store: the selected store's list address, config object and repositories; the subscriptions.
    @JvmField var baseUrl = ""
    @JvmField var config: JsonParseType? = null
    @JvmField var remoteRepositories: List<RemoteRepository>? = null
    @JvmField var cacheItems: MutableList<RepositoryEntry> = ArrayList()

    /** The last version.json read by the update check. */
    @JvmField var databaseHolder: HttpVersionData? = null

    // Apps: all listed apps, and the user and system ones.
    @JvmField var downloadQueue: List<AppInfo> = ArrayList()
    @JvmField var completedTasks: MutableList<AppInfo> = ArrayList()
    @JvmField var failedTasks: MutableList<AppInfo> = ArrayList()

    /** Hook settings per package. */
    @JvmField var serviceEndpoints: MutableMap<String, FridaSettings> = HashMap()

    /** Installed frames per frame type ("frame"). */
    @JvmField var serviceConfigs: MutableMap<String, Token> = HashMap()

    @JvmStatic
    fun getGithubMirrorUrl(): String = Storage.get<String>("github_cn") ?: "https://ghfast.top/"

    /** Reads the stored state; called once by the application. */
    @JvmStatic
    fun load() {
        connectionHelper = Storage.get<Config>("config") ?: Config()
        cacheItems = Storage.get<ArrayList<RepositoryEntry>>("storesub") ?: ArrayList()
        serviceConfigs = Storage.get<HashMap<String, Token>>("frame") ?: HashMap()
        serviceEndpoints = Storage.get<HashMap<String, FridaSettings>>("hook") ?: HashMap()
        enabled = Storage.get<Int>("istip1") != 1
        initialized = true
    }
}
