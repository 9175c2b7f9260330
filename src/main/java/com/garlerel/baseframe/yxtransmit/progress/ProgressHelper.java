/*
 * Wraps an OkHttp request body in a ProgressRequestBody so that the given listener receives
 * progress callbacks while the body is written.
 */
package com.garlerel.baseframe.yxtransmit.progress;

import okhttp3.RequestBody;

/**
 * <pre>
 *     desc   :   通过包装RequestBody实现进度的功能
 * </pre>
 */
public class ProgressHelper {

    public static ProgressRequestBody addProgressRequestListener(RequestBody requestBody, ProgressListener progressRequestListener) {
        // 包装完成的BODY
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, progressRequestListener);

        return progressRequestBody;
    }

}
