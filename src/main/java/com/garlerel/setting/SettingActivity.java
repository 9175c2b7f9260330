/*
 * Runs the settings screen: each row of the layout is routed through one click listener to clear
 * data, open feedback, help or about pages, check for updates or log out. initData reads
 * SettingInterfaceParams from the Intent and instantiates the SettingActInterface class it names
 * by reflection; that service supplies the version name, update and logout parameters and receives
 * create, resume, pause and destroy callbacks. The same params object is passed on to each child
 * activity under SettingConfig.SETTING_ACT_PARAMS. Update progress comes back through the
 * CheckUpdateManager.OnUpgradeListener methods, and logout is a form POST whose success hands off
 * to the service and closes the screen.
 */
package com.garlerel.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseprojectframelibrary.entity.LogoutParams;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringCallback;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringResult;
import com.garlerel.baseprojectframelibrary.update.CheckUpdateManager;
import com.garlerel.baseprojectframelibrary.utils.ToastUtil;
import com.garlerel.baseprojectframelibrary.view.CommonTitleView;
import com.garlerel.baseprojectframelibrary.view.DialogAccountException;
import com.garlerel.setting.dialog.CheckUpdateDialog;
import com.garlerel.setting.dialog.ClearDialog;
import com.garlerel.setting.entity.SettingInterfaceParams;
import com.garlerel.setting.extrainterface.SettingActInterface;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public class SettingActivity extends BaseSettingAct implements CheckUpdateManager.OnUpgradeListener {

    private static final String TAG = "ModifyLoginPasswordActivity>>>>>>>>>>>>>>>>";

    private RelativeLayout clearLayout;
    private RelativeLayout rebackLayout;
    private RelativeLayout checkUpdateLayout;
    private RelativeLayout logoutLayout;
    private RelativeLayout helperRelatvieLayout;
    private RelativeLayout aboutRelatvieLayout;

    private TextView versionTxt;

    /**
     * Set true while a logout request is in flight and cleared in onAfter and in initData.
     */
    private boolean isLogout = false;
    ClearDialog clearDialog;
    ProgressBar progressBar;
    SettingInterfaceParams settingInterfaceParams;
    /**
     * Stays null when params are missing or reflection fails, so every row that needs it quietly
     * does nothing.
     */
    SettingActInterface service = null;

    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Branches are chosen by view id, so a new row needs its id added both here and to the
            // listener setup in initView.
            if (v.getId() == R.id.clear_layout) {
                clearDialog = new ClearDialog(SettingActivity.this);
                clearDialog.setCancelable(false);
                clearDialog.show();
                // clearAppData runs on the calling thread between show and cancel, so the dialog
                // covers only that call.
                if (service != null) {
                    service.clearAppData();
                }
                clearDialog.cancel();
                clearDialog =null;
                // The success toast appears only when a service exists, so a press with no service
                // shows nothing.
                if (service != null) {
                    ToastUtil.showLong(getApplicationContext(), getString(R.string.clear_sucess), R.drawable.icon_toast_success);
                }

            } else if (v.getId() == R.id.reback_layout) {
                Intent it = new Intent(SettingActivity.this, FeedBackActivity.class);
                Bundle bundle = new Bundle();
                // Child activities read the same extra key and repeat this reflection themselves,
                // so they need the same params object.
                bundle.putSerializable(SettingConfig.SETTING_ACT_PARAMS, settingInterfaceParams);
                it.putExtras(bundle);
                startActivity(it);

            } else if (v.getId() == R.id.check_update_layout) {
                if (service != null) {
                    // The result arrives through the OnUpgradeListener methods below, which init
                    // and setUpgradeListener registered in initData.
                    CheckUpdateManager.getInstance().checkUpdate(service.getCheckUpdate());
                }

            } else if (v.getId() == R.id.helper_layout) {
                Intent it = new Intent(SettingActivity.this, HelperActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(SettingConfig.SETTING_ACT_PARAMS, settingInterfaceParams);
                it.putExtras(bundle);
                startActivity(it);

            } else if (v.getId() == R.id.about_layout) {
                Intent it = new Intent(SettingActivity.this, AboutkActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(SettingConfig.SETTING_ACT_PARAMS, settingInterfaceParams);
                it.putExtras(bundle);
                startActivity(it);

            } else if (v.getId() == R.id.logout_layout) {
                if (service != null) {
                    logout(service.getLogoutParams());
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_layout);
        initView();
        initData();
    }

    @Override
    public void onEvent(MyEventBusUtil.MyEvent event) {
        super.onEvent(event);
        if (event.getBundle().get("key_event").equals("unLoginError")) {
            DialogAccountException dlg = new DialogAccountException(this);
            dlg.setItemClick(new DialogAccountException.OnItemClick() {
                @Override
                public void ok() {
                    if (service != null) {
                        service.accountException();
                    }
                }
            });
            dlg.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (service != null) {
            service.actResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (service != null) {
            service.actPause(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unlike the other lifecycle hooks, the service is told about destruction after
        // super.onDestroy has run.
        if (service != null) {
            service.actDestroy(this);
        }
    }

    private void initView () {
        initTitle();
        clearLayout = (RelativeLayout) findViewById(R.id.clear_layout);
        rebackLayout = (RelativeLayout) findViewById(R.id.reback_layout);
        checkUpdateLayout = (RelativeLayout) findViewById(R.id.check_update_layout);
        versionTxt = (TextView) findViewById(R.id.version_1);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        helperRelatvieLayout = (RelativeLayout) findViewById(R.id.helper_layout);
        aboutRelatvieLayout = (RelativeLayout) findViewById(R.id.about_layout);
        logoutLayout = (RelativeLayout) findViewById(R.id.logout_layout);

        clearLayout.setOnClickListener(click);
        rebackLayout.setOnClickListener(click);
        checkUpdateLayout.setOnClickListener(click);
        helperRelatvieLayout.setOnClickListener(click);
        aboutRelatvieLayout.setOnClickListener(click);
        logoutLayout.setOnClickListener(click);
    }

    private void initData(){
        Intent it = getIntent();
        if (it != null) {
            settingInterfaceParams = (SettingInterfaceParams)it.getSerializableExtra(SettingConfig.SETTING_ACT_PARAMS);
        } if (settingInterfaceParams == null) {
            ToastUtil.showLong(getApplicationContext(), getString(R.string.yx_setting_params_null));
            finish();
        } else {
            try {
                // The class named in settingActInterface needs a public no-argument constructor;
                // any reflection or cast failure is only printed.
                service = (SettingActInterface) (Class.forName(settingInterfaceParams.settingActInterface)).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (service != null) {
                service.actOncreate(this);
            }
            // The update manager is initialised and bound to this activity even when service is
            // null, so listener callbacks still reach the progress bar.
            CheckUpdateManager.getInstance().init(this);
            isLogout = false;
            CheckUpdateManager.getInstance().setUpgradeListener(this);
            if (service != null) {
                // The version label is only filled when a service exists; otherwise it keeps its
                // layout text.
                versionTxt.setText(service.getVersionName());
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    private void initTitle () {
        CommonTitleView titleView = (CommonTitleView) findViewById(R.id.common_title_view);
        titleView.setTiteText(R.string.mine_setting);
        titleView.setLfetRight(true, false);
        titleView.setTitleLeftBg(R.drawable.icon_left_arrow);
        titleView.setOnTitleButtonClickListener(new CommonTitleView.OnTitleClickListener () {
            @Override
            public void onLeftClick() {
                onClickBack();
            }

            @Override
            public void onCenterClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
    }

    /**
     * 版本更新的回调
     */
    @Override
    public void onUpdateStart() {
        // The four listener callbacks only toggle the shared progress bar; only
        // onUpgradeAlreadyLatest shows a dialog.
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 版本更新完成之后调用的方法
     */
    @Override
    public void onUpdateFinish() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 版本升级失败
     */
    @Override
    public void onUpgradeFailure() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 已经是最新版
     */
    @Override
    public void onUpgradeAlreadyLatest() {
        progressBar.setVisibility(View.GONE);
        final CheckUpdateDialog checkUpdateDialog = new CheckUpdateDialog(this);
        checkUpdateDialog.setItemClick(new CheckUpdateDialog.OnItemClick() {
            @Override
            public void okClick() {
                checkUpdateDialog.cancel();
            }
        });
        // Showing a dialog for an activity that is already finishing can fail, so the dialog is
        // skipped then.
        if (!isFinishing()) {
            checkUpdateDialog.show();
        }
    }

    /**
     * logoutParams comes from service.getLogoutParams and is used without a null check, so the
     * service must supply url, deviceId and sessiongUUUid.
     */
    private void logout(LogoutParams logoutParams) {
        RequestStringCallback requestStringCallBack = new RequestStringCallback() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                progressBar.setVisibility(View.VISIBLE);
                isLogout = true;
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                progressBar.setVisibility(View.GONE);
                isLogout = false;
            }

            // A failed request leaves the screen open, and onAfter still hides the progress bar.
            @Override
            public void onFailed(RequestStringResult requestResult, int id) {
            }

            @Override
            public void onSuccess(RequestStringResult requestResult, int id) {
                // The service's logout handling runs before finish, while the activity is still
                // alive.
                if (service != null) {
                    service.logoutSet();
                }
                finish();
            }


        };

        // LinkedHashMap keeps the form fields in insertion order, deviceId then sessionUuid.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("deviceId", logoutParams.deviceId);
        params.put("sessionUuid", logoutParams.sessiongUUUid);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(logoutParams.url);
        postFormBuilder.params(params);
        RequestCall requestCall = postFormBuilder.build();
        requestCall.execute(requestStringCallBack);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through onClickBack, the same path as the title's left
        // arrow; other keys keep default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void onClickBack () {
        finish();
    }
}
