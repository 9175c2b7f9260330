/*
 * Adds a do-nothing progress hook to ResultCallback for DownloadManager callers.
 */
package com.garlerel.android.okhttputil;

public class ResultProgressCallback<T> extends ResultCallback implements ProgressCallback {

    @Override
    public void onProgress(long length, long transferBytes, boolean finish) {

    }
}
