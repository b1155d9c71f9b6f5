/*
 * Handles clicks on a settings preference, with the action code fixed at construction choosing the
 * behaviour: 0 opens an input dialog for the limit, and any other code shows device details with a
 * copy option.
 */
package unnamed;

import android.content.Context;

import androidx.preference.Preference;

import kotlin.Unit;
import me.obranor.common.Constants;
import me.obranor.fragment.InfoFragment;
import me.obranor.jshook.R;

public final class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final int action;
    public final InfoFragment.PreferenceFragment fragment;
    public final Preference preference;

    public PreferenceClickListener(InfoFragment.PreferenceFragment fragment, Preference preference, int action) {
        this.action = action;
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Uses the stored preference, not the argument, and both branches return true to mark the
        // click handled.
        switch (this.action) {
            case 0: {
                String title = this.fragment.requireContext().getString(R.string.string107);
                ObserverFunction inputObserver = new ObserverFunction(7, this.preference);
                // The input starts filled with the current limit as text, and the observer is
                // built with code 7 and the stored preference.
                AppUtils.showInputDialog(title, inputObserver, "", String.valueOf(Constants.appConfig.getLimit()));
                return true;
            }
            default: {
                Context context = AppUtils.getAppContext();
                // Confirming copies the preference summary, not the device text; a null summary
                // becomes "null".
                AppUtils.showMessageDialog(DeviceInfo.describe(context), () -> { AppUtils.copyToClipboard(String.valueOf(this.preference.getSummary())); return Unit.INSTANCE; }, () -> Unit.INSTANCE, this.fragment.requireContext().getString(R.string.string307));
                return true;
            }
        }
    }
}
