/*
 * Stand-in for okhttputils (com.zhy:okhttputils, not served): StringCallback, whose result is
 * the response body as text.
 */
package com.zhy.http.okhttp.callback;

import android.os.Handler;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id, Handler mainHandler) throws Exception {
        return response.body().string();
    }
}
