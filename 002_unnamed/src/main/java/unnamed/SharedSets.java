/*
 * Provides sets of int arrays, whose equals and hashCode are reference-based.
 */
package unnamed;

import java.util.Set;

public final class SharedSets {
    public static Set<int[]> intArraySet() {
        return IdentityHelper.newIdentitySet();
    }
}
