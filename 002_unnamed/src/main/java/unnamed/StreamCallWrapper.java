/*
 * Adapts a NettyResponsePayload to StreamCallable: the body is built from the payload's channel
 * through AndroidUtils, and the buffered source wraps its input buffer in a SourceBuffer.
 * Cancelling goes straight to the payload. Each pair of getters returns the same stored object
 * cast to two types.
 */
package unnamed;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class StreamCallWrapper implements StreamCallable {

    /**
     * Held as Object and cast back in each method that uses it.
     */
    public Object impl;

    public Object body;

    public Object bufferedSource;

    public StreamCallWrapper(NettyResponsePayload payload) {
        impl = payload;
        body = AndroidUtils.asInputResource(payload.channel);
        NettyResponsePayload.BufferInput inputBuffer = payload.inputBuffer;
        Intrinsics.checkNotNullParameter(inputBuffer, "<this>");
        bufferedSource = new SourceBuffer(inputBuffer);
    }

    @Override
    public void cancel() throws IOException {
        ((NettyResponsePayload) impl).cancel();
    }

    @Override
    public SourceInputBuffer getBufferedSource() {
        return (SourceBuffer) bufferedSource;
    }

    public StreamBuffer getSourceBuffer() {
        return (SourceBuffer) bufferedSource;
    }

    @Override
    public RawBody getRawBody() {
        return (NettyResponseBodySource) body;
    }

    public BodySource getBody() {
        return (NettyResponseBodySource) body;
    }

    /**
     * Leaves all three fields null, so the getters then return null.
     */
    public StreamCallWrapper() {}
}
