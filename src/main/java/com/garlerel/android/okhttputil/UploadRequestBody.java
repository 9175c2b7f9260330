/*
 * Wraps a request body so that writing it reports upload progress through the ProgressCallback.
 * writeTo puts a counting ForwardingSink over the given sink and buffers it. The wrapped body then
 * writes into that buffered sink, and the rest is flushed. Each write that reaches the counting
 * sink reports the length, the bytes written so far and whether they equal the length.
 */
package com.garlerel.android.okhttputil;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and reports, after each chunk written, its length, the bytes written so
 * far and whether all of it was written.
 */
class UploadRequestBody extends RequestBody {

    private final RequestBody requestBody;
    private final ProgressCallback progressCallback;

    UploadRequestBody(RequestBody requestBody, ProgressCallback progressCallback) {
        this.requestBody = requestBody;
        this.progressCallback = progressCallback;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The length is read once, before writing, and the same value is used in every report.
        BufferedSink countingSink = Okio.buffer(countingSink(sink, contentLength()));
        requestBody.writeTo(countingSink);
        // Bytes still held in the buffer would otherwise never reach the sink, and the last
        // progress report would not be made.
        countingSink.flush();
    }

    private Sink countingSink(Sink sink, final long contentLength) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                bytesWritten += byteCount;
                // Done is true only on an exact match. For example, 100 bytes written as 64 and
                // then 36 report (100,64,false) and then (100,100,true).
                progressCallback.onProgress(contentLength, bytesWritten, bytesWritten == contentLength);
            }
        };
    }
}
