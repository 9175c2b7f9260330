/*
 * Lets the user change their password: three inputs are checked locally and then
 * RequestHttp.changePassword is sent with the new and old values. One error TextView shows both
 * the local validation messages and the server's failure message, and it is hidden again as soon
 * as any field gets text. While a request is in flight the isSubmit flag makes every field's touch
 * listener swallow touches, and onAfter clears it again. On success a toast is shown and
 * CommonUtils.logoutSet ends the session.
 */
package com.garlerel.yxsmarteducationlibrary.main.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlerel.application.BaseActYx;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringCallback;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringResult;
import com.garlerel.baseprojectframelibrary.utils.ToastUtil;
import com.garlerel.baseprojectframelibrary.view.CommonTitleView;
import com.garlerel.remoteservice.RequestHttp;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;

import okhttp3.Request;

public class ActModifyPassword extends BaseActYx {
    private static final String TAG = "ModifyLoginPasswordActivity>>>>>>>>>>>>>>>>";
    private EditText oldPasswordEtxt, newPasswordEtxt, comNewPasswordEtxt;
    private TextView errorTxt, submitTv;
    private ProgressBar progressBar;
    /**
     * True only between the request's onBefore and onAfter; the three touch listeners return it.
     */
    private boolean isSubmit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password_layout);
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        initTitle();
        oldPasswordEtxt = (EditText) findViewById(R.id.old_passwd_etxt);
        newPasswordEtxt = (EditText) findViewById(R.id.new_passwd_etxt);
        comNewPasswordEtxt = (EditText) findViewById(R.id.renew_passwd_etxt);
        errorTxt = (TextView) findViewById(R.id.error_txt);
        submitTv = (TextView) findViewById(R.id.modify_tv);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The listener is a field set when the object is constructed, so it already exists when
        // initView runs from onCreate.
        submitTv.setOnClickListener(click);
        oldPasswordEtxt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only hides the error and never re-validates; the length here is untrimmed, so
                // typing "   " hides the message even though submit would reject it after
                // trimming.
                if (oldPasswordEtxt.getText().toString().length() > 0) {
                    errorTxt.setVisibility(View.INVISIBLE);
                }
            }
        });
        newPasswordEtxt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (newPasswordEtxt.getText().toString().length() > 0) {
                    errorTxt.setVisibility(View.INVISIBLE);
                }
            }
        });

        comNewPasswordEtxt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (comNewPasswordEtxt.getText().toString().length() > 0) {
                    errorTxt.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Returning true consumes the touch, so while isSubmit is set the field cannot be focused
        // or edited; returning false lets the EditText handle it normally.
        oldPasswordEtxt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return isSubmit;
            }
        });

        newPasswordEtxt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return isSubmit;
            }
        });

        comNewPasswordEtxt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return isSubmit;
            }
        });
    }

    private void initData(){
        // Puts the screen in its idle state: no progress, no error, and the fields accept touches.
        progressBar.setVisibility(View.GONE);
        errorTxt.setVisibility(View.INVISIBLE);
        submitTv.setText(R.string.submit);
        isSubmit = false;
    }


    private void initTitle() {
        CommonTitleView commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
        commonTitleView.setTiteText(R.string.mine_modify_passwd);
        commonTitleView.setLfetRight(true, false);
        commonTitleView.setTitleLeftBg(R.drawable.icon_left_arrow);
        commonTitleView.setOnTitleButtonClickListener(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onCenterClick() {

            }
        });
    }

    View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Checks run in order and only the first failure is shown, e.g. old "a", new "abc" and
            // confirm "abd" pass the three emptiness checks and stop at two_input_unaccord.
            if (v.getId() == R.id.modify_tv) {
                // Emptiness is judged on trimmed text, but the match and the request use the
                // untrimmed text, so new "abc " and confirm "abc" fail to match, and a password
                // made only of spaces is rejected.
                if (oldPasswordEtxt.getText().toString().trim().length() <= 0) {
                    errorTxt.setVisibility(View.VISIBLE);
                    errorTxt.setText(R.string.old_password_not_null);
                } else if (newPasswordEtxt.getText().toString().trim().length() <= 0) {
                    errorTxt.setVisibility(View.VISIBLE);
                    errorTxt.setText(R.string.new_passwd_not_null);
                } else if (comNewPasswordEtxt.getText().toString().trim().length() <= 0) {
                    errorTxt.setVisibility(View.VISIBLE);
                    errorTxt.setText(R.string.comfirm_new_passwd_not_null);
                } else if (!newPasswordEtxt.getText().toString().equals(comNewPasswordEtxt.getText().toString())) {
                    errorTxt.setVisibility(View.VISIBLE);
                    errorTxt.setText(R.string.two_input_unaccord);
                } else {
                    modify();
                }
            }
        }
    };

    private void modify() {
        // The new password comes first and the old one second in this call.
        RequestHttp.changePassword(newPasswordEtxt.getText().toString(), oldPasswordEtxt.getText().toString(), new RequestStringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                progressBar.setVisibility(View.VISIBLE);
                // Locks the fields against touch until onAfter runs.
                isSubmit = true;
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                progressBar.setVisibility(View.GONE);
                // Hides the progress bar and makes the fields touchable again.
                isSubmit = false;
            }

            @Override
            public void onFailed(RequestStringResult requestResult, int id) {
                // The server's message replaces any local validation text in the same view.
                errorTxt.setVisibility(View.VISIBLE);
                errorTxt.setText(requestResult.message);
            }

            @Override
            public void onSuccess(RequestStringResult requestResult, int id) {
                ToastUtil.showShort(getApplicationContext(), getString(R.string.mine_modify_passwd_success), R.drawable.icon_toast_success);
                // After a successful change the user is sent through logout, so they must sign in
                // again with the new password.
                intentToLogin();
            }
        });
    }


    /**
     * Public wrapper around CommonUtils.logoutSet; here it is only called after a successful
     * change.
     */
    public void intentToLogin() {
        CommonUtils.logoutSet();
    }
}
