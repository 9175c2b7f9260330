/*
 * Bean describing one response. NetworkManager.saveCache reads it back from the event's response
 * field and uses cache, statusCode, request and content to decide whether to store it.
 */
package com.garlerel.h5frame.network.dto;

/**
 * 请求的应答，随 "event_ajax_request" 事件交给页面。contentType 0 为文本；
 * cache 为 true 时内容来自本地缓存。
 */
public class AjaxResponseDto {

    private String token;

    /**
     * The originating request; saveCache needs its cacheKey, so a response without a request is
     * never cached.
     */
    private AjaxRequestDto request;

    /**
     * Only 200 counts as cacheable in saveCache; other codes, including 304, reach the page but
     * are not stored.
     */
    private int statusCode;

    private int contentType;

    private String content;

    private String headerJSON;

    private boolean cache;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public AjaxRequestDto getRequest() {
        return request;
    }

    public void setRequest(AjaxRequestDto request) {
        this.request = request;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHeaderJSON() {
        return headerJSON;
    }

    public void setHeaderJSON(String headerJSON) {
        this.headerJSON = headerJSON;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }
}
