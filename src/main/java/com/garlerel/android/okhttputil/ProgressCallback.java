/*
 * Receives download progress: total length, bytes transferred, completion flag.
 */
package com.garlerel.android.okhttputil;

public interface ProgressCallback {
    void onProgress(long length, long transferBytes, boolean done);
}
