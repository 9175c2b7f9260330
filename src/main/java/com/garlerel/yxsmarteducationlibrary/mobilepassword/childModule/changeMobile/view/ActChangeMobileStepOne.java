/*
 * First step of changing the account's mobile number. The activity shows its data-bound layout and
 * binds a ChangeMobileStepOneViewModel, which validates the number and asks the server for a
 * verification code. Only when that request succeeds does the view model call onNext, which starts
 * ActChangeMobileStepTwo with the number.
 */
package com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.changeMobile.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.databinding.ActChangeMobileStepOneBinding;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.changeMobile.viewmodel.ChangeMobileStepOneViewModel;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.view.ActStepOne;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepOneViewModel;

import org.jetbrains.annotations.Nullable;

public class ActChangeMobileStepOne extends ActStepOne implements StepOneViewModel.OnNextListener {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActChangeMobileStepOneBinding binding = DataBindingUtil.setContentView(this, R.layout.act_change_mobile_step_one);
       initTitle(getString(R.string.change_mobile));

        // This activity is passed twice: once as the Context and once as the OnNextListener that
        // the view model reports back to.
        final ChangeMobileStepOneViewModel viewModel = new ChangeMobileStepOneViewModel(this,this);

        binding.setViewModel(viewModel);

    }

    @Override
    public void onNext(String mobile) {
        // startToStepTwo comes from ActStepOne; only the target class is specific to this flow.
        startToStepTwo(mobile, ActChangeMobileStepTwo.class);
    }
}
