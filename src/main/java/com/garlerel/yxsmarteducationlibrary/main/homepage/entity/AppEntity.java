/*
 * A plain bean of eight fields, each with one getter and one setter and no logic of its own;
 * FragApp reads dueFlag, appKey and pageDetailAddress when an app in the grid is tapped.
 */
package com.garlerel.yxsmarteducationlibrary.main.homepage.entity;

/**
 * One app of the home tab, built by AppDataManager from the stored AppListResult rows.
 */
public class AppEntity {

    /**
     * Page the app opens on; empty opens the bundle's start page.
     */
    private String pageDetailAddress;
    /**
     * FragApp passes this key to AppDataManager.isOrgDiskApp to choose the cloud drive over a web
     * bundle, to CommonUtils.startH5Activity as the bundle to open, and to moduleMessageTitle for
     * the expiry dialog's text.
     */
    private String appKey;
    private String appLogoUuid;
    private String appName;
    /**
     * 1 when the app's use is out of time.
     */
    private int dueFlag;
    private String latestVersion;
    private int messageCount;
    private int state;

    public String getPageDetailAddress() {
        return pageDetailAddress;
    }

    public void setPageDetailAddress(String pageDetailAddress) {
        this.pageDetailAddress = pageDetailAddress;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppLogoUuid() {
        return appLogoUuid;
    }

    public void setAppLogoUuid(String appLogoUuid) {
        this.appLogoUuid = appLogoUuid;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * FragApp compares this with its OUT_OF_TIME constant of 1, so any other value, including the
     * default 0 of a row that never set it, lets the app open.
     */
    public int getDueFlag() {
        return dueFlag;
    }

    public void setDueFlag(int dueFlag) {
        this.dueFlag = dueFlag;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
