package com.garlerel.yxsmarteducationlibrary.mobilepassword;

import android.app.Activity;
import android.widget.TextView;

import com.garlerel.AppRun;
import com.garlerel.yxsmarteducationlibrary.R;

/** Drives the step screens that register, find password and change mobile share, as a person does. */
public final class Steps {

    private Steps() {
    }

    /** Types the mobile on a step-one screen and taps next, which asks for a code. */
    public static void sendCode(Activity one, String mobile) {
        ((TextView) AppRun.bound(one, 2)).setText(mobile);
        AppRun.bound(one, 4).performClick();
    }

    /** Types the code on a step-two screen and taps next. */
    public static void enterCode(Activity two, String code) {
        ((TextView) two.findViewById(R.id.et_register_verification_code)).setText(code);
        two.findViewById(R.id.btn_next_step).performClick();
    }
}
