/*
 * Holds the read-only settings for one picker session: the paths already selected, the paths to
 * hide, the edit mode, the crop aspect ratio and the selection limit. Values are collected through
 * the nested Builder's chained setters, and build() copies every one of them into a new instance.
 * Because of that copy, the Builder's defaults always replace the field initialisers written in
 * this class.
 */
package com.garlerel.picturepicker.base;

import java.util.ArrayList;

//图片选择器需要传递的数据存放在该类
public class PictureConfig {
    private ArrayList<String> selectedList;

    private ArrayList<String> filterList;

    private int pictureEditType = PicturePickerFinal.EDIT_DIRECT;

    private int cropX = 1;

    private int cropY = 1;

    /**
     * This field stays 0 only in its initialiser; every build() overwrites it with the Builder's
     * value, which defaults to -1.
     */
    private int maxSize;

    private PictureConfig(Builder builder) {
        selectedList = builder.selectedList;
        filterList = builder.filterList;
        this.pictureEditType = builder.pictureEditType;
        this.cropX = builder.cropX;
        this.cropY = builder.cropY;
        this.maxSize = builder.maxSize;
    }

    public ArrayList<String> getSelectedList() {
        return selectedList;
    }

    public ArrayList<String> getFilterList() {
        return filterList;
    }

    public int getPictureEditType() {
        return pictureEditType;
    }

    public int getCropY() {
        return cropY;
    }

    public int getCropX() {
        return cropX;
    }

    public int getMaxSize() {
        return maxSize;
    }

    /**
     * Empties both lists in place. Because the Builder stored shallow clones, the caller's
     * original lists are left untouched.
     */
    public void onDestroy() {
        if (selectedList != null) {
            selectedList.clear();
        }
        if (filterList != null) {
            filterList.clear();
        }
    }

    public static class Builder {
        //已选列表
        private ArrayList<String> selectedList;

        //过滤之前已确认的图片
        private ArrayList<String> filterList;

        //编辑方式
        private int pictureEditType = PicturePickerFinal.EDIT_DIRECT;

        //剪切图片的 x 比例 (默认裁剪为正方形, x, y比例默认为1, 1)
        private int cropX = 1;

        //剪切图片的 y 比例 (默认裁剪为正方形, x, y比例默认为1, 1)
        private int cropY = 1;

        //默认为-1，不限制照片的张数
        private int maxSize = -1;

        public Builder() {
        }

        public Builder setCropX(int cropX) {
            this.cropX = cropX;
            return this;
        }

        public Builder setCropY(int cropY) {
            this.cropY = cropY;
            return this;
        }

        public Builder setPictureEditType(int pictureEditType) {
            this.pictureEditType = pictureEditType;
            return this;
        }

        /**
         * A null argument leaves the list null, which readers treat as nothing to filter.
         * Otherwise a shallow copy is kept, so later changes to the caller's list do not reach
         * this config.
         */
        public Builder setFilter(ArrayList<String> filterList) {
            if (filterList != null) {
                this.filterList = (ArrayList<String>) filterList.clone();
            }
            return this;
        }

        public Builder setSelected(ArrayList<String> selectedList) {
            if (selectedList != null) {
                this.selectedList = (ArrayList<String>) selectedList.clone();
            }
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public PictureConfig build() {
            return new PictureConfig(this);
        }
    }
}
