/*
 * Immutable holder for a path string that must not be null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class FilePath {
   public final String path;

   public FilePath(String path) {
      // Throws at construction when path is null.
      Intrinsics.checkNotNullParameter(path, "path");
      this.path = path;
   }
}
