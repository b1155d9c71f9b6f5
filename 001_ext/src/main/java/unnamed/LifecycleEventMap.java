/*
 * Builds a table at class load from each LifecycleEvent ordinal to a case number from 1 to 7, for
 * use in switch statements.
 */
package unnamed;

// Maps lifecycle events to switch case indices.
public abstract class LifecycleEventMap {
    public static final int[] CASE_BY_ORDINAL;

    static {
        // Slots not assigned below keep 0, which matches no case; ON_STOP's slot, for example,
        // holds 2.
        int[] map = new int[LifecycleEvent.values().length];
        // Each NoSuchFieldError catch lets the table still load if that constant is absent from
        // the enum at runtime, leaving its slot at 0.
        try {
            map[LifecycleEvent.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_RESUME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        CASE_BY_ORDINAL = map;
    }
}
