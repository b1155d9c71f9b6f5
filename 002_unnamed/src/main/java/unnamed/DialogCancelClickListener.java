/*
 * Cancels a bottom sheet dialog when the view this listener is attached to is clicked, honouring
 * the dialog's cancelable flag and the theme's close-on-touch-outside setting.
 */
package unnamed;

import android.content.res.TypedArray;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogCancelClickListener implements View.OnClickListener {
   public final BottomSheetDialog dialog;

   public DialogCancelClickListener(BottomSheetDialog dialog)
   {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view)
   {
      if (dialog.cancelable && dialog.isShowing()) {
         // Resolve the theme's close-on-touch-outside setting once
         if (!dialog.canceledOnTouchOutsideSet) {
            TypedArray array = dialog.getContext()
                    .obtainStyledAttributes(new int[] { android.R.attr.windowCloseOnTouchOutside });
            // A theme that does not define the attribute yields true, so the dialog cancels by
            // default; recycle comes after the read because the array is unusable afterwards.
            dialog.canceledOnTouchOutside = array.getBoolean(0, true);
            array.recycle();
            dialog.canceledOnTouchOutsideSet = true;
         }

         if (dialog.canceledOnTouchOutside) {
            dialog.cancel();
         }
      }
   }
}
