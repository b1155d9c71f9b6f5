package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Any two instances compare equal.
 */
public final class CompletedWithCancellation {
  @Override
  public final boolean equals(Object other) {
    if (this != other) {
      if (other instanceof CompletedWithCancellation) {
        // Both compared results are null, so this always holds.
        if(Intrinsics.areEqual((Object)null, (Object)null)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }
    
  @Override
  public final int hashCode() {
    // Both results are null, which hash as 0, the same for every instance as equals requires.
    return 0;
  }

  @Override
  public final String toString() {
    // Always prints result=null.
    return "CompletedWithCancellation(result=" + (Object)null + ", onCancellation=null)";
  }
}
