/*
 * Key type: equality requires an OptionKey, then BaseKey's own check.
 */
package unnamed;

public final class OptionKey extends BaseKey<OptionKey> {
    @Override
    public final boolean equals(Object object) {
        return object instanceof OptionKey && super.equals(object);
    }

}
