/*
 * Login screen that goes straight to the main screen when a session already exists. Otherwise it
 * inflates the login layout bound to a LoginViewModel. Event bus events are forwarded to the view
 * model, and the view model is released in onDestroy. The back key is consumed after clearing the
 * application. The screen finishes itself when a child screen started with request code 12292
 * returns RESULT_OK. The other lifecycle callbacks only log.
 */
package com.garlerel.yxsmarteducationlibrary.launch.login.view;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.garlerel.application.BaseActYx;
import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.databinding.ActLoginBinding;
import com.garlerel.yxsmarteducationlibrary.launch.login.viewmodel.LoginViewModel;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;

public class ActLogin extends BaseActYx {

    private ActLoginBinding actLoginBinding;
    private LoginViewModel loginViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoggerUtils.zrbe("ActLogin>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>onCreate");
        // Built in both branches because intentToMain, onEvent and onDestroy all use it, even when
        // no layout is set.
        loginViewModel = new LoginViewModel(ActLogin.this);
        if (CommonUtils.isLogin()) {
            // The database is initialised before going to main, matching what LoginViewModel does
            // after a fresh login.
            CommonUtils.initDb();
            loginViewModel.intentToMain();
        } else {
            actLoginBinding = DataBindingUtil.setContentView(ActLogin.this, R.layout.act_login);
            actLoginBinding.setViewModel(loginViewModel);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LoggerUtils.zrbe("ActLogin>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LoggerUtils.zrbe("ActLogin>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LoggerUtils.zrbe("ActLogin>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>onRestart");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginViewModel.onDestroy();
        LoggerUtils.zrbe("ActLogin>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>onDestroy");
    }
    @Override
    public void onEvent(MyEventBusUtil.MyEvent myEvent) {
        super.onEvent(myEvent);
        // Bundles such as the auto-login request reach LoginViewModel.onEvent through here.
        loginViewModel.onEvent(myEvent.getBundle());
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Returning true stops the default back handling from finishing only this screen; the
            // application-level clear runs instead.
            YxOaApplication.getInstance().clear();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 12292 is the request code LoginViewModel uses when it starts the select-school and
        // select-child screens, so a successful pick there also closes login.
        if (requestCode == 12292 && RESULT_OK == resultCode) {
            finish();
        }
    }
}
