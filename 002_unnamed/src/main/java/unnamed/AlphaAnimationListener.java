/*
 * Relays each frame of a ValueAnimator to one of three targets, chosen by mode: a view's alpha, a
 * drawable's alpha together with its stored fraction, or a redraw of a view's parent. Any mode
 * other than 0 or 1 takes the redraw path. In the first two modes the animated value must be a
 * Float, since it is unboxed.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;

    public AlphaAnimationListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;


    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch(this.mode) {
            case 0:
                AlphaTarget alphaTarget = (ViewAlphaTarget) target;
                float alpha = (float) animator.getAnimatedValue();
                alphaTarget.view.setAlpha(alpha);
                break;
            case 1:
                DrawableFadeState fadeState = (DrawableFadeState) target;
                float fraction = (float) animator.getAnimatedValue();
                // The fraction is scaled to the drawable's 0–255 range and truncated, so 0.5 gives
                // 127.
                fadeState.drawable.setAlpha((int)(255.0F * fraction));
                fadeState.fraction = fraction;
                break;
            default:
                ((View) ((ViewAnimationController.UpdateCallback) (ActionListener) this.target).outer.view.getParent()).invalidate();
                break;
        }

    }

    public AlphaAnimationListener(ActionListener listener, View view) {
        this.mode = 2;
        this.target = listener;


    }
}
