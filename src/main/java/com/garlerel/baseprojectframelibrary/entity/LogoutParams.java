package com.garlerel.baseprojectframelibrary.entity;

/**
 * A log-out post: the push device id, the session to end, and the url to post to.
 */
public class LogoutParams {
    public String deviceId;
    public String sessiongUUUid;
    public String url;
}
