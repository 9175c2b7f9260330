/*
 * Keeps the in-process queue of download tasks and runs them on a one-thread pool, so tasks
 * execute one at a time in submission order. Two maps keyed by download id hold the shared state:
 * currentTaskList holds the tasks known in memory, and futureMap holds the submitted futures.
 * Adding or resuming a task wires it to the shared OkHttpClient and, when given, a database
 * interface and a listener, then submits it. completedThread drops both entries for an id. Lookups
 * by id fall back to the database interface when a task is not in memory.
 */
package com.garlerel.baseframe.yxtransmit.download;

import android.util.Log;

import com.garlerel.baseframe.yxtransmit.TransmitStatus;
import com.garlerel.baseframe.yxtransmit.db.helper.YxTransmitDbInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;

/**
 * 下载任务管理类
 */
public class DownloadManager {

    // ==========================================================================
    // Constants
    // ==========================================================================

    private static final String TAG = "DL";

    // ==========================================================================
    // Variables
    // ==========================================================================
    private static DownloadManager downloadManager;
    private ExecutorService executorService;
    private OkHttpClient client;
    private Map<String, Future> futureMap;
    private Map<String, DownloadTask> currentTaskList;
    /**
     * Set to 1 before init() reads it, so only one download runs at any time.
     */
    private int mPoolSize;

    private DownloadManager() {
        this.mPoolSize = 1;
        this.currentTaskList = new HashMap<>();
        init();
    }
    
    public static DownloadManager getInstance() {
        if (downloadManager == null) {
            downloadManager = new DownloadManager();
        }
        return downloadManager;
    }

    /**
     * 初始化
     */
    public void init() {
        // Each call creates a new executor, client and futureMap, while currentTaskList is kept.
        executorService = Executors.newFixedThreadPool(mPoolSize);
        futureMap = new HashMap<>();
        client = new OkHttpClient();
    }

    /**
     * 添加进下载队列中
     */
    public void addDownloadTask(DownloadTask task, DownloadTaskListener listener, YxTransmitDbInterface yxTransmitDbInterface) {
        // A task counts as existing only when a future is stored for its id; an id present only in
        // currentTaskList is added again.
        if (isExist(task)) {
            Log.d(TAG, "task already exist");
        } else {
            currentTaskList.put(task.getDownloadEntity().getDownloadId(), task);
            // Status is reset to prepare before submission, so a re-added entity starts from the
            // not-started state.
            task.getDownloadEntity().setDownloadStatus(TransmitStatus.TRANSMIT_STATUS_PREPARE);
            task.setYxTransmitDbInterface(yxTransmitDbInterface);
            task.setHttpClient(client);
            task.addDownloadListener(listener);
            // With one worker thread, this task waits behind any download already running.
            Future future = executorService.submit(task);
            // 存储在集合
            futureMap.put(task.getDownloadEntity().getDownloadId(), future);
        }
    }

    public void completedThread(String taskId) {
        currentTaskList.remove(taskId);
        futureMap.remove(taskId);
    }

    /**
     * 根据任务ID恢复下载：已暂停的当前任务重新提交，否则从数据库中取出任务提交
     */
    public DownloadTask resume(String taskId, YxTransmitDbInterface yxTransmitDbInterface) {
        // Three cases: an in-memory paused task is resubmitted; an in-memory task in any other
        // status is returned without being resubmitted; otherwise the task is loaded through the
        // database interface, registered and submitted. Returns null when neither source has the
        // task.
        DownloadTask downloadTask = getCurrentTaskById(taskId);
        // 如果存在
        if (downloadTask != null) {
            int downloadStatus = downloadTask.getDownloadEntity().getDownloadStatus();
            if (downloadStatus == TransmitStatus.TRANSMIT_STATUS_PAUSE) {
                Future future = executorService.submit(downloadTask);
                futureMap.put(downloadTask.getDownloadEntity().getDownloadId(), future);
            }
        } else {
            // 如果数据库中存在
            downloadTask = getDBTaskById(taskId, yxTransmitDbInterface);
            if (downloadTask != null) {
                // On the database path the loaded task is registered and submitted as it is,
                // without setting a client, listener or status.
                currentTaskList.put(taskId, downloadTask);
                Future future = executorService.submit(downloadTask);
                futureMap.put(downloadTask.getDownloadEntity().getDownloadId(), future);
            }
        }
        return downloadTask;
    }

