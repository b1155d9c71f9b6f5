/*
 * Shows a non-cancelable dialog whose view is the inflated download layout, with its icon rotating
 * at a constant speed. onCreate fixes the style and cancel behaviour first, onCreateDialog adds a
 * key listener, and onCreateView inflates the binding and starts the animation. The static helper
 * finds the fragment by the "download" tag on the shared app state and dismisses it.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;
import me.obranor.jshook.R;

public final class DownloadDialogFragment extends AppDialogFragment {

    public static final DialogHelper HELPER = new DialogHelper();
    /**
     * Set in onCreateView and null until the view is first made.
     */
    public DownloadBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated with attachToRoot false, since the fragment manager attaches the returned view
        // to the container itself.
        DownloadBinding inflated = DownloadBinding.inflate(getLayoutInflater(), container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.binding = inflated;
        View spinner = inflated.icon;

        Animation animation = AnimationUtils.loadAnimation(requireContext(), R.anim.rotate_anim);
        // A linear interpolator keeps the spin at an even speed instead of easing in and out.
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        spinner.startAnimation(animation);
        DownloadBinding current = binding;
        if (current != null) {
            LinearLayout root = current.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
            return root;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, for it to take effect.
        this.setStyle(STYLE_NO_TITLE, R.style.AppDialogFragment);
        this.setCancelable(false);
        Dialog dialog = this.getDialog();
        // The dialog made later takes the flag from setCancelable; one that exists already is set too.
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Key events reach this listener before the dialog's own handling.
        dialog.setOnKeyListener(new BackKeyListener());

        return dialog;
    }

    public static final class DialogHelper {

        /**
         * Dismisses the fragment tagged "download" if one exists and does nothing otherwise. It
         * throws if AppState.instance is unset, and the cast fails if another fragment type uses
         * that tag.
         */
        public static void dismissDialog() {
            AppState host = AppState.instance;
            if (host == null) {
                Intrinsics.throwUninitializedPropertyAccessException("instance");
                throw null;
            }
            Fragment fragment = host.findFragmentByTag("download");
            if (fragment != null) {
                DownloadDialogFragment dialogFragment = (DownloadDialogFragment) fragment;
                dialogFragment.dismiss();
            }
        }
    }

}
