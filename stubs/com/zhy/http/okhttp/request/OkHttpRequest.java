/*
 * Stand-in for okhttputils (com.zhy:okhttputils, not served): the common part of a built request
 * (url, tag, params, headers, id), which makes the okhttp3 Request.
 */
package com.zhy.http.okhttp.request;

import java.util.Map;

import okhttp3.Request;

public abstract class OkHttpRequest {
    protected final String url;
    protected final Object tag;
    protected final Map<String, String> params;
    protected final Map<String, String> headers;
    protected final int id;

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    /**
     * A call that sends this request.
     */
    public RequestCall build() {
        return new RequestCall(this);
    }

    /**
     * The okhttp3 request: url, tag and headers here, method and body from the subclass.
     */
    Request generateRequest() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        return buildRequest(builder);
    }

    protected abstract Request buildRequest(Request.Builder builder);
}
