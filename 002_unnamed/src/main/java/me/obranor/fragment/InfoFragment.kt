/*
 * Hosts the settings screen: an outer fragment places a preference list in its layout, and a
 * nested preference fragment builds each row from the preferences XML, values kept in Storage and
 * the shared config object Constants.appConfig. Most switches and lists write their new value back
 * to Constants.appConfig and save it under the "config" key at once. The outer fragment listens on
 * the EventBus. A RefreshAction reruns refview, which shows or hides rows based on core connection
 * and locale. A ConfigEvent, sent from the base URL input dialog, stores and saves the new URL and
 * updates that row. The update row fetches a remote version record in a coroutine, then either
 * opens the upgrade screen or shows a toast.
 */
package me.obranor.fragment

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.format.Formatter
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import java.util.Locale
import kotlinx.coroutines.launch
import me.obranor.common.Constants
import me.obranor.common.Storage
import me.obranor.jshook.R
import me.obranor.service.JsHookSystemService
import unnamed.AppLocale
import unnamed.AppState
import unnamed.AppUtils
import unnamed.BaseFragment
import unnamed.ConfigEvent
import unnamed.DeviceInfo
import unnamed.EventBus
import unnamed.FragmentInfoBinding
import unnamed.HttpVersionData
import unnamed.MaterialPreferenceFragment
import unnamed.MirrorPreferenceHandler
import unnamed.PageFetcher
import unnamed.PreferenceClickListener
import unnamed.RefreshAction
import unnamed.ThemeLanguageListener
import unnamed.ToastFragment

/**
 * Outer screen. It owns the toolbar and the child preference fragment, and turns bus events into
 * changes on that child.
 */
class InfoFragment : BaseFragment<FragmentInfoBinding>() {

    /**
     * Sets the toolbar title each time the delayed resume callback runs.
     */
    override fun onResumeDelayed() {
        val toolbar = binding.appBar.toolbar
        setupToolbar(toolbar, requireContext().getString(R.string.string11))
    }
    /**
     * Reuses the child already attached to R.id.view, such as one the fragment manager restored
     * after recreation. Only when no child is attached does it create a new one, so two copies
     * never stack in the container.
     */
    private val preferenceFragment by lazy { childFragmentManager.findFragmentById(R.id.view) as? PreferenceFragment ?: PreferenceFragment() }
    override fun onBindingCreated() {
        // The replace transaction runs only while savedBundle is null, which is the first
        // creation. On recreation the restored child is found by the lazy lookup above instead.
        savedBundle ?: childFragmentManager.beginTransaction().apply {
            replace(R.id.view, preferenceFragment)
        }.commit()
    }

    override fun onInitialize() {
        // Lets other screens ask for row visibility to be recomputed without holding a reference
        // to the child fragment.
        EventBus.on<RefreshAction> {
            preferenceFragment.refview()
        }
        // Gets the text entered in the dialog opened by the settings_view1 click handler below.
        EventBus.on<ConfigEvent> {
            // A trailing slash is appended to the stored base URL. The preference summary
            // strips it again, so the row shows the value exactly as entered.
            Constants.appConfig.setBaseUrl(it.value + "/")
            // Saves the whole config object, not just the URL. Any other unsaved field changes in
            // Constants.appConfig are written here too.
            Storage.put("config", Constants.appConfig, true)
            preferenceFragment.findPreference<Preference>("settings_view1")?.summary = it.value
        }
    }

