/*
 * A serializable id and path pair whose equality uses both fields, so contains and remove on lists
 * of pictures match by value rather than by object.
 */
package com.garlerel.picturepicker.entity;

import java.io.Serializable;

/**
 * 一张图片：媒体库中的 id 和文件路径。两个对象的 id 和路径都相同时视为同一张图片，
 * 所以经过 Intent 传递的副本也能在已选列表中找到。
 */
public class PictureInfo implements Serializable {

    private int pictureId;

    private String picturePath;

    public int getPictureId() {
        return pictureId;
    }

    public void setPictureId(int pictureId) {
        this.pictureId = pictureId;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PictureInfo)) {
            return false;
        }
        PictureInfo other = (PictureInfo) o;
        // The paths are compared null-aware: two null paths count as equal, and a null path never
        // equals a non-null one.
        return pictureId == other.pictureId
                && (picturePath == null ? other.picturePath == null : picturePath.equals(other.picturePath));
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal pictures have equal hashes; id 2 with
        // a null path gives 31 * 2 + 0 = 62.
        return 31 * pictureId + (picturePath == null ? 0 : picturePath.hashCode());
    }
}
