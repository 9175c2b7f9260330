/*
 * Holds one row of transfer state with getters and setters. Its fields mirror those of Download
 * and Upload. However, totalSize, completedSize, downloadStatus and updateTime are primitives
 * here, so a null from those types must be replaced before it is copied in. data1 and data3 stay
 * boxed.
 */
package com.garlerel.cloudplate.entity;

/**
 * 传输列表中的一行：一个 Download 或 Upload 记录加上显示用的速度和展开状态。
 * transmitId 是下载 id 或上传 id。data1、data3 可以为空（刚完成的下载不带它们）。
 */
public class TransmitEntity {
    private String transmitId;
    private String url;
    /**
     * Both sizes read 0 until set. They are stored separately, and no ratio is kept here.
     */
    private long completedSize;
    private long totalSize;
    private Long data1;
    private String data2;
    private Long data3;
    private int downloadStatus;
    private String fileName;
    private String obj;
    private String saveDirPath;
    /**
     * speed is text rather than a number, so it is stored already formatted, for example in the
     * form PlateCommonUtil.transformX produces, such as "2.0Mb/s".
     */
    private String speed;
    private String updateFileName;
    /**
     * This is a primitive long. Unlike the Long in Download and Upload, it cannot hold null and
     * reads 0 until set.
     */
    private long updateTime;
    /**
     * isOpen is not one of the Download or Upload fields; it exists only on this row object.
     */
    private boolean isOpen;

    public String getTransmitId() {
        return transmitId;
    }

    public void setTransmitId(String transmitId) {
        this.transmitId = transmitId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getCompletedSize() {
        return completedSize;
    }

    public void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public Long getData1() {
        return data1;
    }

    public void setData1(Long data1) {
        this.data1 = data1;
    }

    public String getData2() {
        return data2;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public Long getData3() {
        return data3;
    }

    public void setData3(Long data3) {
        this.data3 = data3;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

    public String getSaveDirPath() {
        return saveDirPath;
    }

    public void setSaveDirPath(String saveDirPath) {
        this.saveDirPath = saveDirPath;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getUpdateFileName() {
        return updateFileName;
    }

    public void setUpdateFileName(String updateFileName) {
        this.updateFileName = updateFileName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
