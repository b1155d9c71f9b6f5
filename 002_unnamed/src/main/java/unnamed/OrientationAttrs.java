/*
 * Holds a one-element attribute array containing only android.R.attr.orientation.
 */
package unnamed;

public final class OrientationAttrs {
    public static final int[] orientationAttrs = {android.R.attr.orientation};
}
