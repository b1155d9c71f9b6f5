/*
 * Acquires a pooled connection from a shared ChannelState by taking entries until one yields a
 * value. An unfinished entry is polled, then awaited if polling gave nothing, and a follow-up
 * entry is pushed to the front of the pending queue. IOExceptions are gathered, the first carrying
 * later ones as suppressed, and thrown once shouldRetry refuses. A closed channel ends the loop
 * with a Canceled IOException.
 */
package unnamed;

import java.io.IOException;

public final class RetryingConnectionSource implements ConnectionSource {
    public final ChannelState state;

    public RetryingConnectionSource(ChannelState channelState) {
        this.state = channelState;
    }

    @Override
    public Channel getChannel() {
        return state;
    }

    @Override
    public PooledConnection acquire() {
        try {
            IOException failure = null;
            ChannelState channelState = state;

            while (!channelState.channel.closed) {
                try {
                    Channel.Entry entry = channelState.takeNext();
                    if (!entry.isDone()) {
                        Channel.Outcome outcome = entry.poll();
                        // Both fields null means polling was inconclusive, so getResult supplies a
                        // final outcome.
                        if (outcome.entry == null && outcome.error == null) {
                            outcome = entry.getResult();
                        }
                        Channel.Entry newEntry = outcome.entry;
                        Throwable thrown = outcome.error;

                        if (thrown != null) {
                            throw thrown;
                        }
                        if (newEntry != null) {
                            // Try the follow-up entry next.
                            channelState.pending.addFirst(newEntry);
                            continue;
                        }
                    }

                    return entry.value();
                } catch (IOException e) {
                    if (failure == null) {
                        failure = e;
                    } else {
                        SystemUtils.addSuppressedException(failure, e);
                    }
                    if (!channelState.shouldRetry(null)) {
                        throw failure;
                    }
                }
            }

            throw new IOException("Canceled");
        } catch (Throwable undeclared) {
            // Checked errors, including a thrown outcome error, leave acquire unwrapped because
            // rethrow hides them from the compiler.
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
