/*
 * Holds the shared state for the verification-code step. This covers the number being verified,
 * the code input, the hint, the progress bar, the next button, and a 60-second resend countdown.
 * The countdown starts as soon as the view model is built, on the assumption that the previous
 * step has just sent a code. Its ticks write the remaining seconds into tvTimeCount, and when it
 * finishes it hides the countdown and shows the resend link. Subclasses override the next and
 * resend clicks. The signature and timestamp follow the same rule as the phone step, using this
 * instance's own cached timestamp.
 */
package com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.garlerel.application.BaseViewModel;
import com.garlerel.baseframe.utils.StringUtils;
import com.garlerel.yxsmarteducationlibrary.R;

public class StepTwoViewModel extends BaseViewModel {
    protected Long timeMillis;
    protected StringBuffer timestamp;

    public ObservableField<String> tvMobile;
    public ObservableField<String> tvHint;
    public ObservableField<String> tvTimeCount;
    public ObservableInt tvTimeCountVisibility;
    public ObservableInt tvResendVisibility;
    public ObservableField<String> etVerifyCode;


    /**
     * One timer is created per view model and reused, so a resend restarts this same countdown.
     */
    protected TimeCount timeCount;
    public OnNextListener onNextListener;
    public ObservableInt progressBarVisibility;
    public ObservableBoolean btnNextClickable;

    public StepTwoViewModel(Context context, String mobile, OnNextListener onNextListener) {
        super(context);
        tvMobile = new ObservableField<>(mobile);
        tvHint = new ObservableField<>();
        tvTimeCount = new ObservableField<>();
        tvTimeCountVisibility = new ObservableInt(View.VISIBLE);
        tvResendVisibility = new ObservableInt(View.GONE);
        etVerifyCode = new ObservableField<>();
        // This gives 60000 ms in total with a tick each 1000 ms, about sixty updates of the
        // seconds text.
        timeCount = new TimeCount(60000, 1000);
        // The countdown starts here, so the observables it writes to must already be created, as
        // they are on the lines above.
        startTimeCount();

        this.onNextListener = onNextListener;
        progressBarVisibility = new ObservableInt(View.GONE);
        btnNextClickable = new ObservableBoolean(true);
    }

    protected void startTimeCount() {
        // Calling start again restarts the same timer, as a resend does after success.
        timeCount.start();
    }

    public void onNextStepClick(View view) {

    }

    protected String getMobile() {
        return tvMobile.get();
    }

    protected String getVerifyCode() {
        return etVerifyCode.get();
    }

    // 验证码有效
    protected boolean isVerifyCodeValid() {
        boolean valid;
        String code = getVerifyCode();
        // Only emptiness is checked locally; length and correctness are left to the server.
        if (TextUtils.isEmpty(code)) {
            tvHint.set(context.getString(R.string.input_the_verification_code));
            valid = false;
        } else {
            tvHint.set("");
            valid = true;
        }
        return valid;
    }

    /**
     * Empty here; the flow subclass sends the new SMS and then restarts the countdown.
     */
    public void onResendClick(View view) {

    }


    public String getSignature() {
        // This builds the same mobile-plus-timestamp MD5 as the phone step, but mobile comes from
        // tvMobile, so it is the number shown on screen.
        timestamp = new StringBuffer(getMobile());
        timestamp.append(getTimestamp());
        return StringUtils.getMD5(timestamp.toString());
    }

    /*
        获取当前时间毫秒数
     */
    public String getTimestamp() {
        // This instance sets its own timestamp the first time this runs and keeps it for every
        // later resend.
        if (timeMillis == null) {
            timeMillis = System.currentTimeMillis();
        }
        return timeMillis.toString();
    }



    /**
     * This is an inner class so that it can write directly to the view model's observables.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops any part of a second, so a tick at 45500 ms left shows "45s".
            tvTimeCount.set(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // This makes resend available once the wait is over, the reverse of what a successful
            // resend sets.
            tvTimeCountVisibility.set(View.GONE);
            tvResendVisibility.set(View.VISIBLE);
        }
    }

    public interface OnNextListener {
        void onNext(String mobile, String verifyCode);
    }
}
