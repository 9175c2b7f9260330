/*
 * Tracks temporary files per thread so they can be deleted when that thread's work ends.
 * createTmpFile records each new file in a thread-local list, and releaseThreadFile deletes them
 * and clears the list. clearExpireFile separately sweeps the context cache directory for old files
 * with the same name prefix.
 */
package com.garlerel.h5frame.util;

import android.app.AlarmManager;
import android.content.Context;
import android.util.Log;

import com.garlerel.h5frame.config.PathConfigure;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ThreadLocalFileUtil {

    private static ThreadLocal<List<File>> tlFiles = new ThreadLocal<>();

    /**
     * 创建一个线程作用域临时文件
     *
     * @param sufferFix 临时文件后缀名
     * @return 创建的临时文件
     */
    public static File createTmpFile(Context ctx, String sufferFix) throws IOException {
        // File.createTempFile inserts a random part between the prefix and the suffix; a null
        // suffix gives ".tmp".
        File file = File.createTempFile("tmp_file_", sufferFix, PathConfigure.getCacheDir());
        List<File> fs = tlFiles.get();
        // The list is created lazily, once per thread, on the first temporary file.
        if (fs == null) {
            fs = new ArrayList<>(1);
            tlFiles.set(fs);
        }
        fs.add(file);
        return file;
    }

    /**
     * 释放当前线程随机文件
     */
    public static void releaseThreadFile() {
        List<File> fs = tlFiles.get();
        if (fs != null) {
            for (File f : fs) {
                Log.i("tmpFile", "delete tmp file:" + f.getAbsolutePath());
                f.delete();
            }
            // Removing the entry means a pooled thread that is reused starts with no list, and the
            // deleted files are not tracked again.
            tlFiles.remove();
        }
    }

    /**
     * 清理过期数据
     */
    public static void clearExpireFile(Context ctx) {
        File[] fs = ctx.getCacheDir().listFiles();
        if (fs != null) {
            Long currentTimestamp = System.currentTimeMillis();
            for (File f : fs) {
                if (f.getName().startsWith("tmp_file_")) {
                    // INTERVAL_DAY * 7 is 604,800,000 ms, so a matching file whose last change is
                    // more than seven days old is deleted.
                    if ((currentTimestamp - f.lastModified()) > AlarmManager.INTERVAL_DAY * 7) {
                        f.delete();
                    }
                }
            }
        }
    }

}
