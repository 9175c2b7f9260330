package com.garlerel.yxsmarteducationlibrary.settingservice;

import com.garlerel.remoteservice.RequestConfig;
import com.garlerel.setting.extrainterface.AboutActInterface;

/**
 * The app's side of the settings "about" screen: the page it shows.
 */
public class AboutActService extends SettingBaseService implements AboutActInterface {

    @Override
    public String getUrl() {
        return RequestConfig.buildAboutUrl();
    }
}
