package com.garlerel.yxsmarteducationlibrary.settingservice;

import com.garlerel.application.SharePreferencesManager;
import com.garlerel.baseprojectframelibrary.entity.FeedBackParams;
import com.garlerel.remoteservice.RequestConfig;
import com.garlerel.setting.extrainterface.FeedBackInterface;

/**
 * The app's side of the feedback screen: where the feedback goes and for which session. The screen
 * fills in phone and content.
 */
public class FeedBackActService extends SettingBaseService implements FeedBackInterface {

    @Override
    public FeedBackParams getFeedBackParams() {
        FeedBackParams feedBackParams = new FeedBackParams();
        feedBackParams.sessiongUUUid = SharePreferencesManager.getSessionUuid();
        feedBackParams.url = RequestConfig.buildUrl(RequestConfig.CREATE_FEEDBACK);
        return feedBackParams;
    }
}
