/*
 * Holds one product record as a plain bean with six fields and no behaviour. Values come in all at
 * once through the full constructor or one at a time through setters, and leave through the
 * matching getters with no checks or conversion.
 */
package com.garlerel.yxsmarteducationlibrary.db.entity;

/**
 * Entity mapped to table "ACTIVED_PRODUCT".
 * Parsed by fastjson from the actived product list; the table is replaced as a whole, so it has no key.
 */
public class ActivedProduct {

    /**
     * The flags and state are boxed Integer, so a key missing from the parsed JSON leaves them
     * null rather than 0, and callers that unbox them must allow for that.
     */
    private Integer dueFlag;
    private Integer state;
    private String photoUuid;
    private Integer freeFlag;
    private String description;
    private String shortName;

    public ActivedProduct() {
    }

    /**
     * Arguments follow field declaration order; swapping two of the three Integer arguments, or
     * two of the three String ones, still compiles without warning.
     */
    public ActivedProduct(Integer dueFlag, Integer state, String photoUuid, Integer freeFlag, String description, String shortName) {
        this.dueFlag = dueFlag;
        this.state = state;
        this.photoUuid = photoUuid;
        this.freeFlag = freeFlag;
        this.description = description;
        this.shortName = shortName;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
