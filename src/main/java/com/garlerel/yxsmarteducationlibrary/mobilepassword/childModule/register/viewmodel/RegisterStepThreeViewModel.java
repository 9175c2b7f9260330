/*
 * Finishes registration by checking that the two password fields match, then sending the password
 * together with the mobile and verification code from the earlier steps. On success, the mobile
 * and password go to the listener. While the request runs, the progress bar shows and the complete
 * button is disabled; onAfter restores both, and a failed request shows the server's message in
 * the hint.
 */
package com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.register.viewmodel;

import android.content.Context;
import android.view.View;

import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringCallback;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringResult;
import com.garlerel.remoteservice.RequestHttp;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepThreeViewModel;

import okhttp3.Request;

public class RegisterStepThreeViewModel extends StepThreeViewModel {
    public RegisterStepThreeViewModel(Context context, String verifyCode, String mobile, OnNextListener onNextListener) {
        super(context, verifyCode, mobile, onNextListener);
    }

    @Override
    public void onCompleteClick(View view) {
        // isPwdValid has already written a hint for an empty or mismatched entry, so nothing is
        // sent and the user sees why.
        if (isPwdValid()) {
            // Mobile and verification code are the values handed to the constructor from the
            // previous step, so only the password comes from this screen's input.
            RequestHttp.registerResetPasswordGlobal(getPassword(), getVerifyCode(), getMobile(),
                    new RequestStringCallback() {
                        @Override
                        public void onFailed(RequestStringResult requestResult, int id) {
                            tvHint.set(requestResult.message);
                        }

                        @Override
                        public void onSuccess(RequestStringResult requestResult, int id) {
                            // The password is passed on with the mobile, which lets the caller use
                            // the new credentials straight away.
                            onNextListener.onNext(getMobile(), getPassword());
                        }

                        @Override
                        public void onBefore(Request request, int id) {
                            // The complete button stays disabled until onAfter, which keeps a
                            // double tap from submitting twice.
                            progressBarVisibility.set(View.VISIBLE);
                            btnCompleteClickable.set(false);
                        }

                        @Override
                        public void onAfter(int id) {
                            progressBarVisibility.set(View.GONE);
                            btnCompleteClickable.set(true);
                        }
                    }
            );
        }
    }
}
