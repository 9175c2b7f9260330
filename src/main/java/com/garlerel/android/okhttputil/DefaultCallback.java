/*
 * Adapts an OkHttp Callback to a ResultCallback: the outcome arriving on the network thread is
 * turned into a result and handed to the CallbackDispatcher, which runs the user's hooks on its
 * handler thread. The callback's dataType chooses how a successful body is converted, and the
 * stored request is the one reported when a response fails.
 */
package com.garlerel.android.okhttputil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Type;

public class DefaultCallback implements Callback {
    private CallbackDispatcher callbackDispatcher;
    private Request request;
    private ResultCallback callback;

    public DefaultCallback(CallbackDispatcher callbackDispatcher, Request request, ResultCallback callback) {
        this.callbackDispatcher = callbackDispatcher;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        callbackDispatcher.dispatchFailure(callback, request, null, e);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // Any non-2xx status counts as failure, reported with the response attached and a null
        // exception, and the body is not read.
        if (!response.isSuccessful()) {
            callbackDispatcher.dispatchFailure(callback, request, response, null);
        } else if (callback != null) {
            Type dataType = callback.dataType;

            if (dataType == null) {
                callbackDispatcher.dispatchSuccess(callback, response, response);
            } else {
                Object data;
                try {
                    if (dataType == String.class) {
                        callbackDispatcher.dispatchSuccess(callback, response, response.body().string());
                    } else if (dataType == Object.class) {
                        callbackDispatcher.dispatchSuccess(callback, response, response);
                    } else {
                        // A JSON parse error is rewrapped as IOException so the outer catch
                        // reports it through onFailure with the response attached, the same way as
                        // an error while reading the body.
                        try {
                            data = JSON.parseObject(response.body().string(), dataType);
                        } catch (JSONException e) {
                            throw new IOException(e);
                        }
                        callbackDispatcher.dispatchSuccess(callback, response, data);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    callbackDispatcher.dispatchFailure(callback, request, response, e);
                }
            }
        }
    }
}
