/*
 * Second step of password recovery. It takes the mobile passed from step one and binds a
 * FindPwdStepTwoViewModel to check the entered verification code. When the view model reports
 * success, the activity forwards both the mobile and the code to ActFindPwdStepThree through
 * ActStepTwo.startToStepThree.
 */
package com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.findPwd.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.databinding.ActFindPwdStepTwoBinding;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.findPwd.viewmodel.FindPwdStepTwoViewModel;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.view.ActStepTwo;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepTwoViewModel;

public class ActFindPwdStepTwo extends ActStepTwo implements StepTwoViewModel.OnNextListener {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActFindPwdStepTwoBinding binding = DataBindingUtil.setContentView(this, R.layout.act_find_pwd_step_two);

        initTitle(getString(R.string.find_pwd));

        String mobile = getIntent().getStringExtra("PARAM_ACT_REGISTER_MOBILE");

        // Without the mobile extra no view model is bound, so this step can't proceed.
        if(mobile!=null){
            FindPwdStepTwoViewModel viewModel = new FindPwdStepTwoViewModel(this,mobile,this);
            binding.setViewModel(viewModel);
        }

    }

    @Override
    public void onNext(String mobile, String verifyCode) {
        // Both values are forwarded because step three binds its view model only when both extras
        // are present.
        startToStepThree(mobile,verifyCode,ActFindPwdStepThree.class);
    }
}
