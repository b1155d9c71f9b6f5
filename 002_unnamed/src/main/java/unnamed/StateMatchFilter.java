package unnamed;

/**
 * Matches frames by comparing the job's current state with the expected value.
 */
public final class StateMatchFilter extends Frame.FrameAdapter {
    public final Object expected;
    public final Job job;

    public StateMatchFilter(AdapterSource adapter, Job job, Object expected) {
        super(adapter);
        this.job = job;
        this.expected = expected;
    }

    /**
     * Returns null when the states are identical by reference, otherwise the shared match result.
     */
    @Override
    public final HookClient match(Object value) {
        Frame frame = (Frame)value;
        return (job.getState() == expected) ? null : IdentityHelper.MATCH_RESULT;
    }
}
