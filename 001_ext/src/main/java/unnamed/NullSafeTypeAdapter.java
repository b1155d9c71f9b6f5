/*
 * Wraps another type adapter so that JSON nulls are handled here: reading a null token yields
 * null, writing null emits a JSON null, and every other value goes to the delegate.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public final class NullSafeTypeAdapter extends TypeAdapter {
    public final TypeAdapter delegate;

    public NullSafeTypeAdapter(TypeAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public final String toString() {
        return "NullSafeTypeAdapter[" + this.delegate + "]";
    }

    @Override
    public final Object read(JsonReader in)
            throws MalformedURLException, UnknownHostException, JsonIOException {
        // 9 is the null token
        if (in.peek() == 9) {
            // Consuming the null advances the reader past it before returning.
            in.nextNull();
            return null;
        } else
            return this.delegate.read(in);
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            this.delegate.write(out, value);
        }
    }
}
