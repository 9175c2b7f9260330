/*
 * Callbacks that DownloadTask makes at each stage of a download, each passing the task itself;
 * onError also gets an error code such as the constants declared here.
 */
package com.garlerel.baseframe.yxtransmit.download;

public interface DownloadTaskListener {
    int DOWNLOAD_ERROR_FILE_NOT_FOUND = -1;
    int DOWNLOAD_ERROR_IO_ERROR = -2;

    void onPrepare(DownloadTask task);
    void onStart(DownloadTask task);
    void onDownloading(DownloadTask task);
    void onCompleted(DownloadTask task);
    void onError(DownloadTask task, int errorType);
    void onPause(DownloadTask task);
    void onCancel(DownloadTask task);

}
