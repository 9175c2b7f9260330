/*
 * Stand-in for okhttputils (com.zhy:okhttputils, not served): Callback, what RequestCall hands a
 * request's progress and result to (on the Android main thread).
 */
package com.zhy.http.okhttp.callback;

import android.os.Handler;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    /** What a request sent without a callback reports to: nothing is done with the answer. */
    public static final Callback<Object> CALLBACK_DEFAULT = new Callback<Object>() {
        @Override
        public Object parseNetworkResponse(Response response, int id, Handler mainHandler) {
            return null;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(Object response, int id) {
        }
    };

    /** Before the request is sent. */
    public void onBefore(Request request, int id) {
    }

    /** After onResponse or onError. */
    public void onAfter(int id) {
    }

    /** Download progress: progress from 0 to 1 of total bytes. */
    public void inProgress(float progress, long total, int id) {
    }

    /**
     * Turns a successful response into the result, on the background thread; progress reports go
     * through mainHandler.
     */
    public abstract T parseNetworkResponse(Response response, int id, Handler mainHandler) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
