/*
 * Plain bean holding one app's result from the update check; callers read upgrade to decide
 * between no update, an ordinary update and a forced one.
 */
package com.garlerel.h5frame.appupdate.dto;

/**
 * 检查更新接口返回的一个应用的更新信息。upgrade 为 0 时不需要更新，为 2 时强制更新。
 */
public class CheckForUpdateOutput {

    private String appKey;

    private String latestVersion;

    private String downloadUrl;

    /**
     * Boxed, so it is null when the response leaves the field out, and unboxing it without a null
     * check would throw.
     */
    private Integer upgrade;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public Integer getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(Integer upgrade) {
        this.upgrade = upgrade;
    }
}
