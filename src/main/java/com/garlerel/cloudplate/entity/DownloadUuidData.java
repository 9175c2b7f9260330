/*
 * Holds a file's uuid, name and size. The fields are package-private, so code in this package can
 * read or set them without the accessors, and fileSize reads 0 until it is set.
 */
package com.garlerel.cloudplate.entity;

/**
 * inquireFileFileUUID 的返回，也是文件服务上传结果（UploadMidData.data）中的一项：
 * 文件在文件服务中的 uuid、文件名和大小。
 */
public class DownloadUuidData {
    String fileUuid;
    String fileName;
    long fileSize;

    public String getFileUuid() {
        return fileUuid;
    }

    public void setFileUuid(String fileUuid) {
        this.fileUuid = fileUuid;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
