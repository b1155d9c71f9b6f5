package unnamed;

import androidx.preference.Preference;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import me.obranor.fragment.AppinfoFragment;

import me.obranor.jshook.R;

// Updates the hook preference and the stored hook data from a selected index.
// Index 0 means that no hook is selected; index n refers to hookItems[n - 1] and summaries[n].
public final class HookPreferenceUpdater implements Function1 {

    public final AppinfoFragment.PreferenceFragment host;
    public final ArrayList hookItems;
    public final Preference preference;
    public final ArrayList summaries;

    public HookPreferenceUpdater(AppinfoFragment.PreferenceFragment host, ArrayList hookItems, Preference preference, ArrayList summaries) {
        this.host = host;
        this.hookItems = hookItems;
        this.preference = preference;
        this.summaries = summaries;
    }

    @Override public final Object invoke(Object result) {
        // A null result fails on unboxing. Any index of zero or below, not just 0, takes the
        // no-hook branch.
        int index = (Integer) result;
        if (index > 0) {
            // A hook was selected: store its id and show its summary
            FridaSettings hookData = this.host.getAppinfoFragment().hookData;
            if (hookData == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hookdata");
                throw null;
            }
            // Summaries has one extra leading entry for "no hook", so index 3 stores hookItems[2]
            // but shows summaries[3].
            hookData.setFrameid(((Token) hookItems.get(index - 1)).getId());
            this.preference.setSummary((CharSequence) summaries.get(index));
        } else {
            // No hook was selected
            this.preference.setSummary(this.host.requireContext().getString(R.string.string89));
            FridaSettings hookData = this.host.getAppinfoFragment().hookData;
            if (hookData == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hookdata");
                throw null;
            }
            // An empty frame id is what records that no hook is selected.
            hookData.setFrameid("");
        }
        // Save the updated hook data
        this.host.getAppinfoFragment().saveHookData();
        return Unit.INSTANCE;
    }
}
