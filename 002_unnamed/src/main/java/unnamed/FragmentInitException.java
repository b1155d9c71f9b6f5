/*
 * Fragment exception that passes its fragment and message straight to FragmentException.
 */
package unnamed;

public final class FragmentInitException extends FragmentException {
    public FragmentInitException(androidx.fragment.app.Fragment fragment, String message) {
        super(fragment, message);
    }
}
