package com.garlerel.baseprojectframelibrary.entity;

/**
 * A feedback post: the user's phone and text, the session, and the url to post to.
 */
public class FeedBackParams {
    public String phone;
    public String content;
    public String sessiongUUUid;
    public String url;
}
