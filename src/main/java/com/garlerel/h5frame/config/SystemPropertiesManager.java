/*
 * Reads and writes key/value properties in the SystemProperty table through DbHelper, opening a
 * fresh local helper per call and closing it in finally. Lookups fall back first to
 * getDefaultValue, whose URLs are built from RequestConfig at call time, and then to the caller's
 * default.
 */
package com.garlerel.h5frame.config;

import android.content.Context;

import com.garlerel.h5frame.persist.SystemProperty;
import com.garlerel.h5frame.persist.SystemPropertyDao;
import com.garlerel.h5frame.storage.DbHelper;
import com.garlerel.remoteservice.RequestConfig;

/**
 * H5 框架的系统属性，存放在 SystemProperty 表中（每个键一行）。
 * 表中没有的键先取默认值，再取调用者给的缺省值。默认值：
 * <li>apiPath、checkUpdate.apiPath：业务接口根地址 http://{服务器}/{应用}/api/</li>
 * <li>fs.api：文件服务根地址 http://{服务器}/fs/api/</li>
 * <li>autoupdate：1（检查应用包更新）；checkUpdateSpan：一天的毫秒数</li>
 * 地址由服务器地址的设置生成，所以设置改变后默认值随之改变。
 */
public class SystemPropertiesManager {

    /**
     * 上传地址中文件服务根地址之后的部分
     */
    private static final String UPLOAD_ACTION = "v1.0/uploadFile.json";

    /**
     * Equals 86,400,000 ms, kept as a string because property values are text.
     */
    private static final String ONE_DAY_MILLIS = String.valueOf(24L * 60 * 60 * 1000);

    private Context context;

    public SystemPropertiesManager(Context context) {
        this.context = context;
    }

    /**
     * 读取属性
     *
     * @param key          属性名
     * @param defaultValue 表中没有、也没有默认值时返回的值
     */
    public String getSystemPropertyKey(String key, String defaultValue) {
        DbHelper dbHelper = DbHelper.getInstanceLocal(context);
        try {
            SystemPropertyDao dao = dbHelper.getReadSession().getSystemPropertyDao();
            SystemProperty property = dao.load(key);
            if (property != null) {
                // A stored row wins even when its value is null or empty; defaults apply only when
                // the key has no row.
                return property.getValue();
            }
        } finally {
            dbHelper.close();
        }
        String value = getDefaultValue(key);
        return value == null ? defaultValue : value;
    }

    /**
     * 写入属性，已有的值被覆盖
     */
    public void setSystemProperty(String key, String value) {
        DbHelper dbHelper = DbHelper.getInstanceLocal(context);
        try {
            SystemPropertyDao dao = dbHelper.getWriteSession().getSystemPropertyDao();
            // The key is the primary key used by load, so setting the same key again replaces its
            // row.
            dao.insertOrReplace(new SystemProperty(key, value));
        } finally {
            dbHelper.close();
        }
    }

    private String getDefaultValue(String key) {
        if ("apiPath".equals(key) || "checkUpdate.apiPath".equals(key)) {
            return RequestConfig.buildUrl("/");
        }
        if ("fs.api".equals(key)) {
            String uploadUrl = RequestConfig.buildUploadUrl();
            // Removes the upload action suffix from the upload URL to get the file service root. A
            // URL ending in /fs/api/v1.0/uploadFile.json yields one ending in /fs/api/. This
            // relies on buildUploadUrl ending with exactly that suffix.
            return uploadUrl.substring(0, uploadUrl.length() - UPLOAD_ACTION.length());
        }
        if ("autoupdate".equals(key)) {
            return "1";
        }
        if ("checkUpdateSpan".equals(key)) {
            return ONE_DAY_MILLIS;
        }
        return null;
    }
}
