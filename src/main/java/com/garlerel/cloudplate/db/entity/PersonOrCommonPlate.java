package com.garlerel.cloudplate.db.entity;

/**
 * Entity mapped to table "PERSON_OR_COMMON_PLATE".
 */
public class PersonOrCommonPlate {

    private Long id;
    private long panId;
    /** folder id, 0 for the root */
    private long parentId;
    /** first page of the folder's file list, as the server sent it */
    private String plate_content;

    public PersonOrCommonPlate() {
    }

    public PersonOrCommonPlate(Long id, long panId, long parentId, String plate_content) {
        this.id = id;
        this.panId = panId;
        this.parentId = parentId;
        this.plate_content = plate_content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getPanId() {
        return panId;
    }

    public void setPanId(long panId) {
        this.panId = panId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getPlate_content() {
        return plate_content;
    }

    public void setPlate_content(String plate_content) {
        this.plate_content = plate_content;
    }
}
