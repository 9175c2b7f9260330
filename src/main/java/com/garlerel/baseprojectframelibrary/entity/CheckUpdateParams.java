package com.garlerel.baseprojectframelibrary.entity;

/**
 * What CheckUpdateManager posts to url to ask for a newer version.
 */
public class CheckUpdateParams {
    public String appKey;
    public String appVersion;
    public String sessiongUUUid;
    public String url;
}
