/*
 * Carries the details of one file share as a plain serializable value: the share password and
 * code, the share id, and the shared file's name and numeric type, each set and read through the
 * accessors below.
 */
package com.garlerel.cloudplate.entity;

import java.io.Serializable;

public class CreateFileShareEntity  implements Serializable {
    String password;
     String fileShareCode;
     /**
      * Boxed, so it stays null until an id is set, unlike fileType.
      */
     Long fileShareId;

     String fileName;
     /**
      * Primitive int, so a type that is never set reads as 0.
      */
     int fileType;

    public Long getFileShareId() {
        return fileShareId;
    }

    public void setFileShareId(Long fileShareId) {
        this.fileShareId = fileShareId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFileShareCode() {
        return fileShareCode;
    }

    public void setFileShareCode(String fileShareCode) {
        this.fileShareCode = fileShareCode;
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

    @Override
    public String toString() {
        // Prints all five fields, the password among them, with the string fields quoted and the
        // id and type unquoted.
        return "CreateFileShareEntity{" +
                "password='" + password + '\'' +
                ", fileShareCode='" + fileShareCode + '\'' +
                ", fileShareId=" + fileShareId +
                ", fileName='" + fileName + '\'' +
                ", fileType=" + fileType +
                '}';
    }
}
