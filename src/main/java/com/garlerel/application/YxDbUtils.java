package com.garlerel.application;

import android.content.Context;

import com.garlerel.baseframe.dbhelper.YxDbHelper;

/**
 * The app's two databases, both with the YxEducationDbHelper tables:
 * <ul>
 * <li>the account database, one file per log-in account (the stored PreLoginAccount), holding
 * that account's children, apps, messages and contacts;</li>
 * <li>a database not tied to an account, where push messages for another child wait until that
 * child is chosen.</li>
 * </ul>
 */
public class YxDbUtils {

    private static final String DB_HELPER_NAME = "com.garlerel.yxsmarteducationlibrary.db.helper.YxEducationDbHelper";

    private static final String DB_NAME = "yx_education.db";

    private static final String DB_NAME_UN_WITH_ACCOUNT = "yx_education_un_with_account.db";

    /**
     * Opens both databases; run again after log-in, so the account database follows the account.
     */
    public static void open(Context context) {
        getYxEducationDbHelper().open(context);
        getYxEducationDbHelperUnWithAccount().open(context);
    }

    /**
     * The current account's database, e.g. "13800000000_yx_education.db"; without an account
     * "yx_education.db".
     */
    public static YxDbHelper getYxEducationDbHelper() {
        String account = SharePreferencesManager.getPreLoginAccount();
        String dbName = account.isEmpty() ? DB_NAME : account + "_" + DB_NAME;
        return YxDbHelper.getInstance(DB_HELPER_NAME, dbName);
    }

    public static YxDbHelper getYxEducationDbHelperUnWithAccount() {
        return YxDbHelper.getInstance(DB_HELPER_NAME, DB_NAME_UN_WITH_ACCOUNT);
    }
}
