/*
 * Stores one pan of the user's pan list: its own nullable id, plus the pan's id, name and type,
 * the same three fields MyPanEntity has.
 */
package com.garlerel.cloudplate.db.entity;

/**
 * Entity mapped to table "MY_PLATE_LIST".
 */
public class MyPlateList {

    /**
     * id is a boxed Long, so an object can exist before it has one. panId and panType are
     * primitives and read 0 until set.
     */
    private Long id;
    private long panId;
    private String panName;
    /** 1 personal pan, 2 common pan */
    private int panType;

    public MyPlateList() {
    }

    public MyPlateList(Long id, long panId, String panName, int panType) {
        this.id = id;
        this.panId = panId;
        this.panName = panName;
        this.panType = panType;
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

    public String getPanName() {
        return panName;
    }

    public void setPanName(String panName) {
        this.panName = panName;
    }

    public int getPanType() {
        return panType;
    }

    public void setPanType(int panType) {
        this.panType = panType;
    }
}
