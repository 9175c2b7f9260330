/*
 * Resolves storage roots once: the app's external files folder, the shared external storage root
 * and the app's private files folder. getInstance builds the DirConfig folder tree under the
 * external and private roots on every call, with one flag per root so each tree is attempted at
 * most once until init clears the flags. getDirPath maps a configured folder name to the first
 * candidate path that exists or can be created, trying external candidates first and sending
 * download and export names to the shared root. Free-space checks use StatFs and count a failing
 * path as zero space.
 */
package com.garlerel.baseframe.storagecard;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StorageCard {

    public static StorageCard instance = null;

    /**
     * One flag per root, set when that root's tree is attempted, so makeDirectory skips the root
     * afterwards; init resets all three.
     */
    private boolean isMakeExternalSDCardDirectory = false;
    private boolean isMakeInternalSDCardDirectory = false;
    private boolean isMakePhoneDataDirectroy = false;

    private final long M = 1 * 1024 * 1024;
    private final long K = 1 * 1024;

    private final int DIRECTORY_EXTERNAL_SDCARD = 0;// 外部SD卡
    private final int DIRECTORY_INTERNAL_SDCARD = 1;// 内部SD卡
    private final int DIRECTORY_PHONE = 2; // 手机的app数据文件

    /**
     * 外部SD卡路径
     */
    private String mExternalSDCardPath = "";
    /**
     * Shared external storage root. It replaces the app's external files folder for download and
     * export folder names.
     */
    private String mExternalExportSDCardPath = "";
    /**
     * 内部SD卡路径
     */
    private List<String> mInternalSDCardPath = new ArrayList<String>();

    private String mPhoneDataPath = "";

    /**
     * Clears the flags on an existing instance so the following getInstance tries every tree
     * again. Root paths are not read again.
     */
    public static void init(Context context) {
        if (instance != null) {
            instance.isMakeExternalSDCardDirectory = false;
            instance.isMakeInternalSDCardDirectory = false;
            instance.isMakePhoneDataDirectroy = false;
        }

        getInstance(context);
    }


    public static StorageCard getInstance(Context context) {
        if (instance == null) {
            instance = new StorageCard();
            // getExternalFilesDir can return null when shared storage is unavailable, which leaves
            // the external path empty.
            File externalFilesDir = context.getExternalFilesDir(null);
            if (externalFilesDir != null) {
                instance.mExternalSDCardPath = externalFilesDir.getAbsolutePath();
            }
            instance.mExternalExportSDCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            instance.mPhoneDataPath = context.getFilesDir().getAbsolutePath();
        }

        instance.makeAllDirectory();
        return instance;
    }


    /**
     * 创建所有目录
     */
    private void makeAllDirectory() {
        makeDirectory(DIRECTORY_EXTERNAL_SDCARD);
        makeDirectory(DIRECTORY_PHONE);
    }

    /**
     * 创建目录
     *
     * @param directoryType 目录类型
     */
    private void makeDirectory(int directoryType) {
        List<String> rootDirectorys = new ArrayList<String>();
        switch (directoryType) {
            case DIRECTORY_EXTERNAL_SDCARD: {
                rootDirectorys.add(mExternalSDCardPath);

                // The root is added before this check, but returning skips the creation loop.
                // Nothing is created when the tree was already attempted, or when external storage
                // is unmounted or reports no free space.
                if (isMakeExternalSDCardDirectory
                        || !isExternalSDCardExist()) {
                    return;
                }

                isMakeExternalSDCardDirectory = true;
                break;
            }
            case DIRECTORY_INTERNAL_SDCARD: {
                for (String path : mInternalSDCardPath) {
                    rootDirectorys.add(path);
                }

                if (isMakeInternalSDCardDirectory
                        || !isInternalSDCardExist()) {
                    return;
                }

                isMakeInternalSDCardDirectory = true;
                break;
            }
            case DIRECTORY_PHONE: {
                rootDirectorys.add(mPhoneDataPath);
                if (isMakePhoneDataDirectroy) {
                    return;
                }
                isMakePhoneDataDirectroy = true;
                break;
            }
        }

        for (String rootDirectory : rootDirectorys) {

            // With root R this creates R/YueXunOa/ and then R/YueXunOa/log/, image/, data/, apk/,
            // qrcode/ and download/; the results of mkdirs are ignored.
            String appDirectory = rootDirectory + DirConfig.DIRECTORY_DIVIDER
                    + DirConfig.ROOT_DIRECTORY_NAME;

            mkdirs(appDirectory);

            for (int i = 0; i < DirConfig.dirList.size(); i++) {
                mkdirs(appDirectory + DirConfig.dirList.get(i));
            }
        }

    }


    /**
     * 创建目录
     *
     * @param path 路径
     * @return 结果
     */
    public boolean mkdirs(String path) {
        // Returns false both when the folder already exists and when creating it fails, so the
        // result alone does not tell these cases apart.
        File file = new File(path);
        if (!file.exists()) {
            return file.mkdirs();
        } else {
            return false;
        }
    }

    /**
     * 创建文件,文件夹不存在创建文件夹
     */
    public boolean mkFile(String path) {
        // The result of the parent's mkdirs is not checked, so a parent that could not be created
        // shows up as an IOException from createNewFile and a false result. A file that already
        // exists returns true.
        File file = new File(path);
        File pFile = file.getParentFile();
        boolean result = false;
        if (!pFile.exists()) {
            pFile.mkdirs();
        }
        if (!file.exists()) {
            try {
                result = file.createNewFile();
            } catch (IOException e) {
                result = false;
                e.printStackTrace();
            }
        } else {
            result = true;
        }
        return result;

    }

    /**
     * 外部SD卡是否存在
     *
     * @return 存在与否
     */
    public boolean isExternalSDCardExist() {
        // Being mounted is not enough; the app's external files folder must also report free space
        // above zero.
        boolean bExist = android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        return bExist && (getExternalSDCardSpace() > 0);
    }

    /**
     * 内部SD卡是否存在
     *
     * @return 存在与否
     */
    private boolean isInternalSDCardExist() {
        boolean bExist = mInternalSDCardPath != null && mInternalSDCardPath.size() > 0;
        return bExist && (getInternalSDCardSpace() > 0);
    }

    /**
     * SD卡是否存在
     *
     * @return 存在与否
     */
    public boolean isSDCardExist() {
        return isExternalSDCardExist() || isInternalSDCardExist();
    }

    /**
     * 获取外部SD卡可用空间
     *
     * @return 可用空间
     */
    public long getExternalSDCardSpace() {
        return getResidualSpace(mExternalSDCardPath);
    }

    /**
     * 获取内部SD卡可用空间,多张内部SD卡返回空间最大的那张
     *
     * @return 可用空间
     */
    public long getInternalSDCardSpace() {
        long maxSpace = 0;
        if (mInternalSDCardPath != null && mInternalSDCardPath.size() > 0) {
            for (String path : mInternalSDCardPath) {
                long space = getResidualSpace(path);
                if (space > maxSpace) {
                    maxSpace = space;
                }
            }
        }

        return maxSpace;
    }


    /**
     * 获取某个目录可用空间
     *
     * @param directoryPath 目录路径
     * @return 可用空间
     */
    public long getResidualSpace(String directoryPath) {
        long residualSpace = 0L;
        try {
            StatFs sf = new StatFs(directoryPath);
            // The int values from StatFs are widened to long before multiplying. For example,
            // 1,000,000 available blocks of 4096 bytes give 4,096,000,000 with no int overflow.
            long blockSize = sf.getBlockSize();
            long availCount = sf.getAvailableBlocks();
            residualSpace = availCount * blockSize;
        } catch (Exception e) {
            residualSpace = 0L;
            e.printStackTrace();
        }

        return residualSpace;
    }


    /**
     * Gets the app folder through getDirPath, which creates it if it is missing, then appends
     * dirName directly because that path already ends with a divider.
     */
    public boolean isDirPath(String dirName) {
        boolean isExists = false;
        if (!TextUtils.isEmpty(dirName)) {
            String rootDir = getDirPath(DirConfig.ROOT_DIRECTORY_NAME);
            File file = new File(rootDir + dirName);
            isExists = file.exists();
        }

        return isExists;
    }

    /**
     * 获取目录路径
     *
     * @param dirName 目录名字，如在根目录的话则目录名字为：ROOT_DIRECTORY_NAME
     * @return dirPath
     */
    public String getDirPath(String dirName) {
        // Returns an empty string for an empty name, for a name not in DirConfig.dirList, or when
        // no root is usable. For example, "log/" with external storage present yields the external
        // files path plus /YueXunOa/log/, created if it is absent.
        String str = "";
        if (!TextUtils.isEmpty(dirName)) {
            ArrayList<String> filePaths = new ArrayList<String>();
            if (dirName.equals(DirConfig.ROOT_DIRECTORY_NAME)) {
                addFilePath(filePaths, DirConfig.ROOT_DIRECTORY_NAME);
                str = getFilePath(filePaths);

            } else {
                for (int i = 0; i < DirConfig.dirList.size(); i++) {
                    if (dirName.equals(DirConfig.dirList.get(i))) {
                        addFilePath(filePaths, DirConfig.ROOT_DIRECTORY_NAME
                                + dirName);
                        break;

                    }
                }
                str = getFilePath(filePaths);

            }

        }
        return str;
    }

    private void addFilePath(ArrayList<String> filePaths, String dirName) {

        // Adds candidates only for roots that currently report free space. External ones come
        // first, so getFilePath prefers them.
        if (isExternalSDCardExist()) {
            // contains is used because dirName arrives with the root folder prefix, for example
            // ROOT_DIRECTORY_NAME followed by "download/".
            if (dirName.contains(DirConfig.DOWNLOD_NAME) || dirName.contains(DirConfig.EXPORT_DIRECTORY_IMAGE)) {
                filePaths.add(mExternalExportSDCardPath
                        + DirConfig.DIRECTORY_DIVIDER + dirName);
            } else {
                filePaths.add(mExternalSDCardPath
                        + DirConfig.DIRECTORY_DIVIDER + dirName);
            }
        }

        if (isInternalSDCardExist()) {
            for (String directory : mInternalSDCardPath) {
                filePaths.add(directory + DirConfig.DIRECTORY_DIVIDER + dirName);
            }
        }

    }

    /**
     * Returns the first candidate that exists or that mkdirs manages to create, or an empty string
     * if none does.
     */
    private String getFilePath(ArrayList<String> filePaths) {
        String str = "";
        for (String path : filePaths) {
            File file = new File(path);
            if (null != file && file.exists()) {
                str = path;
                break;
            } else {
                file.mkdirs();
                if (null != file && file.exists()) {
                    str = path;
                    break;
                }
            }
        }
        return str;
    }

}
