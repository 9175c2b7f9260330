package com.garlerel.h5frame;

import android.content.Intent;

/**
 * 原生服务中处理 Activity 返回结果的处理器。每个处理器持有一个由 Config 分配的请求码，
 * H5 页面所在的 Activity 收到结果时按请求码交给对应的处理器。
 */
public interface ActivityResultHandler {

    /**
     * 处理 Activity 返回结果
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 该处理器使用的请求码
     */
    int getRequestCode();
}