    /**
     * 根据任务ID取消下载，并从数据库中删除该记录
     */
    public void cancel(String taskId, YxTransmitDbInterface yxTransmitDbInterface) {
        // Falls back to the database, so a task that is not in memory still has its record
        // deleted.
        DownloadTask task = getTaskById(taskId, yxTransmitDbInterface);
        if (null != task) {
            cancel(task);
            if (null != yxTransmitDbInterface) {
                yxTransmitDbInterface.delete(taskId);
            }
        }
    }

    /**
     * 取消下载
     */
    private void cancel(DownloadTask task) {
        // The task is told to stop first. future.cancel(false) keeps a queued task from ever
        // running but does not interrupt one that is already running.
        task.cancel();
        currentTaskList.remove(task.getDownloadEntity().getDownloadId());
        Future future = futureMap.remove(task.getDownloadEntity().getDownloadId());
        if (future != null) {
            future.cancel(false);
        }
    }

    /**
     * 根据下载信息的ID暂停下载
     */
    public void pause(String taskId, YxTransmitDbInterface yxTransmitDbInterface) {
        // Pause only flags the task and leaves both map entries in place; resume() later resubmits
        // it once its status reads paused.
        DownloadTask task = getTaskById(taskId, yxTransmitDbInterface);
        if (null != task) {
            pause(task);
        }
    }

    /**
     * 暂停下载
     */
    public void pause(DownloadTask task) {
        task.pause();
    }

    /**
     * 给下载任务添加监听器
     */
    public void addDownloadListener(DownloadTask task, DownloadTaskListener downloadListener) {
        task.addDownloadListener(downloadListener);
    }

    /**
     * 移除监听器
     */
    public void removeDownloadListener(DownloadTask task, DownloadTaskListener downloadListener) {
        task.removeDownloadListener(downloadListener);
    }

    /**
     * 设置下载任务数据库操作对象
     */
    public void setYxTransmitDbInterface(DownloadTask task, YxTransmitDbInterface yxTransmitDbInterface) {
        task.setYxTransmitDbInterface(yxTransmitDbInterface);
    }

    /**
     * 添加下载任务（采用基本设置）
     */
    public void addDownloadTask(DownloadTask task) {
        this.addDownloadTask(task, null, null);
    }

    /**
     * 获取任务集合
     */
    public Map<String, DownloadTask> getCurrentTaskList() {
        // Returns the live map, not a copy, so changes made by callers alter the manager's state.
        return currentTaskList;
    }

    /**
     * 任务是否已提交
     */
    private boolean isExist(DownloadTask downloadTask) {
        String downloadId = downloadTask.getDownloadEntity().getDownloadId();
        int status = downloadTask.getDownloadEntity().getDownloadStatus();
        Future task = futureMap.get(downloadId);
        return task != null;
    }

    public DownloadTask getCurrentTaskById(String taskId) {
        return currentTaskList.get(taskId);
    }

    public Map<String, DownloadTask> getTaskMap() {
        return currentTaskList;
    }

    /**
     * 先从正在下载集合里面找，没有则在数据库里面找
     */
    private DownloadTask getTaskById(String taskId, YxTransmitDbInterface yxTransmitDbInterface) {
        DownloadTask downloadTask = getCurrentTaskById(taskId);
        // 如果不存在
        if (null == downloadTask) {
            downloadTask = getDBTaskById(taskId, yxTransmitDbInterface);
        }
        return downloadTask;
    }

    /**
     * 从数据库中获取
     */
    private DownloadTask getDBTaskById(String taskId, YxTransmitDbInterface yxTransmitDbInterface) {
        // Without a database interface there is no fallback, and the lookup yields null.
        return yxTransmitDbInterface != null ? (DownloadTask) yxTransmitDbInterface.getDataById(taskId) : null;
    }
}
