/*
 * Holds per-thread encoder and decoder state and does its setup once, when the class is
 * initialized. That setup registers the class with ClassRegistry, then builds a byte-buffer
 * reader, two field references and one of each thread-local holder.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

public final class Base64Codec extends AbstractCodec {

    public static final class DecoderState extends CodecStateBase {
    }

    public static final class EncoderState extends BaseMarker {
    }

    /**
     * ThreadLocal calls initialValue the first time a thread calls get(), so each thread gets its
     * own DecoderState and reuses it on later calls.
     */
    public static final class DecoderStateLocal extends ThreadLocal<DecoderState> {
        @Override
        public final DecoderState initialValue() {
            DecoderState decoderState = new DecoderState();
            new ArrayDeque<>();
            return decoderState;
        }
    }

    public static final class EncoderStateLocal extends ThreadLocal<EncoderState> {
        @Override
        public final EncoderState initialValue() {
            EncoderState encoderState = new EncoderState();
            new ArrayDeque<>();
            return encoderState;
        }
    }

    static {
        // Static initialization runs once per class loader, so the class is registered before any
        // of the steps below run.
        ClassRegistry.register(Base64Codec.class);
        // A zero-length buffer, so the reader built from it has no bytes to consume.
        ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[0]);
        BinaryBufferReader binaryBufferReader = SharedReaders.DEFAULT;
        // The objects below are created only for their constructors' side effects.
        binaryBufferReader.new ByteBufferReader(byteBuffer);
        new FieldReference(Base64Codec.class, "encoder");
        new FieldReference(Base64Codec.class, "decoder");
        new EncoderStateLocal();
        new DecoderStateLocal();
    }
}
