/*
 * Runnable that prepares one app bundle through BundleManager and reports the outcome to the
 * single UnZipApp listener set on it. It runs LocalUpdateManager.unzipUpdate when
 * isUnzipAndCheckUpdate returns true for the key and lastVersion. The boolean passed to the
 * listener is false when lastVersion is empty, when the app is not marked as shown, or when an
 * IOException occurs.
 */
package com.garlerel.yxsmarteducationlibrary.main.homepage;

import android.content.Context;

import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseframe.utils.StringUtils;
import com.garlerel.h5frame.appupdate.LocalUpdateManager;
import com.garlerel.h5frame.bundle.BundleManager;

import java.io.IOException;

public class AppBundleTask implements Runnable {
    Context context;
    public String appKey;
    public String path;
    public boolean isUpdate;
    public String lastVersion;
    BundleManager bundleManager;
    public AppBundleTask(Context context, String appKey, String path,boolean isUpdate,String lastVersion){
        this.context = context;
        bundleManager = new BundleManager(context);
        this.appKey =appKey;
        this.path = path;
        this.isUpdate = isUpdate;
        this.lastVersion=lastVersion;
    }

    @Override
    public void run() {
        // Starts out true and is switched to false by either the visibility check or the exception
        // handler.
        boolean isUnZip=true;
        try {
            LoggerUtils.zrbUnWriteSd("start unzip:"+appKey);
            bundleManager.getBundlePathUnLocalUpdateCheck(appKey);

            if(bundleManager.isUnzipAndCheckUpdate(appKey,lastVersion)){
                LoggerUtils.zrbUnWriteSd("unexist app:");
                LocalUpdateManager localUpdateManager = new LocalUpdateManager(context);
                localUpdateManager.unzipUpdate();
            };
            if(StringUtils.isEmpty(lastVersion)||!bundleManager.isAppShow(appKey)){
                isUnZip = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            isUnZip = false;
        } finally {
            // bundleManager is released after the first run, so each instance is meant to run only
            // once.
            bundleManager = null;
        }
        // The listener is called even after a failure. AppBundleManager depends on this call to
        // start its next queued task.
        if(unZipApp!=null){
            unZipApp.unZip(appKey,isUnZip);
        }
    }

    public void setUnZipApp(UnZipApp unZipApp) {
        this.unZipApp = unZipApp;
    }

    UnZipApp unZipApp;

    public interface UnZipApp{
       public void unZip(String appKey,boolean isUnzip);
    }
}
