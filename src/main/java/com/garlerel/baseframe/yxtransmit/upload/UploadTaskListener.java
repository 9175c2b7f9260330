/*
 * Callbacks an UploadTask raises from the thread running it as an upload goes through prepare,
 * start, progress, completion, cancel or failure; onUploadCompleted receives the raw response
 * text, and returning true stops onCompleted from being called.
 */
package com.garlerel.baseframe.yxtransmit.upload;

/**
 * 上传进度通知接口
 */
public interface UploadTaskListener {

    int UPLOAD_ERROR_FILE_NOT_FOUND = -1;
    int UPLOAD_ERROR_IO_ERROR = -2;

    /**
     * 准备上传
     *
     * @param uploadTask
     */
    void onPrepare(UploadTask uploadTask);

    /**
     * 开始上传
     *
     * @param uploadTask
     */
    void onStart(UploadTask uploadTask);

    /**
     * 上传过程中
     *
     * @param uploadTask
     */
    void onDownloading(UploadTask uploadTask);

    /**
     * 上传完成
     */
    boolean onUploadCompleted(UploadTask uploadTask,String result);

    /**
     * 文件上传后的核心结果响应成功完成
     * @param uploadTask
     */
    void onCompleted(UploadTask uploadTask);

    void onPause(UploadTask uploadTask);

    void onCancel(UploadTask uploadTask);

    void onError(UploadTask uploadTask, int errorCode);

}
