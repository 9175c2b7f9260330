/*
 * Static helpers that send storage checks and folder-path lookups through the StorageCard
 * instance, plus a stream-to-file copy. Each StorageCard.getInstance call also repeats its
 * folder-building check, so every helper except save needs a Context, including the read-only
 * ones.
 */
package com.garlerel.baseframe.storagecard;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 存储工具类
 */
public class StorageUtils {
    private final String SDCARD_NOT_ENOUGTH = "SD的存储空间不足";

    private final String SDCARD_NOT_WRITE = "SD卡拒绝写入";


    /**
     * SD卡是否存在
     *
     * @return 存在与否
     */
    public static boolean isSDcardExist(Context context) {
        return StorageCard.getInstance(context).isSDCardExist();
    }

    /**
     * 手机外置存储是否存在
     */
    public static boolean isExternalSDCardExist(Context context) {
        return StorageCard.getInstance(context).isExternalSDCardExist();
    }


    /**
     * 获取根目录路径
     */
    public static String getRootDirPath(Context context){
        return StorageCard.getInstance(context).getDirPath(DirConfig.ROOT_DIRECTORY_NAME);
    }


    /*
    * 获取配置的目录路径
    * */
    public static String getConfigDirPath(Context context, String dirName){
        return StorageCard.getInstance(context).getDirPath(dirName);
    }


    /*
    * 获取根目录下指定目录的路径
    * */
    public static String getDirPath(Context context, String dirName){
        // Appends dirName directly to the app folder path; if no root is usable, that path is
        // empty and the result is just dirName.
        return StorageCard.getInstance(context).getDirPath(DirConfig.ROOT_DIRECTORY_NAME)+dirName;
    }

    /**
     * 创建目录
     */
    public static String makeDirBy(Context context, String dirName) {
        // Returns the full path when the folder exists or is created, otherwise an empty string.
        // Each getDirPath call here may itself create the app folder.
        String filePath = "";
        boolean isExists = StorageCard.getInstance(context).isDirPath(dirName);
        if (isExists) {
            filePath = StorageCard.getInstance(context).getDirPath(DirConfig.ROOT_DIRECTORY_NAME) + dirName;

        } else {
            boolean result = StorageCard.getInstance(context).mkdirs(
                    StorageCard.getInstance(context).getDirPath(
                            DirConfig.ROOT_DIRECTORY_NAME)
                            + dirName);

            if (result) {
                filePath = StorageCard.getInstance(context).getDirPath(
                        DirConfig.ROOT_DIRECTORY_NAME)
                        + dirName;
            }
        }
        return filePath;
    }

    /**
     * Returns path unchanged when the file exists or is created, otherwise an empty string.
     */
    public static String makeFile(Context context, String path) {
        String resultPaht = path;
        if (!StorageCard.getInstance(context).mkFile(path)) {
            resultPaht = "";
        }
        return resultPaht;
    }


    /**
     * Copies is into filePath in 1024-byte chunks and returns the file's length. On an IOException
     * it closes both streams, deletes the partial file and returns -1. It closes is on success
     * too, so callers must not reuse the stream, and FileOutputStream truncates any existing file
     * first.
     */
    public static long save(InputStream is, String filePath) {
        File file = new File(filePath);
        long result = -1;
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            file.createNewFile();
            out = new FileOutputStream(file);
            byte buffer[] = new byte[1024];
            int cnt = 0;
            while ((cnt = is.read(buffer)) != -1) {
                out.write(buffer, 0, cnt);

            }
            is.close();
            out.flush();
            out.close();
            result = file.length();
        } catch (IOException e) {
            closeQuietly(out);
            closeQuietly(is);
            if (file != null && file.exists())
                file.delete();
            return result;
        }
        return result;
    }

    /**
     * Ignores close failures so that cleanup cannot throw out of the catch block in save.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
