/*
 * Holds one integer constant, ZERO, set to 0 in a static initializer.
 */
package unnamed;

public abstract class WindowInsetsConstants extends ConstantsBase {
    public static final int ZERO;

    static {
        ZERO = 0;
    }
}
