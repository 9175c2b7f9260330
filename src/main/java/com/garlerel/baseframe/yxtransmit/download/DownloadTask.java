/*
 * Downloads one entity's URL into saveDirPath plus fileName, resuming from the bytes already on
 * disk through an HTTP Range header and saving progress through the optional database interface.
 * The setters must supply the entity, the client and, if wanted, the database interface and
 * listeners before run executes on a worker thread. The entity's download status is the shared
 * state: run advances it, while pause and cancel, called from other threads, set 6 or 3 so the
 * read loop stops. Listeners get a callback at each stage, and speed and diff expose progress
 * figures.
 */
package com.garlerel.baseframe.yxtransmit.download;

import android.util.Log;

import com.garlerel.baseframe.yxtransmit.db.helper.YxTransmitDbInterface;
import com.garlerel.baseframe.yxtransmit.entity.DownloadEntity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask implements Runnable {
    /**
     * Progress is saved and reported once at least 51200 bytes have arrived since the last report,
     * which is every 25 full 2048-byte reads.
     */
    public static final int UPDATE_SIZE = 50*1024;

    private OkHttpClient client;
    private Call call;
    private DownloadEntity downloadEntity;
    private YxTransmitDbInterface yxTransmitDbInterface;
    private RandomAccessFile file;
    /**
     * Bytes received in the last reporting interval; together with diff, the milliseconds that
     * interval took, a caller can derive a rate, e.g. 51200 bytes over 500 ms is 102400 bytes per
     * second.
     */
    private long speed = 0;
    private long diff = 0;
    /**
     * Copy-on-write lets listeners be added or removed from other threads while a callback loop
     * walks a snapshot.
     */
    private List<DownloadTaskListener> downloadTaskListeners = new CopyOnWriteArrayList<>();


    @Override
    public void run() {
        Log.e("DL","download task start");
        if (downloadEntity == null) {
            Log.e("DL", "download entity is null");
            return;
        }
        // Status 0 is stored and listeners are told to prepare before any file or network work.
        downloadEntity.setDownloadStatus(0);
        updateDownloadEntity(downloadEntity);
        onPrepare();
        downloadEntity.setUpdateTime(System.currentTimeMillis());
        InputStream is = null;
        BufferedInputStream bis = null;
        long totalSize = 0;
        long completedSize = 0;
        String url = downloadEntity.getUrl();
        try {
            // Mode "rwd" writes each chunk's content to storage synchronously, so the file length
            // stays a reliable resume point.
            file = new RandomAccessFile(downloadEntity.getSaveDirPath() + downloadEntity.getFileName(), "rwd");
            totalSize = downloadEntity.getTotalSize();
            // The stored count is capped at the real file length: a stored 8000 with a 5000-byte
            // file resumes at 5000.
            completedSize = getCompletedSize(downloadEntity.getCompletedSize(), file.length());
            // A file already as long as a known nonzero total is treated as finished without a
            // request; e.g. total 1000 and file 1000 ends here with status 5.
            if (isCompletedSize(totalSize, file.length())){
                downloadEntity.setDownloadStatus(5);
                downloadEntity.setTotalSize(totalSize);
                downloadEntity.setCompletedSize(completedSize);
                updateDownloadEntity(downloadEntity);
                Log.e("DL", "download completed");
                onCompleted();
                return;
            }
            downloadEntity.setDownloadStatus(1);
            onStart();
            // resume from the bytes already written to disk
            Request request = new Request.Builder().url(url).header("RANGE", "bytes=" + completedSize + "-").build();
            // The write position matches the Range start, so received bytes land right after what
            // was kept.
            file.seek(completedSize);
            Response response = client.newCall(request).execute();
            ResponseBody body = response.body();
            if (body != null) {
                // The remaining content length plus what was kept gives the full size: 5000 kept
                // plus 3000 sent gives 8000, which replaces a stored total of 0 or any differing
                // value.
                long bodySize = completedSize + body.contentLength();
                if(totalSize <= 0 || bodySize != totalSize){
                    totalSize = bodySize;
                    downloadEntity.setTotalSize(totalSize);
                }
                is = body.byteStream();
                bis = new BufferedInputStream(is);
                downloadEntity.setDownloadStatus(2);
                byte[] buffer = new byte[2048];
                int len, updateSize = 0;
                long startTime = System.currentTimeMillis();
                long endTime;
                // stop on end of stream, cancel (3) or pause (6)
                while ((len = bis.read(buffer)) > 0 && (downloadEntity.getDownloadStatus() != 3 && downloadEntity.getDownloadStatus() != 6)) {
                    file.write(buffer, 0, len);
                    completedSize += len;
                    updateSize += len;
                    if (updateSize >= UPDATE_SIZE){
                        endTime = System.currentTimeMillis();
                        diff = endTime - startTime;
                        startTime = endTime;
                        // speed and diff change only at these checkpoints, so between them they
                        // describe the previous interval.
                        speed = updateSize;
                        updateSize = 0;
                        downloadEntity.setCompletedSize(completedSize);
                        updateDownloadEntity(downloadEntity);
                        onDownloading();
                    }
                }
                // Saves the final partial interval, which never reached UPDATE_SIZE.
                downloadEntity.setCompletedSize(completedSize);
                updateDownloadEntity(downloadEntity);
                onDownloading();
            }
        } catch (Exception e) {
            // Any failure, in the request or in file access, sets status 4 and reports an IO
            // error; the finally block still runs, but the completion check and status switch
            // below are skipped.
            speed = 0;
            downloadEntity.setDownloadStatus(4);
            onError(DownloadTaskListener.DOWNLOAD_ERROR_IO_ERROR);
            return;
        } finally {
            // Runs on every exit path so the stored count matches what was written, before the
            // streams and the file are closed.
            downloadEntity.setCompletedSize(completedSize);
            updateDownloadEntity(downloadEntity);
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (file != null){
                try {
                    file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reaching the total marks completion even if a pause or cancel arrived just after the
        // last chunk.
        if (totalSize == completedSize){
            downloadEntity.setDownloadStatus(5);
            updateDownloadEntity(downloadEntity);
        }
        switch (downloadEntity.getDownloadStatus()){
            case 5:
                onCompleted();
                break;
            // A cancelled task has its database record removed and its partial file deleted before
            // listeners are notified.
            case 3:
                deleteDownloadEntity(downloadEntity.getDownloadId());
                File deleteFile = new File(downloadEntity.getSaveDirPath() + downloadEntity.getFileName());
                if (deleteFile.exists()){
                    deleteFile.delete();
                }
                onCancel();
                break;
            case 6:
                onPause();
                break;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DownloadTask that = (DownloadTask) o;

        return downloadEntity.getUrl().equals(that.downloadEntity.getUrl())
                && downloadEntity.getSaveDirPath().equals(that.downloadEntity.getSaveDirPath())
                && downloadEntity.getFileName().equals(that.downloadEntity.getFileName());
    }

    @Override
    public int hashCode() {
        int result = downloadEntity.getUrl().hashCode();
        result = 31 * result + downloadEntity.getSaveDirPath().hashCode();
        result = 31 * result + downloadEntity.getFileName().hashCode();
        return result;
    }

    /**
     * Each database write is skipped when no interface has been set.
     */
    private <T> void updateDownloadEntity(T downloadEntity){
        if (yxTransmitDbInterface != null){
            yxTransmitDbInterface.update(downloadEntity);
        }
    }

    private void deleteDownloadEntity(String downloadId){
        if (yxTransmitDbInterface != null){
            yxTransmitDbInterface.delete(downloadId);
        }
    }



    /**
     * Returns the smaller of the stored count and the on-disk length.
     */
    private long getCompletedSize(long completedSize, long fileSize){
        return completedSize > fileSize ? fileSize : completedSize;
    }

    private boolean isCompletedSize(long totalSize, long completedSize){
        // False whenever either size is 0, so an unknown total or an empty file always leads to a
        // download.
        return completedSize != 0 && totalSize <= completedSize && totalSize != 0;
    }

    public void setDownloadEntity(DownloadEntity downloadEntity) {
        this.downloadEntity = downloadEntity;
    }

    public DownloadEntity getDownloadEntity() {
        return downloadEntity;
    }

    public long getSpeed() {
        return speed;
    }

    public long getDiff() {
        return diff;
    }

    public void setHttpClient(OkHttpClient httpClient) {
        this.client = httpClient;
    }

    /**
     * A null argument removes every listener rather than one.
     */
    public void removeDownloadListener(DownloadTaskListener downloadTaskListener){
        if (downloadTaskListener == null){
            downloadTaskListeners.clear();
        } else {
            downloadTaskListeners.remove(downloadTaskListener);
        }
    }

    /**
     * Only sets the status and removes the file; the running loop sees status 3 at its next read,
     * and run then deletes the record and calls onCancel.
     */
    public void cancel(){
        downloadEntity.setDownloadStatus(3);
        File deleteFile = new File(downloadEntity.getSaveDirPath() + downloadEntity.getFileName());
        if (deleteFile.exists()){
            deleteFile.delete();
        }
    }

    /**
     * The loop stops at its next read; run then saves progress and calls onPause, and a later run
     * resumes from the saved count.
     */
    public void pause(){
        downloadEntity.setDownloadStatus(6);
    }

    private void onPrepare(){
        for (DownloadTaskListener downloadTaskListener : downloadTaskListeners) {
            downloadTaskListener.onPrepare(this);
        }
    }

    private void onStart(){
        for (DownloadTaskListener downloadTaskListener : downloadTaskListeners) {
            downloadTaskListener.onStart(this);
        }
    }

    private void onDownloading(){
        for (DownloadTaskListener downloadTaskListener : downloadTaskListeners) {
            downloadTaskListener.onDownloading(this);
        }
    }

    private void onCompleted(){
        for (DownloadTaskListener downloadTaskListener : downloadTaskListeners) {
            downloadTaskListener.onCompleted(this);
        }
    }

    private void onPause(){
        for (DownloadTaskListener downloadTaskListener : downloadTaskListeners) {
            downloadTaskListener.onPause(this);
        }
    }

    private void onCancel(){
        for (DownloadTaskListener downloadTaskListener : downloadTaskListeners) {
            downloadTaskListener.onCancel(this);
        }
    }

    private void onError(int errorCode){
        for (DownloadTaskListener downloadTaskListener : downloadTaskListeners) {
            downloadTaskListener.onError(this, errorCode);
        }
    }

    /**
     * Null listeners are ignored, so the callback loops never meet null.
     */
    public void addDownloadListener(DownloadTaskListener downloadTaskListener){
        if (downloadTaskListener != null){
            downloadTaskListeners.add(downloadTaskListener);
        }
    }

    public void setYxTransmitDbInterface(YxTransmitDbInterface yxTransmitDbInterface) {
        this.yxTransmitDbInterface = yxTransmitDbInterface;
    }
}
