/*
 * Handles the first step of password recovery. When the next button is tapped and the entered
 * phone number passes the inherited check, it asks the server to send an account code to that
 * number. On success it passes the number to the listener so the next step can begin. While the
 * request runs, the progress bar is shown and the next button disabled, and both are restored
 * afterward.
 */
package com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.findPwd.viewmodel;

import android.content.Context;
import android.view.View;

import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringCallback;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringResult;
import com.garlerel.remoteservice.RequestHttp;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepOneViewModel;

import okhttp3.Request;

public class FindPwdStepOneViewModel extends StepOneViewModel {
    public FindPwdStepOneViewModel(Context context, OnNextListener onNextListener) {
        super(context, onNextListener);
    }

    @Override
    public void onNextStepClick(View view) {
        // Nothing is sent when the inherited validation fails; the find-password hint string is
        // handed to that check.
        if (isPhoneNumberValid(context.getString(R.string.hint_input_find_pwd_phone_number))) {
            RequestHttp.forgetPasswordByMobileSendAccount(getSignature(), getTimestamp(), getMobile(), new RequestStringCallback() {

                @Override
                public void onBefore(Request request, int id) {
                    progressBarVisibility.set(View.VISIBLE);
                    btnNextClickable.set(false);
                }

                @Override
                public void onSuccess(RequestStringResult requestResult, int id) {
                    onNextListener.onNext(getMobile());
                }

                @Override
                public void onFailed(RequestStringResult requestResult, int id) {
                    // On failure the server's message goes into tvHint and the listener is not
                    // called, so the user stays on this step.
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
}
