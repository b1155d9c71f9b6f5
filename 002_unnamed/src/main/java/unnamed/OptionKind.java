/*
 * Fixed set of option kinds, each pairing a numeric code with visibility and highlight flags, all
 * built once in the static initializer.
 */
package unnamed;

public final class OptionKind {
    public final boolean visible;
    public final int code;
    public final boolean highlighted;
    public static final OptionKind DEFAULT;
    public static final OptionKind HIDDEN;
    public static final OptionKind VISIBLE_ONLY;
    public static final OptionKind LOCKED;
    public static final OptionKind[] VALUES;

    static {
        DEFAULT = new OptionKind(0, true, false);
        // The only highlighted kind has no named constant and is reached through VALUES[1].
        OptionKind highlightedKind = new OptionKind(1, true, true);
        HIDDEN = new OptionKind(2, false, false);
        VISIBLE_ONLY = new OptionKind(3, true, false);
        LOCKED = new OptionKind(4, true, false);
        // Each entry's index equals its code, so VALUES[code] finds a kind for codes 0 to 4.
        VALUES = new OptionKind[]{DEFAULT, highlightedKind, HIDDEN, VISIBLE_ONLY, LOCKED};
    }

    public OptionKind(int code, boolean visible, boolean highlighted) {
        this.code = code;
        this.visible = visible;
        this.highlighted = highlighted;
    }

}
