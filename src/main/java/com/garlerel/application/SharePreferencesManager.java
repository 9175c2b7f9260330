package com.garlerel.application;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and session, in one SharedPreferences file. init must run first (the
 * application does it at start); methods that take a Context use that one instead. Writes are
 * committed at once, as the app may end its process right after (ActManager.clear).
 */
public class SharePreferencesManager {

    private static final String PREFERENCES_NAME = "yx_share_preferences";

    private static final String KEY_SESSION_UUID = "session_uuid";
    private static final String KEY_STUDENT_ID = "student_id";
    private static final String KEY_TENANT_ID = "tenant_id";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_PRE_LOGIN_ACCOUNT = "pre_login_account";
    private static final String KEY_CURRENT_ACCOUNT_INFO = "current_account_info";
    private static final String KEY_UPGRADE_TIME = "upgrade_time";
    private static final String KEY_MAIL_LIST_UPDATE_TIME = "mail_list_update_time";
    private static final String KEY_HAS_FULL_GET_EMPLOYEE = "has_full_get_employee";
    private static final String KEY_IS_COMING_PHONE_SHOW = "is_coming_phone_show";
    private static final String KEY_CURRENT_VERSION_NAME = "current_version_name";
    private static final String KEY_SPLASH_PICTURE_DATA = "splash_picture_data";
    private static final String KEY_APP_PLUGIN_UPDATE_TIME = "app_plugin_update_time";

    private static Context context;

    public static void init(Context context) {
        SharePreferencesManager.context = context.getApplicationContext();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getPreferences() {
        return getPreferences(context);
    }

    private static String getString(SharedPreferences preferences, String key) {
        return preferences.getString(key, "");
    }

    private static void putString(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    /**
     * The log-in session; "" when logged out.
     */
    public static String getSessionUuid() {
        return getString(getPreferences(), KEY_SESSION_UUID);
    }

    public static void setSessionUuid(String sessionUuid) {
        putString(getPreferences(), KEY_SESSION_UUID, sessionUuid);
    }

    /**
     * The chosen child; 0 when none.
     */
    public static Long getStudentId() {
        return getPreferences().getLong(KEY_STUDENT_ID, 0L);
    }

    public static void setStudentId(Long studentId) {
        getPreferences().edit().putLong(KEY_STUDENT_ID, studentId).commit();
    }

    /**
     * The chosen school (tenant) as text; "" when none.
     */
    public static String getTenantId() {
        return getString(getPreferences(), KEY_TENANT_ID);
    }

    public static void setTenantId(String tenantId) {
        putString(getPreferences(), KEY_TENANT_ID, tenantId);
    }

    public static String getUserId(Context context) {
        return getString(getPreferences(context), KEY_USER_ID);
    }

    public static void setUserId(Context context, String userId) {
        putString(getPreferences(context), KEY_USER_ID, userId);
    }

    /**
     * The account last logged in with, kept after log-out to fill the log-in form.
     */
    public static String getPreLoginAccount() {
        return getString(getPreferences(), KEY_PRE_LOGIN_ACCOUNT);
    }

    public static void setPreLoginAccount(String account) {
        putString(getPreferences(), KEY_PRE_LOGIN_ACCOUNT, account);
    }

    /**
     * The account's info as JSON; "" when none.
     */
    public static String getCurrentAccountInfo() {
        return getString(getPreferences(), KEY_CURRENT_ACCOUNT_INFO);
    }

    public static void setCurrentAccountInfo(String accountInfo) {
        putString(getPreferences(), KEY_CURRENT_ACCOUNT_INFO, accountInfo);
    }

    /**
     * The day (DateUtil.getNowDateString) of the last finished update check.
     */
    public static String getUpgradeTime(Context context) {
        return getString(getPreferences(context), KEY_UPGRADE_TIME);
    }

    public static void setUpgradeTime(Context context, String upgradeTime) {
        putString(getPreferences(context), KEY_UPGRADE_TIME, upgradeTime);
    }

    /**
     * The day the employee list was last fetched in full.
     */
    public static String getMailListUpdateTime() {
        return getString(getPreferences(), KEY_MAIL_LIST_UPDATE_TIME);
    }

    public static void setMailListUpdateTime(String updateTime) {
        putString(getPreferences(), KEY_MAIL_LIST_UPDATE_TIME, updateTime);
    }

    public static boolean getHasFullGetEmployee() {
        return getPreferences().getBoolean(KEY_HAS_FULL_GET_EMPLOYEE, false);
    }

    public static void setHasFullGetEmployee(boolean hasFullGetEmployee) {
        getPreferences().edit().putBoolean(KEY_HAS_FULL_GET_EMPLOYEE, hasFullGetEmployee).commit();
    }

    /**
     * The caller-id switch; off until the user turns it on.
     */
    public static boolean getIsComingPhoneShow(Context context) {
        return getPreferences(context).getBoolean(KEY_IS_COMING_PHONE_SHOW, false);
    }

    public static void setComingPhoneShow(Context context, boolean isComingPhoneShow) {
        getPreferences(context).edit().putBoolean(KEY_IS_COMING_PHONE_SHOW, isComingPhoneShow).commit();
    }

    /**
     * The app version that last ran; "" before the first start.
     */
    public static String getCurrentVersionName() {
        return getString(getPreferences(), KEY_CURRENT_VERSION_NAME);
    }

    public static void setCurrentVersionName(String versionName) {
        putString(getPreferences(), KEY_CURRENT_VERSION_NAME, versionName);
    }

    /**
     * The splash picture's description as JSON; "" when none.
     */
    public static String getSplashPictureData() {
        return getString(getPreferences(), KEY_SPLASH_PICTURE_DATA);
    }

    public static void setSplashPictureData(String pictureData) {
        putString(getPreferences(), KEY_SPLASH_PICTURE_DATA, pictureData);
    }

    /**
     * When the app list was last fetched, in milliseconds; 0 when never (or deleted).
     */
    public static long getAppPluginUpdateTime() {
        return getPreferences().getLong(KEY_APP_PLUGIN_UPDATE_TIME, 0L);
    }

    /**
     * Stamps the current time.
     */
    public static void setAppPluginUpdateTime() {
        getPreferences().edit().putLong(KEY_APP_PLUGIN_UPDATE_TIME, System.currentTimeMillis()).commit();
    }

    public static void deleteAppPluginUpdateTime() {
        getPreferences().edit().remove(KEY_APP_PLUGIN_UPDATE_TIME).commit();
    }

    /**
     * Forgets what was cached (check and fetch times, the full-list flag, the splash picture), so
     * it is fetched again. The session, the chosen child and school, the account and the user's
     * switches stay.
     */
    public static void sharePreferencesReset() {
        getPreferences().edit()
                .remove(KEY_UPGRADE_TIME)
                .remove(KEY_MAIL_LIST_UPDATE_TIME)
                .remove(KEY_HAS_FULL_GET_EMPLOYEE)
                .remove(KEY_SPLASH_PICTURE_DATA)
                .remove(KEY_APP_PLUGIN_UPDATE_TIME)
                .commit();
    }
}
