package com.garlerel.baseframe.yxtransmit.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a RequestBody and reports, after each chunk written, the bytes written so far and the
 * total length to the listener.
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody requestBody;
    private final ProgressListener progressListener;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    /**
     * A write into an in-memory Buffer (e.g. a logging interceptor printing the body) is not the
     * upload itself: its progress comes with print set to true.
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final boolean print = sink instanceof Buffer;
        final long totalSize = contentLength();
        BufferedSink progressSink = Okio.buffer(countingSink(sink, totalSize, print));
        requestBody.writeTo(progressSink);
        progressSink.flush();
    }

    private Sink countingSink(Sink sink, final long totalSize, final boolean print) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                bytesWritten += byteCount;
                progressListener.onProgress(bytesWritten, totalSize, print);
            }
        };
    }
}
