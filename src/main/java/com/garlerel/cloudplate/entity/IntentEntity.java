/*
 * Holds one transfer task's state in a single serializable shape and converts it to and from the
 * Download and Upload database records. The parse methods that take a record copy its fields
 * across and turn each null numeric field into 0 so the primitive fields here can hold it. parse
 * and parse2 taking an IntentEntity build a new Download or Upload from it. Upload records share
 * this shape, so an upload's id travels in downloadId and is written back as the upload id.
 */
package com.garlerel.cloudplate.entity;

import com.garlerel.cloudplate.db.entity.Download;
import com.garlerel.cloudplate.db.entity.Upload;

import java.io.Serializable;

/**
 * Nothing here checks its values, so a task built with new keeps null in its strings and
 * downloadStatus and 0 in its longs until they are set.
 */
public class IntentEntity implements Serializable {
    private String downloadId;//唯一标识

    private long totalSize;//总大小

    private long completedSize;//下载完成大小

    private String url;//url地址

    private String saveDirPath; //下载文件路径

    private String fileName; //下载文件文件名

    /**
     * Boxed unlike the sizes: null on a freshly constructed task, but both record parsers set it,
     * using 0 when the record has none.
     */
    private Integer downloadStatus;//下载状态

    private long updateTime;//服务器更新时间

    private String updateFileName;//服务器更新文件名

    private long data1;//扩展字段1

    private String data2;//扩展字段2

    private long data3;//扩展字段3

    private String obj;


    public String getDownloadId() {
        return downloadId;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getCompletedSize() {
        return completedSize;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveDirPath() {
        return saveDirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public Integer getDownloadStatus() {
        return downloadStatus;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUpdateFileName() {
        return updateFileName;
    }

    public long getData1() {
        return data1;
    }

    public String getData2() {
        return data2;
    }

    public long getData3() {
        return data3;
    }

    public String getObj() {
        return obj;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSaveDirPath(String saveDirPath) {
        this.saveDirPath = saveDirPath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDownloadStatus(Integer downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateFileName(String updateFileName) {
        this.updateFileName = updateFileName;
    }

    public void setData1(long data1) {
        this.data1 = data1;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public void setData3(long data3) {
        this.data3 = data3;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }



    /**
     * Builds a task from a download record. For example, a record with completedSize null and
     * totalSize 2048 yields completedSize 0 and totalSize 2048, while string fields such as url
     * and fileName pass through unchanged, nulls included. A null entity throws
     * NullPointerException on the first getter.
     */
    public static IntentEntity parse(Download entity) {
        IntentEntity task = new IntentEntity();

        // Defaults a missing status to 0, so any task parsed from a record has a non-null status.
        task.setDownloadStatus(entity.getDownloadStatus() == null ? 0 : entity.getDownloadStatus());
        task.setDownloadId(entity.getDownloadId());
        task.setUrl(entity.getUrl());
        task.setFileName(entity.getFileName());
        task.setSaveDirPath(entity.getSaveDirPath());
        // These getters return boxed values; checking for null before the long setters avoids an
        // unboxing NullPointerException and stores 0 instead.
        task.setCompletedSize(entity.getCompletedSize() == null ? 0 : entity.getCompletedSize());
        task.setTotalSize(entity.getTotalSize() == null ?0 : entity.getTotalSize());
        task.setData1(entity.getData1() == null ? 0 :entity.getData1());
        task.setData2(entity.getData2());
        task.setData3(entity.getData3() == null ? 0 :entity.getData3());
        task.setObj(entity.getObj());
        task.setUpdateTime(entity.getUpdateTime() == null ? 0 :entity.getUpdateTime());
        task.setUpdateFileName(entity.getUpdateFileName());
        return task;
    }

    /**
     * Same mapping as the download overload, except the record's uploadId is stored as downloadId;
     * parse2 puts it back into uploadId.
     */
    public static IntentEntity parse(Upload entity) {
        IntentEntity task = new IntentEntity();

        task.setDownloadStatus(entity.getDownloadStatus() == null ? 0 : entity.getDownloadStatus());
        task.setDownloadId(entity.getUploadId());
        task.setUrl(entity.getUrl());
        task.setFileName(entity.getFileName());
        task.setSaveDirPath(entity.getSaveDirPath());
        task.setCompletedSize(entity.getCompletedSize() == null ? 0 : entity.getCompletedSize());
        task.setTotalSize(entity.getTotalSize() == null ?0 : entity.getTotalSize());
        task.setData1(entity.getData1() == null ? 0 :entity.getData1());
        task.setData2(entity.getData2());
        task.setData3(entity.getData3() == null ? 0 :entity.getData3());
        task.setObj(entity.getObj());
        task.setUpdateTime(entity.getUpdateTime() == null ? 0 :entity.getUpdateTime());
        task.setUpdateFileName(entity.getUpdateFileName());
        return task;
    }



    /**
     * Copies every field into a new Download. Because the longs here are primitive, a record that
     * began with a null size or time comes back from a round trip with 0, while downloadStatus is
     * passed through as held here.
     */
    public static Download parse(IntentEntity task) {
        Download entity = new Download();
        entity.setDownloadStatus(task.getDownloadStatus());
        entity.setDownloadId(task.getDownloadId());
        entity.setUrl(task.getUrl());
        entity.setFileName(task.getFileName());
        entity.setSaveDirPath(task.getSaveDirPath());
        entity.setCompletedSize(task.getCompletedSize());
        entity.setTotalSize(task.getTotalSize());
        entity.setData1(task.getData1());
        entity.setData2(task.getData2());
        entity.setData3(task.getData3());
        entity.setObj(task.getObj());
        entity.setUpdateTime(task.getUpdateTime());
        entity.setUpdateFileName(task.getUpdateFileName());
        return  entity;
    }
    /**
     * Named parse2 because a second parse(IntentEntity) differing only in return type would not
     * compile; it fills a new Upload the same way, writing downloadId into uploadId.
     */
    public static Upload parse2(IntentEntity task) {
        Upload entity = new Upload();
        entity.setDownloadStatus(task.getDownloadStatus());
        entity.setUploadId(task.getDownloadId());
        entity.setUrl(task.getUrl());
        entity.setFileName(task.getFileName());
        entity.setSaveDirPath(task.getSaveDirPath());
        entity.setCompletedSize(task.getCompletedSize());
        entity.setTotalSize(task.getTotalSize());
        entity.setData1(task.getData1());
        entity.setData2(task.getData2());
        entity.setData3(task.getData3());
        entity.setObj(task.getObj());
        entity.setUpdateTime(task.getUpdateTime());
        entity.setUpdateFileName(task.getUpdateFileName());
        return  entity;
    }

}
