/*
 * Animates the top action bar of an ActionBarOverlayLayout: mode 0 slides it back to translationY
 * 0, and any other mode slides it up by its own height. Each run first halts the layout's running
 * hide-offset animation, then stores the new animator on the layout and attaches the layout's own
 * top-animator listener.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class ActionBarVisibilityAnimator implements Runnable {
    public final ActionBarOverlayLayout layout;
    /**
     * Only 0 means show; every other value takes the hide branch.
     */
    public final int mode;

    public ActionBarVisibilityAnimator(ActionBarOverlayLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // Slide the action bar back into view
                ActionBarOverlayLayout it = this.layout;
                // Halting first means only one animator drives the bar's translation at a time.
                it.haltActionBarHideOffsetAnimations();
                it.mCurrentActionBarTopAnimator = it.mActionBarTop.animate().translationY(0.0F).setListener(it.mTopAnimatorListener);
                return;
            }
            default: {
                // Slide the action bar up by its full height
                ActionBarOverlayLayout it = this.layout;
                it.haltActionBarHideOffsetAnimations();
                // The negative height moves the bar fully off the top, e.g. a 56 px tall bar ends
                // at translationY -56.
                it.mCurrentActionBarTopAnimator = it.mActionBarTop.animate().translationY(-it.mActionBarTop.getHeight())
                        .setListener(it.mTopAnimatorListener);
                return;
            }
        }
    }
}
