/*
 * Unchecked Android runtime exception that only passes its message to the superclass.
 */
package unnamed;

import android.util.AndroidRuntimeException;

public final class ResourceRuntimeException extends AndroidRuntimeException {
    public ResourceRuntimeException(String message) {
        super(message);
    }
}
