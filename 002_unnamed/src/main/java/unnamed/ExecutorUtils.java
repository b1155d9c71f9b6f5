/*
 * Static helpers that shut an executor down and wait for it to finish, read the default formatting
 * locale, wrap an IOException unchecked and expose an ElementIterator as a spliterator.
 */
package unnamed;

import android.os.Build;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Locale;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class ExecutorUtils {
    public static void shutdownAndAwait(CloseableExecutor executor) {
       // The common ForkJoinPool, compared by reference, is left running on API levels above 23;
       // on 23 or below, and for any other executor, it is shut down.
       if (Build.VERSION.SDK_INT <= 23 || executor != ForkJoinPool.commonPool()) {
          boolean terminated = executor.isTerminated();
          if (!terminated) {
             executor.shutdown();
             boolean interrupted = false;

             // Waits in one-day slices until termination. The first interrupt escalates to
             // shutdownNow, and later interrupts are absorbed while waiting goes on.
             while(!terminated) {
                try {
                   terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                   if (!interrupted) {
                      executor.shutdownNow();
                      interrupted = true;
                   }
                }
             }

             // Restores the interrupt flag only after termination, so the caller still sees the
             // interrupt without the wait being cut short.
             if (interrupted) {
                Thread.currentThread().interrupt();
             }
          }
       }
    }

    public static Locale defaultFormatLocale() {
       return Locale.getDefault(Locale.Category.FORMAT);
    }

    public static UncheckedIOException toUnchecked(IOException e) {
       return new UncheckedIOException(e);
    }

    public static Spliterator toSpliterator(ElementIterator iterator) {
       // The size is reported as unknown. ORDERED, DISTINCT and NONNULL are declared on trust, so
       // the iterator must really yield distinct, non-null elements.
       return Spliterators.spliteratorUnknownSize(iterator, Spliterator.ORDERED | Spliterator.DISTINCT | Spliterator.NONNULL);
    }
}
