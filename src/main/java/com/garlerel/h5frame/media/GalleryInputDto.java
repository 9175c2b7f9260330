/*
 * Bean for the gallery call's arguments. index is a primitive int, so it stays 0 when never set
 * and the preview then starts at the first image.
 */
package com.garlerel.h5frame.media;

import java.util.List;

/**
 * 图片预览（mediaManager.gallery）的参数：fileUUid 为图片 uuid 列表，index 为开始查看的图片索引。
 */
public class GalleryInputDto {

    private List<String> fileUUid;

    private int index;

    public List<String> getFileUUid() {
        return fileUUid;
    }

    public void setFileUUid(List<String> fileUUid) {
        this.fileUUid = fileUUid;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
