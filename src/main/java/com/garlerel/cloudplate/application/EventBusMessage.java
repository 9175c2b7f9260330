/*
 * Groups small event objects that each carry the drive type (panType) of the drive they concern,
 * plus a file id for a file status change. The two content events share their panType field
 * through PlateContent. PlateShareLink holds no data, so only its class tells receivers what
 * happened. Every field is set once in a constructor and has no setter.
 */
package com.garlerel.cloudplate.application;

public class EventBusMessage
{
    /**
     * 云盘包含的文件增加
     */
    public static class PlateAddContent extends PlateContent
    {
        public PlateAddContent(int panType)
        {
            super(panType);
        }
    }

    /**
     * 云盘内容重新加载
     */
    public static class PlateReloadContent extends PlateContent
    {
        public PlateReloadContent(int panType)
        {
            super(panType);
        }
    }

    /**
     * 云盘包含的文件状态改变
     */
    public static class PlateFileUpdate
    {
        private int panType;
        private long fileId;

        public PlateFileUpdate(int panType, long id)
        {
            this.panType = panType;
            this.fileId = id;
        }

        public int getPanType()
        {
            return this.panType;
        }

        public long getFileId()
        {
            return this.fileId;
        }
    }

    /**
     * 批量分享链接的点击事件
     */
    public static class PlateShareLink
    {

    }

    /**
     * 云盘内容事件的基类
     */
    public static class PlateContent
    {
        private int panType;

        public PlateContent(int panType)
        {
            this.panType = panType;
        }

        public int getPanType()
        {
            return this.panType;
        }
    }
}
