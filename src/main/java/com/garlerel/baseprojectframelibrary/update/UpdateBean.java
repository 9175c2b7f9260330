package com.garlerel.baseprojectframelibrary.update;

/**
 * One answer of the update check: upgrade is "0" (already latest), "1" (optional) or "2"
 * (forced); downloadUrl is the APK, latestVersion and content are shown to the user.
 */
public class UpdateBean {
    public String upgrade;
    public String downloadUrl;
    public String latestVersion;
    public String content;
}
