/*
 * Supplies the app-specific settings by overriding the hooks of YxOaApplication: storage and
 * export folder names, package name, default tenant, version values, feature switches and relative
 * web paths for the news detail and favourites pages. onCreate only defers to the base class. Each
 * overridden getter returns a fixed value, except deviceToken, which queries the push SDK
 * singleton and logs the token before returning it.
 */
package com.garlerel.yxsmarteducation.application;

import com.garlerel.application.AppEntity;
import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.umeng.UmengSDK;
import com.garlerel.yxsmarteducation.BuildConfig;

import java.util.List;

/**
 * Application入口
 */
public class YxApplication extends YxOaApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void initModule() {
    }

    private void initAppItem() {
    }

    private void receiverMoudle(List<AppEntity> appList) {
    }

    /**
     * 存储根目录
     */
    @Override
    public String initDirRoot() {
        return "YxStudent/";
    }

    /**
     * 保存导出数据路径
     */
    @Override
    public String saveExpotRoot() {
        return "家长/";
    }

    /**
     * 包名
     */
    @Override
    public String initPakageName() {
        return "com.garlerel.yxstudent";
    }

    /**
     * 默认的tenant
     */
    @Override
    public long initTenantId() {
        return 0L;
    }

    /**
     * 应用版本号
     */
    @Override
    public String initAppVersion() {
        // Reads the name from BuildConfig so it follows the build's versionName instead of a
        // literal kept here.
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public int initSvnVersion() {
        return 1;
    }

    /**
     * 绑定UMS
     */
    @Override
    public boolean isBindUMC() {
        return false;
    }

    /**
     * 推送设备token
     */
    @Override
    public String deviceToken() {
        // Looked up on every call rather than cached, so each caller gets whatever token the SDK
        // holds at that moment.
        String token = UmengSDK.getInstance().getDeviceToken();
        LoggerUtils.zrbUnWriteSd("login-token:"+token);
        return token;
    }

    /**
     * 资讯详情链接地址
     */
    @Override
    public String bannerUrl() {
        // Ends with an empty articleId parameter, so the article id must be appended to this
        // string to form a complete detail path.
        return "/html/news/news.html#news.detail-information?articleId=";
    }

    /**
     * 资讯包名
     */
    @Override
    public String bannerPakage() {
        return "YX_NEWS_PARENT_APP";
    }

    /**
     * 我的收藏地址
     */
    @Override
    public String myStoreUrl() {
        return "/html/news/news.html?action=collection";
    }

    @Override
    public String myStorePakage() {
        return "news_hybrid";
    }

    /**
     * 是否开启消息模块
     */
    @Override
    public boolean isShowMessageTab() {
        return true;
    }

    private void PrintInfo() {
    }
}
