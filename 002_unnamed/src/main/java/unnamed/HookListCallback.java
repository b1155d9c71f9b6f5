package unnamed;

/**
 * Callback for adding, removing, clearing and refreshing hooks.
 */
public interface HookListCallback {

    /**
     * Add the given Hook
     * @param hook Hook that should be added
     */
    void addHook(Hook hook);

    /**
     * Remove the given Hook
     * @param hook Hook that should be removed
     */
    void removeHook(Hook hook);

    /**
     * Clear the hooks
     */
    void clearHooks();

    /**
     * Refresh the hooks
     */
    void refreshHooks();

}
