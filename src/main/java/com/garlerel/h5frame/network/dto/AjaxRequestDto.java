/*
 * Bean parsed from the JSON a page passes to ajax. It travels inside each AjaxResponseDto so the
 * cache code can read the original cacheKey.
 */
package com.garlerel.h5frame.network.dto;

import java.util.HashMap;

/**
 * 页面通过 networkManager 发出的请求：地址、方法、请求体、请求头，以及缓存键
 * （不为空时先用 "netcache" 中的缓存应答，请求成功后再更新缓存）。
 */
public class AjaxRequestDto {

    private String url;

    /**
     * Null or blank until NetworkManager.ajax fills in GET.
     */
    private String method;

    private String body;

    private String cacheKey;

    /**
     * Initialized here and guarded in the setter, so callers can iterate the headers without a
     * null check even when the JSON has none.
     */
    private HashMap<String, String> requestHeaders = new HashMap<String, String>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /**
     * 请求头，没有时为空表，不为 null
     */
    public HashMap<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public void setRequestHeaders(HashMap<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders == null ? new HashMap<String, String>() : requestHeaders;
    }
}
