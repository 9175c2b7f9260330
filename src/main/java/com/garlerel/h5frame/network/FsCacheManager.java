/*
 * Copies an HTTP GET response into a cache file by way of FileCopyInputStream. getInstance only
 * prepares an OkHttp call, and the first access to the source stream executes it synchronously.
 * The body stream is wrapped to note when end of stream is seen, and close keeps the copied file
 * only if it looks complete.
 */
package com.garlerel.h5frame.network;

import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import okhttp3.Response;

@SuppressWarnings("ALL")
public class FsCacheManager extends FileCopyInputStream {

    HttpURLConnection huc = null;
    InputStream hucInputStream = null;
    long contentLength;
    RequestCall requestCall;
    boolean reachedEnd = false;


    private FsCacheManager(File file, File tmpFile, InputStream orgInput) {
        super(file, tmpFile, orgInput);
    }

    public static FsCacheManager getInstance(String url, File file, File tmpFile) {
        // Passes null as the parent's source; the getOrgInput override below replaces every use of
        // it.
        FsCacheManager ret = new FsCacheManager(file, tmpFile, null);
        GetBuilder getBuilder = OkHttpUtils.get();
        getBuilder = getBuilder.url(url);
        RequestCall call = getBuilder.build();
        ret.requestCall = call;
        return ret;
    }

    @Override
    protected InputStream getOrgInput() {
        // The request runs at most once per instance, because the result, even an empty stream, is
        // stored in hucInputStream.
        if (hucInputStream == null) {
            Response response = null;
            try {
                response = requestCall.execute();
                if (!response.isSuccessful()) {
                    response.close();
                    // A non-2xx response or an IOException yields an empty stream, so the first
                    // read returns -1 and close later deletes the empty cache file.
                    hucInputStream = new ByteArrayInputStream(new byte[0]);
                    return hucInputStream;
                }
                // FilterInputStream.read(byte[]) calls read(byte[], int, int), so these two
                // overrides detect end of stream for every form of read.
                hucInputStream = new FilterInputStream(response.body().byteStream()) {
                    @Override
                    public int read() throws IOException {
                        int b = super.read();
                        if (b == -1) {
                            reachedEnd = true;
                        }
                        return b;
                    }

                    @Override
                    public int read(byte[] buf, int off, int len) throws IOException {
                        int n = super.read(buf, off, len);
                        if (n == -1) {
                            reachedEnd = true;
                        }
                        return n;
                    }
                };
                contentLength = response.body().contentLength();

            } catch (IOException e) {
                e.printStackTrace();
                hucInputStream = new ByteArrayInputStream(new byte[0]);
            }

        }
        return hucInputStream;
    }

    @Override
    public void close() throws IOException {
        super.close();
        // Example: with a declared length of 5000, a reader that stopped after 3000 bytes leaves a
        // 3000-byte file, which is deleted here. With no declared length (-1), the file is kept
        // only if end of stream was reached. Closing without reading still runs the request inside
        // super.close and leaves an empty file, which is also removed here.
        if (file.length() < contentLength || file.length() <= 0 || (contentLength < 0 && !reachedEnd)) {
            file.delete();
        }
        if (huc != null) {
            huc.disconnect();
        }
        Log.i("WV", "clone steam closed");
    }

}
