/*
 * Stand-in for okhttputils (com.zhy:okhttputils, not served): OkHttpUtils, the entry point that
 * hands out request builders. The requests run on the served okhttp3; see request.RequestCall.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

public class OkHttpUtils {

    private OkHttpUtils() {
    }

    /** A GET request; params go into the query. */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** A form POST; with files it is sent as multipart/form-data. */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** A POST whose body is a given text. */
    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }
}
