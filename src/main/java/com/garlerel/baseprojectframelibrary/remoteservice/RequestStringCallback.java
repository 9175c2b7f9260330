/*
 * Specialises the base callback for replies parsed into RequestStringResult. The overrides cast
 * results to that type and pass them to typed hooks. Parsing keeps the raw text, and the error
 * hook turns the exception type into a user-facing message.
 */
package com.garlerel.baseprojectframelibrary.remoteservice;

import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseframe.utils.LoggerUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class RequestStringCallback extends RequestBaseCallback {


    @Override
    public void onFailed(RequestBaseResult result, int id) {
        // getResponseError below always returns an object, so a failure from executeError reaches
        // this hook non-null.
        onFailed((RequestStringResult) result, id);
    }

    @Override
    public void onSuccess(RequestBaseResult result, int id) {
        // The parsed datas are logged before dispatch.
        LoggerUtils.zrbUnWriteSd("requet result:" + ((RequestStringResult)result).datas);
        onSuccess((RequestStringResult) result, id);
    }

    public abstract void onFailed(RequestStringResult result, int id);

    public abstract void onSuccess(RequestStringResult result, int id);


    @Override
    public RequestBaseResult paraseResponse(String response, int id) {

        // A null here makes the base callback report the reply as an error.
        RequestStringResult result = JsonUtil.getObject(response,RequestStringResult.class);
        if (result == null) return null;
        result.response = response;
        return result;
    }

    @Override
    public RequestBaseResult getResponseError(Exception e) {
        RequestStringResult result = new RequestStringResult();
        // A null exception comes from a reply that could not be parsed, and it gets the same
        // no-data message as any unrecognised exception.
        if (e == null) {

            result.message = "获取不到数据";
        } else if (e instanceof SocketTimeoutException) {

            result.message = "请求超时，请稍后重试";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {

            // Connection refusal and host lookup failure share one network message.
            result.message = "网络有问题";
        } else {

            result.message = "获取不到数据";
        }

        return result;
    }


}
