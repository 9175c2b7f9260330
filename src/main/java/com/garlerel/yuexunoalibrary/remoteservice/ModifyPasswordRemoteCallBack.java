/*
 * A remote-call callback that, when given a TextView, puts failure messages into it and makes it
 * visible, instead of using the base class's view or toast.
 */
package com.garlerel.yuexunoalibrary.remoteservice;

import android.view.View;
import android.widget.TextView;

/**
 * 远程接口的回调
 */
public abstract  class ModifyPasswordRemoteCallBack extends RemoteCallBack {

    public ModifyPasswordRemoteCallBack(){

    }

    /**
     * This constructor also turns off isToast. If null is passed, errors reach only a
     * viewShowError that has been set, and otherwise are not shown.
     */
    public ModifyPasswordRemoteCallBack(TextView errorTxt){
        this.isToast=false;
        this.errorTxt=errorTxt;
    }

    TextView errorTxt;

    /**
     * 业务代码的逻辑错误回调,错误信息显示在errorTxt中<br/>
     */
    @Override
    public void onBizFailure(String message) {
        showErrorMessage(message);
    }


    @Override
    protected void showErrorMessage(String message){
        // Without errorTxt the message is handled by the base class.
        if(errorTxt!=null){
            errorTxt.setVisibility(View.VISIBLE);
            errorTxt.setText(message);
        }else{
            super.showErrorMessage(message);
        }
    }
}
