/*
 * Runs the middle registration step, which has two actions. The first checks the typed SMS code
 * with the server and, if the server accepts it, passes the mobile and code to the next step. The
 * second asks the server to send the code again, and on success restarts the parent's 60-second
 * countdown and hides the resend link until the countdown finishes. Both requests share the
 * progress bar and the next button state, and any server failure message goes into the hint.
 */
package com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.register.viewmodel;

import android.content.Context;
import android.view.View;

import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringCallback;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringResult;
import com.garlerel.remoteservice.RequestHttp;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepTwoViewModel;

import okhttp3.Request;

public class RegisterStepTwoViewModel extends StepTwoViewModel {
    public RegisterStepTwoViewModel(Context context, String mobile, OnNextListener onNextListener) {
        super(context, mobile, onNextListener);
    }

    @Override
    public void onNextStepClick(View view) {
        // An empty code only sets the hint and sends nothing; any non-empty text goes to the
        // server, which does the real check.
        if (isVerifyCodeValid()) {
            // The mobile comes from tvMobile, which was filled from the previous step, so the code
            // is checked against the number it was sent to.
            RequestHttp.registerCheckVerifyCodeGlobal(getVerifyCode(), getMobile(),
                    new RequestStringCallback() {
                        @Override
                        public void onFailed(RequestStringResult requestResult, int id) {
                            tvHint.set(requestResult.message);
                        }

                        @Override
                        public void onSuccess(RequestStringResult requestResult, int id) {
                            // Only a server-accepted code is forwarded, so the next step can
                            // submit it together with the new password.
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
    public void onResendClick(View view) {
        // The timestamp is cached in the parent the first time getTimestamp runs, so every resend
        // from this instance sends the same timestamp and a signature that matches it.
        RequestHttp.registerSendSmsGlobal(getSignature(), getTimestamp(), getMobile(),
                new RequestStringCallback() {
                    @Override
                    public void onFailed(RequestStringResult requestResult, int id) {
                        tvHint.set(requestResult.message);
                    }

                    @Override
                    public void onSuccess(RequestStringResult requestResult, int id) {
                        // The countdown is restarted only after the server confirms the send;
                        // after a failure, the resend link stays visible so the user can try
                        // again.
                        startTimeCount();
                        // These two flags must flip together, which keeps the countdown text and
                        // the resend link from showing at the same time; the timer's onFinish
                        // flips them back.
                        tvTimeCountVisibility.set(View.VISIBLE);
                        tvResendVisibility.set(View.GONE);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        progressBarVisibility.set(View.VISIBLE);
                        // The resend request disables the next button too, so the code cannot be
                        // checked while a new one is being sent.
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
