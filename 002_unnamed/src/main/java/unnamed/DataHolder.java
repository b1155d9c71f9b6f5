/*
 * Wraps either a byte array, tagged type 0, or a File, tagged type 1, and answers each fetcher
 * method by switching on that tag. Each constructor sets the tag and the data together, so the
 * cast in every method matches the object that was stored.
 */
package unnamed;

import java.io.File;
import java.io.Serializable;

public final class DataHolder implements DataFetcher2 {
   public final Serializable data;
   public final int type;

   private final void reset() {
   }

   private final void clearState() {
   }

   public DataHolder(byte[] bytes) {
      this.type = 0;
      AndroidUtils.checkNotNull(bytes, "Argument must not be null");
      this.data = (Serializable) bytes;
   }

   @Override
   public final void release() {
      // Both branches return at once, so release frees nothing for either kind of data.
      switch (this.type) {
         case 0:
            return;
         default:
            return;
      }
   }

   @Override
   public final Class getDataClass() {
      switch (this.type) {
         case 0:
            return byte[].class;
         default:
            // For a File this returns the runtime class of the stored object rather than a fixed
            // class literal.
            return ((File) this.data).getClass();
      }
   }

   @Override
   public final Object get() {
      switch (this.type) {
         case 0:
            return (byte[]) this.data;
         default:
            return (File) this.data;
      }
   }

   @Override
   public final int getLength() {
      switch (this.type) {
         case 0:
            return ((byte[]) this.data).length;
         default:
            // A File always reports a length of 1, not its size in bytes.
            return 1;
      }
   }

   public DataHolder(File file) {
      this.type = 1;
      AndroidUtils.checkNotNull(file, "Argument must not be null");
      this.data = (Serializable) file;
   }
}
