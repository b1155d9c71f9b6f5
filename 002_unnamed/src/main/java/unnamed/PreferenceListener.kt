/*
 * Handles clicks and value changes on preferences of the info screen, with kind choosing the
 * branch. A click with kind 1 opens an options dialog titled by string16, and any other kind
 * launches a coroutine. A change reads the new value as a Boolean. If the value is true while a
 * native interface exists but is not enabled, the listener shows a toast fragment and rejects the
 * change. Otherwise kind 0 sets verbose, saves the config and pushes the value to the native
 * interface, while other kinds set the option flag and save the config.
 */
package unnamed

import androidx.core.os.bundleOf
import androidx.preference.Preference
import me.obranor.common.Constants
import me.obranor.common.Storage
import me.obranor.fragment.InfoFragment
import me.obranor.fragment.`InfoFragment$PreferenceFragment$onCreatePreferences$17$1$1`
import me.obranor.jshook.R
import me.obranor.service.NativeServiceImpl

class PreferenceListener(val fragment: InfoFragment.PreferenceFragment, val kind: Int) :
    Preference.u2bcu2be, Preference.u2cbu2beu2beu2c6u2ceu2cbu2c9u2ca {

    override fun onPreferenceClick(preference: Preference) {
        when (kind) {
            1 -> {
                val strings = fragment.ˋʿʿʿʻˉ().getString(R.string.string16)
                AppUtils.showOptionsDialog(strings, ActionLambda(5, fragment), DialogLambda(1))
            }
            else -> {
                val action = `InfoFragment$PreferenceFragment$onCreatePreferences$17$1$1`(fragment, null)
                AppUtils.launchCoroutine(action)
            }
        }
    }

    override fun onPreferenceChange(preference: Preference, value: Any?): Boolean {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException on a non-Boolean value, so this listener only
                // suits preferences that report true or false.
                val boolean = value as Boolean
                if (boolean) {
                    val nativeInterface = NativeServiceImpl.Locator.getNativeInterface()
                    // Refuse to enable while the native service is present but not enabled
                    if (nativeInterface != null && !nativeInterface.isEnabled()) {
                        val formatted = fragment.ˋʿʿʿʻˉ().getString(R.string.string297)
                        ToastManager.getToastInstance()
                        val toast = ToastFragment()
                        toast.arguments = bundleOf("msg" to formatted)
                        ViewPagerFragment.instance.contentManager
                            .newFragment(0, toast, "toast", 1)
                            .commit(true)
                        // Returning false rejects the change, so the preference keeps its old
                        // value and only the toast tells the user why.
                        return false
                    }
                }
                Constants.appConfig.setVerbose(boolean)
                // Saves the whole appConfig under "config" after every accepted change.
                Storage.instance.put("config", Constants.appConfig, true)
                // With no native interface the setting is still stored, and only this push is
                // skipped.
                NativeServiceImpl.Locator.getNativeInterface()?.setVerbose(boolean)
                return true
            }
            else -> {
                val boolean = value as Boolean
                if (boolean) {
                    val nativeInterface = NativeServiceImpl.Locator.getNativeInterface()
                    if (nativeInterface != null && !nativeInterface.isEnabled()) {
                        val formatted = fragment.ˋʿʿʿʻˉ().getString(R.string.string297)
                        ToastManager.getToastInstance()
                        val toast = ToastFragment()
                        toast.arguments = bundleOf("msg" to formatted)
                        ViewPagerFragment.instance.contentManager
                            .newFragment(0, toast, "toast", 1)
                            .commit(true)
                        return false
                    }
                }
                // Unlike kind 0, this flag is only stored in the config and is never sent to the
                // native interface.
                Constants.appConfig.setOptionFlag(boolean)
                Storage.instance.put("config", Constants.appConfig, true)
                return true
            }
        }
    }
}
