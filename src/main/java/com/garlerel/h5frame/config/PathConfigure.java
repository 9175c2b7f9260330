/*
 * Resolves the H5 framework's directories from a Context. Cache subfolders sit under the external
 * cache directory when storage is mounted and under the internal one otherwise. Deploy and
 * installed packages live under files/hybrid. Every getter rebuilds its path on each call, and
 * most create the directory through mkdirs; getDeployFileDir creates nothing. The static
 * getCacheDir uses the application instance, so callers need no PathConfigure.
 */
package com.garlerel.h5frame.config;

import android.content.Context;
import android.os.Environment;

import com.garlerel.application.YxOaApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * H5 框架的目录配置。
 * <li>缓存目录：外部存储可用时为应用的外部缓存目录，否则为内部缓存目录；其下有 update（升级包）、
 * tmp（临时文件）、fs_cache（文件服务的文件，与图片预览共用）、webview（WebView 缓存）</li>
 * <li>部署目录和已安装包目录在应用的 files 目录下的 hybrid 中</li>
 * 返回的目录都已创建。
 */
public class PathConfigure {

    private static final String HYBRID_DIR = "hybrid";
    private static final String DEPLOY_DIR = "deploy";
    private static final String INSTALLED_DIR = "installed";
    private static final String UPDATE_DIR = "update";
    private static final String TMP_DIR = "tmp";
    private static final String FS_CACHE_DIR = "fs_cache";
    private static final String WEBVIEW_DIR = "webview";

    private Context context;

    public PathConfigure(Context context) {
        this.context = context;
    }

    /**
     * 缓存根目录（应用级，清除缓存时整个删除，升级包目录在其中）
     */
    public static File getCacheDir() {
        return getCacheDir(YxOaApplication.getInstance());
    }

    private static File getCacheDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can still return null while storage is mounted, which the
            // fallback below covers.
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return mkdirs(dir);
    }

    /**
     * 某个应用包的 WebView 缓存目录
     */
    public String getWebviewCachePath(String packageName) {
        // Each package gets its own folder under cache/webview, named after packageName.
        File dir = new File(new File(getCacheDir(context), WEBVIEW_DIR), packageName);
        return mkdirs(dir).getAbsolutePath();
    }

    /**
     * 升级包目录，以 "/" 结尾；升级包命名为 appkey_版本.zip 或 .apk
     */
    public String getUpdatePackagePath() {
        // The trailing slash lets callers concatenate a file name onto the path directly.
        return mkdirs(new File(getCacheDir(context), UPDATE_DIR)).getAbsolutePath() + "/";
    }

    /**
     * 已安装包目录，以 "/" 结尾；包命名为 appkey.zip
     */
    public String getInstalledPackagePath() {
        return mkdirs(new File(getHybridDir(), INSTALLED_DIR)).getAbsolutePath() + "/";
    }

    /**
     * 应用包的部署目录（不创建，是否存在表示是否已部署）。名称为空时为部署根目录；给的是已安装的
     * 包文件（.../appkey.zip，BundleManager 部署 SD 卡上的包后按它更新表）时为该包的部署目录。
     */
    public File getDeployFileDir(String bundleName) {
        File root = new File(getHybridDir(), DEPLOY_DIR);
        if (bundleName == null || bundleName.length() == 0) {
            return root;
        }
        // Keeps only the last path segment and strips .zip: a path ending in installed/abc.zip
        // maps to deploy/abc, and a plain abc stays abc.
        String name = new File(bundleName).getName();
        if (name.endsWith(".zip")) {
            name = name.substring(0, name.length() - ".zip".length());
        }
        return new File(root, name);
    }

    /**
     * 打开 assets 中的文件，不存在时抛出 IOException
     */
    public InputStream getAssetFileInputstream(String fileName) throws IOException {
        return context.getAssets().open(fileName);
    }

    /**
     * 临时文件目录（压缩后的图片、文件服务下载中的临时文件等）
     */
    public String getCachePath() {
        return mkdirs(new File(getCacheDir(context), TMP_DIR)).getAbsolutePath();
    }

    /**
     * 文件服务文件的本地缓存目录，文件以 uuid 命名
     */
    public String getFsTmpDir() {
        return mkdirs(new File(getCacheDir(context), FS_CACHE_DIR)).getAbsolutePath();
    }

    private File getHybridDir() {
        // Not created here. getInstalledPackagePath creates it through mkdirs on its child, while
        // getDeployFileDir does not.
        return new File(context.getFilesDir(), HYBRID_DIR);
    }

    private static File mkdirs(File dir) {
        if (!dir.exists()) {
            // Returns the same File so calls can chain; the result of mkdirs is not checked.
            dir.mkdirs();
        }
        return dir;
    }
}
