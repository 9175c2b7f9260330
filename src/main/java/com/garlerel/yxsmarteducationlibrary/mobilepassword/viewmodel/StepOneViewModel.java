/*
 * Holds the shared state for the phone-number step, which consists of observable fields bound to
 * the layout for the input, hint, progress bar and next button, plus the listener that receives
 * the number. Subclasses override onNextStepClick, using isPhoneNumberValid to gate the request
 * and getSignature and getTimestamp to build it. The timestamp is taken once per instance and
 * reused by every later call, so the signature and the timestamp sent with it always agree.
 */
package com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.text.TextUtils;
import android.view.View;

import com.garlerel.application.BaseViewModel;
import com.garlerel.baseframe.utils.StringUtils;
import com.garlerel.yxsmarteducationlibrary.R;

public class StepOneViewModel extends BaseViewModel {
    /**
     * This stays null until the first getTimestamp call and is then fixed for the life of the view
     * model.
     */
    protected Long timeMillis;
    protected StringBuffer timestamp;
    public OnNextListener onNextListener;

    public ObservableInt progressBarVisibility;
    public ObservableField<String> etPhoneNumber;
    public ObservableField<String> tvHint;
    public ObservableBoolean btnNextClickable;

    public StepOneViewModel(Context context,
                            OnNextListener listener) {
        super(context);
        onNextListener = listener;
        progressBarVisibility = new ObservableInt(View.GONE);
        etPhoneNumber = new ObservableField<>();
        tvHint = new ObservableField<>();
        btnNextClickable = new ObservableBoolean(true);
    }

    /**
     * Empty here; each flow subclass supplies its own request.
     */
    public void onNextStepClick(View view) {

    }
    
    
    public String getSignature() {
        // Example: with mobile "123" and timestamp "456", the MD5 input is "123456". The mobile
        // must be non-null, because StringBuffer's constructor throws on null; the shown subclass
        // calls this only after validation.
        timestamp = new StringBuffer(getMobile());
        timestamp.append(getTimestamp());
        return StringUtils.getMD5(timestamp.toString());
    }

    /*
        获取当前时间毫秒数
     */
    public String getTimestamp() {
        // Caching means that a signature built first and a timestamp read later still use the same
        // millisecond value.
        if (timeMillis == null) {
            timeMillis = System.currentTimeMillis();
        }
        return timeMillis.toString();
    }

    public String getMobile() {
        return etPhoneNumber.get();
    }

    // 手机号码有效
    protected boolean isPhoneNumberValid(String hint) {
        // The checks run in order (empty, then format), and each outcome overwrites tvHint, so a
        // valid number clears any earlier error.
        boolean valid = false;
        if (TextUtils.isEmpty(getMobile())) {
            tvHint.set(hint);
        } else if (!StringUtils.isTelephoneNumber(getMobile())) {
            tvHint.set(context.getString(R.string.hint_error_phone_number));
        } else {
            tvHint.set("");
            valid = true;
        }
        return valid;
    }

    public interface OnNextListener {
        void onNext(String phoneNumber);
    }
}
