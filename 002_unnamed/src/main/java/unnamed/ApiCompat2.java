/*
 * Static helpers that wrap stream creation, locale list comparison, map insertion and executor
 * shutdown. The one with real logic is shutdownAndAwait, which blocks until a service has
 * terminated while keeping the caller's interrupt status.
 */
package unnamed;

import android.os.Build;
import android.os.LocaleList;

import java.util.LinkedHashMap;
import java.util.Spliterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public final class ApiCompat2 {
    public static void noOp() {}

    public static Stream streamOf(Spliterator spliterator) {
        // false makes the stream sequential.
        return StreamSupport.stream(spliterator, false);
    }

    public static IntStream createIntRange(int endExclusive) {
        // Yields 0 through endExclusive - 1, and is empty when endExclusive is zero or negative.
        return IntStream.range(0, endExclusive);
    }

    public static boolean localeListEquals(Object first, LocaleList second) {
        // Calls equals on second, so second must be non-null while first may be anything.
        return second.equals(first);
    }

    public static void shutdownAndAwait(ExecutorService service) {
        // On API levels above 23 the common pool is left alone and the method returns at once.
        if (Build.VERSION.SDK_INT > 23 && service == ForkJoinPool.commonPool()) {
            return;
        }

        if (service.isTerminated()) {
            return;
        }

        // shutdown lets already queued tasks finish, and the loop then waits in one-day slices
        // until termination is reported.
        service.shutdown();
        boolean terminated = false;
        boolean interrupted = false;

        while (!terminated) {
            try {
                terminated = service.awaitTermination(1, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                // Only the first interrupt escalates to shutdownNow, and later interrupts just
                // keep the loop waiting.
                if (!interrupted) {
                    service.shutdownNow();
                    interrupted = true;
                }
            }
        }

        // Restores the interrupt flag that the catch cleared, so callers can still see it.
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public static void putIfAbsent(LinkedHashMap map, Long key, Enum value) {
        // An existing key keeps its first value.
        map.putIfAbsent(key, value);
    }
}
