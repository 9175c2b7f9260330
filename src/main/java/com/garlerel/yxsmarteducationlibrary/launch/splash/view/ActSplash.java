/*
 * Shows a splash screen with the cached picture if its stored date range includes today, otherwise
 * the default layout, while the server is asked for the current picture in the background.
 * onCreate builds the views and loads the cached data. onResume schedules a runnable that waits
 * three seconds, then runs the version check and bundle setup, opens the login screen and
 * finishes. A downloaded picture's metadata is saved as JSON in shared preferences for the next
 * launch. If its path differs from the picture shown now, the old file is deleted in onDestroy.
 */
package com.garlerel.yxsmarteducationlibrary.launch.splash.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlerel.application.AppConfig;
import com.garlerel.application.BaseActYx;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.storagecard.StorageUtils;
import com.garlerel.baseframe.utils.ImageLoaderUtil;
import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseframe.utils.ResourceUtil;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestFileCallBack;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringCallback;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringResult;
import com.garlerel.h5frame.bundle.BundleManager;
import com.garlerel.remoteservice.RequestHttp;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.launch.login.view.ActLogin;
import com.garlerel.yxsmarteducationlibrary.launch.splash.model.SplashPictureEntity;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 功能描述 ： 欢迎让界面
 */
public class ActSplash extends BaseActYx {

