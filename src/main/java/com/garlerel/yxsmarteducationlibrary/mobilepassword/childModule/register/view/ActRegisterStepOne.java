/*
 * First registration screen. It binds the layout to a RegisterStepOneViewModel that reports back
 * to this activity and sets the register title. When the view model reports a mobile number, it
 * hands the number to the inherited navigation to open the second registration screen.
 */
package com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.register.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.databinding.ActRegisterStepOneBinding;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.register.viewmodel.RegisterStepOneViewModel;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.view.ActStepOne;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepOneViewModel;

public class ActRegisterStepOne extends ActStepOne implements StepOneViewModel.OnNextListener {
    private RegisterStepOneViewModel viewModel;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActRegisterStepOneBinding binding = DataBindingUtil.setContentView(this, R.layout.act_register_step_one);
        // The activity is passed both as context and as the OnNextListener, so the view model's
        // success callback lands in onNext below.
        viewModel = new RegisterStepOneViewModel(this, this);
        binding.setViewModel(viewModel);

        initTitle(getString(R.string.register_account));
    }

    @Override
    public void onNext(String mobile) {
        startToStepTwo(mobile, ActRegisterStepTwo.class);
    }
}
