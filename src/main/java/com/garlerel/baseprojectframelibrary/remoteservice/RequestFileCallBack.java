/*
 * Forwards the outcome of a file download to two hooks. The base download callback receives the
 * target directory and file name. A completed download goes to onSuccess with the File, and an
 * error goes to onFailed with the call and the exception.
 */
package com.garlerel.baseprojectframelibrary.remoteservice;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public abstract class RequestFileCallBack extends FileCallBack {

    public RequestFileCallBack(String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        onFailed(call, e, id);
    }

    @Override
    public void onResponse(File response, int id) {
        onSuccess(response, id);
    }


    public abstract void onSuccess(File response, int id);
    public abstract void onFailed(Call call, Exception e, int id);
}
