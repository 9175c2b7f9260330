/*
 * Last registration screen. It reads the verification code and mobile passed from step two and
 * binds a view model that completes registration. On success it shows a hint dialog whose button
 * posts an event bus message asking for a login with the new credentials. The screen closes
 * itself, returning RESULT_OK, only when it later receives the finish-register event.
 */
package com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.register.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.garlerel.application.BaseActYx;
import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.databinding.ActRegisterStepThreeBinding;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.register.viewmodel.RegisterStepThreeViewModel;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepThreeViewModel;
import com.garlerel.yxsmarteducationlibrary.view.DialogHint;

public class ActRegisterStepThree extends BaseActYx implements StepThreeViewModel.OnNextListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActRegisterStepThreeBinding binding = DataBindingUtil.setContentView(this, R.layout.act_register_step_three);
        initTitle(getString(R.string.register_account));

        String verifyCode = getIntent().getStringExtra("PARAM_ACT_REGISTER_VERIFICATION_CODE");
        final String mobile = getIntent().getStringExtra("PARAM_ACT_REGISTER_MOBILE");

        // If either extra is missing, no view model is bound and the layout has nothing behind it.
        if (verifyCode != null && mobile != null) {
            RegisterStepThreeViewModel viewModel = new RegisterStepThreeViewModel(this, verifyCode, mobile, this);
            binding.setViewModel(viewModel);
        }
    }

    @Override
    public void onNext(final String mobile, final String password) {
        DialogHint dialogHint = new DialogHint(ActRegisterStepThree.this);

        dialogHint.setTitle("注册成功")
                .setContent("恭喜您成功注册“星辰学苑”！")
                .setBtnText("立即体验");

        dialogHint.setBtnOkOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHint.dismiss();
                // Dismissing before posting removes the dialog before the login flow reacts to the
                // event.
                postToActLogin(mobile, password);
            }
        }).show();
    }

    public void postToActLogin(String userName, String password) {
        // 通过eventBus通知启动登录
        Bundle bundle = new Bundle();
        // Receivers tell events apart by the key_event value, and the user name and password
        // travel in the same bundle under their own keys.
        bundle.putString("key_event", "event_start_login");
        bundle.putString("key_event_start_login_username", userName);
        bundle.putString("key_event_start_login_password", password);
        MyEventBusUtil.MyEvent myEvent = new MyEventBusUtil.MyEvent(bundle);
        MyEventBusUtil.post(myEvent);
    }

    @Override
    public void onEvent(MyEventBusUtil.MyEvent myEvent) {
        // The parent's handling runs first, and this class only adds the register-finish case. It
        // sets the result before finish so the caller sees success.
        super.onEvent(myEvent);
        if (myEvent.getBundle().getString("key_event").equals("event_finish_act_register")) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
