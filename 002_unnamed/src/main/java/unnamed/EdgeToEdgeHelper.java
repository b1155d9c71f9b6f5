/*
 * Adjusts a window's navigation bar styling on top of SystemBarController.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class EdgeToEdgeHelper extends SystemBarController {
   public EdgeToEdgeHelper(Window window, WindowControllerHost host)
   {
      super(window, host);
   }

   // Toggles light navigation bar appearance
   @Override
   public final void setEdgeToEdgeEnabled(boolean edgeToEdgeEnabled)
   {
      if (edgeToEdgeEnabled) {
         Window window = this.window;
         // Drop translucent navigation and let the window draw the system bar backgrounds
         window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
         window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
         View decorView = window.getDecorView();
         // The light flag is ORed into the current visibility so other system UI flags already set
         // stay in place.
         decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | decorView.getSystemUiVisibility());
         return;
      }
      // Disabling leaves the window flags set above untouched and removes just this flag via the
      // inherited helper.
      unsetSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
   }
}
