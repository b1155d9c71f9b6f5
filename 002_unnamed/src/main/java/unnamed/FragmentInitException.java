package unnamed;

/**
 * Passes the fragment and message unchanged to FragmentException.
 */
public final class FragmentInitException extends FragmentException {
    public FragmentInitException(androidx.fragment.app.u2c8u2bcu2c8u2d1 fragment, String message) {
        super(fragment, message);
    }
}
