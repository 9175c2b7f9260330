/*
 * Process-wide singleton that runs AppBundleTask jobs one at a time on a single-thread executor. A
 * new task is submitted only when the manager is not paused and isUnSubmit is false; otherwise it
 * waits in waitTaskList under its appKey. Each task's UnZipApp callback calls completed(). That
 * call submits one waiting task, or clears isUnSubmit when none can start, then posts an
 * "app_refresh" event if the unzip succeeded. pause() stops waiting tasks from starting, and
 * resume() restarts the chain when nothing is running.
 */
package com.garlerel.yxsmarteducationlibrary.main.homepage;

import android.os.Bundle;
import android.util.Log;

import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseframe.utils.LoggerUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppBundleManager {
    private static AppBundleManager appBundleManager;
    private ExecutorService executorService;
    private int mPoolSize =1;
    private static final String TAG = "DL";
    /**
     * True from the moment a task is handed to the executor until completed() finds nothing it can
     * start. While true, every new task is queued instead of submitted.
     */
    AtomicBoolean isUnSubmit;
    /**
     * currentTaskList, waitTaskList and futureMap are all keyed by appKey, so a second task with
     * the same key replaces the first entry.
     */
    private Map<String,AppBundleTask> currentTaskList = new ConcurrentHashMap<String, AppBundleTask>();
    private Map<String,AppBundleTask> waitTaskList = new ConcurrentHashMap<String, AppBundleTask>();
    private Map<String, Future> futureMap;
    private AppBundleManager(){
        init();
    }

    public static AppBundleManager getInstance(){
        if(appBundleManager==null){
            appBundleManager = new AppBundleManager();
        }
        return appBundleManager;
    }

    public void init(){
        isUnSubmit = new AtomicBoolean();
        executorService = Executors.newFixedThreadPool(mPoolSize);
        futureMap = new ConcurrentHashMap<>();
        isUnSubmit.set(false);
    }

    /**
     * isExist looks only at the waiting map, so a task whose key is currently running can still be
     * queued once more.
     */
    public synchronized void addAppBundleTask(final AppBundleTask appBundleTask){
        if(isExist(appBundleTask)){
            Log.d(TAG, "task already exist");
        }else{

            // The callback runs on the executor thread after the task's run() returns. completed()
            // comes first, so the next queued task is submitted before the refresh event is
            // posted.
            appBundleTask.setUnZipApp(new AppBundleTask.UnZipApp() {
                @Override
                public void unZip(String appKey, boolean isUnzip) {
                    completed(appKey);
                    LoggerUtils.zrbUnWriteSd("unzip is :"+isUnzip);
                    if(isUnzip){
                        Bundle bundle = new Bundle();
                        bundle.putString("key_event", "app_refresh");
                        MyEventBusUtil.post(new MyEventBusUtil.MyEvent(bundle));
                    }
                }
            });
            if(isPause||isUnSubmit.get()){
                waitTaskList.put(appBundleTask.appKey,appBundleTask);
            }else{
                isUnSubmit.set(true);
                currentTaskList.put(appBundleTask.appKey,appBundleTask);
                Future future = executorService.submit(appBundleTask);
                futureMap.put(appBundleTask.appKey,future);
            }

        }
    }


    public synchronized void completed(final String appKey){
        // The next key comes from a ConcurrentHashMap iterator, so queued tasks start in hash
        // order, not in the order they were added. isUnSubmit stays true when a successor is
        // started. While paused, it is cleared and the queue waits for resume().
        if(waitTaskList.size()>0&&!isPause){
            Iterator<String>  it = waitTaskList.keySet().iterator();
            if(it.hasNext()){
                String key = it.next();
                currentTaskList.put(key,waitTaskList.get(key));
                Future future = executorService.submit(waitTaskList.get(key));
                futureMap.put(key,future);
                waitTaskList.remove(key);
            }
        }else{
            isUnSubmit.set(false);
        }
        // The finished key is removed only after any successor has been submitted, so both keys
        // are briefly in currentTaskList together.
        currentTaskList.remove(appKey);
        futureMap.remove(appKey);
    }

    /**
     * Starts one waiting task only when currentTaskList is empty. If a task is still running, its
     * own completion will pick up the queue.
     */
    public void resume(){
        isPause = false;
        if(currentTaskList.size()>0){
            LoggerUtils.zrbUnWriteSd("现在有任务在处理");
        }else{
            LoggerUtils.zrbUnWriteSd("现在没有任务在处理"+"waitTaskList.size()："+waitTaskList.size());
            if(waitTaskList.size()>0){
                Iterator<String>  it = waitTaskList.keySet().iterator();
                if(it.hasNext()){
                    String key = it.next();
                    isUnSubmit.set(true);
                    currentTaskList.put(key,waitTaskList.get(key));
                    Future future = executorService.submit(waitTaskList.get(key));
                    futureMap.put(key,future);
                    waitTaskList.remove(key);
                }
            }
        }
    }
    /**
     * While true, both addAppBundleTask and completed() leave tasks in waitTaskList.
     */
    boolean isPause;
    public void pause(){
        isPause = true;
    }

    private boolean isExist(AppBundleTask appBundleTask){
        String appkey = appBundleTask.appKey;
        if(waitTaskList.get(appkey)!=null){
            return true;
        }
        return false;
    }

}
