/*
 * Handles upload replies the same way the string callback does, but with RequestUploadResult.
 * Results are cast to that type for the typed hooks. Parsing keeps the raw reply text, and
 * failures get a msg chosen by the exception type.
 */
package com.garlerel.baseprojectframelibrary.remoteservice;

import com.garlerel.baseframe.utils.JsonUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * @描述  用于处理上传的返回数据
 */
public abstract class RequestUploadCallback extends RequestBaseCallback {

    public abstract void onSuccess(RequestUploadResult result, int id);

    public abstract void onFailed(RequestUploadResult result, int id);

    @Override
    public void onSuccess(RequestBaseResult result, int id) {
        // Parsed replies are always RequestUploadResult, so the cast matches what paraseResponse
        // returns.
        onSuccess((RequestUploadResult) result, id);
    }

    @Override
    public void onFailed(RequestBaseResult result, int id) {
        // getResponseError always returns an object, so error failures reach this hook non-null.
        onFailed((RequestUploadResult) result, id);
    }

    @Override
    public RequestBaseResult paraseResponse(String response, int id) {

        // A null parse sends the reply down the base callback's error path.
        RequestUploadResult result = JsonUtil.getObject(response, RequestUploadResult.class);
        if (result == null) return null;
        result.response = response;
        return result;
    }

    @Override
    public RequestBaseResult getResponseError(Exception e) {
        RequestUploadResult result = new RequestUploadResult();
        // A null exception means the reply could not be parsed.
        if (e == null) {
            result.msg = "获取不到数据";
        } else if (e instanceof SocketTimeoutException) {
            result.msg = "请求超时，请稍后重试";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            result.msg = "网络有问题";
        } else {
            // Any other exception gets the same message as an unparsable reply.
            result.msg = "获取不到数据";
        }

        return result;
    }
}
