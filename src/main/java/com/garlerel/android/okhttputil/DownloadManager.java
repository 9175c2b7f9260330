/*
 * Downloads a URL into a file asynchronously through one shared OkHttp client and reports start,
 * progress, success and failure to a ResultProgressCallback on the main thread. Each download
 * clones the shared client and adds a network interceptor that wraps the response body in
 * DownloadResponseBody, together with a progress callback that posts through the
 * CallbackDispatcher. The static download overloads fill in a null tag or turn a path into a File
 * before reaching startDownload. cancel and setDownloadTimeout act on the shared client, and the
 * tag given to download is the key that cancel matches.
 */
package com.garlerel.android.okhttputil;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okio.BufferedSink;
import okio.Okio;

/**
 * 文件下载管理器
 */
public class DownloadManager {
    private OkHttpClient client;
    private CallbackDispatcher callbackDispatcher;

    private DownloadManager() {
        client = new OkHttpClient();
        client.setConnectTimeout(1, TimeUnit.MINUTES);
        // A single read may wait up to an hour before timing out; setDownloadTimeout replaces this
        // value on the shared client.
        client.setReadTimeout(1, TimeUnit.HOURS);

        callbackDispatcher = new CallbackDispatcher(new Handler(Looper.getMainLooper()));
    }

    /**
     * The instance is created once, when getInstance first loads InstanceHolder, and the JVM's
     * class initialization makes every caller get that same object.
     */
    private static DownloadManager getInstance() {
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        private static final DownloadManager instance = new DownloadManager();
    }

    /**
     * Because each download clones the shared client when it starts, a new timeout applies only to
     * downloads started afterwards.
     */
    private void setReadTimeout(long timeout, TimeUnit unit) {
        client.setReadTimeout(timeout, unit);
    }

    private void cancelDownload(Object tag) {
        client.cancel(tag);
    }

    private void startDownload(String url, final File targetFile, Object tag, final ResultProgressCallback callback) {
        Request request = buildDownloadRequest(url, targetFile, tag);

        final ProgressCallback progressCallback = new ProgressCallback() {
            @Override
            public void onProgress(long length, long transferBytes, boolean finish) {
                callbackDispatcher.dispatchProgress(callback, length, transferBytes, finish);
            }
        };

        //添加网络拦截器， 监听进度
        OkHttpClient downloadClient = client.clone();
        // The interceptor is added to the clone so the shared client does not collect one
        // interceptor per download; the wrapped body it installs is what the Callback below reads
        // when writing the file.
        downloadClient.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new DownloadResponseBody(originalResponse.body(), progressCallback))
                        .build();
            }
        });

        // Posted before enqueue, so onStart is queued on the main thread ahead of any result
        // coming back from the network thread.
        callbackDispatcher.dispatchStart(callback);

        downloadClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                callbackDispatcher.dispatchFailure(callback, request, null, e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (!response.isSuccessful()) {
                    callbackDispatcher.dispatchFailure(callback, request, response, null);
                } else {
                    try {
                        // A resumed transfer is recognised only by status 206 together with a
                        // Content-Range header; a 200 response, or a 206 without that header,
                        // counts as a fresh download.
                        String contentRange = response.headers().get("Content-Range");
                        //服务器接收到了Range的请求头， 会返回206 partial content
                        boolean isResume = response.code() == 206 && contentRange != null;

                        writeToFile(response, targetFile, isResume);
                    } catch (IOException e) {
                        e.printStackTrace();
                        callbackDispatcher.dispatchFailure(callback, request, response, e);
                        // Returning here keeps a failed write from also reaching dispatchSuccess
                        // below.
                        return;
                    }

                    // On success the data handed to onSuccess is the target File, not the Response
                    // or a parsed body.
                    callbackDispatcher.dispatchSuccess(callback, response, targetFile);
                }
            }
        });
    }

    private void writeToFile(Response response, File targetFile, boolean isResume) throws IOException {
        createFileIfNotExist(targetFile);

        // Okio.sink opens the file through a FileOutputStream, which creates it if absent, so
        // createFileIfNotExist only prepares the parent directory and checks writability.
        BufferedSink sink = Okio.buffer(Okio.sink(targetFile));
        try {
            sink.writeAll(response.body().source());
        } finally {
            // The nested finally closes the file sink first and then the response body even when
            // closing the sink throws, so the body is closed in every case.
            try {
                sink.close();
            } finally {
                response.body().close();
            }
        }
    }

    private void createFileIfNotExist(File targetFile) throws IOException {
        // mkdirs returns false both on failure and when the directory already exists, so the
        // isDirectory check tells the two apart; a path with no parent skips the check.
        final File parent = targetFile.getParentFile();

        // 创建父目录
        if (parent != null && !parent.mkdirs() && !(parent.isDirectory())) {
            throw new IOException("Destination '" + parent + "' directory cannot be created");
        }
        if (targetFile.exists() && !targetFile.canWrite()) {
            throw new IOException("Destination '" + targetFile + "' exists but is read-only");
        }
    }

    private Request buildDownloadRequest(String url, File targetFile, Object tag) {
        Request.Builder builder = new Request.Builder();
        // The tag set here is the value that cancel(tag) is matched against; a null tag is
        // allowed.
        builder.url(url).tag(tag);
        return builder.build();
    }

    //===================================API======================================
    public static void download(String url, File targetFile, Object tag, ResultProgressCallback callback) {
        getInstance().startDownload(url, targetFile, tag, callback);
    }

    public static void download(String url, File targetFile, ResultProgressCallback callback) {
        download(url, targetFile, null, callback);
    }

    public static void download(String url, String targetFilePath, Object tag, ResultProgressCallback callback) {
        download(url, new File(targetFilePath), tag, callback);
    }

    public static void download(String url, String targetFilePath, ResultProgressCallback callback) {
        download(url, targetFilePath, null, callback);
    }

    public static void cancel(Object tag) {
        getInstance().cancelDownload(tag);
    }

    public static void setDownloadTimeout(long timeout, TimeUnit unit) {
        getInstance().setReadTimeout(timeout, unit);
    }
}
