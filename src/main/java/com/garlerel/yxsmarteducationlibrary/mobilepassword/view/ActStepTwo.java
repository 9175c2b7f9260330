/*
 * Opens the third step, passing the mobile and verification code as intent extras. When that step
 * reports RESULT_OK under the matching request code, this activity also returns RESULT_OK and
 * closes, which lets success travel back through the chain.
 */
package com.garlerel.yxsmarteducationlibrary.mobilepassword.view;

import android.app.Activity;
import android.content.Intent;

import com.garlerel.application.BaseActYx;

public class ActStepTwo extends BaseActYx {

    protected void startToStepThree(String mobile, String verifyCode, Class actClass) {
        Intent intent = new Intent(this, actClass);
        intent.putExtra("PARAM_ACT_REGISTER_MOBILE", mobile);
        intent.putExtra("PARAM_ACT_REGISTER_VERIFICATION_CODE", verifyCode);
        // The same request code is checked in onActivityResult, and the two must stay equal for
        // the result to be passed back.
        startActivityForResult(intent, 12289);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unknown result leaves this activity open, so the user can correct the
        // code and try again.
        if (requestCode == 12289
                && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
