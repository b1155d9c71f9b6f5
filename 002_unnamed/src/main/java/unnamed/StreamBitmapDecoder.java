/*
 * Decodes bitmaps from an InputStream. It wraps the stream as a RewindableStream, takes a
 * TypeConverterFunction holder from a shared pool, and hands both to BitmapDecoder through a
 * StreamSource and a DecodeListener. The finally block releases the holder on every path, but
 * releases the stream only when this class created it. DecodeListener resets the stream limit on
 * request and surfaces any IOException recorded on the holder.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class StreamBitmapDecoder implements ResourceDecoder {
    public final BitmapDecoder decoder;
    public final u2bbu2cbu2bcu2bfu2c9u2c6u2bdu2cfu2ce arrayPool;

    public StreamBitmapDecoder(BitmapDecoder decoder, u2bbu2cbu2bcu2bfu2c9u2c6u2bdu2cfu2ce arrayPool) {
        this.decoder = decoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public final boolean handles(Object data, Options options) {
        InputStream inputStream = (InputStream) data;
        // Accepts every stream; the getClass call can only fail, with a NullPointerException, when
        // decoder is null.
        this.decoder.getClass();
        return true;
    }

    @Override
    public final DataFetcher2 decode(Object data, int width, int height, Options options) throws IOException {
        InputStream inputStream = (InputStream) data;
        RewindableStream rewindableStream;
        boolean ownsStream;
        // A stream that is already rewindable belongs to the caller, so ownsStream stays false and
        // the finally block leaves it open.
        if (inputStream instanceof RewindableStream) {
            rewindableStream = (RewindableStream) inputStream;
            ownsStream = false;
        } else {
            rewindableStream = new RewindableStream(inputStream, this.arrayPool);
            ownsStream = true;
        }
        ArrayDeque<TypeConverterFunction> pool = TypeConverterFunction.pool;
        TypeConverterFunction poll;
        // ArrayDeque is not thread-safe, so the shared pool is polled under its own lock; an empty
        // pool returns null, which leads to a new holder.
        synchronized (pool) {
            poll = pool.poll();
        }
        TypeConverterFunction holder = poll;
        if (holder == null) {
            holder = new TypeConverterFunction();
        }
        holder.stream = rewindableStream;
        PoolBuffer poolBuffer = new PoolBuffer(holder);
        DecodeListener decodeListener = new DecodeListener(rewindableStream, holder);
        try {
            BitmapDecoder bitmapDecoder = this.decoder;
            DataFetcher2 decode = bitmapDecoder.decode(new ImageSources.StreamSource(poolBuffer, bitmapDecoder.outWidth, bitmapDecoder.outHeight), width, height, options, decodeListener);
            return decode;
        } finally {
            holder.release();
            if (ownsStream) {
                rewindableStream.release();
            }
        }
    }

    public static final class DecodeListener implements BitmapDecoder.DecodeCallbacks {
        public final TypeConverterFunction bufferHolder;
        public final RewindableStream stream;

        public DecodeListener(RewindableStream stream, TypeConverterFunction bufferHolder) {
            this.stream = stream;
            this.bufferHolder = bufferHolder;
        }

        @Override
        public final void onObtainBuffer() {
            RewindableStream rewindableStream = this.stream;
            synchronized (rewindableStream) {
                // Sets the limit to the whole buffer length while holding the stream's monitor.
                rewindableStream.limit = rewindableStream.buffer.length;
            }
        }

        @Override
        public final void onDecodeFinished(FileRecord fileRecord, Bitmap bitmap) {
            IOException exception = this.bufferHolder.exception;
            // If the holder recorded an IOException, any bitmap already produced is first passed
            // to fileRecord, and the exception is then rethrown unchecked. With no recorded
            // exception this method does nothing.
            if (exception != null) {
                if (bitmap != null) {
                    fileRecord.put(bitmap);
                }
                throw sneakyThrow(exception);
            }
        }

        // The callback declares no checked exceptions, so the IOException is rethrown unchecked.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
