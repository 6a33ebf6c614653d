/*
 * Declares the callbacks fired for incoming frames, each tied to a stream id: data with the byte
 * count to consume, resets with their error code, and request or response headers. NONE is a
 * shared do-nothing handler built from a class nested in Companion.
 */
package http2;

import java.util.List;

import stream.DataSource;

public interface FrameHandler {

    public static final Companion Companion = FrameHandler.Companion.INSTANCE;
    public static final FrameHandler NONE = new Companion.NoOpFrameHandler();

    public static final class Companion {
        public static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        private static final class NoOpFrameHandler implements FrameHandler {
            public NoOpFrameHandler() {
            }

            @Override
            public boolean onData(int streamId, DataSource source, int byteCount, boolean last) {
                // Skips the payload so the source is left just past these byteCount bytes; every
                // boolean callback of NONE returns true.
                source.skip(byteCount);
                return true;
            }

            @Override
            public void onReset(int streamId, ErrorCode errorCode) {
            }

            @Override
            public boolean onRequestHeaders(int streamId, List<Header> requestHeaders) {
                return true;
            }

            @Override
            public boolean onResponseHeaders(int streamId, List<Header> responseHeaders, boolean last) {
                return true;
            }
        }
    }

    boolean onData(int streamId, DataSource source, int byteCount, boolean last);

    void onReset(int streamId, ErrorCode errorCode);

    boolean onRequestHeaders(int streamId, List<Header> requestHeaders);

    boolean onResponseHeaders(int streamId, List<Header> responseHeaders, boolean last);
}
