/*
 * Defines a cache policy as four yes/no answers: whether data may be cached, whether a resource
 * may be cached, whether data from a given source may be retrieved, and whether a decoded result
 * may be cached for a given source and marker. Each public constant is an anonymous subclass that
 * fixes those answers. Callers query the constant they hold instead of branching on the policy
 * themselves.
 */
package unnamed;

public abstract class CacheStrategy {
   public static final CacheStrategy NONE;
   public static final CacheStrategy DATA;
   public static final CacheStrategy AUTOMATIC;

   static {
      new CacheStrategy() {
         @Override
         public final boolean isDataCacheable() {
            return true;
         }

         @Override
         public final boolean isResourceCacheable() {
            return true;
         }

         @Override
         public final boolean isRetrievable(DataSource source) {
            return source == DataSource.REMOTE;
         }

         @Override
         public final boolean decodeCacheable(boolean allowDataDiskCache, DataSource source, RangeMarker marker) {
            return source != DataSource.RESOURCE_DISK_CACHE && source != DataSource.MEMORY_CACHE;
         }
      };

      // NONE answers false to every question, whatever the arguments.
      NONE = new CacheStrategy() {
         @Override
         public final boolean isDataCacheable() {
            return false;
         }

         @Override
         public final boolean isResourceCacheable() {
            return false;
         }

         @Override
         public final boolean isRetrievable(DataSource source) {
            return false;
         }

         @Override
         public final boolean decodeCacheable(boolean allowDataDiskCache, DataSource source, RangeMarker marker) {
            return false;
         }
      };

      // DATA reports resources as cacheable but data as not.
      DATA = new CacheStrategy() {
         @Override
         public final boolean isDataCacheable() {
            return false;
         }

         @Override
         public final boolean isResourceCacheable() {
            return true;
         }

         @Override
         public final boolean isRetrievable(DataSource source) {
            // Retrieval is allowed from every source except DATA_DISK_CACHE and MEMORY_CACHE, so a
            // REMOTE or LOCAL source passes.
            return source != DataSource.DATA_DISK_CACHE && source != DataSource.MEMORY_CACHE;
         }

         @Override
         public final boolean decodeCacheable(boolean allowDataDiskCache, DataSource source, RangeMarker marker) {
            // DATA never caches a decoded result, whatever the source or marker.
            return false;
         }
      };

      new CacheStrategy() {
         @Override
         public final boolean isDataCacheable() {
            return true;
         }

         @Override
         public final boolean isResourceCacheable() {
            return false;
         }

         @Override
         public final boolean isRetrievable(DataSource source) {
            return false;
         }

         @Override
         public final boolean decodeCacheable(boolean allowDataDiskCache, DataSource source, RangeMarker marker) {
            return source != DataSource.RESOURCE_DISK_CACHE && source != DataSource.MEMORY_CACHE;
         }
      };

      // AUTOMATIC caches both kinds and allows retrieval only when the source is REMOTE.
      AUTOMATIC = new CacheStrategy() {
         @Override
         public final boolean isDataCacheable() {
            return true;
         }

         @Override
         public final boolean isResourceCacheable() {
            return true;
         }

         @Override
         public final boolean isRetrievable(DataSource source) {
            return source == DataSource.REMOTE;
         }

         @Override
         public final boolean decodeCacheable(boolean allowDataDiskCache, DataSource source, RangeMarker marker) {
            // Java groups this as ((allow && DATA_DISK_CACHE) || LOCAL) && TRANSFORMED. Examples:
            // (true, DATA_DISK_CACHE, TRANSFORMED) gives true; (false, DATA_DISK_CACHE,
            // TRANSFORMED) gives false; (false, LOCAL, TRANSFORMED) gives true; a LOCAL source
            // with any other marker gives false.
            return (allowDataDiskCache && source == DataSource.DATA_DISK_CACHE || source == DataSource.LOCAL) &&
                    marker == RangeMarker.TRANSFORMED;
         }
      };
   }

   public abstract boolean isDataCacheable();

   public abstract boolean isResourceCacheable();

   public abstract boolean isRetrievable(DataSource source);

   /**
    * The allowDataDiskCache flag is read only by AUTOMATIC. The other public constants decide from
    * the source alone or return a fixed answer.
    */
   public abstract boolean decodeCacheable(boolean allowDataDiskCache, DataSource source, RangeMarker marker);
}
