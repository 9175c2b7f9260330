package com.garlerel.yxsmarteducationlibrary.settingservice;

import android.os.Bundle;

import com.garlerel.application.AppConfig;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseprojectframelibrary.entity.CheckUpdateParams;
import com.garlerel.baseprojectframelibrary.entity.LogoutParams;
import com.garlerel.remoteservice.RequestConfig;
import com.garlerel.setting.extrainterface.SettingActInterface;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;

/**
 * The app's side of the settings screen: log-out, update check, version shown and clearing the
 * app's data.
 */
public class SettingActService extends SettingBaseService implements SettingActInterface {

    @Override
    public LogoutParams getLogoutParams() {
        LogoutParams logoutParams = new LogoutParams();
        // As at log-in, the push device token is sent only while the app is not bound to UMC.
        logoutParams.deviceId = YxOaApplication.isBindUMC ? "" : YxOaApplication.getInstance().deviceToken();
        logoutParams.sessiongUUUid = SharePreferencesManager.getSessionUuid();
        logoutParams.url = RequestConfig.buildUrl(RequestConfig.LOGOUT);
        return logoutParams;
    }

    @Override
    public CheckUpdateParams getCheckUpdate() {
        return CommonUtils.getCheckUpdateParams();
    }

    @Override
    public void logoutSet() {
        CommonUtils.logoutSet();
    }

    @Override
    public String getVersionName() {
        return "V" + AppConfig.APP_VERSION;
    }

    /**
     * Clears the app's files, caches, preferences and messages, then tells the mine and message
     * tabs to show what is left.
     */
    @Override
    public void clearAppData() {
        CommonUtils.clearAppData();
        Bundle bundle = new Bundle();
        bundle.putString("key_event", "frag_mine_clear_data");
        MyEventBusUtil.post(new MyEventBusUtil.MyEvent(bundle));
    }
}
