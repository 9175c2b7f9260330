/*
 * Wraps a response body so that reading it reports download progress through the ProgressCallback.
 * contentType and contentLength pass straight through to the wrapped body. source() wraps the
 * wrapped body's source in a counting ForwardingSource and buffers it. Every read through that
 * source then reports the body length, the bytes read so far and whether the end was reached. The
 * buffered source is built on the first call and kept, so repeated calls share one source and one
 * running count.
 */
package com.garlerel.android.okhttputil;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps a response body and reports, as the body is read, its length, the bytes read so far and
 * whether the end was reached.
 */
class DownloadResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressCallback progressCallback;
    private BufferedSource bufferedSource;

    DownloadResponseBody(ResponseBody responseBody, ProgressCallback progressCallback) {
        this.responseBody = responseBody;
        this.progressCallback = progressCallback;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() throws IOException {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(countingSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source countingSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // -1 marks the end of the body.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // The length is asked again on every read. The done flag comes only from the read
                // that returns -1. For example, a 100-byte body read in two 50-byte reads reports
                // (100,50,false), (100,100,false) and then (100,100,true).
                progressCallback.onProgress(responseBody.contentLength(), totalBytesRead, bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
