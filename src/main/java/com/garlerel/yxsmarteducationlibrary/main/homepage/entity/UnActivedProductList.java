/*
 * A plain bean of twelve fields, each with one getter and one setter and no logic of its own. The
 * four flags are boxed Integer, so one that was never set stays null rather than 0, and unboxing
 * such a value into an int throws NullPointerException; a reader that needs a number should test
 * for null first. All other fields are strings, including the id and the version.
 */
package com.garlerel.yxsmarteducationlibrary.main.homepage.entity;

/**
 * One product of UnActivedProductListResult's unActivedProductList, e.g.
 * {"freeFlag":1,"targetData":null,"version":"1.0","downloadUrl":null,"photoUuid":"...",
 * "description":"","state":1,"productName":"...","dueFlag":0,"productId":"12","versionFlag":0,
 * "shortName":"..."}. ProductDataManager copies it into an UnActivedProduct row.
 */
public class UnActivedProductList {

    private Integer versionFlag;
    private Integer dueFlag;
    private Integer state;
    private String targetData;
    private String photoUuid;
    private Integer freeFlag;
    private String downloadUrl;
    /**
     * Held as text such as "1.0" in the example; nothing here parses it, so ordering two versions
     * as strings would compare them character by character, not numerically.
     */
    private String version;
    private String description;
    private String productName;
    private String shortName;
    /**
     * A String even though the example's value is all digits, as it arrives quoted; matching it
     * against a numeric id needs a conversion, and equal ids must be compared with equals, not ==.
     */
    private String productId;

    public Integer getVersionFlag() {
        return versionFlag;
    }

    public void setVersionFlag(Integer versionFlag) {
        this.versionFlag = versionFlag;
    }

    public Integer getDueFlag() {
        return dueFlag;
    }

    public void setDueFlag(Integer dueFlag) {
        this.dueFlag = dueFlag;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getTargetData() {
        return targetData;
    }

    public void setTargetData(String targetData) {
        this.targetData = targetData;
    }

    public String getPhotoUuid() {
        return photoUuid;
    }

    public void setPhotoUuid(String photoUuid) {
        this.photoUuid = photoUuid;
    }

    public Integer getFreeFlag() {
        return freeFlag;
    }

    public void setFreeFlag(Integer freeFlag) {
        this.freeFlag = freeFlag;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
