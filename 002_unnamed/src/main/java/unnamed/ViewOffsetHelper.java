/*
 * Slides a view vertically back to zero during an insets animation.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class ViewOffsetHelper extends InsetsAnimation.Callback {
   public int lastOffset;
   public final int[] tempLocation = new int[2];
   /**
    * Start offset that each applyTranslation call eases away from.
    */
   public int translationAmount;
   public final View view;

   public ViewOffsetHelper(View view)
   {
      this.view = view;
   }

   @Override
   public final WindowInsetsWrapper applyTranslation(WindowInsetsWrapper insets,
           List<InsetsAnimation> dependencies)
   {
      // Only the first dependency whose flags include bit 8 drives the translation; the insets are
      // returned unchanged either way.
      for (InsetsAnimation dependency : dependencies) {
         if ((dependency.layoutParams.getFlags() & 8) != 0) {
            int start = this.translationAmount;
            // Interpolate from the start offset back to zero as the animation progresses
            float translation = Interpolation.lerp(dependency.layoutParams.getValue(), start, 0);
            this.view.setTranslationY(translation);
            break;
         }
      }

      return insets;
   }
}
