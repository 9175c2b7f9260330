package com.garlerel.cloudplate.entity;

/**
 * createFile 的返回，只读取状态码和 flag。
 */
public class UploadCreateMidData {
    public int status;
    public String flag;
}
