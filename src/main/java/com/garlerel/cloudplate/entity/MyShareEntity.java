/*
 * Adds share details to PlateEntity: the share's password, code, id and date, each a plain field
 * with a getter and setter.
 */
package com.garlerel.cloudplate.entity;

import java.util.Date;

public class MyShareEntity extends PlateEntity {
    String sharePassword;
    String shareCode;
    /**
     * The boxed id and the Date reference both read as null until they are set.
     */
    Long shareId;
    Date shareDate;

    public Date getShareDate() {
        return shareDate;
    }

    public void setShareDate(Date shareDate) {
        this.shareDate = shareDate;
    }

    public String getSharePassword() {
        return sharePassword;
    }

    public void setSharePassword(String sharePassword) {
        this.sharePassword = sharePassword;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public Long getShareId() {
        return shareId;
    }

    public void setShareId(Long shareId) {
        this.shareId = shareId;
    }

    @Override
    public String toString() {
        super.toString();
        // The returned text holds only the four share fields, with the password and code quoted.
        return "MyShareEntity{" +
                "sharePassword='" + sharePassword + '\'' +
                ", shareCode='" + shareCode + '\'' +
                ", shareId=" + shareId +
                ", shareDate=" + shareDate +
                '}';
    }
}
