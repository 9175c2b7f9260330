/*
 * Second step of changing the mobile number. It reads the number passed from step one and binds a
 * ChangeMobileStepTwoViewModel, which submits the entered verification code. On success it shows a
 * confirmation dialog. Pressing OK in that dialog returns RESULT_OK to the caller, finishes the
 * activity and then calls CommonUtils.logoutSet().
 */
package com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.changeMobile.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.garlerel.application.BaseActYx;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.databinding.ActChangeMobileStepTwoBinding;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.changeMobile.viewmodel.ChangeMobileStepTwoViewModel;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepTwoViewModel;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;
import com.garlerel.yxsmarteducationlibrary.view.DialogHint;

public class ActChangeMobileStepTwo extends BaseActYx implements StepTwoViewModel.OnNextListener {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActChangeMobileStepTwoBinding binding = DataBindingUtil.setContentView(this, R.layout.act_change_mobile_step_two);
        initTitle(getString(R.string.change_mobile));

        String mobile = getIntent().getStringExtra("PARAM_ACT_REGISTER_MOBILE");
        // Without the mobile extra no view model is bound, so the layout gets no data or click
        // handlers from a view model.
        if (mobile != null) {
            ChangeMobileStepTwoViewModel viewModel = new ChangeMobileStepTwoViewModel(this, mobile, this);
            binding.setViewModel(viewModel);
        }
    }


    @Override
    public void onNext(final String mobile, String verifyCode) {
        // The dialog is final so its own OK listener can dismiss it. The new number is formatted
        // into the success tip string.
        final DialogHint dialogHint = new DialogHint(this)
                .setTitle(getString(R.string.change_mobile_success))
                .setContent(getString(R.string.change_mobile_success_tip,mobile));
        dialogHint.setBtnOkOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before finish() so its window closes while the activity
                // still exists. The logout call runs only after the result is set.
                dialogHint.dismiss();
                setResult(RESULT_OK);
                finish();
                CommonUtils.logoutSet();
            }
        }).show();
    }
}
