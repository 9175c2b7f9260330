/*
 * Stand-in for okhttputils (com.zhy:okhttputils, not served): RequestCall, which sends a built
 * request through the served okhttp3, either at once (execute()) or in the background with the
 * results handed to a Callback on the Android main thread (execute(Callback)).
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final OkHttpRequest okHttpRequest;

    RequestCall(OkHttpRequest okHttpRequest) {
        this.okHttpRequest = okHttpRequest;
    }

    /**
     * Sends the request on the calling thread and returns the response (the caller closes it).
     */
    public Response execute() throws IOException {
        return CLIENT.newCall(okHttpRequest.generateRequest()).execute();
    }

    /**
     * Sends the request in the background. On the main thread the callback gets onBefore, then
     * onResponse with what it parsed from a 2xx response, or onError (network failure, other
     * status, failed parsing), then onAfter; a FileCallBack also gets inProgress meanwhile. A
     * null callback (as okhttputils takes it) sends the request and ignores the answer.
     */
    @SuppressWarnings("unchecked")
    public <T> void execute(Callback<T> given) {
        final Callback<T> callback = given != null ? given : (Callback<T>) Callback.CALLBACK_DEFAULT;
        final int id = okHttpRequest.id;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final Request request = okHttpRequest.generateRequest();
        runOnMain(mainHandler, new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request, id);
            }
        });
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure(mainHandler, callback, call, e, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendFailure(mainHandler, callback, call,
                                new IOException("request failed, response code: " + response.code()), id);
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id, mainHandler);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    sendFailure(mainHandler, callback, call, e, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void sendFailure(Handler mainHandler, final Callback<?> callback, final Call call,
                                    final Exception e, final int id) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    private static void runOnMain(Handler mainHandler, Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
