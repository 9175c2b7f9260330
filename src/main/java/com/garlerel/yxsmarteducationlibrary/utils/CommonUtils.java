/*
 * Static helpers for the app's hybrid modules, account state, storage cleanup and common screen
 * launches. Module icon, background, title and URL are all read from an "iconAndTitle" folder
 * inside the module's deploy directory, and title.json is read through readTxtFile and parsed with
 * JsonUtil. Login state is kept only in SharePreferencesManager: a non-empty session uuid plus a
 * positive student id. logoutSet clears both values, and the cloud-disk database is opened only
 * while that state holds. The cleanup methods remove files from the storage root and the cache
 * directory, spare a few named directories, and also reset preferences, notifications and message
 * tables.
 */
package com.garlerel.yxsmarteducationlibrary.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.garlerel.application.AppConfig;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.application.YxDbUtils;
import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.base.BaseAct;
import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseframe.storagecard.DirConfig;
import com.garlerel.baseframe.storagecard.StorageCard;
import com.garlerel.baseframe.storagecard.StorageUtils;
import com.garlerel.baseframe.utils.BitmapUtil;
import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseframe.utils.ScreenUtil;
import com.garlerel.baseframe.utils.StringUtils;
import com.garlerel.baseprojectframelibrary.entity.CheckUpdateParams;
import com.garlerel.baseprojectframelibrary.utils.ToastUtil;
import com.garlerel.cloudplate.db.helper.YunPanDbHelper;
import com.garlerel.h5frame.H5Activity;
import com.garlerel.h5frame.config.PathConfigure;
import com.garlerel.imagelibrary.activity.PicturePreviewActivity;
import com.garlerel.remoteservice.RequestConfig;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.db.entity.MessageUnWithAccount;
import com.garlerel.yxsmarteducationlibrary.db.entity.ModuleMessageModel;
import com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage;
import com.garlerel.yxsmarteducationlibrary.main.ActMainTab;
import com.garlerel.yxsmarteducationlibrary.main.message.entity.HybridEntity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 方法类
 */
public class CommonUtils {
    /**
     * Prefix for every log line written from this class.
     */
    private static final String TAG = CommonUtils.class.getSimpleName() + ">>>>>>>>>>>>>>>";

