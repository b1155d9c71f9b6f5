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

/**
 * One listener class serves several preferences. Each instance must be built with the index of the
 * preference it is attached to, since index alone picks the action.
 */
public final class SettingsPreferenceListener implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    public final int index;
    public final AppinfoFragment.PreferenceFragment host;
    public SettingsPreferenceListener(AppinfoFragment.PreferenceFragment host, int index) {
        this.index = index;
        this.host = host;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AppinfoFragment.PreferenceFragment preferenceFragment = host;
        // Indexes 0 to 2 have fixed actions. Any other index falls through to launching the
        // coroutine.
        switch (index) {
            case 0: {
                String string = preferenceFragment.requireContext().getString(R.string.string300);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                // The action confirmed here (HookActionTask case 1) is not in the program.
                AppUtils.showMessageDialog(string);
                break;
            }
            case 1: {
                AppState appState = AppState.instance;
                if (appState == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                    throw null;
                }
                Fragment targetFragment = new ComponentsFragment();
                String packageName = preferenceFragment.getAppinfoFragment().packageName;
                if (packageName == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data_package");
                    throw null;
                }
                Pair p2 = new Pair<>("packagename", packageName);
                targetFragment.setArguments(BundleKt.bundleOf(p2));
                appState.openFragment(targetFragment);
                break;
            }
            case 2: {
                AppState appState2 = AppState.instance;
                if (appState2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                    throw null;
                }
                Fragment targetFragment2 = new FilesFragment();
                // viewtype 2 is passed along with the package, so the files screen opens in that
                // mode for this app.
                Pair p1 = new Pair<>("viewtype", 2);
                String packageName = preferenceFragment.getAppinfoFragment().packageName;
                if (packageName == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data_package");
                    throw null;
                }
                Pair p2 = new Pair<>("packagename", packageName);
                targetFragment2.setArguments(BundleKt.bundleOf(p1, p2));
                appState2.openFragment(targetFragment2);
                break;
            }
            default:
                // The coroutine started here (AppinfoPreferenceCoroutine) is not in the program.
                break;
        }
        return true;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        boolean z;
        AppinfoFragment.PreferenceFragment preferenceFragment = host;
        switch (index) {
            case 3: {
                FridaSettings hookData = preferenceFragment.getAppinfoFragment().hookData;
                if (hookData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hookdata");
                    throw null;
                }
                // Only a Boolean true counts as on. Null or any other value stores false.
                hookData.setIstop(Intrinsics.areEqual(obj, true));
                preferenceFragment.getAppinfoFragment().saveHookData();
                // Only the istop change posts an event. The ishooktip change below is saved
                // without one.
                EventBus.send(new OnloadEvent());
                z = true;
                break;
            }
            // Every index other than 3 writes ishooktip, so another switch preference needs its
            // own case here.
            default: {
                FridaSettings hookData = preferenceFragment.getAppinfoFragment().hookData;
                if (hookData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hookdata");
                    throw null;
                }
                hookData.setIshooktip(Intrinsics.areEqual(obj, true));
                preferenceFragment.getAppinfoFragment().saveHookData();
                z = true;
                break;
            }
        }
        // Always true, so the preference accepts and keeps the new value.
        return z;
    }
}
