/*
 * Names the app folder placed under each storage root and the subfolders created inside it. Each
 * name ends with the divider, so paths are built by plain concatenation.
 */
package com.garlerel.baseframe.storagecard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DirConfig {

    public static final String DIRECTORY_DIVIDER = "/";// 目录之间的分隔符

    public static final String LOG_DIRECTORY_NAME = "log/"; // 存储日志目录

    public static final String IMAGE_DIRECTORY_NAME = "image/"; // 存储图片目录

    public static final String DATA_DIRECTORY_NAME = "data/"; // 存储数据目录

    public static final String APK_DIRECTORY_NAME = "apk/"; // 存储apk目录

    public static String ROOT_DIRECTORY_NAME = "YueXunOa/";// 根目录名

    public static String EXPORT_DIRECTORY_IMAGE = "exportImg/";//导出图片的存储目录
    public static String QRCODE_NAME = "qrcode/";//二维码的存储目录
    public static String DOWNLOD_NAME = "download/";//文件下载目录

    /**
     * Lists the subfolders that StorageCard creates and that getDirPath accepts. The export image
     * folder is not in it, so getDirPath returns an empty string for that name.
     */
    public static List<String> dirList = new ArrayList<String>(Arrays
            .asList(LOG_DIRECTORY_NAME, IMAGE_DIRECTORY_NAME,
                    DATA_DIRECTORY_NAME, APK_DIRECTORY_NAME, QRCODE_NAME, DOWNLOD_NAME));

    private static final long K = 1 * 1024;

    private static final long M = 1 * 1024 * 1024;
}
