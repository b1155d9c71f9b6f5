package unnamed;

/**
 * Matches frames by comparing the job's current state with the expected value.
 */
public final class StateMatchFilter extends Frame.FrameAdapter {
    public final Object expected;
    public final Job state;

    public StateMatchFilter(AdapterSource adapter, Job state, Object expected) {
        super(adapter);
        this.state = state;
        this.expected = expected;
    }

    /**
     * Returns null when the states are identical by reference, otherwise the shared match result.
     */
    @Override
    public final HookClient match(Object value) {
        Frame frame = (Frame)value;
        return (state.getState() == expected) ? null : IdentityHelper.MATCH_RESULT;
    }
}
