/*
 * Holds one file or folder entry and is Serializable, so all six fields, isOpen included, go along
 * when an entry is serialized.
 */
package com.garlerel.cloudplate.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 网盘中的一个文件或文件夹（inquireFilesList 返回的条目）。fileType 为 2 时是文件夹。
 * isOpen 只记录列表中该行的操作栏是否展开，不来自服务器。
 */
public class PlateEntity implements Serializable {
    /**
     * fileId and fileSize are primitive longs and fileType is an int, so each reads 0 until set.
     */
    long fileId;
    String fileName;
    int fileType;
    long fileSize;
    /**
     * getUpdateDate returns this same Date object, so changing the Date through the getter changes
     * the entry.
     */
    Date updateDate;
    boolean isOpen;

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    @Override
    public String toString() {
        // isOpen is left out, so two entries that differ only in that flag print the same.
        return "PlateEntity{" +
                "fileId=" + fileId +
                ", fileName='" + fileName + '\'' +
                ", fileType=" + fileType +
                ", fileSize=" + fileSize +
                ", updateDate=" + updateDate +
                '}';
    }
}
