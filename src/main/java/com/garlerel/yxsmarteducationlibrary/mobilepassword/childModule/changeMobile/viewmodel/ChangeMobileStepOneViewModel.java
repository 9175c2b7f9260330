/*
 * Step-one view model for changing the mobile number. On a next click it validates the entered
 * number and, if valid, asks the server to send a verification code to that number. The request
 * callbacks drive the bound observable fields: a progress bar and a disabled button while the
 * request runs, the server's message in tvHint on failure, and onNextListener.onNext with the
 * number on success.
 */
package com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.changeMobile.viewmodel;

import android.content.Context;
import android.view.View;

import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringCallback;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringResult;
import com.garlerel.remoteservice.RequestHttp;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepOneViewModel;

import okhttp3.Request;

public class ChangeMobileStepOneViewModel extends StepOneViewModel {
    public ChangeMobileStepOneViewModel(Context context, OnNextListener onNextListener) {
        super(context, onNextListener);
    }


    @Override
    public void onNextStepClick(View v) {
        // An invalid number sends no request. The argument is the change-mobile hint text, which
        // is handed to the base class's check.
        if(isPhoneNumberValid(context.getString(R.string.hint_input_change_mobile_number))){
            RequestHttp.bindMobileSendVerifyCodeAccount(getMobile(), new RequestStringCallback() {
                @Override
                public void onFailed(RequestStringResult requestResult, int id) {
                    tvHint.set(requestResult.message);
                }

                @Override
                public void onSuccess(RequestStringResult requestResult, int id) {
                    onNextListener.onNext(getMobile());
                }

                @Override
                public void onBefore(Request request, int id) {
                    // While the request runs the next button is unclickable, so repeated taps
                    // can't send more code requests. onAfter sets both fields back.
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
}
