/*
 * Shows a loading spinner over the current screen as a dialog that the user cannot cancel, and
 * takes it down again. The static companion methods reach the host through AppState.instance,
 * which must be set before either is called or they throw an uninitialized-property exception. The
 * "loading" tag links a show to its hide and lets showLoading skip adding a second copy. When
 * shown, the fragment builds a no-title dialog whose key events go to BackKeyListener. It then
 * inflates its layout, tints the card a translucent black and starts a constant-speed rotation on
 * the icon.
 */
package me.obranor.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import me.obranor.jshook.R;

import unnamed.AppDialogFragment;
import kotlin.jvm.internal.Intrinsics;
import unnamed.AppState;
import unnamed.BackKeyListener;
import unnamed.LoadingBinding;

public final class LoadingDialogFragment extends AppDialogFragment {
    /**
     * Holds the static show and hide entry points, so callers need no fragment instance.
     */
    public static final Companion Companion = new Companion();
    /**
     * Assigned in onCreateView and null before that; each read below checks for null and throws if
     * it is still unset.
     */
    public LoadingBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The style has to be set here, before the dialog is created.
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppDialogFragmentNoBg);
        // Because the dialog is not cancelable, touching outside it does not close it, and the
        // default back-key cancel does not either; it closes through dismiss, as hideLoading does.
        setCancelable(false);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Key presses on the dialog are passed to BackKeyListener first.
        dialog.setOnKeyListener(new BackKeyListener());
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        LoadingBinding inflated = LoadingBinding.inflate(getLayoutInflater(), container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.binding = inflated;
        // An alpha of 170 out of 255 makes the black card about two-thirds opaque.
        inflated.background.setCardBackgroundColor(Color.argb(170, 0, 0, 0));
        // The binding was assigned two lines above, so this null branch cannot be reached here.
        LoadingBinding loadingBinding = this.binding;
        if (loadingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View icon = loadingBinding.icon;
        Animation rotation = AnimationUtils.loadAnimation(requireContext(), R.anim.rotate_anim);
        // A linear interpolator keeps the speed even, so each repeat of the rotation joins the
        // next without slowing.
        rotation.setInterpolator(new LinearInterpolator());
        icon.startAnimation(rotation);
        LoadingBinding rootBinding = this.binding;
        if (rootBinding != null) {
            // The root layout becomes the fragment's view, which the dialog then shows.
            LinearLayout root = rootBinding.getRootLayout();
            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
            return root;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public static final class Companion {
        public static void showLoading() {
            AppState appState = AppState.instance;
            if (appState == null) {
                Intrinsics.throwUninitializedPropertyAccessException("instance");
                throw null;
            }
            // Skipping the add when a fragment already carries the tag keeps repeated calls from
            // stacking dialogs.
            if (appState.findFragmentByTag("loading") == null) {
                AppState appStateNow = AppState.instance;
                if (appStateNow == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                    throw null;
                }
                FragmentManager fragmentManager = appStateNow.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Container id 0 adds the fragment without a parent view, so it is shown as a
                // dialog. It is added at once, so a hideLoading that follows finds it.
                transaction.add(0, new LoadingDialogFragment(), "loading");
                transaction.commitNow();
            }
        }

        public static void hideLoading() {
            AppState appState = AppState.instance;
            if (appState == null) {
                Intrinsics.throwUninitializedPropertyAccessException("instance");
                throw null;
            }
            Fragment fragment = appState.findFragmentByTag("loading");
            // When nothing carries the tag, the call does nothing, so hiding twice or hiding
            // before any show is fine.
            if (fragment != null) {
                ((LoadingDialogFragment) fragment).dismiss();
            }
        }
    }
}
