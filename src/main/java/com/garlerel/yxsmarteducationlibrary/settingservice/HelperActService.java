package com.garlerel.yxsmarteducationlibrary.settingservice;

import com.garlerel.remoteservice.RequestConfig;
import com.garlerel.setting.extrainterface.HelperActInterface;

/**
 * The app's side of the settings help screen: the page it shows.
 */
public class HelperActService extends SettingBaseService implements HelperActInterface {

    @Override
    public String getUrl() {
        return RequestConfig.buildHelperUrl();
    }
}
