package unnamed;

/**
 * Has no state, and only a no-argument constructor.
 */
public final class EmptyHolder {
    public EmptyHolder() {
    }
}
