/*
 * Implements a single Listener2 whose behaviour is chosen by kind. Kinds 0 and 1 treat target as a
 * FragmentManager and act only when its parent is added. Kind 0 expects a Configuration and kind 1
 * a BooleanFlag. Any other kind launches the value as an Intent through ActivityLauncher.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

public final class ForwardingConsumer implements Listener2 {
   public final int kind;
   public final Object target;

   public ForwardingConsumer(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void accept(Object value) {
      switch (kind) {
         case 0:
            androidx.fragment.app.FragmentManager host = (androidx.fragment.app.FragmentManager) target;
            Configuration config = (Configuration) value;
            if (host.isParentAdded()) host.setActive(false);
            break;
         case 1:
            host = (androidx.fragment.app.FragmentManager) target;
            BooleanFlag flag = (BooleanFlag) value;
            if (host.isParentAdded()) {
               boolean enabled = flag.enabled;
               host.setPending(false);
            }
            break;
         // Every kind other than 0 or 1 lands here, so value must be an Intent, or the cast throws
         // ClassCastException.
         default:
            ActivityLauncher.launch((ActivityLauncher) target, (Intent) value);
            break;
      }
   }
}