    /**
     * Nested, not inner, so it reads shared state only through Constants, Storage and AppState,
     * never through InfoFragment.
     */
    class PreferenceFragment : MaterialPreferenceFragment() {

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            addPreferencesFromResource(R.xml.preference_settings)
            // Theme row. The stored "theme" string picks the selected entry, and its position in
            // entryValues picks the label. For example, "on" is at index 1, so the second label
            // becomes the summary. A missing value falls back to "auto".
            findPreference<ListPreference>("settings_view18")?.apply {
                entries = arrayOf(
                    requireContext().getString(R.string.string12),
                    requireContext().getString(R.string.string13),
                    requireContext().getString(R.string.string14)
                )
                entryValues = arrayOf("auto", "on", "off")
                value = Storage.instance.get<String?>("theme") ?: "auto"
                summary = entries[entryValues.indexOf(Storage.instance.get<String?>("theme") ?: "auto")]
                // Changes to this row go to ThemeLanguageListener with mode 0. The language row
                // below uses mode 1.
                onPreferenceChangeListener = ThemeLanguageListener(this, this@PreferenceFragment, 0)
            }
            // Language row. It follows the same lookup as the theme row, using the stored
            // "language" key and codes auto, us, zh and tw.
            findPreference<ListPreference>("settings_view19")?.apply {
                entries = arrayOf(
                    requireContext().getString(R.string.string12),
                    "English",
                    "中文 (简体)",
                    "中文 (繁體)"
                )
                entryValues = arrayOf("auto", "us", "zh", "tw")
                value = Storage.instance.get<String?>("language") ?: "auto"
                summary = entries[entryValues.indexOf(Storage.instance.get<String?>("language") ?: "auto")]
                onPreferenceChangeListener = ThemeLanguageListener(this, this@PreferenceFragment, 1)
            }
            findPreference<Preference>("settings_view1")?.apply {
                // Strips the trailing slash that the ConfigEvent handler appends, so the row shows
                // the URL as it was typed.
                summary = Constants.appConfig.getBaseUrl().removeSuffix("/")

                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    // The dialog's result goes out as a ConfigEvent and comes back through the
                    // outer fragment's handler. That handler must already be registered in
                    // onInitialize for the entry to be saved.
                    AppUtils.showInputDialog(title.toString(), { EventBus.send(ConfigEvent(it)) }, "", summary?.toString())
                    true
                }
            }
            findPreference<Preference>("settings_view33")?.apply {
                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    true
                }
            }
            findPreference<Preference>("settings_view17")?.apply {

                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    true
                }
            }
            findPreference<SwitchPreferenceCompat>("settings_view20")?.apply {
                // Shows as off whenever the service object is null, not only when it reports
                // disabled.
                isChecked = JsHookSystemService.getService()?.isEnabled() ?: false

                // The summary shows the device's Wi-Fi IPv4 address only while the switch is
                // checked. Formatter.formatIpAddress turns the DHCP integer into dotted text, and
                // an unchecked switch gets an empty summary.
                val serviceAddress = if (isChecked) {
                    val wifiManager = AppUtils.getAppContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
                    val ipInt = wifiManager.dhcpInfo.ipAddress
                    Formatter.formatIpAddress(ipInt)
                } else {
                    ""
                }
                summary = serviceAddress

                onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ ->
                    true
                }
            }
            findPreference<SwitchPreferenceCompat>("settings_view2")?.apply {
                // This flag is read from and written to Constants only. It is never written to
                // Storage in this file.
                isChecked = Constants.networkEnabled

                onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _,new ->
                    Constants.networkEnabled = new as Boolean
                    true
                }
            }
            findPreference<SwitchPreferenceCompat>("settings_view23")?.apply {
                // Toggling this switch flips the enabled flag on the config and saves the config
                // under "config" at once.
                isChecked = Constants.appConfig.isEnabled()

                onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _,new ->
                    Constants.appConfig.setEnabled(new as Boolean)

                    Storage.put("config", Constants.appConfig, true)
                    true
                }
            }
            findPreference<Preference>("settings_view34")?.apply {
                val context = AppUtils.getAppContext()
                // The summary comes from DeviceInfo.describe using the application context, not
                // the fragment's context.
                summary = DeviceInfo.describe(context)

                // This row and settings_view31 share PreferenceClickListener, told apart by the
                // last argument: 1 here, 0 there.
                onPreferenceClickListener = PreferenceClickListener(this@PreferenceFragment, this, 1)
            }
            findPreference<Preference>("settings_view35")?.apply {

                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    true
                }
            }
            findPreference<Preference>("settings_view9")?.apply {
                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    true
                }
            }
            findPreference<Preference>("settings_view10")?.apply {

                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    true
                }
            }
            findPreference<Preference>("settings_view6")?.apply {
                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    true
                }
            }
            findPreference<Preference>("settings_view15")?.apply {

                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    true
                }
            }
            findPreference<Preference>("settings_view16")?.apply {
                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    true
                }
            }
            findPreference<Preference>("settings_view22")?.apply {
                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    true
                }
            }
            findPreference<Preference>("settings_view11")?.apply {
                summary = "V1.3.1"
                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    // Fetches the release info and opens the upgrade page when a newer version exists
                    lifecycleScope.launch {
                        LoadingDialogFragment.Companion.showLoading()
                        // The country code is lowercased before the check. A default locale with
                        // country "CN" becomes "cn" and matches, while an empty country never
                        // matches.
                        val country = Locale.getDefault().country.lowercase(Locale.ROOT)
                        var url = Constants.versionUrl
                        if (country.contains("cn")) {
                            // The mirror URL is put in front of the whole version URL, so the
                            // mirror has to take a full URL as its path.
                            url = Constants.getGithubMirrorUrl() + url
                        }
                        val version = PageFetcher(url).get<HttpVersionData>()
                        // A null result from the fetch shows nothing. The loading dialog is still
                        // hidden afterwards.
                        if (version != null) {
                            // A remote versionCode strictly greater than the local one opens
                            // UpgradeFragment, after the record is stored in
                            // Constants.versionData. An equal or lower code shows the up-to-date
                            // toast instead.
                            if (version.versionCode > Constants.versionCode) {
                                Constants.versionData = version
                                AppState.instance.openFragment(UpgradeFragment::class)
                            } else {
                                val message = requireContext().getString(R.string.string21)
                                // Any open toast is dismissed first, so only one ToastFragment
                                // tagged "toast" is added at a time.
                                AppState.dismissToast()
                                val toast = ToastFragment()
                                toast.arguments = bundleOf("msg" to message)
                                // The commit may run after the activity has saved its state,
                                // because it happens when the coroutine ends.
                                // commitAllowingStateLoss avoids the exception a plain commit
                                // would throw in that case.
                                AppState.instance.supportFragmentManager.beginTransaction()
                                    .add(toast, "toast")
                                    .commitAllowingStateLoss()
                            }
                        }
                        LoadingDialogFragment.Companion.hideLoading()
                    }
                    true
                }
            }
            findPreference<Preference>("settings_view12")?.apply {

                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    true
                }
            }
            findPreference<SwitchPreferenceCompat>("settings_view14")?.apply {
                isChecked = Constants.appConfig.getLogEnabled()

                onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _,new ->
                    lifecycleScope.launch {
                        Constants.appConfig.setLogEnabled(new as Boolean)
                        Storage.put("config", Constants.appConfig, true)
                    }

                    true
                }
            }
            findPreference<ListPreference>("settings_view25")?.apply {
                entries = arrayOf("OpenGL", "Vulkan")
                entryValues = arrayOf("1", "2")
                // The config stores render mode as an int. It is turned into a string to match
                // entryValues, so 1 selects OpenGL and 2 selects Vulkan.
                value = Constants.appConfig.getRenderMode().toString()
                summary = entries[entryValues.indexOf(Constants.appConfig.getRenderMode().toString())]
                onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _,new ->
                    Constants.appConfig.setRenderMode(new.toString().toInt())
                    Storage.put("config", Constants.appConfig, true)
                    // The summary is set by hand from the new value. For example, "2" gives index
                    // 1, which is Vulkan.
                    summary = entries[entryValues.indexOf(new.toString())]
                    true
                }
            }
            findPreference<SwitchPreferenceCompat>("settings_view26")?.apply {
                isChecked = Constants.appConfig.isDebug()

                onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _,new ->
                    lifecycleScope.launch {
                        // Works like the log switch: the debug flag is set and saved inside a
                        // lifecycle-scoped coroutine.
                        Constants.appConfig.setDebug(new as Boolean)
                        Storage.put("config", Constants.appConfig, true)
                    }
                    true
                }
            }
            findPreference<ListPreference>("settings_view27")?.apply {
                // Value "0" gets the localized string12 label, and the other counts show as plain
                // numbers. For example, a stored 60 is at index 2, so the summary is "60".
                entries = arrayOf(requireContext().getString(R.string.string12), "30", "60", "90", "120")
                entryValues = arrayOf("0", "30", "60", "90", "120")
                value = Constants.appConfig.getCacheItems().toString()
                summary = entries[entryValues.indexOf(Constants.appConfig.getCacheItems().toString())]
                onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _,new ->
                    Constants.appConfig.setCacheItems(new.toString().toInt())
                    Storage.put("config", Constants.appConfig, true)
                    summary = entries[entryValues.indexOf(new.toString())]
                    true
                }
            }
            findPreference<SwitchPreferenceCompat>("settings_view29")?.apply {
                isChecked = Constants.appConfig.isInitialized()

                onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ ->
                    true
                }
            }
            // True only for Chinese with a country other than TW. zh-CN shows the mirror rows,
            // while zh-TW and non-Chinese locales hide them.
            val showMirrorSettings = AppLocale.currentLocale.language == "zh" && AppLocale.currentLocale.country != "TW"
            findPreference<Preference>("settings_view_github_cn_category")?.isVisible = showMirrorSettings
            findPreference<Preference>("settings_github_cn")?.apply {
                // Falls back to the default mirror when nothing is stored. A stored empty string
                // is shown as a single space.
                summary = (Storage.instance.get<String>("github_cn") ?: "https://ghfast.top/").ifEmpty { " " }
                onPreferenceClickListener = MirrorPreferenceHandler(this@PreferenceFragment, this)
            }
            findPreference<Preference>("settings_view31")?.apply {
                summary = Constants.appConfig.getLimit().toString()
                onPreferenceClickListener = PreferenceClickListener(this@PreferenceFragment, this, 0)
            }
            // Applies the visibility rules once at creation. Later RefreshAction events call the
            // same method again.
            refview()
        }

        /**
         * Recomputes which rows are visible. It repeats the locale check and mirror summary from
         * onCreatePreferences so a refresh also picks up a locale or mirror change.
         */
        fun refview() {
            // The rows below are shown only while the root core is connected.
            val coreConnected = AppState.checkCoreConnected(false)
            val isChinese = AppLocale.currentLocale.language == "zh" && AppLocale.currentLocale.country != "TW"
            findPreference<Preference>("settings_view_github_cn_category")?.isVisible = isChinese
            findPreference<Preference>("settings_github_cn")?.apply {
                summary = (Storage.instance.get<String>("github_cn") ?: "https://ghfast.top/").ifEmpty { " " }
            }
            findPreference<Preference>("settings_view5")?.isVisible = coreConnected
            findPreference<Preference>("settings_view7")?.isVisible = coreConnected
            findPreference<Preference>("settings_view8")?.isVisible = coreConnected
            findPreference<Preference>("settings_view21")?.isVisible = coreConnected
            // settings_view23 is the enabled switch set up above. It is hidden along with the
            // others while the core is not connected.
            findPreference<Preference>("settings_view23")?.isVisible = coreConnected
            findPreference<Preference>("settings_view24")?.isVisible = coreConnected
            findPreference<Preference>("settings_view32")?.isVisible = coreConnected

            // These two rows are always visible, whether the core is connected or not.
            findPreference<Preference>("settings_view34")?.isVisible = true
            findPreference<Preference>("settings_view35")?.isVisible = true
            // The base URL row and settings_view33 follow the connection state, like the group
            // above.
            findPreference<Preference>("settings_view1")?.isVisible = coreConnected
            findPreference<Preference>("settings_view33")?.isVisible = coreConnected
        }

    }
}
