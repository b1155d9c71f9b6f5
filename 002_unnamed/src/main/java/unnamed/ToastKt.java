package unnamed;

import androidx.fragment.app.Fragment;

public final class ToastKt {
    public static final class Companion {
        // Dismisses the fragment shown under the "toast" tag, if any.
        public static void dismissToast() {
            HostActivity activity = HostActivity.instance;
            Fragment fragment = FragmentLookup.findByTag(activity, "toast");
            // Anything found under this tag is cast to ToastFragment.
            if (fragment != null) {
                ((ToastFragment) fragment).dismiss();
            }
        }
    }
}
