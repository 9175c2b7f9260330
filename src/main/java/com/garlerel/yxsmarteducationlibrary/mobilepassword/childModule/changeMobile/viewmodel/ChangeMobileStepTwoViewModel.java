/*
 * Step-two view model for changing the mobile number. A next click checks that a verification code
 * was entered, then submits the code and number to bind the new mobile. A resend click asks for a
 * fresh code for the same number. Both requests show the progress bar and disable the next button
 * while they run, and put the server message in tvHint on failure. A successful bind reports the
 * number and code through onNextListener. A successful resend starts the countdown.
 */
package com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.changeMobile.viewmodel;

import android.content.Context;
import android.view.View;

import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringCallback;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringResult;
import com.garlerel.remoteservice.RequestHttp;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepTwoViewModel;

import okhttp3.Request;

public class ChangeMobileStepTwoViewModel extends StepTwoViewModel {
    public ChangeMobileStepTwoViewModel(Context context, String mobile, OnNextListener onNextListener) {
        super(context, mobile, onNextListener);
    }

    @Override
    public void onNextStepClick(View v) {
        if (isVerifyCodeValid()) {   //验证码不为空
            //绑定手机
            RequestHttp.bindMobileCheckVerifyCodeAccount(getVerifyCode(), getMobile(), new RequestStringCallback() {
                @Override
                public void onFailed(RequestStringResult requestResult, int id) {
                    tvHint.set(requestResult.message);
                }

                @Override
                public void onSuccess(RequestStringResult requestResult, int id) {
                    // The listener gets both the number and the code. The activity uses the number
                    // for the success message.
                    onNextListener.onNext(getMobile(), getVerifyCode());
                }

                @Override
                public void onBefore(Request request, int id) {
                    progressBarVisibility.set(View.VISIBLE);
                    btnNextClickable.set(false);
                }

                @Override
                public void onAfter(int id) {
                    progressBarVisibility.set(View.GONE);
                    btnNextClickable.set(true);
                }
            });
        }
    }

    @Override
    public void onResendClick(View v) {
        // Resending calls the same endpoint that step one used to send the first code.
        RequestHttp.bindMobileSendVerifyCodeAccount(getMobile(), new RequestStringCallback() {
            @Override
            public void onFailed(RequestStringResult requestResult, int id) {
                tvHint.set(requestResult.message);
            }

            @Override
            public void onSuccess(RequestStringResult requestResult, int id) {
                // The countdown becomes visible and the resend control is hidden, so only one of
                // them shows after a new code is sent.
                startTimeCount();
                tvTimeCountVisibility.set(View.VISIBLE);
                tvResendVisibility.set(View.GONE);
            }

            @Override
            public void onBefore(Request request, int id) {
                progressBarVisibility.set(View.VISIBLE);
                // Resending also disables the next button, so a code can't be submitted while a
                // new one is being requested.
                btnNextClickable.set(false);
            }

            @Override
            public void onAfter(int id) {
                progressBarVisibility.set(View.GONE);
                btnNextClickable.set(true);
            }
        });
    }
}
