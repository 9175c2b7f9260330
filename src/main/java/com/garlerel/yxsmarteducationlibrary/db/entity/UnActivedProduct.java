/*
 * Holds one product record as plain mutable data: three constructors fill none, one or all fields,
 * and paired getters and setters read and replace each field with no checks or conversion.
 * YxEducationDbHelper in this program chooses a DAO from an entity's class, so any instance of
 * this class handed to it is routed to the table that belongs to this type. Implementing
 * Serializable lets whole instances be written and read through Java object serialization.
 */
package com.garlerel.yxsmarteducationlibrary.db.entity;

import java.io.Serializable;

public class UnActivedProduct implements Serializable{

    /**
     * The flags and the count are boxed Integer rather than int, so each can hold null for a value
     * never set; no field here starts with any value other than null.
     */
    private Integer versionFlag;
    private Integer dueFlag;
    private Integer state;
    private String targetData;
    private String photoUuid;
    private Integer freeFlag;
    private String downloadUrl;
    private String version;
    private String description;
    private String productName;
    private String shortName;
    private String productId;
    private Integer activedProductCount;
    /**
     * Leaves every field null; values are filled in afterwards through the setters.
     */
    public UnActivedProduct() {
    }
    /**
     * Sets only productId and leaves the other twelve fields null.
     */
    public UnActivedProduct(String productId) {
        this.productId = productId;
    }
    /**
     * Arguments are positional and several neighbours share a type, so swapping productName and
     * shortName, or dueFlag and state, still compiles and silently stores values in the wrong
     * fields; keep callers in step with this order.
     */
    public UnActivedProduct(Integer versionFlag, Integer dueFlag, Integer state,
            String targetData, String photoUuid, Integer freeFlag,
            String downloadUrl, String version, String description,
            String productName, String shortName, String productId,
            Integer activedProductCount) {
        this.versionFlag = versionFlag;
        this.dueFlag = dueFlag;
        this.state = state;
        this.targetData = targetData;
        this.photoUuid = photoUuid;
        this.freeFlag = freeFlag;
        this.downloadUrl = downloadUrl;
        this.version = version;
        this.description = description;
        this.productName = productName;
        this.shortName = shortName;
        this.productId = productId;
        this.activedProductCount = activedProductCount;
    }
    /**
     * Like every Integer getter here, this returns null if the field was never set, so assigning
     * the result to an int unboxes it and throws NullPointerException.
     */
    public Integer getVersionFlag() {
        return this.versionFlag;
    }
    public void setVersionFlag(Integer versionFlag) {
        this.versionFlag = versionFlag;
    }
    public Integer getDueFlag() {
        return this.dueFlag;
    }
    public void setDueFlag(Integer dueFlag) {
        this.dueFlag = dueFlag;
    }
    public Integer getState() {
        return this.state;
    }
    public void setState(Integer state) {
        this.state = state;
    }
    public String getTargetData() {
        return this.targetData;
    }
    public void setTargetData(String targetData) {
        this.targetData = targetData;
    }
    public String getPhotoUuid() {
        return this.photoUuid;
    }
    public void setPhotoUuid(String photoUuid) {
        this.photoUuid = photoUuid;
    }
    public Integer getFreeFlag() {
        return this.freeFlag;
    }
    public void setFreeFlag(Integer freeFlag) {
        this.freeFlag = freeFlag;
    }
    public String getDownloadUrl() {
        return this.downloadUrl;
    }
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
    public String getVersion() {
        return this.version;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    public String getDescription() {
        return this.description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public String getProductName() {
        return this.productName;
    }
    public void setProductName(String productName) {
        this.productName = productName;
    }
    public String getShortName() {
        return this.shortName;
    }
    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
    public String getProductId() {
        return this.productId;
    }
    public void setProductId(String productId) {
        this.productId = productId;
    }
    public Integer getActivedProductCount() {
        return this.activedProductCount;
    }
    public void setActivedProductCount(Integer activedProductCount) {
        this.activedProductCount = activedProductCount;
    }
}
