/*
 * Byte-array output stream that exposes its live internal buffer. Only the first size() bytes are
 * written data, and later writes may replace the array.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

import kotlin.jvm.internal.Intrinsics;

public final class ExposedByteArrayStream extends ByteArrayOutputStream {

   public final byte[] getBuffer() {
      byte[] buf = this.buf;
      Intrinsics.checkNotNullExpressionValue(buf, "buf");
      return buf;
   }

   public ExposedByteArrayStream(int size) {
      super(size);
   }
}
