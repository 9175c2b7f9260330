/*
 * Sends one file, plus optional text form fields, as a multipart POST through a single shared
 * OkHttpClient, and reports start, progress and result to a ResultProgressCallback through a
 * dispatcher built on a main-looper Handler. The static upload overloads fill in an empty Param
 * array or a null tag, turn a Map into Params, and all end in startUpload on the singleton.
 * startUpload checks the file, dispatches start, builds the request and enqueues it
 * asynchronously. The tag put on the request is what cancel matches, and the timeout setter
 * changes the client that every upload shares.
 */
package com.garlerel.android.okhttputil;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 上传文件管理器
 */
public class UploadManager {
    /**
     * One client serves every upload, so its timeouts and cancel(tag) apply across all of them.
     */
    private        OkHttpClient     client;
    /**
     * Built with a Handler on the main looper; startUpload and the progress listener hand all
     * callback events to it.
     */
    private        CallbackDispatcher callbackDispatcher;

    private UploadManager() {
        client = new OkHttpClient();

        client.setConnectTimeout( 30, TimeUnit.SECONDS );
        // A one-hour default write timeout gives large request bodies a long time to stream;
        // setUploadTimeout replaces it.
        client.setWriteTimeout( 1, TimeUnit.HOURS );

        callbackDispatcher = new CallbackDispatcher( new Handler( Looper.getMainLooper() ) );
    }

    /**
     * Holder idiom: the JVM creates the instance when InstanceHolder is first touched, on the
     * first getInstance call, and class initialisation makes that creation happen once.
     */
    private static final class InstanceHolder {
        private static final UploadManager instance = new UploadManager();
    }

    private static UploadManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 设置上传超时
     */
    private void setWriteTimeout(long timeout, TimeUnit unit) {
        client.setWriteTimeout( timeout, unit );
    }

    /**
     * 取消上传
     */
    private void cancelUpload(Object tag) {
        client.cancel( tag );
    }

    public void startUpload(String url, String key, File file, Param[] params, final ResultProgressCallback callback, Object tag)throws IllegalArgumentException {
        // The file is checked before anything is dispatched, so a missing file or a directory
        // throws to the caller and no start event is sent.
        if ( file == null || ! file.exists() || ! file.isFile() ) {
            throw new IllegalArgumentException( "file==null or file.exist==false or file.isFile==false" );
        }

        // Start is dispatched before the request is built and enqueued.
        callbackDispatcher.dispatchStart( callback );

        final Request request = buildUploadRequest( url, tag, key, file, params, callback );
        client.newCall( request ).enqueue( new DefaultCallback( callbackDispatcher, request, callback ) );
    }

    private Request buildUploadRequest(String url, Object tag, String key, File file, Param[] params, final ResultProgressCallback callback) {
        // The progress listener holds the callback only weakly, so callbackRef.get() may return
        // null once the callback has been collected, and that null is what dispatchProgress then
        // receives.
        final WeakReference<ResultProgressCallback> callbackRef = new WeakReference<>( callback );

        MultipartBuilder builder = new MultipartBuilder().type( MultipartBuilder.FORM );

        // Each Param becomes a form part with only a name and no filename, and its body is created
        // with a null media type; params must not be null, and an empty array adds no parts.
        for ( Param param: params ) {
            builder.addPart(
                Headers.of( "Content-Disposition", "form-data; name=\"" + param.key + "\"" ),
                RequestBody.create( null, param.value )
            );
        }

        RequestBody fileBody = RequestBody.create( MediaType.parse( guessMimeType( file ) ), file );

        // The file part is added last, with field name key and filename file.getName().
        builder.addPart(
            Headers.of( "Content-Disposition", "form-data; name=\"" + key + "\"; filename=\"" + file.getName()+ "\"" ),
            fileBody
        );

        // The whole multipart body is wrapped, not just the file part, so progress is whatever
        // UploadRequestBody measures over every part.
        RequestBody requestBody = new UploadRequestBody( builder.build(), new ProgressCallback() {
            @Override
            public void onProgress(long total, long current, boolean isFinish) {
                callbackDispatcher.dispatchProgress( callbackRef.get(), total, current, isFinish );
            }
        } );

        // The tag set here is the handle that cancel(tag) later matches.
        Request request = new Request.Builder().url( url ).tag( tag ).post( requestBody ).build();

        return request;
    }

    /**
     * Looks the type up by file name in the platform's file-name map; a name the map does not know
     * falls back to application/octet-stream.
     */
    private String guessMimeType(File file) {
        FileNameMap       fileNameMap = URLConnection.getFileNameMap();
        String        contentTypeFor = fileNameMap.getContentTypeFor( file.getName() );
        if ( contentTypeFor == null ) {
            contentTypeFor = "application/octet-stream";
        }

        return contentTypeFor;
    }

    public static void upload(String url, String key, File file, ResultProgressCallback callback)throws IllegalArgumentException {
        // The overloads without params pass an empty array, and those without a tag pass null.
        upload( url, key, file, new Param[0], callback, null );
    }

    public static void upload(String url, String key, File file, ResultProgressCallback callback, Object tag)throws IllegalArgumentException {
        upload( url, key, file, new Param[0], callback, tag );
    }

    public static void upload(String url, String key, File file, Param[] params, ResultProgressCallback callback)throws IllegalArgumentException {
        upload( url, key, file, params, callback, null );
    }

    public static void upload(String url, String key, File file, Param[] params, ResultProgressCallback callback, Object tag)throws IllegalArgumentException {
        getInstance().startUpload( url, key, file, params, callback, tag );
    }

    public static void upload(String url, String key, File file, Map<String, String> params, ResultProgressCallback callback)throws IllegalArgumentException {
        upload( url, key, file, params, callback, null );
    }

    public static void upload(String url, String key, File file, Map<String, String> params, ResultProgressCallback callback, Object tag)throws IllegalArgumentException {
        // The Map is converted by OkHttpManager.map2Params before the Param[] overload runs.
        upload( url, key, file, OkHttpManager.map2Params( params ), callback, tag );
    }

    public static void cancel(Object tag) {
        getInstance().cancelUpload( tag );
    }

    /**
     * Changes the write timeout on the shared client that all uploads use.
     */
    public static void setUploadTimeout(long timeout, TimeUnit unit) {
        getInstance().setWriteTimeout( timeout, unit );
    }
}
