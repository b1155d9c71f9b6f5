/*
 * Holds shared interpolator instances and float helpers that clamp, map and blend values between
 * two endpoints.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public final class InterpolationUtils {

  public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
  public static final AccelerationInterpolator accelerateInterpolator = new AccelerationInterpolator();
  public static final FastOutSlowInCurve fastOutSlowInInterpolator = new FastOutSlowInCurve();
  public static final AccelerationInterpolator accelerateInterpolatorWithFactor = new AccelerationInterpolator(AccelerationInterpolator.PRESET);
  public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

  // Maps input from [inMinimum, inMaximum] onto [outMinimum, outMaximum], clamped at both ends.
  public static float mapClamped(float outMinimum, float outMaximum, float inMinimum, float inMaximum, float input) {

    // If inMinimum equals inMaximum, every input meets one of these two tests, so the division
    // below never sees a zero range.
    if(input <= inMinimum)
    {
      return outMinimum;
    } else if (input >= inMaximum) {
      return outMaximum;
    }

    // The fraction is input's position within the input range; inputs 10 to 20 with input 15 give
    // 0.5.
    return lerp(outMinimum, outMaximum, (input - inMinimum) / (inMaximum - inMinimum));
  }

  public static int lerpRounded(float x, int point1, int point2) {
    // Rounds only the offset, then adds point1: x 0.25 from 10 to 20 gives round(2.5) = 3, so 13.
    return Math.round(((float)(point2 - point1)) * x) + point1;
  }

  public static float lerp(float point1, float point2, float x) {
    return SettingsActions.lerpFloat(point2, point1, x, point1);
  }
}
