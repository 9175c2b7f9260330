/*
 * Owns the single greenDAO connection for the transmit tables, with a separate database file for
 * each user and tenant. open() must run before any DAO is used. It closes the previous helper,
 * builds the file name from the ids, opens that file writable, and creates a fresh DaoMaster and
 * DaoSession. Until then both DAO getters return null. The inner open helper handles schema
 * upgrades by creating any missing tables and then running the migration over both entity classes.
 */
package com.garlerel.baseframe.yxtransmit.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garlerel.baseframe.yxtransmit.db.dao.DaoMaster;
import com.garlerel.baseframe.yxtransmit.db.dao.DaoSession;
import com.garlerel.baseframe.yxtransmit.db.dao.TDownloadDao;
import com.garlerel.baseframe.yxtransmit.db.dao.TUploadDao;
import com.garlerel.baseframe.yxtransmit.db.entity.TDownload;
import com.garlerel.baseframe.yxtransmit.db.entity.TUpload;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * 数据库帮助类
 */
public class TransmitDbHelper {

    /**
     * 数据库名
     */
    private static final String DB_NAME = "transmit.db";

    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private TransmitDevHelper openHelper;
    private String curUserId;
    private long curTenantId;

    /**
     * 使用单例模式获得操作数据库的帮助类对象
     */
    private TransmitDbHelper() {
    }

    private static class InstanceHolder{
        /**
         * Holder idiom: the instance is created on the first getInstance() call, and class
         * initialization ensures only one is built across threads.
         */
        private static TransmitDbHelper instance = new TransmitDbHelper();
    }

    public static TransmitDbHelper getInstance() {
        return InstanceHolder.instance;
    }

    public void open(Context context, String userId , long tenantId) {
        //打开改变前先关闭
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
        }
        curUserId = userId;
        curTenantId = tenantId;
        openHelper = new TransmitDevHelper(context, getDatabaseName(userId, tenantId), null);
        daoMaster = new DaoMaster(openHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();

    }

    public String getDatabaseName(String userId, long tenantId) {
        // Example: user "u1" with tenant 42 gives "u1_42_transmit.db"; a null userId yields
        // "null_42_transmit.db".
        return String.format("%s_%d_%s", userId, tenantId, DB_NAME);
    }

    public TDownloadDao getTDownloadDao() {
        return daoSession == null ? null : daoSession.getTDownloadDao();
    }

    public TUploadDao getTUploadDao() {
        return daoSession == null ? null : daoSession.getTUploadDao();
    }

    public void setDebugMode(boolean flag) {
        QueryBuilder.LOG_SQL = flag;
        QueryBuilder.LOG_VALUES = flag;
    }

    public void dropAllTables() {
        if (daoMaster != null) {
            //目前只提供开发版，升级傥需要考虑升级问题
        }
        if (daoMaster != null) {
            // Drops the tables with ifExists true, then recreates them with ifNotExists false,
            // leaving empty tables in the current schema.
            DaoMaster.dropAllTables(daoMaster.getDatabase(), true);
            DaoMaster.createAllTables(daoMaster.getDatabase(), false);
        }
    }

    public class TransmitDevHelper extends DaoMaster.DevOpenHelper {

        public TransmitDevHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every old version falls into the default branch, which creates tables only where
            // they are missing (ifNotExists true) before MigrationHelper runs over both entity
            // classes.
            switch (oldVersion){

                default:
                    DaoMaster.createAllTables(db, true);
            }
            MigrationHelper.getInstance().migrate(db, TDownload.class , TUpload.class);

        }
    }
}
