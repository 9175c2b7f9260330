/*
 * Holds the shared state for the password step, which includes the mobile and verification code
 * carried from earlier steps and the two password inputs. It also holds the hint, the progress bar
 * and the complete button, all of them observables bound to the layout. Subclasses override
 * onCompleteClick, call isPwdValid first and send getPassword with the carried values. On success
 * they report through the listener.
 */
package com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.text.TextUtils;
import android.view.View;

import com.garlerel.application.BaseViewModel;
import com.garlerel.yxsmarteducationlibrary.R;

public class StepThreeViewModel extends BaseViewModel {
    protected String verifyCode;
    protected String mobile;
    public OnNextListener onNextListener;

    /**
     * The two password fields are created at declaration, so they exist before the constructor
     * body runs and before the layout binds to them.
     */
    public ObservableField<String> etPwd = new ObservableField<>();
    public ObservableField<String> etResetPwd = new ObservableField<>();
    public ObservableField<String> tvHint = new ObservableField<>();
    public ObservableInt progressBarVisibility;
    public ObservableBoolean btnCompleteClickable;

    public StepThreeViewModel(Context context, String verifyCode, String mobile, OnNextListener onNextListener) {
        super(context);
        this.verifyCode = verifyCode;
        this.mobile = mobile;
        this.onNextListener = onNextListener;

        progressBarVisibility = new ObservableInt(View.GONE);
        btnCompleteClickable = new ObservableBoolean(true);
    }

    /**
     * Empty here; the flow subclass decides which request is sent.
     */
    public void onCompleteClick(View view) {

    }

    protected String getMobile() {
        return mobile;
    }

    protected String getVerifyCode() {
        return verifyCode;
    }

    protected String getPassword() {
        // Only the first field is returned, which is correct because isPwdValid has already
        // ensured both fields are equal.
        return etPwd.get();
    }

    // 密码有效
    protected boolean isPwdValid() {
        boolean valid;
        String pwd = getPassword();
        // Either field being null or empty gives the same "set password" hint, and the equality
        // check below relies on pwd being non-null.
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(etResetPwd.get())) {
            tvHint.set(context.getString(R.string.hint_set_pwd));
            valid = false;
        } else if (!pwd.equals(etResetPwd.get())) {
            tvHint.set(context.getString(R.string.hint_pwd_difference));
            valid = false;
        } else {
            tvHint.set("");
            valid = true;
        }
        return valid;
    }
    
    public interface OnNextListener {
        void onNext(String mobile, String password);
    }
}
