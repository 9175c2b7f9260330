/*
 * Routes each string reply to one outcome. The reply is parsed by paraseResponse, then dispatched
 * by its flag to the unlogin event, onSuccess or onFailed. Transport errors and unparsable replies
 * go through executeError, which builds a failure result from getResponseError. Both hooks return
 * null here, so unless a subclass overrides them every reply ends in onFailed with null.
 */
package com.garlerel.baseprojectframelibrary.remoteservice;

import android.os.Bundle;

import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public abstract class RequestBaseCallback extends StringCallback {


    @Override
    public void onError(Call call, Exception e, int id) {

        executeError(e,id);
    }



    @Override
    public void onResponse(String response, int id) {
        RequestBaseResult result = paraseResponse(response,id);
        // A null parse result is handled like a transport error, but with no exception.
        if (result == null) {
            LoggerUtils.zrbUnWriteSd("error result null");
            executeError(null, id);
        }else if (isUnLogin(result.flag))
            onUnloginError();
        else if(isSucess(result.flag))
            onSuccess(result, id);
        else
            onFailed(result, id);

    }

    /**
     * 当前错误处理流程
     * @param e 网络请求异常对象
     */
    private void executeError(Exception e, int id) {
        // With the default hook this is null, and onFailed then receives null.
        RequestBaseResult errorResult = getResponseError(e);
        if (errorResult != null) {
            errorResult.flag = "fail";
            errorResult.e = e;
        }

        onFailed(errorResult, id);
    }

    public abstract void onSuccess(RequestBaseResult result, int id);

    public abstract void onFailed(RequestBaseResult result, int id);

    public RequestBaseResult paraseResponse(String response, int id) {
        return null;
    }

    public RequestBaseResult getResponseError(Exception e) {
        return null;
    }

    public boolean isSucess(String flag) {
        // The flag is lowercased first, so "SUCCESS" also matches.
        return RequestBaseResult.SUCCESS.equals(flag.toLowerCase());
    }

    public boolean isUnLogin(String flag) {
        return RequestBaseResult.INVALID_SESSION.equals(flag.toLowerCase()) ||
                RequestBaseResult.UNLOGIN.equals(flag.toLowerCase());
    }

    /**
     * 登录状态失效后发送消息
     */
    public void onUnloginError() {
        // Subscribers recognise the event by key_event set to "unLoginError".
        Bundle bd = new Bundle();
        bd.putString("key_event", "unLoginError");
        MyEventBusUtil.post(new MyEventBusUtil.MyEvent(bd));
    }

}
