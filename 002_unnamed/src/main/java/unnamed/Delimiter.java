/*
 * Wraps a delimiter string in an immutable value type whose equality and hash depend only on that
 * string, with three shared instances built once at class load and a toString that spells out each
 * character in hex.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

public final class Delimiter {

    public static final Delimiter NEWLINE;

    public static final Delimiter AUTO;

    public static final Delimiter LF;

    public final String value;

    public Delimiter(String value) {
        this.value = value;
    }

    static {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // An empty println through an autoflushing PrintWriter writes only the line separator, so
        // the captured bytes give the platform's separator.
        new PrintWriter(baos, true).println();
        NEWLINE = new Delimiter(new String(baos.toByteArray())); // platform-specific line separator
        AUTO = new Delimiter(""); // shown as "auto"
        LF = new Delimiter("\n"); // line feed
    }


    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Delimiter)) {
            return false;
        }

        Delimiter that = (Delimiter) o;
        return this.value.equals(that.value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        String delimiterAsString = value;
        if (delimiterAsString.length() == 0) {
            return "delimiter: auto";
        }
        final StringBuilder builder = new StringBuilder("delimiter:");
        for (int i = 0; i < delimiterAsString.length(); i++) {
            // Each char becomes one unpadded hex field, so LF renders as "delimiter: 0xa".
            builder.append(" 0x").append(Integer.toHexString(delimiterAsString.charAt(i)));
        }

        return builder.toString();
    }

}
