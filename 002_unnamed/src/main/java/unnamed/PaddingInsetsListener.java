/*
 * Adds window insets to a view's initial padding in relative terms, sets that padding on the view
 * and returns the insets unchanged. The top padding is not changed.
 */
package unnamed;

import android.view.View;

public final class PaddingInsetsListener implements InsetsHelper.InsetsCallback {
   @Override
   public final WindowInsetsInfo onApplyWindowInsets(View view, WindowInsetsInfo insets, InsetsHelper.InitialPadding padding) {
      int current = padding.bottom;
      padding.bottom = insets.getBottomInset() + current;
      boolean isRtl;
      // In RTL the start edge takes the right inset and the end edge takes the left inset.
      if (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
         isRtl = true;
      } else {
         isRtl = false;
      }

      int left = insets.getLeftInset();
      int right = insets.getRightInset();
      current = padding.start;
      int amount;
      if (isRtl) {
         amount = right;
      } else {
         amount = left;
      }

      padding.start = current + amount;
      amount = padding.end;
      if (!isRtl) {
         // In LTR, left now holds the right inset, which goes to the end edge; in RTL it keeps the
         // left inset. For example, with LTR, left 10 and right 20, start gains 10 and end gains
         // 20.
         left = right;
      }

      padding.end = amount + left;
      view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom);
      return insets;
   }
}
