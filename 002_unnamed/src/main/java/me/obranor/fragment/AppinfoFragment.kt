package me.obranor.fragment

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import me.obranor.common.Constants
import me.obranor.common.Storage
import me.obranor.jshook.R
import unnamed.BaseFragment
import unnamed.FragmentAppinfoBinding
import unnamed.FridaSettings
import unnamed.HookPreferenceUpdater
import unnamed.SettingsPreferenceListener

/**
 * App detail: the hook settings of one package (argument "packagename"). They are kept per package
 * in Constants.hookSettings, saved under "hook".
 */
class AppinfoFragment : BaseFragment<FragmentAppinfoBinding>() {
    @JvmField var packageName = ""
    @JvmField var hookData = FridaSettings()

    override fun onBindingCreated() {
        packageName = arguments?.getString("packagename") ?: ""
        hookData = Constants.hookSettings[packageName] ?: FridaSettings()
        val label = Constants.allApps.firstOrNull { it.packageName == packageName }?.label ?: packageName
        setupToolbar(binding.appBar.toolbar, label, showBackButton = true)
        if (childFragmentManager.findFragmentById(R.id.appinfo_container) == null) {
            childFragmentManager.beginTransaction().add(R.id.appinfo_container, PreferenceFragment()).commit()
        }
    }

    /** Saves this package's hook settings along with those of the other packages. */
    fun saveHookData() {
        Constants.hookSettings[packageName] = hookData
        Storage.put("hook", Constants.hookSettings, true)
    }

    /** The settings list; its handlers are SettingsPreferenceListener (by index) and HookPreferenceUpdater. */
    class PreferenceFragment : PreferenceFragmentCompat() {
        fun getAppinfoFragment() = parentFragment as AppinfoFragment

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            val context = requireContext()
            val hookData = getAppinfoFragment().hookData
            val screen = preferenceManager.createPreferenceScreen(context)
            screen.addPreference(Preference(context).apply {
                key = "components"
                title = getString(R.string.appinfo_components)
                onPreferenceClickListener = SettingsPreferenceListener(this@PreferenceFragment, 1)
            })
            screen.addPreference(Preference(context).apply {
                key = "files"
                title = getString(R.string.appinfo_files)
                onPreferenceClickListener = SettingsPreferenceListener(this@PreferenceFragment, 2)
            })
            screen.addPreference(SwitchPreferenceCompat(context).apply {
                key = "istop"
                isPersistent = false
                title = getString(R.string.appinfo_istop)
                isChecked = hookData.istop
                onPreferenceChangeListener = SettingsPreferenceListener(this@PreferenceFragment, 3)
            })
            screen.addPreference(SwitchPreferenceCompat(context).apply {
                key = "ishooktip"
                isPersistent = false
                title = getString(R.string.appinfo_ishooktip)
                isChecked = hookData.ishooktip
                onPreferenceChangeListener = SettingsPreferenceListener(this@PreferenceFragment, 4)
            })
            screen.addPreference(framePreference(hookData))
            preferenceScreen = screen
        }

        /** The frame used to hook this app: none, or one of the installed frames. */
        private fun framePreference(hookData: FridaSettings): Preference {
            val frames = ArrayList(Constants.installedFrames.values)
            val summaries = ArrayList<String>()
            summaries.add(getString(R.string.string89))
            frames.forEach { summaries.add("${it.type} ${it.name}") }
            val preference = Preference(requireContext())
            preference.key = "frame"
            preference.title = getString(R.string.appinfo_frame)
            preference.summary = summaries[frames.indexOfFirst { it.id == hookData.frameid } + 1]
            val updater = HookPreferenceUpdater(this, frames, preference, summaries)
            preference.setOnPreferenceClickListener {
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.appinfo_frame)
                    .setItems(summaries.toTypedArray()) { _, which -> updater.invoke(which) }
                    .show()
                true
            }
            return preference
        }
    }
}