    /**
     * Returns the whole file with a "\n" after every line, including the last, so "a\r\nb" becomes
     * "a\nb\n". It returns "" for a directory, or when opening or reading fails, after printing
     * the exception.
     */
    public static String readTxtFile(String strFilePath) {
        String path = strFilePath;
        String content = ""; //文件内容字符串
        //打开文件
        File file = new File(path);
        //如果path是传递过来的参数，可以做一个非目录的判断
        if (!file.isDirectory()) {
            InputStream instream = null;
            try {
                instream = new FileInputStream(file);
                if (instream != null) {
                    InputStreamReader inputreader = new InputStreamReader(instream);
                    BufferedReader buffreader = new BufferedReader(inputreader);
                    String line;
                    //分行读取
                    while ((line = buffreader.readLine()) != null) {
                        content += line + "\n";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing the FileInputStream releases the file handle even after a read error;
                // the readers only wrap it.
                if (instream != null) {
                    try {
                        instream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return content;
    }

    /**
     * 获取module 图标
     */
    public static Bitmap getModuleMessageIcon(String hybridName) {
        // Loads <module deploy dir>/iconAndTitle/icon.png for the given module name and returns
        // whatever BitmapUtil yields for that path.
        PathConfigure pathConfigure = new PathConfigure(YxOaApplication.getInstance());
        File moduleFile = pathConfigure.getDeployFileDir(hybridName);
        String path = moduleFile.getAbsolutePath() + "/iconAndTitle";
        Bitmap moduleIcon = BitmapUtil.getImageByPath(path + "/icon.png");
        return moduleIcon;
    }

    /**
     * Same folder as getModuleMessageIcon, but loads bg.png.
     */
    public static Bitmap getModuleMessageBg(String hybridName) {
        PathConfigure pathConfigure = new PathConfigure(YxOaApplication.getInstance());
        File moduleFile = pathConfigure.getDeployFileDir(hybridName);
        String path = moduleFile.getAbsolutePath() + "/iconAndTitle";
        Bitmap moduleIcon = BitmapUtil.getImageByPath(path + "/bg.png");
        return moduleIcon;
    }

    /**
     * 获取module title
     */
    public static String moduleMessageTitle(String hybridName) {
        // Returns "" when the name is empty or JsonUtil gives null. readTxtFile returns "" for a
        // missing title.json, so that is what gets parsed in that case.
        String moduleTitle = "";
        if (StringUtils.isEmpty(hybridName)) {
            moduleTitle = "";
        } else {
            PathConfigure pathConfigure = new PathConfigure(YxOaApplication.getInstance());
            File moduleFile = pathConfigure.getDeployFileDir(hybridName);
            String path = moduleFile.getAbsolutePath() + "/iconAndTitle";
            String jsonString = readTxtFile(path + "/title.json");
            HybridEntity hybridEntity = JsonUtil.getObject(jsonString, HybridEntity.class);
            if (hybridEntity == null) {
                moduleTitle = "";
            } else {
                moduleTitle = hybridEntity.getTitle();
            }
        }
        return moduleTitle;
    }

    /**
     * 获取module url
     */
    public static String moduleMessageUrl(String hybridName) {
        // Reads the same title.json as moduleMessageTitle but returns its url field; the local
        // variable holds the URL despite its name.
        String moduleTitle = "";
        if (StringUtils.isEmpty(hybridName)) {
            moduleTitle = "";
        } else {
            PathConfigure pathConfigure = new PathConfigure(YxOaApplication.getInstance());
            File moduleFile = pathConfigure.getDeployFileDir(hybridName);
            String path = moduleFile.getAbsolutePath() + "/iconAndTitle";
            String jsonString = readTxtFile(path + "/title.json");
            HybridEntity hybridEntity = JsonUtil.getObject(jsonString, HybridEntity.class);
            if (hybridEntity == null) {
                moduleTitle = "";
            } else {
                moduleTitle = hybridEntity.getUrl();
            }
        }
        return moduleTitle;
    }

    /**
     * 启动H5模块
     */
    public static void startH5Activity(Context activity, String pakageName, String url) {
        // The "package" and "url" extra keys are the same ones intentFilter copies from a push
        // intent.
        Intent webIntent = new Intent(activity, H5Activity.class);
        webIntent.putExtra("package", pakageName);
        webIntent.putExtra("url", url);
        activity.startActivity(webIntent);
    }

    /**
     * 清除app数据
     */
    public static void clearAppData() {
        // The storage root is wiped first and StorageCard.init is then run again on what is left.
        // Preferences, notifications and the three message tables are cleared next, and the cache
        // directory is emptied last except for its "update" entry.
        File dir = new File(StorageUtils.getRootDirPath(YxOaApplication.getInstance()));
        deleteYxOa(dir);
        StorageCard.init(YxOaApplication.getInstance());
        SharePreferencesManager.sharePreferencesReset();
        NotificationUtil.clearAll(YxOaApplication.getInstance());
        YxDbUtils.getYxEducationDbHelper().deleteAll(new ModuleMessageModel());
        YxDbUtils.getYxEducationDbHelper().deleteAll(new PushMessage());
        YxDbUtils.getYxEducationDbHelper().deleteAll(new MessageUnWithAccount());
        deleteCacheDir();
    }

    /**
     * Depth-first delete that keeps the export-image and download directories with all their
     * contents. File names get a "/" appended before comparison, so a DirConfig name only matches
     * if it ends in "/".
     */
    private static void deleteYxOa(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            if (DirConfig.EXPORT_DIRECTORY_IMAGE.equals(file.getName() + "/") || DirConfig.DOWNLOD_NAME.equals(file.getName() + "/")) {// 这个不删除
                LoggerUtils.zrbUnWriteSd(TAG + "不删除目录：" + file.getName());
            } else {
                File[] childFiles = file.listFiles();
                LoggerUtils.zrbUnWriteSd(TAG + "获取当前的文件名：" + file.getName());
                LoggerUtils.zrbUnWriteSd(TAG + "获取当前的文件父亲文件名" + file.getParent());
                // A directory that is empty, or whose listing returns null, is deleted at once;
                // this also removes the root directory when it is empty.
                if (childFiles == null || childFiles.length == 0) {
                    file.delete();
                    return;
                }
                for (int i = 0; i < childFiles.length; i++) {
                    deleteYxOa(childFiles[i]);
                }
                // 根目录本身保留
                if (!DirConfig.ROOT_DIRECTORY_NAME.equals(file.getName() + "/")) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 清除cacheDir文件，保留update目录
     */
    private static void deleteCacheDir() {
        // Only top-level entries are checked, so a cache entry named exactly "update" survives
        // along with everything under it.
        File file = PathConfigure.getCacheDir();
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            for (int i = 0; i < childFiles.length; i++) {
                if (!"update".equals(childFiles[i].getName())) {
                    delete(childFiles[i]);
                }
            }
        }
    }

    /**
     * 递归删除文件或目录
     */
    private static void delete(File file) {
        // Plain depth-first delete with no exceptions, so each directory is empty by the time
        // delete is called on it.
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            LoggerUtils.zrbUnWriteSd(TAG + "获取当前的文件名：" + file.getName());
            LoggerUtils.zrbUnWriteSd(TAG + "获取当前的文件父亲文件名" + file.getParent());
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }

            for (int i = 0; i < childFiles.length; i++) {
                delete(childFiles[i]);
            }
            file.delete();
        }
    }

    /**
     * 退出清空插件
     *
     * @param context
     */
    public static void clearPluginZip(Context context) {
        /**
         * 清除插件目录的文件
         */
        PathConfigure pathConfigure = new PathConfigure(context);
        // The deploy directory resolved for an empty module name is removed together with
        // everything beneath it.
        File deployFileDir = pathConfigure.getDeployFileDir("");
        delete(deployFileDir);
    }

    /**
     * 清空缓存目录
     */
    public static void clearCacheDir() {
        // Unlike deleteCacheDir, this also removes the "update" entry and the cache directory
        // itself.
        File deployFileDir = PathConfigure.getCacheDir();
        delete(deployFileDir);
    }

    public static CheckUpdateParams getCheckUpdateParams() {
        // Update-check parameters: a fixed app key, the build's AppConfig version, the current
        // session uuid and a URL built by RequestConfig.
        CheckUpdateParams checkUpdateParams = new CheckUpdateParams();
        checkUpdateParams.appKey = "YX_STUDENT_ANDROID";
        checkUpdateParams.appVersion = AppConfig.APP_VERSION;
        checkUpdateParams.sessiongUUUid = SharePreferencesManager.getSessionUuid();
        checkUpdateParams.url = RequestConfig.buildUrl("/v1.0/checkForUpdateTenant.json");
        return checkUpdateParams;
    }

    /**
     * 注销登陆 设置
     */
    public static void logoutSet() {
        // Setting the session uuid to "" and the student id to 0 makes isLogin return false from
        // here on. Only then are the login screen opened and the other activities cleared.
        SharePreferencesManager.deleteAppPluginUpdateTime();
        NotificationUtil.clearAll(YxOaApplication.getInstance());
        SharePreferencesManager.setSessionUuid("");
        SharePreferencesManager.setStudentId(0L);
        if (YxOaApplication.getInstance().isBindUMC()) {
        }
        YxOaApplication.getInstance().gotoLogin();
        YxOaApplication.getInstance().clearExcludeLogin();
        LoggerUtils.zrbUnWriteSd("logoutset current activit size:" + YxOaApplication.getInstance().getActivities().size());
    }

    /**
     * 我的页面头像发生改变
     */
    public static void updataMyInfo() {
        // Posts an event whose "key_event" is "frag_mine_my_info_update"; any subscriber that
        // checks that key receives it.
        Bundle nightbundle = new Bundle();
        nightbundle.putString("key_event", "frag_mine_my_info_update");
        MyEventBusUtil.post(new MyEventBusUtil.MyEvent(nightbundle));
    }

    /**
     * 初始化数据库
     */
    public static void initDb() {
        // The cloud-disk helper is opened before YxDbUtils.open.
        initDbHelper();
        YxDbUtils.open(YxOaApplication.getInstance());
    }

    public static void initDbHelper() {
        // initYunpanDbHelper repeats this check, so calling it directly while logged out does
        // nothing.
        if (isLogin()) {
            initYunpanDbHelper();
        }
    }

    /**
     * 初始化云盘数据库
     */
    public static void initYunpanDbHelper() {
        if (isLogin()) {
            // The cloud-disk database is opened for the current user id and tenant id, so each
            // account gets its own.
            YunPanDbHelper.getInstance().open(YxOaApplication.getInstance(), SharePreferencesManager.getUserId(YxOaApplication.getInstance()), SharePreferencesManager.getTenantId());
        }
    }

    /**
     * 判断是否已经登陆
     *
     * @return
     */
    public static boolean isLogin() {
        boolean isLogin = false;
        // Both conditions must hold. After logoutSet the values are "" and 0, so the result is
        // false.
        if (!SharePreferencesManager.getSessionUuid().isEmpty() && SharePreferencesManager.getStudentId() > 0) {
            isLogin = true;
        } else {
            isLogin = false;
        }
        return isLogin;
    }

    /**
     * 跳转到主页
     */
    public static void goToMain(BaseAct activity, Intent souceIntent) {
        // Every existing ActMainTab is finished before the new one starts, so only one remains.
        for (BaseAct act : YxOaApplication.getInstance().getActivities()) {
            if (act instanceof ActMainTab) {
                act.finish();
            }
        }
        Intent intent = new Intent(activity, ActMainTab.class);
        // NEW_TASK is added to the intent before it is started.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Carries push-message extras from the source intent over to the main tab.
        intentFilter(intent, souceIntent);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 处理页面跳转类型
     *
     * @param destIntent
     * @param souceIntent
     */

    public static void intentFilter(Intent destIntent, Intent souceIntent) {
        LoggerUtils.zrbUnWriteSd("LoginActivity intentFilter:");
        Intent pageIntent = souceIntent;
        // The destination changes only when the source has a "pushMessage" extra and a non-empty
        // "package". In that case package, url and message_id are copied (message_id defaults to 0
        // when absent), and pushMessage is set to true.
        if (pageIntent.hasExtra("pushMessage")) {
            String moduleName = pageIntent.getStringExtra("package");
            LoggerUtils.zrbUnWriteSd("LoginActivity intentFilter modulename:" + moduleName);
            if (!TextUtils.isEmpty(moduleName)) {
                String url = pageIntent.getStringExtra("url");
                long id = pageIntent.getLongExtra("message_id", 0);
                LoggerUtils.zrbUnWriteSd("LoginActivity intentFilter modulename:" + url);
                destIntent.putExtra("pushMessage", true);
                destIntent.putExtra("package", moduleName);
                destIntent.putExtra("url", url);
                destIntent.putExtra("message_id", id);
            }
        }
    }

    /**
     * 拨打电话
     *
     * @param context 上下文
     * @param phone   电话号码
     */
    public static void intentToDial(Context context, String phone) {
        // A null or empty number shows a toast instead of opening the dialer. ACTION_DIAL only
        // fills in the number; it does not place the call.
        if (phone != null && phone.length() > 0) {
            Intent dialPhoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            // NEW_TASK lets this start from a non-Activity context.
            dialPhoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dialPhoneIntent);
        } else {
            ToastUtil.showLong(YxOaApplication.getInstance(), context.getString(R.string.phone_is_not_un_dial));
        }
    }

    /**
     * 发送短信
     *
     * @param context 上下文
     * @param phone   电话号码
     */
    public static void intentToSendMessage(Context context, String phone) {
        // Same empty check as intentToDial; here the text is prefilled for the given number
        // through an "smsto:" URI.
        if (phone != null && phone.length() > 0) {
            Uri smsToUri = Uri.parse("smsto:" + phone);
            Intent messageIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            context.startActivity(messageIntent);
        } else {
            ToastUtil.showLong(YxOaApplication.getInstance(), context.getString(R.string.phone_is_not_un_send));
        }
    }

    /**
     * 发送邮件
     *
     * @param context 上下文
     * @param email   email
     */
    public static void intentToEmail(Context context, String email) {
        // The address is not checked, and the user picks a mail app from a chooser titled by the
        // email_app string.
        Uri uri = Uri.parse("mailto:" + email);
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.email_app)));
    }

    /**
     * 查看头像
     *
     * @param context   上下文
     * @param imageView 显示头像的控件
     * @param photoUuid 头像id
     */
    public static void intentToLookPhoto(Context context, ImageView imageView, String photoUuid) {
        int screenHeight;
        //抓屏参数
        if (ScreenUtil.screenWidth > ScreenUtil.screenHeight) {
            screenHeight = ScreenUtil.screenHeight;
        } else {
            screenHeight = ScreenUtil.screenWidth;
        }

        ArrayList<String> pictureUuidList = new ArrayList<>();
        pictureUuidList.add(photoUuid);
        LoggerUtils.zrbUnWriteSd("employee.getPhotoId():" + photoUuid);
        PicturePreviewActivity.IntentBuilder intentBuilder = PicturePreviewActivity.IntentBuilder.newInstance(context, pictureUuidList);
        intentBuilder.setImageSize(screenHeight, screenHeight);
        intentBuilder.setImageDefault(R.drawable.icon_head_default);
        // The ImageView's current drawing-cache bitmap is passed after the drawable resource as
        // the preview's default image.
        imageView.setDrawingCacheEnabled(true);          //这是关键步骤一
        Bitmap bitmap = imageView.getDrawingCache();
        imageView.setDrawingCacheEnabled(true);
        intentBuilder.setImageDefault(bitmap);
        intentBuilder.start();
    }

    /**
     * 复制文本
     *
     * @param context 上下文
     * @param content 复制的文本
     */
    public static void copyTxt(Context context, String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the primary clip with plain text labelled "copy", then shows a confirmation
        // toast.
        cmb.setPrimaryClip(ClipData.newPlainText("copy", content));
        ToastUtil.showShort(context, context.getString(R.string.copy_sucess));
    }

    /**
     * 获取当前程序的版本名
     */
    public static String getVersionName(Context context) {
        // Returns "" if the package info lookup throws; the failure is logged.
        String version = "";
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getApplicationContext().getPackageName(), 0);
            version = packInfo.versionName;
        } catch (Exception e) {
            LoggerUtils.zrbw(TAG + "获取版本号异常", e);
        }
        LoggerUtils.zrbUnWriteSd("版本号是：" + version);
        return version;
    }
}
