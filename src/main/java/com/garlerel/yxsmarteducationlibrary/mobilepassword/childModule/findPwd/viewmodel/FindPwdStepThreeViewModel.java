/*
 * Final step of password recovery. After the inherited password check passes, it sends the new
 * password, plus the verification code and mobile number carried from earlier steps, to the
 * server's reset call. On success it reports the mobile and new password to the listener.
 */
package com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.findPwd.viewmodel;

import android.content.Context;
import android.view.View;

import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringCallback;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringResult;
import com.garlerel.remoteservice.RequestHttp;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepThreeViewModel;

import okhttp3.Request;

public class FindPwdStepThreeViewModel extends StepThreeViewModel {
    public FindPwdStepThreeViewModel(Context context, String verifyCode, String mobile, OnNextListener onNextListener) {
        super(context, verifyCode, mobile, onNextListener);
    }

    @Override
    public void onCompleteClick(View view) {
        if (isPwdValid()) {
            RequestHttp.forgetPasswordByMobileResetAccount(getPassword(),
                    getVerifyCode(),
                    getMobile(),
                    new RequestStringCallback() {

                @Override
                public void onBefore(Request request, int id) {
                    // Showing progress and disabling the complete button before the request goes
                    // out keeps another tap from sending a second reset while this one is pending.
                    progressBarVisibility.set(View.VISIBLE);
                    btnCompleteClickable.set(false);
                }

                @Override
                public void onSuccess(RequestStringResult requestResult, int id) {
                    onNextListener.onNext(getMobile(), getPassword());
                }

                @Override
                public void onFailed(RequestStringResult requestResult, int id) {
                    tvHint.set(requestResult.message);
                }

                @Override
                public void onAfter(int id) {
                    // This runs whatever the outcome, so a failed reset leaves the form usable
                    // with the server message shown in tvHint.
                    progressBarVisibility.set(View.GONE);
                    btnCompleteClickable.set(true);
                }
            });
        }
    }
}
