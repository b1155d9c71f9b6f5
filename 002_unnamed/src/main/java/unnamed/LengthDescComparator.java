/*
 * Orders strings longest first: comparing "a" with "abc" gives 3 - 1 = 2.
 */
package unnamed;

import java.util.Comparator;

public final class LengthDescComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ((String)second).length() - ((String)first).length();
    }
}
