/*
 * Holds one share entry: a nullable id, the share's id, a parent id and the content string. It has
 * the same shape as PersonOrCommonPlate, with shareId in place of panId.
 */
package com.garlerel.cloudplate.db.entity;

/**
 * Entity mapped to table "MY_SHARE".
 */
public class MyShare {

    private Long id;
    /**
     * shareId and parentId are primitive longs, so they read 0 until set and can never be null.
     */
    private long shareId;
    private long parentId;
    /** first page of the share list, as the server sent it */
    private String share_content;

    public MyShare() {
    }

    public MyShare(Long id, long shareId, long parentId, String share_content) {
        this.id = id;
        this.shareId = shareId;
        this.parentId = parentId;
        this.share_content = share_content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getShareId() {
        return shareId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }
}
