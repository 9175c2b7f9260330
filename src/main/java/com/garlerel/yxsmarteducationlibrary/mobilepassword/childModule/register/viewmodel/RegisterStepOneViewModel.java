/*
 * Runs the first registration step by checking the typed phone number, asking the server to send
 * an SMS code to it, and handing the number on to the next step once the request succeeds. The
 * signature and timestamp come from the parent view model, which derives the signature from the
 * same mobile and cached timestamp. While the request runs, the progress bar is shown and the next
 * button is disabled. The onAfter callback undoes both, and a failure puts the server's message
 * into the hint.
 */
package com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.register.viewmodel;

import android.content.Context;
import android.view.View;

import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringCallback;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringResult;
import com.garlerel.remoteservice.RequestHttp;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepOneViewModel;

import okhttp3.Request;

public class RegisterStepOneViewModel extends StepOneViewModel {
    public RegisterStepOneViewModel(Context context, OnNextListener onNextListener) {
        super(context, onNextListener);
    }

    @Override
    public void onNextStepClick(View view) {
        // The register-specific hint is passed in so that an empty field asks for a registration
        // number, while a malformed number still gets the shared format error from the parent.
        if (isPhoneNumberValid(context.getString(R.string.hint_input_register_phone_number))) {
            // The signature must be computed before or alongside getTimestamp here; both read the
            // same cached millisecond value, so the server can recompute the MD5 of mobile plus
            // timestamp and compare.
            RequestHttp.registerSendSmsGlobal(getSignature(),
                    getTimestamp(),
                    getMobile(),
                    new RequestStringCallback() {
                        @Override
                        public void onFailed(RequestStringResult requestResult, int id) {
                            tvHint.set(requestResult.message);
                        }

                        @Override
                        public void onSuccess(RequestStringResult requestResult, int id) {
                            // Only a successful send moves the flow on, and the listener receives
                            // the number that was validated and sent.
                            onNextListener.onNext(getMobile());
                        }

                        @Override
                        public void onBefore(Request request, int id) {
                            // Disabling the button while the request is in flight keeps a second
                            // tap from sending another SMS.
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
