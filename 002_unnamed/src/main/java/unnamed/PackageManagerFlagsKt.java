package unnamed;

import android.content.pm.PackageManager;

public final class PackageManagerFlagsKt {
   // 65536 is PackageManager.MATCH_DEFAULT_ONLY
   public static PackageManager.ResolveInfoFlags matchDefaultOnlyFlags()
   {
      // ResolveInfoFlags exists only from API 33, so callers need an SDK check.
      return PackageManager.ResolveInfoFlags.of(65536L);
   }
}
