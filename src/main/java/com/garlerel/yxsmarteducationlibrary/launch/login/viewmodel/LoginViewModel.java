/*
 * Drives the login form: observable fields hold the phone number, password, hint text, spinner
 * visibility and button state. A private isLogin flag blocks touches on both inputs while the
 * login request is in flight. A login click validates input locally, then chains requests: login,
 * then the family-student list. That list leads to a child picker for two or more children or a
 * no-child tip for none. For exactly one child, a select call and an account-info fetch follow.
 * The last step saves account, student and company data and hands off to the main screen. Failures
 * put the server message in the hint, and each end of the chain hides the spinner and posts events
 * aimed at the register and find-password screens.
 */
package com.garlerel.yxsmarteducationlibrary.launch.login.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.garlerel.application.BaseViewModel;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.application.YxDbUtils;
import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseframe.utils.StringUtils;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringCallback;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringResult;
import com.garlerel.remoteservice.RequestHttp;
import com.garlerel.yxsmarteducationlibrary.db.entity.Company;
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.noChildTip.view.ActNoChildTip;
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectChild.model.FamilyStudentEntity;
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectChild.view.ActSelectChild;
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectSchool.model.CompanyListAccountEntity;
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectSchool.view.ActSelectSchool;
import com.garlerel.yxsmarteducationlibrary.launch.login.model.CurrentAccountInfoEntity;
import com.garlerel.yxsmarteducationlibrary.launch.login.model.LoginEntity;
import com.garlerel.yxsmarteducationlibrary.launch.login.view.ActLogin;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.findPwd.view.ActFindPwdStepOne;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.register.view.ActRegisterStepOne;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class LoginViewModel extends BaseViewModel {

    //登录中标志，登录中不允许编辑输入框
    private boolean isLogin = false;
    //确定按钮进度条
    public ObservableInt progressBarVisibility = new ObservableInt(View.GONE);
    //输入手机号
    public ObservableField<String> etLoginPhoneNumberText = new ObservableField<>();
    //提示语
    public ObservableField<String> tvLoginHint = new ObservableField<>();
    //输入密码
    public ObservableField<String> etLoginPwdText = new ObservableField<>();
    /**
     * False only from onBefore until the login request answers. It goes back to true then, even
     * while the follow-up requests are still running.
     */
    public ObservableBoolean btnIsClick = new ObservableBoolean(true);
    /**
     * Holds every child returned, so afterInquireMineSuccess can store the whole list in the
     * Company row. Stays null until the student list request succeeds, including when ActLogin
     * jumps straight to main.
     */
    private List<FamilyStudentEntity> mFamilyStudentEntityList;

    public LoginViewModel(Context context) {
        super(context);
        // Prefills with the last account that logged in successfully, which login's onSuccess
        // saves.
        etLoginPhoneNumberText.set(SharePreferencesManager.getPreLoginAccount());
        isLogin = false;
    }

    //手机号输入框，控制触摸事件，登录中不允许编辑
    public boolean etLoginPhoneNumberOnTouchListener(View v, MotionEvent event) {
        // Returning true consumes the touch, so the field cannot be focused or edited. Returning
        // false lets the EditText handle it normally.
        if (isLogin) {//不可以编辑
            return true;
        } else {
            return false;
        }
    }

    //密码输入框，控制触摸事件，登录中不允许编辑
    public boolean etLoginPasswordOnTouchListener(View v, MotionEvent event) {
        if (isLogin) {//不可以编辑
            return true;
        }
        return false;
    }

    //手机号输入框焦点监听，用于控制手机号码合法性，给出提示语
    public void etLoginPhoneNumberOnFocusChangeListener(View v, boolean hasFocus) {
        //失去焦点
        if (!hasFocus) {
            String tips = "";
            // Either check passing is enough. An empty tips string clears any earlier warning once
            // the number is fixed.
            if (StringUtils.isTelephoneNumber(etLoginPhoneNumberText.get()) || StringUtils.isLittleSmart(etLoginPhoneNumberText.get())) {

            } else {
                tips = "手机号不合法，请重新输入";
            }
            tvLoginHint.set(tips);
        }
    }

    //登陆接口
    public void btnLoginLoginOnClick(View v) {
        // Checks run in this order and the first match wins. For example, an empty phone with a
        // filled password shows the phone prompt, not the format warning.
        if (TextUtils.isEmpty(etLoginPhoneNumberText.get()) &&
                TextUtils.isEmpty(etLoginPwdText.get())) {
            tvLoginHint.set("请输入账号和密码");
        } else if (TextUtils.isEmpty(etLoginPhoneNumberText.get())) {
            tvLoginHint.set("请输入手机号");
        } else if (TextUtils.isEmpty(etLoginPwdText.get())) {
            tvLoginHint.set("请输入密码");
        } else if (!(StringUtils.isTelephoneNumber(etLoginPhoneNumberText.get())) && !(StringUtils.isLittleSmart(etLoginPhoneNumberText.get()))) {
            tvLoginHint.set("手机号不合法，请重新输入");
        } else {
            tvLoginHint.set("");
            String deviceToken = "";
            // The push device token is sent only while isBindUMC is false; otherwise an empty
            // string goes with the request.
            if (!YxOaApplication.isBindUMC) {
                //推送id
                deviceToken = YxOaApplication.getInstance().deviceToken();
            }
            RequestHttp.login(etLoginPhoneNumberText.get(), etLoginPwdText.get(), deviceToken, new RequestStringCallback() {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    // Set before the network call starts, so both inputs lock immediately.
                    isLogin = true;
                    progressBarVisibility.set(View.VISIBLE);
                    btnIsClick.set(false);
                }

                @Override
                public void onFailed(RequestStringResult requestResult, int id) {
                    tvLoginHint.set(requestResult.message);
                    progressBarVisibility.set(View.GONE);
                    btnIsClick.set(true);
                    isLogin = false;
                    finishActRegister();
                    finishActFindPwd();
                }

                @Override
                public void onSuccess(RequestStringResult requestResult, int id) {
                    List<LoginEntity> loginEntityList = JsonUtil.getList(requestResult.datas, LoginEntity.class);
                    // An empty data list is treated like a network problem: the hint is set, the
                    // spinner is hidden and the close events are posted.
                    if (loginEntityList.size() > 0) {
                        LoginEntity loginEntity = loginEntityList.get(0);
                        //存储登陆信息到本地
                        SharePreferencesManager.setSessionUuid(loginEntity.getSessionUuid());
                        SharePreferencesManager.setPreLoginAccount(etLoginPhoneNumberText.get());
                        // The next step of the chain. The spinner stays visible until that chain
                        // ends.
                        inquireFamilyStudentListAccount();
                    } else {
                        tvLoginHint.set("网络不稳定，请稍后重试");
                        progressBarVisibility.set(View.GONE);
                        finishActRegister();
                        finishActFindPwd();
                    }
                    // Runs for both branches, so the button is usable again even while the student
                    // list request is pending.
                    btnIsClick.set(true);
                    isLogin = false;
                }
            });
        }
    }

    private void inquireFamilyStudentListAccount() {
        RequestHttp.inquireFamilyStudentListAccount(200, 0, new RequestStringCallback() {
            @Override
            public void onFailed(RequestStringResult requestResult, int id) {
                progressBarVisibility.set(View.GONE);
                tvLoginHint.set(requestResult.message);
                finishActRegister();
                finishActFindPwd();
            }

            @Override
            public void onSuccess(RequestStringResult requestResult, int id) {
                mFamilyStudentEntityList = JsonUtil.getList(requestResult.datas, FamilyStudentEntity.class);
                // For example, three children open the picker with all three, one child is
                // selected automatically, and zero shows the no-child tip.
                if (mFamilyStudentEntityList.size() >= 2) {//选择孩子页面
                    progressBarVisibility.set(View.GONE);
                    startToActSelectChild(mFamilyStudentEntityList);
                    finishActRegister();
                    finishActFindPwd();
                } else if (mFamilyStudentEntityList.size() == 1) {//进入主界面
                    // The spinner is not hidden here; the select and account-info steps hide it.
                    selectFamilyStudent(mFamilyStudentEntityList.get(0));
                } else {//没有孩子信息，跳入无孩子提示界面
                    progressBarVisibility.set(View.GONE);
                    startToActNoSchoolTip();
                    finishActRegister();
                    finishActFindPwd();
                }
            }
        });
    }

    private void selectFamilyStudent(final FamilyStudentEntity familyStudentEntity) {
        // familyStudentId must be non-null, since toString is called on it.
        RequestHttp.selectFamilyStudent(familyStudentEntity.familyStudentId.toString(), new RequestStringCallback() {
            @Override
            public void onFailed(RequestStringResult requestResult, int id) {
                progressBarVisibility.set(View.GONE);
                tvLoginHint.set(requestResult.message);
                finishActRegister();
                finishActFindPwd();
            }

            @Override
            public void onSuccess(RequestStringResult requestResult, int id) {
                // The entity is carried forward so its student id can be saved once account info
                // arrives.
                inquireMine(familyStudentEntity);
            }
        });
    }

    private void inquireMine(final FamilyStudentEntity familyStudentEntity) {
        RequestHttp.inquireCurrentAccountInfo(new RequestStringCallback() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                progressBarVisibility.set(View.GONE);
                finishActRegister();
                finishActFindPwd();
            }

            @Override
            public void onFailed(RequestStringResult requestResult, int id) {
                tvLoginHint.set(requestResult.message);
            }

            @Override
            public void onSuccess(RequestStringResult requestResult, int id) {
                List<CurrentAccountInfoEntity> currentAccountInfoEntityList = JsonUtil.getList(requestResult.datas, CurrentAccountInfoEntity.class);
                if (currentAccountInfoEntityList.size() > 0) {
                    afterInquireMineSuccess(familyStudentEntity, currentAccountInfoEntityList.get(0));
                } else {
                    // An empty account list still completes login; passing null only skips saving
                    // the account info.
                    afterInquireMineSuccess(familyStudentEntity, null);
                }
            }
        });
    }

    /**
     * Order of steps: account JSON if present, then the student id, then initDb, then the Company
     * row through YxDbUtils, then main.
     */
    public void afterInquireMineSuccess(FamilyStudentEntity familyStudentEntity, CurrentAccountInfoEntity currentAccountInfoEntity) {
        if(YxOaApplication.getInstance().isBindUMC()){
        }
        if (currentAccountInfoEntity != null) {
            SharePreferencesManager.setCurrentAccountInfo(JsonUtil.toJSON(currentAccountInfoEntity));
        }
        SharePreferencesManager.setStudentId(familyStudentEntity.studentId);
        CommonUtils.initDb();
        if (mFamilyStudentEntityList != null) {
            // The row is keyed by the chosen student's id and holds the JSON of the whole child
            // list.
            Company company = new Company(familyStudentEntity.studentId.longValue(), JsonUtil.toJSON(mFamilyStudentEntityList));
            YxDbUtils.getYxEducationDbHelper().insertOrUpdate(company);
        }
        intentToMain();
    }

    /**
     * Works only when the context is an ActLogin, whose launch intent is passed on to goToMain.
     */
    public void intentToMain() {
        //进入到主界面
        CommonUtils.goToMain((ActLogin) context, ((ActLogin) context).getIntent());
    }

    //注册按钮
    public void btnLoginRegisterOnClick(View v) {
        context.startActivity(new Intent(context, ActRegisterStepOne.class));
    }

    //忘记密码按钮
    public void tvLoginForgetPwdOnClick(View v) {
        context.startActivity(new Intent(context, ActFindPwdStepOne.class));
    }

    //进入无孩子提示界面
    private void startToActNoSchoolTip() {
        // Started with plain startActivity, not for a result, so ActLogin stays open behind it.
        Intent intent = new Intent(context, ActNoChildTip.class);
        context.startActivity(intent);
    }

    //进入选择学校界面
    private void startToActSelectSchool(List<CompanyListAccountEntity> companyListAccountEntityList) {
        // Request code 12292 ties back to ActLogin.onActivityResult, which finishes login on
        // RESULT_OK.
        Intent intentToSelectSchool = new Intent(context, ActSelectSchool.class);
        intentToSelectSchool.putParcelableArrayListExtra("companyListAccountEntityList", (ArrayList<? extends Parcelable>) companyListAccountEntityList);
        intentToSelectSchool.putExtra("phoneNum", etLoginPhoneNumberText.get());
        CommonUtils.intentFilter(intentToSelectSchool, ((ActLogin) context).getIntent());
        ((ActLogin) context).startActivityForResult(intentToSelectSchool, 12292);
    }

    //进入选择孩子界面
    private void startToActSelectChild(List<FamilyStudentEntity> familyStudentEntityList) {
        // Uses the same 12292 request code as the school picker, so a successful child pick also
        // closes ActLogin.
        Intent intentToSelectChild = new Intent(context, ActSelectChild.class);
        intentToSelectChild.putParcelableArrayListExtra("childListAccountEntityList", (ArrayList<? extends Parcelable>) familyStudentEntityList);
        intentToSelectChild.putExtra("phoneNum", etLoginPhoneNumberText.get());
        CommonUtils.intentFilter(intentToSelectChild, ((ActLogin) context).getIntent());
        ((ActLogin) context).startActivityForResult(intentToSelectChild, 12292);
    }

    @Override
    public void onEvent(Bundle bundle) {
        super.onEvent(bundle);
        // Every bundle posted to this screen must carry key_event, because equals is called on its
        // value.
        String event = bundle.getString("key_event");
        if (event.equals("event_start_login")) {
            etLoginPhoneNumberText.set(bundle.getString("key_event_start_login_username"));
            etLoginPwdText.set(bundle.getString("key_event_start_login_password"));
            // Reuses the normal click path, so the same validation and request chain apply. The
            // null view is harmless because the method never reads it.
            btnLoginLoginOnClick(null);
        }
    }

    /**
     * Posts event_finish_act_register on the event bus for any subscriber. It is called at each
     * end of the login chain.
     */
    public void finishActRegister() {
        Bundle bundle = new Bundle();
        bundle.putString("key_event", "event_finish_act_register");
        MyEventBusUtil.post(new MyEventBusUtil.MyEvent(bundle));
    }
    public void finishActFindPwd() {
        Bundle bundle = new Bundle();
        bundle.putString("key_event", "event_finish_act_find_pwd");
        MyEventBusUtil.post(new MyEventBusUtil.MyEvent(bundle));
    }

}
