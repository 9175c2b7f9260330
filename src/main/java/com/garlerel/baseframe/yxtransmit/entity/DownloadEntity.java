/*
 * Carries one download task's values as strings and primitive numbers, with a getter and setter
 * per field and no logic of its own. It is a separate class from TDownload, the row class the
 * database layer maps.
 */
package com.garlerel.baseframe.yxtransmit.entity;

/**
 * A download task's state: where the file comes from, where it goes, and how far it got. The
 * download task updates it as it runs; the transfer database stores it.
 */
public class DownloadEntity {
    private String downloadId; // 任务id
    private String url; // 传输地址
    private String fileName; // 文件名
    private String saveDirPath; // 文件所在目录
    private String updateFileName; // 完成后重命名的文件名
    private String extraParams; // 附加参数(JSON)
    /**
     * An int that defaults to 0 while unset, where TDownload's boxed status can be null.
     */
    private int downloadStatus; // 传输状态, 见 TransmitStatus
    /**
     * Primitive longs start at 0 and cannot hold null, so a size never set reads as 0.
     */
    private long totalSize; // 总大小(字节)
    private long completedSize; // 已完成大小(字节)
    /**
     * Also 0 until set, since the field is a primitive.
     */
    private long updateTime; // 更新时间(毫秒)


    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSaveDirPath() {
        return saveDirPath;
    }

    public void setSaveDirPath(String saveDirPath) {
        this.saveDirPath = saveDirPath;
    }

    public String getUpdateFileName() {
        return updateFileName;
    }

    public void setUpdateFileName(String updateFileName) {
        this.updateFileName = updateFileName;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getCompletedSize() {
        return completedSize;
    }

    public void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
