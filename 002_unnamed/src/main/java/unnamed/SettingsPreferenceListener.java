/*
 * Handles clicks and value changes for preferences on the app info settings screen, choosing an
 * action by the index given at construction. A click at index 0 shows a text message, while 1
 * opens a components screen and 2 opens a files screen; both pass the package name from the host's
 * app info fragment and open through the shared AppState. A value change at index 3 calls
 * setIstop, saves the hook data and posts an OnloadEvent, while every other index calls
 * setIshooktip and saves without posting.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import me.obranor.fragment.AppinfoFragment;
import me.obranor.fragment.ComponentsFragment;
import me.obranor.fragment.FilesFragment;
import me.obranor.jshook.R;

public final class SettingsPreferenceListener implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    /**
     * Fixed at construction; chooses the branch that both callbacks take.
     */
    public final int index;
    public final AppinfoFragment.PreferenceFragment host;
    public SettingsPreferenceListener(AppinfoFragment.PreferenceFragment host, int index) {
        this.index = index;
        this.host = host;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Indexes 0 to 2 have fixed actions.
        switch (index) {
            case 0: {
                String message = host.requireContext().getString(R.string.string300);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                // Only shows the message; no action follows it.
                AppUtils.showMessageDialog(message);
                break;
            }
            case 1: {
                AppState appState = AppState.instance;
                // An unset AppState.instance makes the helper throw, so the throw null after it is
                // never reached.
                if (appState == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                    throw null;
                }
                Fragment componentsFragment = new ComponentsFragment();
                String packageName = host.getAppinfoFragment().packageName;
                if (packageName == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data_package");
                    throw null;
                }
                // The package name goes into the fragment's arguments bundle under the key
                // packagename.
                Pair packageArgument = new Pair<>("packagename", packageName);
                componentsFragment.setArguments(BundleKt.bundleOf(packageArgument));
                appState.openFragment(componentsFragment);
                break;
            }
            case 2: {
                AppState appState = AppState.instance;
                if (appState == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                    throw null;
                }
                Fragment filesFragment = new FilesFragment();
                // The files screen gets view type 2 in the same bundle as the package name.
                Pair viewTypeArgument = new Pair<>("viewtype", 2);
                String packageName = host.getAppinfoFragment().packageName;
                if (packageName == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data_package");
                    throw null;
                }
                Pair packageArgument = new Pair<>("packagename", packageName);
                filesFragment.setArguments(BundleKt.bundleOf(viewTypeArgument, packageArgument));
                appState.openFragment(filesFragment);
                break;
            }
            default:
                // Any other index does nothing.
                break;
        }
        // Returning true marks the click as handled for every index, including unmatched ones.
        return true;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean accepted;
        switch (index) {
            case 3: {
                FridaSettings hookData = host.getAppinfoFragment().hookData;
                if (hookData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hookdata");
                    throw null;
                }
                // Only a Boolean true turns the flag on; null or any other value counts as false.
                hookData.setIstop(Intrinsics.areEqual(newValue, true));
                host.getAppinfoFragment().saveHookData();
                // Only index 3 posts this event; the default branch saves without it.
                EventBus.send(new OnloadEvent());
                accepted = true;
                break;
            }
            default: {
                FridaSettings hookData = host.getAppinfoFragment().hookData;
                if (hookData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hookdata");
                    throw null;
                }
                // Same true-only rule as index 3, applied to the other flag.
                hookData.setIshooktip(Intrinsics.areEqual(newValue, true));
                host.getAppinfoFragment().saveHookData();
                accepted = true;
                break;
            }
        }
        // Always true, so the preference keeps the new value in every branch.
        return accepted;
    }
}
