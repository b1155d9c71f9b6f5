/*
 * Resets a bottom container when its animation ends by putting its view back at zero vertical
 * translation and applying a progress of zero.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final BackProgressBottomContainer container;

    public AnimatorEndListener(BackProgressBottomContainer container) {
        this.container = container;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        container.view.setTranslationY(0.0f);
        container.applyProgress(0.0f);
    }
}
