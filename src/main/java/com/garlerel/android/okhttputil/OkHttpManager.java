/*
 * Wraps one shared OkHttp client in static helpers for GET and form POST requests, each in a
 * blocking form and a callback form. Blocking calls build a request and return the Response from
 * execute on the calling thread. Callback calls post onStart through a main-thread
 * CallbackDispatcher, enqueue the call, and let DefaultCallback convert and deliver the result.
 * Each request carries a tag, null unless one is given, which cancel uses to stop matching calls,
 * and the shared client itself is reachable through getOkHttpClient.
 */
package com.garlerel.android.okhttputil;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 基于OKHttp的封装
 */
public final class OkHttpManager {

    private OkHttpClient client;
    private CallbackDispatcher callbackDispatcher;

    private OkHttpManager() {
        client = new OkHttpClient();
        // Connecting may take up to 30 seconds, and each read or write up to one minute.
        client.setConnectTimeout(30, TimeUnit.SECONDS);
        client.setReadTimeout(1, TimeUnit.MINUTES);
        client.setWriteTimeout(1, TimeUnit.MINUTES);

        callbackDispatcher = new CallbackDispatcher(new Handler(Looper.getMainLooper()));
    }

    /**
     * Built once on first use through InstanceHolder, whose static initializer the JVM runs a
     * single time.
     */
    public static OkHttpManager getInstance() {
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        private static final OkHttpManager instance = new OkHttpManager();
    }

    private void cancelRequest(Object tag) {
        client.cancel(tag);
    }

    //==========================================添加同步的GET请求============================================
    private Response getRequest(String url, Object tag) throws IOException {
        return startRequest(buildGetRequest(url, tag));
    }

    //==========================================添加异步的GET请求============================================
    private void asyncGetRequest(String url, Object tag, ResultCallback callback) {
        startAsyncRequest(buildGetRequest(url, tag), callback);
    }

    private Request buildGetRequest(String url, Object tag) {
        return new Request.Builder().url(url).tag(tag).build();
    }

    //==============================添加同步的POST请求=================================
    private Response postRequest(Object tag, String url, Param... params) throws IOException {
        return startRequest(buildPostRequest(tag, url, params));
    }

    //==========================================添加异步的POST请求============================================
    private void asyncPostRequest(Object tag, ResultCallback callback, String url, Param... params) {
        startAsyncRequest(buildPostRequest(tag, url, params), callback);
    }

    private void asyncPostRequest(Object tag, ResultCallback callback, String url, Map<String, String> params) {
        startAsyncRequest(buildPostRequest(tag, url, params), callback);
    }

    private Request buildPostRequest(Object tag, String url, Map<String, String> params) {
        return buildPostRequest(tag, url, map2Params(params));
    }

    /**
     * Each Param becomes one form field in array order, so a repeated key is sent as repeated
     * fields; the body is form-urlencoded and the tag is attached for cancel.
     */
    private Request buildPostRequest(Object tag, String url, Param[] params) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (Param param : params) {
            builder.add(param.key, param.value);
        }
        RequestBody body = builder.build();

        return new Request.Builder().url(url).post(body).tag(tag).build();
    }

    /**
     * Copies each entry into a Param in the map's iteration order, so a LinkedHashMap keeps
     * insertion order while a HashMap's order is unspecified; a null map gives null and an empty
     * map an empty array.
     */
    public static Param[] map2Params(Map<String, String> paramsMap) {
        if (paramsMap == null) {
            return null;
        }

        Param[] params = new Param[paramsMap.size()];
        Set<Map.Entry<String, String>> paramSet = paramsMap.entrySet();
        int i = 0;
        for (Map.Entry<String, String> entry : paramSet) {
            params[i++] = new Param(entry.getKey(), entry.getValue());
        }
        return params;
    }

    /**
     * execute blocks the calling thread until the response arrives and returns non-2xx responses
     * without throwing; on Android this must run off the main thread.
     */
    private Response startRequest(Request request) throws IOException {
        return client.newCall(request).execute();
    }

    /**
     * onStart is posted before enqueue so it is queued ahead of any result; with a null callback
     * the call still runs, but no event is delivered.
     */
    private void startAsyncRequest(Request request, ResultCallback callback) {
        callbackDispatcher.dispatchStart(callback);
        client.newCall(request).enqueue(new DefaultCallback(callbackDispatcher, request, callback));
    }

    //===================================================API==================================================
    public static Response get(String url) throws IOException {
        return get(url, null);
    }

    public static Response get(String url, Object tag) throws IOException {
        return getInstance().getRequest(url, tag);
    }

    public static String getForString(String url) throws IOException {
        return getForString(url, null);
    }

    public static String getForString(String url, Object tag) throws IOException {
        // body().string() reads the whole body into memory and closes it, and the text is returned
        // whatever the status, so a 404 error page comes back as an ordinary string.
        return get(url, tag).body().string();
    }

    public static void asyncGet(String url, ResultCallback callback) {
        asyncGet(url, null, callback);
    }

    public static void asyncGet(String url, Object tag, ResultCallback callback) {
        getInstance().asyncGetRequest(url, tag, callback);
    }


    public static Response post(String url, Param... params) throws IOException {
        return post(null, url, params);
    }

    public static Response post(Object tag, String url, Param... params) throws IOException {
        return getInstance().postRequest(tag, url, params);
    }

    public static String postForString(String url, Param... params) throws IOException {
        return postForString(null, url, params);
    }

    public static String postForString(Object tag, String url, Param... params) throws IOException {
        return post(tag, url, params).body().string();
    }

    public static void asyncPost(ResultCallback callback, String url, Param... params) {
        asyncPost(null, callback, url, params);
    }

    public static void asyncPost(Object tag, ResultCallback callback, String url, Param... params) {
        getInstance().asyncPostRequest(tag, callback, url, params);
    }

    public static void asyncPost(ResultCallback callback, String url, Map<String, String> params) {
        asyncPost(null, callback, url, params);
    }

    public static void asyncPost(Object tag, ResultCallback callback, String url, Map<String, String> params) {
        getInstance().asyncPostRequest(tag, callback, url, params);
    }

    public static void cancel(Object tag) {
        getInstance().cancelRequest(tag);
    }

    /**
     * 提供直接访问OKHttpClient 的方法
     */
    public static OkHttpClient getOkHttpClient() {
        // Settings changed on this client apply to every later call made through this class, but
        // not to DownloadManager, which owns a separate client.
        return getInstance().client;
    }
}
