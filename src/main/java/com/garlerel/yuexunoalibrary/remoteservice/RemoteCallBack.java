/*
 * Adapts okhttputil's ResultCallback to application callbacks: getCallback returns an adapter that
 * forwards start, finish, failure and success to the overridable onProcess methods.
 * onProcessSuccess parses the body into RequstResult and dispatches on its status. Success goes to
 * onBizSuccess, tenant and session errors show a message and then call CommonUtils.logoutSet, and
 * every other status goes to onBizFailure. Messages go to viewShowError when it is set, otherwise
 * to a long toast if isToast is true.
 */
package com.garlerel.yuexunoalibrary.remoteservice;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.garlerel.android.okhttputil.ResultCallback;
import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseframe.utils.Logger;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseprojectframelibrary.utils.ToastUtil;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;

import java.io.IOException;

/**
 * 远程接口的回调
 */
public abstract class RemoteCallBack {

    /**
     * When set, this takes precedence over toasts in showErrorMessage and changes what
     * onBizFailure shows.
     */
    public ViewShowError viewShowError;

    //是否显示toast
    protected boolean isToast = true;

    public RemoteCallBack(){

    }

    /**
     * With false, errors are silent unless a viewShowError is set.
     */
    public RemoteCallBack(boolean isToast) {
        this.isToast = isToast;
    }

    public interface ViewShowError {
        void showLoginError(String msg);
    }

    /**
     * 业务代码的成功回调
     */
    public abstract void onBizSuccess(RequstResult result);

    /**
     * 适配并封装okhttputil的回调<br/>
     *
     * @return ResultCallback
     */
    public ResultCallback getCallback() {
        // Each call builds a new adapter that keeps a reference to this callback.
        return new ResultCallback<String>() {
            @Override
            public void onStart() {
                RemoteCallBack.this.onProcessStart();
            }

            @Override
            public void onFinish() {
                RemoteCallBack.this.onProcessFinish();
            }

            @Override
            public void onFailure(Request request, Response response, IOException e) {
                RemoteCallBack.this.onProcessFailure(request, response, e);
            }

            @Override
            public void onSuccess(Response response, String data) {
                RemoteCallBack.this.onProcessSuccess(response, data);
            }
        };
    }

    /**
     * 处理请求完成前的工作,默认不处理.可以覆写此方法.<br/>
     */
    public void onProcessStart() {

    }

    /**
     * 处理请求完成后的工作,默认不处理.可以覆写此方法.<br/>
     */
    public void onProcessFinish() {

    }

    /**
     * 处理请求成功后的工作,默认处理返回代码.处理请求成功的回调<br/>
     */
    public void onProcessSuccess(Response response, String data) {
        LoggerUtils.zrbUnWriteSd("onProcessSuccess:" + data.toString());
        RequstResult ar = JsonUtil.getObject(data, RequstResult.class);
        // ar.status is converted by RequstResult.Status.setValue before the switch.
        switch (RequstResult.Status.setValue(ar.status)) {
            case SUCCESS:
                this.onBizSuccess(ar);
                break;
            case TENANT_NOT_SPECIFIED:
                this.onTenantError(ar.message);
                break;
            case INVALID_SESSION:
            // Both session statuses ignore the server message and show the login_error string,
            // then log out.
            case UNLOGIN:
                this.onSessionError(ar.message);
                break;
            // Any status not listed, including unrecognised ones, is treated as a business
            // failure.
            default:
                onBizFailure(ar.message);
                break;
        }
    }

    /**
     * 网络请求失败回调<br/>
     *
     * @param request  请求
     * @param response 返回
     * @param e        异常信息
     */
    public void onProcessFailure(Request request, Response response, IOException e) {
        Logger.w("response=" + response + ",e=" + e);
        // A non-null response means the server answered with an error ("request error, try
        // later"); a null response is reported as a network problem ("check the network
        // connection").
        if (response != null) {
            showErrorMessage("请求出错，请稍后重试");
        } else {
            showErrorMessage("网络错误，请检查网络连接");
        }
    }


    /**
     * 租户号异常<br/>
     */
    private void onTenantError(String message) {
        showErrorMessage(message);
        intentToLogin();
    }

    /**
     * session失效<br/>
     */
    private void onSessionError(String message) {
        showErrorMessage(YxOaApplication.getInstance().getString(R.string.login_error));
        intentToLogin();
    }


    /**
     * Delegates entirely to CommonUtils.logoutSet.
     */
    private void intentToLogin() {
        CommonUtils.logoutSet();
    }

    /**
     * 业务代码的逻辑错误回调.默认通过viewShowError或ToastUtil提示给用户<br/>
     */
    public void onBizFailure(String message) {
        if (viewShowError != null) {
            viewShowError.showLoginError(YxOaApplication.getInstance().getResources().getString(R.string.account_passwd_error));
        } else {
            showErrorMessage(message);
        }
    }

    /**
     * 公共的异常显示方法<br/>
     */
    protected void showErrorMessage(String message) {
        if (viewShowError != null) {
            viewShowError.showLoginError(message);
        } else {
            if (isToast) {
                ToastUtil.showLong(YxOaApplication.getInstance(), message);
            }
        }
    }

    /**
     * Only messages shown after this call use the new handler.
     */
    public void setViewShowError(ViewShowError v) {
        viewShowError = v;
    }
}
