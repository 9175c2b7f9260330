package com.garlerel.application;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.DisplayMetrics;

import com.garlerel.baseframe.base.ActManager;
import com.garlerel.baseframe.base.BaseAct;
import com.garlerel.baseframe.storagecard.DirConfig;
import com.garlerel.baseframe.storagecard.StorageCard;
import com.garlerel.baseframe.storagecard.StorageUtils;
import com.garlerel.baseframe.utils.ImageLoaderUtil;
import com.garlerel.baseframe.utils.ScreenUtil;
import com.garlerel.imagelibrary.ImageLibrary;
import com.garlerel.picturepicker.base.PicturePickerFinal;
import com.garlerel.remoteservice.RequestConfig;
import com.garlerel.umeng.UmengSDK;
import com.garlerel.yxsmarteducationlibrary.launch.login.view.ActLogin;
import com.garlerel.yxstudent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Application base: sets the app up from the values its subclass gives (init*() and the other
 * abstract methods) and offers the app-wide state and navigation.
 */
public abstract class YxOaApplication extends Application {

    private static YxOaApplication instance;

    /**
     * Copy of isBindUMC(), set at start. While false the app uses the Umeng push and statistics.
     */
    public static boolean isBindUMC;

    /**
     * Target of the message screen being shown; null when none.
     */
    public static String curTargetId;

    /**
     * Message type (module id) of the message screen being shown, -1 when none. A push of this
     * type gets no notification.
     */
    public Long curMessageType = -1L;

    public static YxOaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        isBindUMC = isBindUMC();

        AppConfig.PAKAGE_NAME = initPakageName();
        AppConfig.TENANT_ID = initTenantId();
        AppConfig.APP_VERSION = initAppVersion();
        AppConfig.SVN_VERSION = initSvnVersion();
        AppConfig.isShowMessageTab = isShowMessageTab();

        // The directory names are set before StorageCard builds the directory tree.
        DirConfig.ROOT_DIRECTORY_NAME = initDirRoot();
        DirConfig.EXPORT_DIRECTORY_IMAGE = saveExpotRoot();
        StorageCard.init(this);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        ScreenUtil.screenWidth = displayMetrics.widthPixels;
        ScreenUtil.screenHeight = displayMetrics.heightPixels;

        SharePreferencesManager.init(this);
        YxDbUtils.open(this);

        String serverAddress = serverAddress();
        RequestConfig.setServerAddress(serverAddress);
        RequestConfig.setForumId(bannerPakage());
        com.garlerel.yuexunoalibrary.remoteservice.RequestConfig.setServerAddress(serverAddress);

        if (!isBindUMC) {
            UmengSDK.getInstance().init(this, (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        String imageDir = StorageUtils.getConfigDirPath(this, DirConfig.IMAGE_DIRECTORY_NAME);
        ImageLoaderUtil.initImageLoader(this);
        ImageLibrary.getInstance().init(this, RequestConfig.getImageAddress(), imageDir,
                StorageUtils.makeDirBy(this, DirConfig.EXPORT_DIRECTORY_IMAGE));
        PicturePickerFinal.init(this, imageDir, imageDir);
    }

    /**
     * Host (and port) of the server both request stacks talk to: the string resource
     * server_address.
     */
    protected String serverAddress() {
        return getString(R.string.server_address);
    }

    /**
     * Ends the app: finishes every activity and exits the process.
     */
    public void clear() {
        ActManager.getInstance().clear();
    }

    /**
     * Opens the log-in screen in a new task that replaces the current one.
     */
    public void gotoLogin() {
        Intent intent = new Intent(this, ActLogin.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Finishes every activity except the log-in screen.
     */
    public void clearExcludeLogin() {
        for (BaseAct activity : new ArrayList<>(getActivities())) {
            if (!(activity instanceof ActLogin)) {
                activity.finish();
            }
        }
    }

    /**
     * The live activities, in the order they were created.
     */
    public List<BaseAct> getActivities() {
        return ActManager.getInstance().getBaseActivties();
    }

    /**
     * Push device token, "" or null while not registered.
     */
    public abstract String deviceToken();

    /**
     * Whether the app is bound to the UMC (then the Umeng push and statistics are not used).
     */
    public abstract boolean isBindUMC();

    /**
     * Storage root directory name, ending in "/".
     */
    public abstract String initDirRoot();

    /**
     * Directory name, ending in "/", for exported (saved) pictures.
     */
    public abstract String saveExpotRoot();

    public abstract String initPakageName();

    public abstract long initTenantId();

    public abstract String initAppVersion();

    public abstract int initSvnVersion();

    /**
     * Page of a news article; the article id is appended.
     */
    public abstract String bannerUrl();

    /**
     * Web app package of the news.
     */
    public abstract String bannerPakage();

    public abstract String myStoreUrl();

    public abstract String myStorePakage();

    public abstract boolean isShowMessageTab();
}
