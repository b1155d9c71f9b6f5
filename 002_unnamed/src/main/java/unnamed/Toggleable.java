package unnamed;

/**
 * Implemented by hooks that can be enabled and disabled.
 */
public interface Toggleable {

    /**
     * @return {@code true} if this hook is enabled, {@code false} otherwise
     */
    boolean isHookEnabled();

    /**
     * @return {@code true} if this hook is active, {@code false} otherwise
     */
    boolean isHookActive();

}
