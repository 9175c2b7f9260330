/*
 * Second registration screen. It takes the mobile from the launching intent and binds a
 * RegisterStepTwoViewModel for code entry. When the view model reports the mobile and the verified
 * code, it uses the inherited navigation to open the third registration screen with both.
 */
package com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.register.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.databinding.ActRegisterStepTwoBinding;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.register.viewmodel.RegisterStepTwoViewModel;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.view.ActStepTwo;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepTwoViewModel;

public class ActRegisterStepTwo extends ActStepTwo implements StepTwoViewModel.OnNextListener {
    private ActRegisterStepTwoBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.act_register_step_two);
        initTitle(getString(R.string.register_account));

        String mobile = getIntent().getStringExtra("PARAM_ACT_REGISTER_MOBILE");

        // Without the mobile extra no view model is set, leaving the bound layout without one.
        if (mobile != null) {
            RegisterStepTwoViewModel viewModel = new RegisterStepTwoViewModel(this, mobile, this);
            binding.setViewModel(viewModel);
        }
    }

    @Override
    public void onNext(String mobile, String verifyCode) {
        // The mobile and code arrive from the view model only after its server check succeeds, so
        // step three is opened only with a verified code.
        startToStepThree(mobile, verifyCode, ActRegisterStepThree.class);
    }
}
