package com.garlerel.h5frame.util;

/**
 * 带 token 的数据，DataPool 按 token 存取
 */
public class TokenDto {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
