package com.garlerel.yxsmarteducationlibrary.mobilepassword.view;

import android.app.Activity;
import android.content.Intent;

import com.garlerel.application.BaseActYx;

/**
 * Base of the first step (mobile number) of register, find password and change mobile. Step two
 * is started for a result, and when the steps after it end with RESULT_OK this one closes too.
 */
public class ActStepOne extends BaseActYx {

    protected void startToStepTwo(String mobile, Class actClass) {
        Intent intent = new Intent(this, actClass);
        intent.putExtra("PARAM_ACT_REGISTER_MOBILE", mobile);
        startActivityForResult(intent, 12289);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12289
                && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
