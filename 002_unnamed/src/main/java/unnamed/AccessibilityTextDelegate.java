/*
 * Exposes a view's accessibility text as a ViewHelpers.AccessibilityProperty, delegating reads and
 * writes to ViewHelpers.TextAccess.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class AccessibilityTextDelegate extends ViewHelpers.AccessibilityProperty {
   public AccessibilityTextDelegate(int targetSdkVersion, Class type, int from, int to)
   {
      super(targetSdkVersion, type, from, to);
   }

   @Override
   public final void setText(View v, Object value)
   {
      ViewHelpers.TextAccess.setAccessibilityText(v, (CharSequence) value);
   }

   @Override
   public final Object getText(View v)
   {
      return ViewHelpers.TextAccess.getAccessibilityText(v);
   }

   @Override
   public final boolean isTextDifferent(Object oldText, Object newText)
   {
      // TextUtils.equals treats two nulls as equal and compares characters, so equal text in
      // different CharSequence types counts as unchanged.
      return !TextUtils.equals((CharSequence) oldText, (CharSequence) newText);
   }
}
