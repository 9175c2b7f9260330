package com.garlerel.yxsmarteducationlibrary.main.contact.entity.netentity;

/**
 * One selected person handed back to the web app as JSON: employeeId, name, accountId and photoId
 * (the head image's file uuid), the keys the bridge reads.
 */
public class SelectorEntity {

    private long employeeId;
    private String name;
    private long accountId;
    private String photoId;

    public SelectorEntity(long employeeId, String name, long accountId, String headImgUrl) {
        this.employeeId = employeeId;
        this.name = name;
        this.accountId = accountId;
        this.photoId = headImgUrl;
    }

    public long getEmployeeId() {
        return employeeId;
    }

    public String getName() {
        return name;
    }

    public long getAccountId() {
        return accountId;
    }

    public String getPhotoId() {
        return photoId;
    }
}
