/*
 * Wraps one immutable String value, which may be null.
 */
package unnamed;

public final class StringHolder {
    public final String value;

    public StringHolder(String value) {
        super();
        this.value = value;
    }
}
