/*
 * Final step of password recovery. It reads the verification code and mobile from the intent and
 * binds a FindPwdStepThreeViewModel to set the new password. On success it shows a toast and posts
 * an event-bus event that carries the mobile and the new password to start a login. The activity
 * also listens on the bus. It closes with RESULT_OK only when an event_finish_act_find_pwd event
 * arrives, so it stays open until that event is posted.
 */
package com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.findPwd.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.garlerel.application.BaseActYx;
import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseprojectframelibrary.utils.ToastUtil;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.databinding.ActFindPwdStepThreeBinding;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.findPwd.viewmodel.FindPwdStepThreeViewModel;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepThreeViewModel;

public class ActFindPwdStepThree extends BaseActYx implements StepThreeViewModel.OnNextListener {
    private ActFindPwdStepThreeBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.act_find_pwd_step_three);
        initTitle(getString(R.string.find_pwd));

        String verifyCode = getIntent().getStringExtra("PARAM_ACT_REGISTER_VERIFICATION_CODE");
        String mobile = getIntent().getStringExtra("PARAM_ACT_REGISTER_MOBILE");

        // Both extras are required. If either is missing, the layout is left without a view model.
        if(verifyCode!=null && mobile!=null){
            FindPwdStepThreeViewModel viewModel = new FindPwdStepThreeViewModel(this,verifyCode,mobile,this);
            binding.setViewModel(viewModel);
        }
    }

    @Override
    public void onNext(String mobile, String password) {
        ToastUtil.showShort(this,"密码成功找回",R.drawable.icon_toast_success);
        // The mobile doubles as the login username.
        postToActLogin(mobile,password);
    }


    /**
     * These bundle keys are the contract with whoever subscribes: key_event selects the action,
     * and the other two keys carry the credentials.
     */
    public void postToActLogin(String userName, String password){
        Bundle bundle = new Bundle();
        bundle.putString("key_event", "event_start_login");
        bundle.putString("key_event_start_login_username",  userName);
        bundle.putString("key_event_start_login_password", password);
        MyEventBusUtil.post(new MyEventBusUtil.MyEvent(bundle));
    }


    @Override
    public void onEvent(MyEventBusUtil.MyEvent myEvent) {
        super.onEvent(myEvent);
        Bundle bundle = myEvent.getBundle();
        String key = bundle.getString("key_event");
        // Every event handled here must carry a key_event string, because equals is called on it
        // directly. Events with any other key value are ignored.
        if(key.equals("event_finish_act_find_pwd")){
            setResult(RESULT_OK);
            finish();
        }
    }
}
