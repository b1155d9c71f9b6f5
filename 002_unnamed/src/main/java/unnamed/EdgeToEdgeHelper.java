package unnamed;

import android.view.View;
import android.view.Window;

public final class EdgeToEdgeHelper extends SystemBarController {
   public EdgeToEdgeHelper(Window window, WindowControllerHost host)
   {
      super(window, host);
   }

   // Toggles light navigation bar appearance (system UI flag 0x10)
   @Override
   public final void setEdgeToEdgeEnabled(boolean edgeToEdgeEnabled)
   {
      // Disabling only clears the light navigation bar flag; the window flags added here stay set.
      if (edgeToEdgeEnabled) {
         Window window = this.window;
         // Drop translucent navigation and let the window draw the system bar backgrounds
         window.clearFlags(134217728);
         window.addFlags(Integer.MIN_VALUE);
         View decorView = window.getDecorView();
         // ORing keeps any system UI flags already set.
         decorView.setSystemUiVisibility(0x10 | decorView.getSystemUiVisibility());
         return;
      }
      unsetSystemUiFlag(16);
   }
}
