/*
 * A SizedCache whose release hook puts each released item, cast to PooledReader, back into the
 * shared static pool. It locks the pool while doing so because the pool is shared.
 */
package unnamed;

import java.util.ArrayDeque;

public final class ObjectRecycler extends SizedCache {
   @Override
   public void release(Object item, Object other) {
      ReaderPool.PooledReader reader = (ReaderPool.PooledReader)item;
      ArrayDeque pool = ReaderPool.PooledReader.pool;
      synchronized(pool) {
         pool.offer(reader);
      }
   }

   public ObjectRecycler(long maxSize) {
      super(maxSize);
   }
}
