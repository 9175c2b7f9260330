/*
 * A serializable holder for one album; its list and cover are PictureInfo objects, which are
 * Serializable too, so a whole folder can be put into a Bundle or Intent extra.
 */
package com.garlerel.picturepicker.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一个图片文件夹（媒体库的一个相册，id 0 为全部图片）：名称、图片列表和封面图片。
 */
public class PictureFolderInfo implements Serializable {

    private int folderId;

    private String folderName;

    /**
     * Null until set; the setter keeps the caller's list without copying it, so later changes to
     * that list show here.
     */
    private List<PictureInfo> pictureList;

    private PictureInfo coverPicture;

    public int getFolderId() {
        return folderId;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public List<PictureInfo> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<PictureInfo> pictureList) {
        this.pictureList = pictureList;
    }

    public PictureInfo getCoverPicture() {
        return coverPicture;
    }

    public void setCoverPicture(PictureInfo coverPicture) {
        this.coverPicture = coverPicture;
    }
}
