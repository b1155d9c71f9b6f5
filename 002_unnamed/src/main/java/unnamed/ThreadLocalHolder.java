package unnamed;

public final class ThreadLocalHolder {
    /**
     * Always 0, because 0 & (-1) keeps no bits.
     */
    public static final int DEFAULT_INDEX = 0 & (-1);

    // The thread-local slots are created here but not kept anywhere.
    static {
        ThreadLocal[] locals = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            locals[i] = new ThreadLocal<>();
        }
    }
}
