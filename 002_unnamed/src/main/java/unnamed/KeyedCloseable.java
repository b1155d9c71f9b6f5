/*
 * Abstract closeable Dispatcher whose static initializer only checks that Dispatcher.Companion is
 * non-null.
 */
package unnamed;

import java.io.Closeable;

import kotlin.jvm.internal.Intrinsics;

public abstract class KeyedCloseable extends Dispatcher implements Closeable {
    static {
        Intrinsics.checkNotNullParameter(Dispatcher.Companion, "baseKey");
    }
}
