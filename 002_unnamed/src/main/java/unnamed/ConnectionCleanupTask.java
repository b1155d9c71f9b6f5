/*
 * Runs one cleanup pass over a connection pool and returns how long to wait before the next pass.
 * It locks each pooled connection while reading it and counts the in-use and idle ones. It evicts
 * at most one connection per pass: the longest-idle one past the keep-alive time, or else the
 * oldest idle one when more than five are idle. The result is nanoseconds to wait, 0 to rescan at
 * once, or -1 when there is nothing left to watch.
 */
package unnamed;

import java.util.Iterator;

public final class ConnectionCleanupTask extends Task {
    public final ConnectionPool pool;

    public ConnectionCleanupTask(ConnectionPool pool, String name) {
        super(name);
        this.pool = pool;
    }

    @Override
    public final long cleanup() {
        PooledConnection toEvict = null;
        long now = System.nanoTime();

        // A connection qualifies when it has been idle for at least the keep-alive time. For
        // example, with now=100 and keep-alive 30, the bound is 71, so idleAt 70 qualifies and 71
        // does not. Each lower idleAt found lowers the bound, so the longest-idle match wins.
        long toEvictIdleAtNs = now - pool.keepAliveDurationNs + 1L;
        Iterator<PooledConnection> it = pool.connections.iterator();
        int idleConnections = 0;
        int inUseConnections = 0;
        long earliestIdleAtNs = Long.MAX_VALUE;
        PooledConnection earliestIdleConnection = null;
        while (it.hasNext()) {
            PooledConnection connection = it.next();
            synchronized (connection) {
                // A positive `idleNanos` result counts the connection as in use; anything else
                // counts it as idle.
                if (pool.idleNanos(connection, now) > 0) {
                    inUseConnections++;
                } else {
                    long idleAtNs = connection.idleAtNanos;
                    if (idleAtNs < toEvictIdleAtNs) {
                        toEvict = connection;
                        toEvictIdleAtNs = idleAtNs;
                    }
                    idleConnections++;
                    if (idleAtNs < earliestIdleAtNs) {
                        earliestIdleConnection = connection;
                        earliestIdleAtNs = idleAtNs;
                    }
                }
            }
        }
        if (toEvict == null) {
            // Too many idle connections: evict the one idle the longest
            if (idleConnections > 5) {
                toEvict = earliestIdleConnection;
                toEvictIdleAtNs = earliestIdleAtNs;
            } else {
                // -1 never equals a real idle time here and marks that nothing is chosen.
                toEvictIdleAtNs = -1L;
                toEvict = null;
            }
        }
        if (toEvict != null) {
            synchronized (toEvict) {
                // The connection is checked again under its lock. If it picked up allocations, or
                // its idle time changed since the scan, it is left alone and 0 asks for an
                // immediate rescan.
                if (!toEvict.allocations.isEmpty()) {
                    return 0L;
                }
                if (toEvict.idleAtNanos != toEvictIdleAtNs) {
                    return 0L;
                }
                toEvict.evicted = true;
                pool.connections.remove(toEvict);
            }
            // The socket is closed only after the connection has been marked evicted and removed,
            // and outside its lock.
            SocketUtil.closeQuietly(toEvict.socket);
            pool.executor.getClass();
            if (pool.connections.isEmpty()) {
                pool.cleanupTask.cleanup();
            }
            return 0L;
        }
        if (earliestIdleConnection != null) {
            // This waits until the oldest idle connection reaches the keep-alive time. For
            // example, with idleAt 80, keep-alive 30 and now 100, that is 10 ns.
            return earliestIdleAtNs + pool.keepAliveDurationNs - now;
        }
        if (inUseConnections > 0) {
            // When only in-use connections remain, any of them could go idle now, so this waits
            // one full keep-alive period.
            return pool.keepAliveDurationNs;
        }
        return -1L;
    }
}
