/*
 * Holds a pan's id, name and type with getters and setters. All three fields are package-private
 * and read 0, null and 0 until set.
 */
package com.garlerel.cloudplate.entity;

/**
 * inquireMyPanList 返回的一个网盘。panType 1 为个人网盘，2 为共享网盘。
 */
public class MyPanEntity {
    long panId;
    String panName;
    int panType;

    public long getPanId() {
        return panId;
    }

    public void setPanId(long panId) {
        this.panId = panId;
    }

    public String getPanName() {
        return panName;
    }

    public void setPanName(String panName) {
        this.panName = panName;
    }

    public int getPanType() {
        return panType;
    }

    public void setPanType(int panType) {
        this.panType = panType;
    }
}
