package com.garlerel.yxsmarteducationlibrary.settingservice;

import android.app.Activity;

import com.garlerel.application.YxOaApplication;
import com.garlerel.setting.extrainterface.SettingBaseInterface;
import com.garlerel.umeng.UmengSDK;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * What the app does on every setting screen, shared by the four setting services: the same
 * statistics as BaseActYx gives the app's own screens, and a log-out when the account turns out
 * invalid.
 */
public abstract class SettingBaseService implements SettingBaseInterface {

    @Override
    public void actOncreate(Activity activity) {
        // As BaseActYx: start-up statistics only while the app is not bound to UMC.
        if (!YxOaApplication.getInstance().isBindUMC()) {
            UmengSDK.getInstance().onAppStart();
        }
    }

    @Override
    public void actResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    @Override
    public void actPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    @Override
    public void actDestroy(Activity activity) {
    }

    /**
     * Called when the user confirms the account-exception dialog: as on the app's own screens, the
     * session is dropped and the log-in screen opens.
     */
    @Override
    public void accountException() {
        CommonUtils.logoutSet();
    }
}
