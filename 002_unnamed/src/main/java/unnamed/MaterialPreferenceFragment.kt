/*
 * Shows list preferences in a single-choice dialog built with the Material alert dialog builder.
 * The fragment catches each dialog request for a ListPreference, creates the nested dialog
 * fragment with the preference key in its arguments, sets itself as target and shows it. Tapping
 * an item saves the choice at once and closes the dialog, so it has no confirm button.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceDialogFragmentCompat
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder

abstract class MaterialPreferenceFragment : PreferenceFragmentCompat() {
    override fun onDisplayPreferenceDialog(preference: Preference) {
        if (preference is ListPreference) {
            val dialog = MaterialListPreferenceDialog.newInstance(preference.key)
            // The dialog finds its preference through this target fragment and its key argument,
            // so this must be set before showing.
            @Suppress("DEPRECATION")
            dialog.setTargetFragment(this, 0)
            dialog.show(parentFragmentManager, "MaterialListPreferenceDialog")
        } else {
            super.onDisplayPreferenceDialog(preference)
        }
    }

    class MaterialListPreferenceDialog : PreferenceDialogFragmentCompat() {
        lateinit var listPreference: ListPreference

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val preference = getPreference()
            // The cast holds because the outer fragment only creates this dialog for
            // ListPreference instances.
            listPreference = preference as ListPreference
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val entries = listPreference.entries
            val entryValues = listPreference.entryValues
            // This is -1 when the value is null or not among entryValues, so no item starts
            // checked.
            val selectedIndex = listPreference.findIndexOfValue(listPreference.value)
            val builder = MaterialAlertDialogBuilder(requireContext())
            // Fall back to the preference title when no dialog title is set
            builder.setTitle(listPreference.dialogTitle ?: listPreference.title)
            builder.setSingleChoiceItems(entries, selectedIndex) { dialog, which ->
                val value = entryValues[which].toString()
                // A listener that returns false blocks the change, but the dialog is dismissed in
                // either case.
                if (listPreference.callChangeListener(value)) {
                    listPreference.value = value
                }
                dialog.dismiss()
            }
            return builder.create()
        }

        /**
         * Nothing is saved here because the click handler has already stored the value.
         */
        override fun onDialogClosed(positiveResult: Boolean) {}

        companion object {
            fun newInstance(key: String): MaterialListPreferenceDialog =
                MaterialListPreferenceDialog().apply {
                    arguments = Bundle().also {
                        // This "key" argument is what the base dialog class reads to look up the
                        // preference.
                        it.putString("key", key)
                    }
                }
        }
    }
}
