/*
 * Runnable wrapper over one LocalUpdateManager: run calls unzipUpdate, and the other methods pass
 * apk or zip updates and the app key straight through to that same manager.
 */
package com.garlerel.h5frame.appupdate;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class LocalUpdateCheckTask implements Runnable {
    LocalUpdateManager localUpdateManager;
    public LocalUpdateCheckTask(Context context){
        this.localUpdateManager=new LocalUpdateManager(context);
    }

    @Override
    public void run() {
        localUpdateManager.unzipUpdate();
    }

    public void updateByApk(File f ){
        localUpdateManager.updateByApk(f);
    }

    public void updateByZip(String appkey,File f) throws IOException {
        localUpdateManager.updateByZip(appkey,f);
    }

    /**
     * The app key is held by the manager, not by this task, so setAppkey and getAppkey share its
     * state.
     */
    public String getAppkey() {
        return localUpdateManager.getAppkey();
    }

    public void setAppkey(String appkey) {
        localUpdateManager.setAppkey(appkey);
    }
}
