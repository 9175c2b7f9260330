/*
 * Second step of password recovery, with two actions that share the progress bar and next-button
 * state. Next checks the entered verification code locally and then with the server for the given
 * mobile. On success the mobile and code go to the listener so the reset step receives them.
 * Resend asks the server to send a new code to the same mobile. On success it restarts the
 * countdown and swaps the resend text for the countdown text.
 */
package com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.findPwd.viewmodel;

import android.content.Context;
import android.view.View;

import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringCallback;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringResult;
import com.garlerel.remoteservice.RequestHttp;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepTwoViewModel;

import okhttp3.Request;

public class FindPwdStepTwoViewModel extends StepTwoViewModel {
    public FindPwdStepTwoViewModel(Context context, String mobile, OnNextListener onNextListener) {
        super(context, mobile, onNextListener);
    }

    @Override
    public void onNextStepClick(View view) {
        // A code that fails the inherited check never reaches the server.
        if (isVerifyCodeValid()) {
            RequestHttp.forgetPasswordByMobileCheckAccount(
                    getVerifyCode(),
                    getMobile(),
                    new RequestStringCallback() {

                        @Override
                        public void onBefore(Request request, int id) {
                            progressBarVisibility.set(View.VISIBLE);
                            btnNextClickable.set(false);
                        }

                        @Override
                        public void onSuccess(RequestStringResult requestResult, int id) {
                            onNextListener.onNext(getMobile(), getVerifyCode());
                        }

                        @Override
                        public void onFailed(RequestStringResult requestResult, int id) {
                            tvHint.set(requestResult.message);
                        }

                        @Override
                        public void onAfter(int id) {
                            progressBarVisibility.set(View.GONE);
                            btnNextClickable.set(true);
                        }
                    }
            );
        }
    }

    @Override
    public void onResendClick(View view) {
        // Unlike the next action, resend performs no local check first. It reuses the same send
        // call as step one, with the signature and timestamp from the inherited getters.
        RequestHttp.forgetPasswordByMobileSendAccount(getSignature(), getTimestamp(), getMobile(), new RequestStringCallback() {

            @Override
            public void onBefore(Request request, int id) {
                progressBarVisibility.set(View.VISIBLE);
                // The next button is disabled while a resend is pending, so the code cannot be
                // checked until the send call completes.
                btnNextClickable.set(false);
            }

            @Override
            public void onSuccess(RequestStringResult requestResult, int id) {
                // The countdown starts only after the server accepts the send. On failure only
                // tvHint changes, so the resend text stays visible for another try.
                startTimeCount();
                tvTimeCountVisibility.set(View.VISIBLE);
                tvResendVisibility.set(View.GONE);
            }

            @Override
            public void onFailed(RequestStringResult requestResult, int id) {
                tvHint.set(requestResult.message);
            }

            @Override
            public void onAfter(int id) {
                progressBarVisibility.set(View.GONE);
                btnNextClickable.set(true);
            }
        });
    }
}
