/*
 * Delivers ResultCallback and ProgressCallback events on the given Handler's thread by wrapping
 * each callback call in a Runnable and posting it. Every dispatch method does nothing when either
 * the callback or the handler is null, so those events are dropped silently instead of failing.
 * Failure and success each run onFinish straight after their own hook in the same Runnable, so a
 * request sees onStart, then onFailure or onSuccess, then onFinish.
 */
package com.garlerel.android.okhttputil;

import android.os.Handler;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class CallbackDispatcher {
    private Handler dispatchHandler;

    public CallbackDispatcher(Handler dispatchHandler) {
        this.dispatchHandler = dispatchHandler;
    }

    public void dispatchStart(final ResultCallback callback) {
        if (callback != null && dispatchHandler != null) {
            dispatchHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onStart();
                }
            });
        }
    }

    public void dispatchFailure(final ResultCallback callback, final Request request,
                                final Response response, final IOException e) {
        if (callback != null && dispatchHandler != null) {
            dispatchHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(request, response, e);
                    callback.onFinish();
                }
            });
        }
    }

    public void dispatchSuccess(final ResultCallback callback, final Response response, final Object data) {
        if (callback != null && dispatchHandler != null) {
            dispatchHandler.post(new Runnable() {
                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    // Unchecked is suppressed because data arrives as Object and reaches the
                    // generic onSuccess through the raw ResultCallback type.
                    callback.onSuccess(response, data);
                    callback.onFinish();
                }
            });
        }
    }

    public void dispatchProgress(final ProgressCallback callback,
                                 final long length, final long transferBytes, final boolean finish) {
        if (callback != null && dispatchHandler != null) {
            dispatchHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onProgress(length, transferBytes, finish);
                }
            });
        }
    }
}
