/*
 * Shows a rotating spinner fragment inside a host fragment's own view and removes it again. Each
 * static method works through the host's child fragment manager and does nothing unless the host
 * is added. The "progress" tag links a show to its hide. The spinner fragment itself only starts a
 * constant-speed rotation on its spinner view when BaseFragment reports that its binding exists.
 */
package me.obranor.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import me.obranor.jshook.R;

import unnamed.BaseFragment;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ProgressBinding;

public final class ProgressFragment extends BaseFragment<ProgressBinding> {
    public static final Companion Companion = new Companion();

    @Override
    public final void onBindingCreated() {
        View spinner = getBinding().spinner;
        Animation rotation = AnimationUtils.loadAnimation(requireContext(), R.anim.rotate_anim);
        // A linear interpolator keeps the rotation even, with no easing at each turn.
        rotation.setInterpolator(new LinearInterpolator());
        spinner.startAnimation(rotation);
    }

    public static final class Companion {
        /**
         * containerId is the id of the container view in the host. A spinner that is already shown under the
         * tag is never added twice.
         */
        public static void showProgress(int containerId, Fragment fragment) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            // A host that is not added gets no spinner at all.
            if (fragment.isAdded() && fragment.getChildFragmentManager().findFragmentByTag("progress") == null) {
                Fragment progressFragment = new ProgressFragment();
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.add(containerId, progressFragment, "progress");
                // The commit runs later, so the spinner is not yet findable by tag right after
                // this call; hideProgress flushes pending work before it looks.
                transaction.commit();
            }
        }

        public static void hideProgress(Fragment fragment) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            // Uses the same guard as showProgress, so a host that is not added keeps whatever
            // child it has.
            if (fragment.isAdded()) {
                // A spinner shown just before (its transaction still pending) is removed too.
                fragment.getChildFragmentManager().executePendingTransactions();
                Fragment progressFragment = fragment.getChildFragmentManager().findFragmentByTag("progress");
                if (progressFragment != null) {
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    FragmentTransaction transaction = childFragmentManager.beginTransaction();
                    transaction.remove(progressFragment);
                    // This removal is also asynchronous, so the spinner stays on screen until the
                    // transaction runs.
                    transaction.commit();
                }
            }
        }

        /**
         * The spinner always goes into R.id.mainlayout of the given fragment.
         */
        public static void showProgressInMainLayout(BaseFragment baseFragment) {
            // The host's view must contain a view with this id, or the add fails when the
            // transaction runs.
            showProgress(R.id.mainlayout, baseFragment);
        }
    }
}
