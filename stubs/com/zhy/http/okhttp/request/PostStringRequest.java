/*
 * Stand-in for okhttputils (com.zhy:okhttputils, not served): the POST made by
 * PostStringBuilder, whose body is the given text.
 */
package com.zhy.http.okhttp.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringRequest extends OkHttpRequest {

    private final String content;
    private final MediaType mediaType;

    public PostStringRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                             String content, MediaType mediaType, int id) {
        super(url, tag, params, headers, id);
        this.content = content;
        this.mediaType = mediaType;
    }

    /** No content is sent as an empty body. */
    @Override
    protected Request buildRequest(Request.Builder builder) {
        return builder.post(RequestBody.create(mediaType, content == null ? "" : content)).build();
    }
}
