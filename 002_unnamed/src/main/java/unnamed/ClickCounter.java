package unnamed;

/** Taps counted on the About icon; AboutFragment.onCounterClick reads and resets it. */
public final class ClickCounter {
    public int count;
}
