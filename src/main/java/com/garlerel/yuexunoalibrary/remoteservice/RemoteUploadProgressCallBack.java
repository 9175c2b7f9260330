/*
 * The same adapter pattern as RemoteCallBack, built on ResultProgressCallback for uploads. The
 * success body is parsed into UploadRequestResult and passed straight to onBizSuccess with no
 * status dispatch. Failure messages follow the same rule: viewShowError first, then a toast if
 * isToast is true.
 */
package com.garlerel.yuexunoalibrary.remoteservice;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.garlerel.android.okhttputil.ResultProgressCallback;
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
public abstract class RemoteUploadProgressCallBack {

    public ViewShowError viewShowError;

    //是否显示toast
    protected boolean isToast = true;

    public RemoteUploadProgressCallBack(){

    }

    public RemoteUploadProgressCallBack(boolean isToast) {
        this.isToast = isToast;
    }

    /**
     * This is a separate interface from RemoteCallBack.ViewShowError, so a view serving both
     * callback types must implement each.
     */
    public interface ViewShowError {
        void showLoginError(String msg);
    }

    /**
     * 业务代码的成功回调
     */
    public abstract void onBizSuccess(UploadRequestResult result);

    /**
     * 适配并封装okhttputil的回调<br/>
     *
     * @return ResultProgressCallback
     */
    public ResultProgressCallback getCallback() {
        // Each call builds a new adapter bound to this callback.
        return new ResultProgressCallback<String>() {
            @Override
            public void onStart() {
                RemoteUploadProgressCallBack.this.onProcessStart();
            }

            @Override
            public void onFinish() {
                RemoteUploadProgressCallBack.this.onProcessFinish();
            }

            @Override
            public void onFailure(Request request, Response response, IOException e) {
                RemoteUploadProgressCallBack.this.onProcessFailure(request, response, e);
            }

            @Override
            public void onSuccess(Response response, Object object) {
                // The base onSuccess is called with the body cast to String, so a non-String
                // object throws before onProcessSuccess runs.
                super.onSuccess(response, (String)object);
                RemoteUploadProgressCallBack.this.onProcessSuccess(response, object.toString());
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
     * 处理请求成功后的工作,解析上传结果并回调<br/>
     */
    public void onProcessSuccess(Response response, String data) {
        LoggerUtils.zrbUnWriteSd("onProcessSuccess:" + data.toString());
        // Every parsed result, whatever its content, reaches onBizSuccess, so the subclass must
        // check it.
        UploadRequestResult ar = JsonUtil.getObject(data, UploadRequestResult.class);
        this.onBizSuccess(ar);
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
        // A non-null response means the server answered with an error; null means no response,
        // reported as a network problem.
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
        showErrorMessage(message);
        intentToLogin();
    }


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
