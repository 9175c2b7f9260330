package com.garlerel.baseframe.yxtransmit.progress;

/**
 * <pre>
 *     desc   :  进度回调接口
 * </pre>
 */
public interface ProgressListener {
    /**
     * @param size       当前上传下载的大小
     * @param totalSize     要上传下载的总大小
     */
    void onProgress(long size, long totalSize, boolean print);
}
