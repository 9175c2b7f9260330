/*
 * Carries the title, text and link of a share as three strings; each is null until set, and none
 * is checked.
 */
package com.garlerel.h5frame.social.dto;

/**
 * 社交分享的参数：页面以 JSON 传给 socialShareManager.share，ShareTask 交给 ShareManager。
 */
public class ShareDto {
    private String title;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
