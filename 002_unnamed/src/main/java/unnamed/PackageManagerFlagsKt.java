/*
 * Wraps MATCH_DEFAULT_ONLY as the ResolveInfoFlags object newer PackageManager queries take.
 */
package unnamed;

import android.content.pm.PackageManager;

public final class PackageManagerFlagsKt {
   public static PackageManager.ResolveInfoFlags matchDefaultOnlyFlags()
   {
      return PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY);
   }
}
