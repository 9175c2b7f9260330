/*
 * Runs background work on two executors, one for short tasks and one for long tasks. Each
 * submitted task is wrapped so that any Throwable it throws is logged, and DbHelper.release() runs
 * on the worker thread once the task ends. A null task is ignored and never reaches either pool.
 */
package com.garlerel.h5frame.thread;

import android.util.Log;

import com.garlerel.h5frame.storage.DbHelper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池
 * 
 * 需要在后台执行的任务，应交由本类处理，本类中包含了一个短任务线程池和一个长任务线程池
 */
public class BackgroundThreadPool {
    
    /**
     * With a core size of zero, no thread is kept while idle: a worker ends after 60 milliseconds
     * without work. The queue is unbounded, so tasks are never rejected for lack of capacity.
     */
    private static Executor shortPool = new ThreadPoolExecutor(0, 2,
            60L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());

    private static Executor longPool = new ThreadPoolExecutor(0, 1,
            60L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());
    
    /**
     * 执行一个短任务
     * @param task
     */
    public static void runShortTask(final Runnable task) {
        if (null != task) {
            shortPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Catching Throwable keeps a failing task from propagating an error to the
                    // executor; the failure is only logged.
                    try {
                        task.run();
                    } catch (Throwable e) {
                        Log.e("WV","error during short task",e);
                    } finally {
                        // This runs after every task, whether it returned normally or threw.
                        DbHelper.release();
                    }
                }
            });
        }
    }
    
    /**
     * 执行一个长任务
     * @param task
     */
    public static void runLongTask(final Runnable task) {
        if (null != task) {
            longPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Same wrapping as the short pool: errors are logged and
                        // DbHelper.release() always follows the task.
                        task.run();
                    } catch (Throwable e) {
                        Log.e("WV","error during short task",e);
                    } finally {
                        DbHelper.release();
                    }
                }
            });
        }
    }
    
}