    /**
     * Delay in milliseconds between each resume and the jump to the login screen.
     */
    private final int SPLASH_DISPLAY_LENGHT = 3000; // 延迟3秒
    private ImageView ivSplashBg;
    private RelativeLayout rlSplashDefaultPicture;
    /**
     * Set only when a download finishes with a path different from pictureFilePath; deletePicture
     * reads it during onDestroy.
     */
    private boolean isDeletePicture = false;
    private Handler handler;
    Runnable jumpRunnable;
    private TextView tvSplashVersion;
    /**
     * Path of the picture shown at this launch; it stays null when no cached picture fell within
     * its date range.
     */
    private String pictureFilePath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);

        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removes the jump queued by an earlier resume, so returning to this screen restarts the
        // three-second wait instead of queuing a second jump.
        if (handler != null) {
            handler.removeCallbacks(jumpRunnable);
        }
        jumpRunnable = new Runnable() {
            @Override
            public void run() {
                clearPluginCache();
                initMoudle();
                Intent i = new Intent();
                i.setClass(ActSplash.this, ActLogin.class);
                startActivity(i);
                // Finishing takes the splash screen off the back stack, so pressing back on the
                // login screen does not return here.
                finish();
                // 渐变展示启动屏
                ActSplash.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        };
        handler = new Handler();
        handler.postDelayed(jumpRunnable, SPLASH_DISPLAY_LENGHT);
    }

    /**
     * 功能描述 ： 清除插件缓存
     *
     * @return void
     */
    private void clearPluginCache() {
        String currentVersionName = CommonUtils.getVersionName(getApplicationContext());
        // Only when the stored version name differs from the installed one does this save the new
        // name and clear the plugin zips. For example, with 1.0 stored and 1.1 installed it runs
        // once, and later 1.1 launches skip it.
        if (!SharePreferencesManager.getCurrentVersionName().equals(currentVersionName)) {
            SharePreferencesManager.setCurrentVersionName(currentVersionName);
            CommonUtils.clearPluginZip(getApplicationContext());
        }
    }

    /**
     * 功能描述 ： 初始化View
     *
     * @return void
     */
    private void initView() {
        ivSplashBg = (ImageView) findViewById(R.id.iv_splash_bg);
        rlSplashDefaultPicture = (RelativeLayout) findViewById(R.id.rl_splash_default_picture);
        tvSplashVersion = (TextView) findViewById(R.id.tv_splash_version);
    }

    /**
     * 功能描述 ： 初始化数据
     *
     * @return void
     */
    private void initData() {
        tvSplashVersion.setText("V" + AppConfig.APP_VERSION);
        String pictureData = getPictureData();
        if (!TextUtils.isEmpty(pictureData)) {
            SplashPictureEntity splashPictureEntity = JsonUtil.getObject(pictureData, SplashPictureEntity.class);
            // Cached data is shown only inside its date range, but inquirePicture below runs
            // either way to refresh it for the next launch.
            if (!isPictureOutDate(splashPictureEntity.startDate, splashPictureEntity.endDate)) {
                pictureFilePath = splashPictureEntity.filePath;
                showImage(pictureFilePath);
            }
        }
        inquirePicture();
    }

    /**
     * 功能描述 ： 展示图片
     *
     * @param filePath 图片路径
     * @return void
     */
    private void showImage(String filePath) {
        File pictureFile = new File(filePath);
        // A cached path whose file is gone leaves the default layout visible.
        if (pictureFile.exists()) {
            ImageLoaderUtil.displayTopImage(ivSplashBg, "file://" + filePath);
            rlSplashDefaultPicture.setVisibility(View.GONE);
        }
    }

    /**
     * 功能描述 ： 获得包含图片的封装类
     *
     * @return 图片信息的JSON字符串
     */
    private String getPictureData() {
        return SharePreferencesManager.getSplashPictureData();
    }

    /**
     * 功能描述 ： 存储图片封装类
     *
     * @param splashPictureEntity 解析的图片信息
     * @return void
     */
    private void setSplashPictureData(SplashPictureEntity splashPictureEntity) {
        String pictureData = JsonUtil.toJSON(splashPictureEntity);
        SharePreferencesManager.setSplashPictureData(pictureData);
    }


    /**
     * 功能描述 ： 询问图片
     */
    private void inquirePicture() {
        RequestHttp.inquireSplashPictureActionGlobal(new RequestStringCallback() {
            @Override
            public void onFailed(RequestStringResult requestResult, int id) {

            }

            @Override
            public void onSuccess(RequestStringResult requestResult, int id) {
                // Only the first returned entry is used. A failed request or an empty list leaves
                // the cached data unchanged.
                if (requestResult.datas != null) {
                    List<SplashPictureEntity> list = JsonUtil.getList(requestResult.datas, SplashPictureEntity.class);
                    if (list.size() > 0) {
                        SplashPictureEntity splashPictureEntity = list.get(0);
                        //下载图片
                        downloadPicture(splashPictureEntity);
                    }
                }
            }
        });
    }

    /**
     * 功能描述 ： 下载图片
     *
     * @param splashPictureEntity 解析的图片信息
     * @return void
     */
    protected void downloadPicture(final SplashPictureEntity splashPictureEntity) {
        // Pictures are stored under the config image directory and named by uuid. A file already
        // present there is reused without downloading.
        final String destFileDir = StorageUtils.getConfigDirPath(YxOaApplication.getInstance(), "image/");
        final String destFileName = splashPictureEntity.uuid;
        File target = new File(destFileDir + destFileName);
        // In this branch only the metadata is refreshed, and isDeletePicture is not set.
        if (target.exists()) {
            splashPictureEntity.filePath = destFileDir + destFileName;
            setSplashPictureData(splashPictureEntity);
        } else {
            RequestHttp.startDownload(splashPictureEntity.uuid, new RequestFileCallBack(destFileDir, destFileName) {

                @Override
                public void onFailed(Call call, Exception e, int id) {

                }

                @Override
                public void onSuccess(File response, int id) {
                    splashPictureEntity.filePath = destFileDir + destFileName;
                    setSplashPictureData(splashPictureEntity);
                    // The displayed picture is marked for deletion only when the saved file
                    // differs from it. A matching path keeps the file that was just stored.
                    if (pictureFilePath != null && !pictureFilePath.equals(splashPictureEntity.filePath)) {
                        isDeletePicture = true;
                    }
                }
            });
        }
    }

    /**
     * 功能描述 ： 判断图片是否过期
     *
     * @param strStartDate 开始日期
     * @param strEndDate   结束日期
     * @return boolean
     */
    private boolean isPictureOutDate(String strStartDate, String strEndDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date nowData = new Date(System.currentTimeMillis());
        String strNowDate = dateFormat.format(nowData);
        // Dates are compared as strings, which orders correctly only for zero-padded yyyy-MM-dd
        // values, and both strings must be non-null. Both bounds are inclusive: a start after
        // today or an end before today counts as out of date, so an end equal to today still
        // shows.
        if (strStartDate.compareTo(strNowDate) > 0 || strNowDate.compareTo(strEndDate) > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 功能描述 ： 重写onDestroy方法
     *
     * @return void
     */
    @Override
    protected void onDestroy() {
        // Cancels the pending jump so the login screen is not started after this activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacks(jumpRunnable);
        }
        super.onDestroy();
        //删除本地图片
        deletePicture();
    }

    /**
     * 功能描述 ： 删除本地图片
     *
     * @return void
     */
    private void deletePicture() {
        // Deletes only after a different picture was downloaded during this run. The new file
        // stays for the next launch.
        if (isDeletePicture) {
            if (pictureFilePath != null) {
                File file = new File(pictureFilePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 功能描述 ： 初始化模块
     *
     * @return void
     */
    private void initMoudle() {
        List<String> list = ResourceUtil.getBundleChildList(ActSplash.this);
        // 官方H5模块包
        BundleManager bundleManager = new BundleManager(getApplicationContext());
        // Each asset name must contain ".zip", and the base name is the text before it. The catch
        // covers only the IOException from getBundlePath.
        for (String bundule : list) {
            try {
                String name = bundule.substring(0, bundule.indexOf(".zip"));
                Log.d("inintBundle", name);
                // Only these two bundles are prepared here. Other bundle names are just logged.
                if ("YX_NEWS_PARENT_APP".equals(name) || AppConfig.ORI_YX_DISK_APP.equals(name)) {
                    bundleManager.getBundlePath(name);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

}
