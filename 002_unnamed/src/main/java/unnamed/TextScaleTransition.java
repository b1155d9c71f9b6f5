/*
 * Transition that animates a TextView's uniform scale between two states. Both capture methods
 * store the view's scaleX under one key. createAnimator builds a float animator from the start
 * value to the end value and writes each frame to both scaleX and scaleY of the ending view.
 * Non-TextView views, missing value sets and equal scales yield no animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.TextView;

public final class TextScaleTransition extends Transition {
    @Override
    public final void captureStartValues(TransitionValues transitionValues) {
        if (transitionValues.view instanceof TextView) {
            transitionValues.values.put("android:textscale:scale", ((TextView) transitionValues.view).getScaleX());
        }
    }

    @Override
    public final void captureEndValues(TransitionValues transitionValues) {
        if (transitionValues.view instanceof TextView) {
            transitionValues.values.put("android:textscale:scale", ((TextView) transitionValues.view).getScaleX());
        }
    }

    @Override
    public final Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        ValueAnimator animator;
        if (startValues != null && endValues != null && (startValues.view instanceof TextView) && (endValues.view instanceof TextView)) {
            final TextView textView = (TextView) endValues.view;
            // A missing entry defaults to 1.0, the unscaled size; e.g. an absent start and an end
            // of 1.5 animate from 1.0 to 1.5.
            float startScale = startValues.values.get("android:textscale:scale") != null ? ((Float) startValues.values.get("android:textscale:scale")).floatValue() : 1.0f;
            float endScale = endValues.values.get("android:textscale:scale") != null ? ((Float) endValues.values.get("android:textscale:scale")).floatValue() : 1.0f;
            // Equal scales return a null animator, so nothing runs for this view.
            if (startScale == endScale) {
                return null;
            }
            animator = ValueAnimator.ofFloat(startScale, endScale);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator animation) {
                    float animatedValue = ((Float) animation.getAnimatedValue()).floatValue();
                    // Only scaleX was captured, so the same value goes to scaleY to keep the
                    // scaling uniform.
                    textView.setScaleX(animatedValue);
                    textView.setScaleY(animatedValue);
                }
            });
        } else {
            animator = null;
        }
        return animator;
    }
}
