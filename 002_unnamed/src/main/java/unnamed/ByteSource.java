/*
 * Base for byte bodies: subclasses report a data source and a content length and write themselves
 * to a ByteSink. The static initializer sets ZERO and builds a wrapper around ByteSequence.EMPTY,
 * and the nested helper encodes a string with the default charset, checks the bounds and builds a
 * ByteArrayBody.
 */
package unnamed;

public abstract class ByteSource {
    public static final int ZERO;

    public static final class EmptyBytes {
        public static void createEmpty() {
            // Reading the field makes sure ByteSource's static initializer has run.
            int zero = ByteSource.ZERO;
            byte[] bytes = "".getBytes(CharsetConstants.DEFAULT);
            int length = bytes.length;
            // The offset is 0 and the count is the array's own length, so this range check covers
            // the whole array.
            ArrayBounds.checkOffsetAndCount(bytes.length, 0, length);
            new ByteArrayBody(null, length, bytes);
        }
    }

    static {
        ZERO = 0;
        ByteSequence sequence = ByteSequence.EMPTY;
        new ByteSequenceWrapper(sequence);
    }

    public abstract DataSource getSource();

    public abstract void write(ByteSink sink);

    public abstract long contentLength();
}
