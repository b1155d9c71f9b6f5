/*
 * Wraps a ByteBuffer in a reader whose mark starts at -1. The main constructor sets the buffer to
 * big-endian and stores the enclosing BinaryBufferReader in the static ReaderContext.owner, where
 * every reader sees it. The second constructor takes a buffer alongside a source reader, marks
 * itself non-primary and leaves both the owner and the byte order alone.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public final class BinaryBufferReader {

	public final class ByteBufferReader extends AbstractReader {
	    public ByteBuffer buffer;

	    public ByteBufferReader(ByteBuffer buffer) {
	       super();
	       buffer.capacity();
	       this.primary = true;
	       new ArrayList<>();
	       this.mark = -1;
	       ReaderContext.owner = BinaryBufferReader.this;
	       this.primary = true;
	       this.buffer = buffer;
	       // order() changes the caller's buffer object itself, not a copy, so the caller sees
	       // big-endian order afterwards too.
	       buffer.order(ByteOrder.BIG_ENDIAN);
	    }

	    public ByteBufferReader(ByteBufferReader source, ByteBuffer buffer) {
	       this.primary = true;
	       new ArrayList<>();
	       this.mark = -1;
	       ReaderContext.owner = ReaderContext.owner;
	       this.primary = false;
	       source.getClass();
	       this.buffer = buffer;
	    }
	 }
}
