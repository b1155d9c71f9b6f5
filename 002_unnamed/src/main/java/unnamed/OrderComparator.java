/*
 * Compares values in one of three modes picked by order: natural ascending, natural descending, or
 * by the first element of int arrays. ASCENDING and DESCENDING are shared instances for orders 0
 * and 1.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class OrderComparator implements Comparator {

    public static final OrderComparator ASCENDING  = new OrderComparator(0);
    public static final OrderComparator DESCENDING = new OrderComparator(1);

    /**
     * Any value other than 0 or 1 selects the int array mode.
     */
    public final int order;

    public OrderComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch(order)
        {
            case 0:
            {
                Comparable a = (Comparable)left;
                Comparable b = (Comparable)right;
                // A null argument throws here, and a non-Comparable argument has already failed
                // the cast.
                Intrinsics.checkNotNullParameter(a, "a");
                Intrinsics.checkNotNullParameter(b, "b");
                return a.compareTo(b);
            }
            case 1:
            {
                Comparable a = (Comparable)left;
                Comparable b = (Comparable)right;
                Intrinsics.checkNotNullParameter(a, "a");
                Intrinsics.checkNotNullParameter(b, "b");
                return b.compareTo(a);
            }
            default:
            {
                int[] a = (int[])left;
                int[] b = (int[])right;
                // Only the first elements count: {3, 9} against {5, 0} gives -2, so the first
                // sorts earlier, and equal first elements give 0.
                return a[0] - b[0];
            }
        }
    }

    @Override
    public Comparator reversed() {
        // Order 0 reverses to DESCENDING and order 1 to ASCENDING. Every other order compares
        // int arrays, so its reverse swaps the arguments of this same comparison.
        switch(order)
        {
            case 0:
                return DESCENDING;
            case 1:
                return ASCENDING;
            default:
                return Collections.reverseOrder(this);
        }
    }
}
