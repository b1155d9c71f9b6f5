/*
 * On any click, opens UpgradeFragment through the shared AppState instance, passing the fragment's
 * Kotlin class. If that instance has not been set, the click throws an uninitialized-property
 * exception instead.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;

import me.obranor.fragment.UpgradeFragment;

public final class UpgradeClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        AppState activity = AppState.instance;
        if (activity != null) {
            activity.openFragment(JvmClassMappingKt.getKotlinClass(UpgradeFragment.class));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
    }
}
