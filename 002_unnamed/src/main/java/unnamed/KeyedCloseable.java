package unnamed;

import java.io.Closeable;

public abstract class KeyedCloseable extends Dispatcher implements Closeable {
    static {
        // Runs once when the class loads, checking Dispatcher.Companion before any subclass is
        // built.
        NullChecks.checkNotNullParameter(Dispatcher.Companion, "baseKey");
    }
}
