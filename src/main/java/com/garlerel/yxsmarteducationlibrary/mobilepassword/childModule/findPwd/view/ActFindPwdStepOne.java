/*
 * First step of password recovery. It binds a FindPwdStepOneViewModel, with this activity as both
 * context and listener. When the view model reports a mobile number through onNext, the activity
 * starts ActFindPwdStepTwo with it, using the same ActStepOne handoff as the change-mobile flow.
 */
package com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.findPwd.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.databinding.ActFindPwdStepOneBinding;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.findPwd.viewmodel.FindPwdStepOneViewModel;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.view.ActStepOne;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepOneViewModel;

public class ActFindPwdStepOne extends ActStepOne implements StepOneViewModel.OnNextListener {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActFindPwdStepOneBinding binding = DataBindingUtil.setContentView(this, R.layout.act_find_pwd_step_one);
        initTitle(getString(R.string.find_pwd));

        final FindPwdStepOneViewModel viewModel = new FindPwdStepOneViewModel(this,this);

        binding.setViewModel(viewModel);
    }


    @Override
    public void onNext(String mobile) {
        // The mobile reported by the view model is passed on so step two can send a code to it.
        startToStepTwo(mobile,ActFindPwdStepTwo.class);
    }
}
