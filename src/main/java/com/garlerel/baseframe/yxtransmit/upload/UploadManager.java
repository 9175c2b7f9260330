/*
 * Queues uploads on one lazily created shared instance whose executor has a single thread, so
 * submitted tasks run one after another in submission order. Two maps keyed by the entity's upload
 * id hold the bookkeeping: currentTaskList keeps the task objects, and futureMap keeps their
 * futures and doubles as the duplicate check. Adding a task attaches the shared OkHttpClient, the
 * listener and the persistence interface before it is submitted. Cancelling or deleting clears
 * both entries and stops the task.
 */
package com.garlerel.baseframe.yxtransmit.upload;

import android.util.Log;

import com.garlerel.baseframe.yxtransmit.db.helper.YxTransmitDbInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;

public class UploadManager {
    private static final String TAG = UploadManager.class.getSimpleName();
    private ExecutorService executorService;
    //现在正在上传的任务列表
    private Map<String, UploadTask> currentTaskList;
    private Map<String, Future> futureMap;
    // 线程池大小
    private int mPoolSize = 1;
    private OkHttpClient client;
    private static UploadManager uploadManager;

    private UploadManager() {
        currentTaskList = new HashMap<>();
        init();
    }

    /**
     * Replaces the executor, futureMap and HTTP client but leaves currentTaskList untouched.
     */
    public void init() {
        executorService = Executors.newFixedThreadPool(mPoolSize);

        futureMap = new HashMap<>();
        client = new OkHttpClient();
    }

    public static UploadManager getInstance() {
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        return uploadManager;
    }

    public void addUploadTask(UploadTask uploadTask, UploadTaskListener uploadTaskListener,YxTransmitDbInterface dbInterface){

        // A task whose id already has a future is ignored, so its listener and database interface
        // are never attached.
        if (isExist(uploadTask)) {
            Log.d(TAG, "task already exist");
            return;
        }

        currentTaskList.put(uploadTask.getUploadEntity().getUploadId(), uploadTask);
        uploadTask.getUploadEntity().setDownloadStatus(0);
        uploadTask.setYxTransmitDbInterface(dbInterface);
        //设置上传的客户端和添加上传监听–>开始执行上传任务
        uploadTask.setHttpClient(client);
        uploadTask.addUploadListener(uploadTaskListener);
        // Dependencies are set before submit so run sees them on the pool thread; the future is
        // stored under the same id that isExist checks.
        Future future = executorService.submit(uploadTask);
        futureMap.put(uploadTask.getUploadEntity().getUploadId(), future);
    }

    private boolean isExist(UploadTask uploadTask) {
        String url = uploadTask.getUploadEntity().getUploadId();
        Future future = futureMap.get(url);
        return future != null;
    }

    /**
     * Until this runs for an id, its future stays in futureMap and isExist rejects any new task
     * with that id.
     */
    public void completedThread(String uploadId) {
        currentTaskList.remove(uploadId);
        futureMap.remove(uploadId);
    }

    public void cancel(UploadTask uploadTask){
        currentTaskList.remove(uploadTask.getUploadEntity().getUploadId());
        Future future = futureMap.remove(uploadTask.getUploadEntity().getUploadId());
        if (future != null) {
            // cancel(false) only drops a task still waiting in the queue; a running upload is
            // stopped by uploadTask.cancel, which cancels the OkHttp call.
            future.cancel(false);
        }
        uploadTask.cancel();
    }

    public void delete(String taskId, YxTransmitDbInterface dbInterface) {
        // Looks in the running tasks first and then asks the database interface, so a stored task
        // that isn't running can also be deleted.
        UploadTask uploadTask = getTaskById(taskId, dbInterface);
        if (uploadTask != null) {
            uploadTask.cancel();
            currentTaskList.remove(uploadTask.getUploadEntity().getUploadId());
            Future future = futureMap.remove(uploadTask.getUploadEntity().getUploadId());
            if (future != null) {
                future.cancel(false);
            }
            dbInterface.delete(taskId);
        }
    }

    public void addUploadListener(UploadTask uploadTask, UploadTaskListener uploadTaskListener) {
        uploadTask.addUploadListener(uploadTaskListener);
    }

    public void removeUploadListener(UploadTask uploadTask, UploadTaskListener uploadTaskListener) {
        uploadTask.removeUploadListener(uploadTaskListener);
    }

    /**
     * 从已经在执行的任务表中，根据ID获取相关任务
     *
     * @param uploadId
     * @return 返回对应的UploadTask，不存在则返回null
     */
    public UploadTask getCurrentTaskById(String uploadId){
        return currentTaskList.get(uploadId);
    }

    /**
     * Returns the map field itself rather than a copy, so callers see later additions and
     * removals.
     */
    public Map<String, UploadTask> getTaskMap(){
        return currentTaskList;
    }

    private UploadTask getTaskById(String taskId, YxTransmitDbInterface dbInterface) {
        UploadTask ret = null;
        ret = getCurrentTaskById(taskId);
        if (ret == null)
            ret = getDBTaskById(taskId, dbInterface);

        return ret;
    }

    private UploadTask getDBTaskById(String taskId, YxTransmitDbInterface dbInterface) {
        if (dbInterface != null)
            return (UploadTask) dbInterface.getDataById(taskId);

        return null;
    }
}
