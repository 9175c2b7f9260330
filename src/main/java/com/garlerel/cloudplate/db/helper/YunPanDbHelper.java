/*
 * Owns the single database connection for the cloud-drive tables and hands out their DAOs. open
 * closes any earlier helper, then opens a database file named after the user and tenant. It builds
 * a DaoMaster and DaoSession on that file, so each account gets its own file. The table helpers
 * ask this class for DAOs on every call. If no session exists yet, each getter first calls
 * CommonUtils.initYunpanDbHelper.
 */
package com.garlerel.cloudplate.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garlerel.cloudplate.db.dao.DaoMaster;
import com.garlerel.cloudplate.db.dao.DaoSession;
import com.garlerel.cloudplate.db.dao.DownloadDao;
import com.garlerel.cloudplate.db.dao.MyPlateListDao;
import com.garlerel.cloudplate.db.dao.MyShareDao;
import com.garlerel.cloudplate.db.dao.PersonOrCommonPlateDao;
import com.garlerel.cloudplate.db.dao.UploadDao;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class YunPanDbHelper
{
    /**
     * Shared contract of the table helpers; ids are longs here even for tables keyed by text,
     * which those helpers convert to strings.
     */
    public interface YpDaoHelperInterface
    {
        <T> long insert(T object);

        <T> void update(T object);

        void delete(long id);

        <T> T getDataById(long id);

        List getAllData();

        boolean exist(long id);

        long getTotalCount();

        void deleteAll();
    }

    /**
     * Holder class: the JVM creates the single instance when this class is first loaded, which
     * happens on the first getInstance call.
     */
    private static class InstanceHolder
    {
        private static YunPanDbHelper instance = new YunPanDbHelper();
    }

    public static YunPanDbHelper getInstance()
    {
        return InstanceHolder.instance;
    }

    /**
     * Record which account's database open opened last.
     */
    private String curUserId;

    private String curTenantId;

    private static final String DB_NAME = "yunpan.db";

    private YunPanDevHelper openHelper;

    private DaoMaster daoMaster;

    private DaoSession daoSession;

    private YunPanDbHelper()
    {
    }

    public class YunPanDevHelper extends DaoMaster.DevOpenHelper
    {
        public YunPanDevHelper(Context context, String name, SQLiteDatabase.CursorFactory factory)
        {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            // The true flag adds IF NOT EXISTS, so only tables that are still missing get created
            // before MigrationHelper works on the five DAO tables.
            DaoMaster.createAllTables(db, true);
            MigrationHelper.getInstance().migrate(db, MyPlateListDao.class, PersonOrCommonPlateDao.class, DownloadDao.class, MyShareDao.class, UploadDao.class);
        }
    }

    public void open(Context context, String userId, String tenantId)
    {
        // Closing the previous helper first releases the old account's database before switching
        // files.
        if (openHelper != null)
        {
            openHelper.close();
            openHelper = null;
        }
        this.curUserId = userId;
        this.curTenantId = tenantId;
        openHelper = new YunPanDevHelper(context, getDatabaseName(userId, tenantId), null);
        // getWritableDatabase opens or creates the file and runs onCreate or onUpgrade as needed;
        // the session built next replaces the old one, so DAOs taken earlier belong to the closed
        // database.
        daoMaster = new DaoMaster(openHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    public String getDatabaseName(String userId, String tenantId)
    {
        // For user u1 and tenant t9 this yields "u1_t9_yunpan.db".
        return String.format("%s_%s_%s", userId, tenantId, DB_NAME);
    }

    /**
     * 从数据库管理中拿出用户相关的数据库表格
     */
    public MyPlateListDao getMyPlateListDao()
    {
        // If initYunpanDbHelper leaves daoSession null, the next line throws NullPointerException.
        if (daoSession == null)
        {
            CommonUtils.initYunpanDbHelper();
        }
        return daoSession.getMyPlateListDao();
    }

    /**
     * 从数据库管理中拿出用户相关的数据库表格
     */
    public PersonOrCommonPlateDao getPersonOrCommonPlateDao()
    {
        if (daoSession == null)
        {
            CommonUtils.initYunpanDbHelper();
        }
        return daoSession.getPersonOrCommonPlateDao();
    }

    /**
     * 从数据库管理中拿出用户相关的数据库表格
     */
    public DownloadDao getDownloadDao()
    {
        if (daoSession == null)
        {
            CommonUtils.initYunpanDbHelper();
        }
        return daoSession.getDownloadDao();
    }

    /**
     * 从数据库管理中拿出用户相关的数据库表格
     */
    public UploadDao getUploadDao()
    {
        if (daoSession == null)
        {
            CommonUtils.initYunpanDbHelper();
        }
        return daoSession.getUploadDao();
    }


    /**
     * 从数据库管理中拿出用户相关的数据库表格
     */
    public MyShareDao getMyShareDao()
    {
        if (daoSession == null)
        {
            CommonUtils.initYunpanDbHelper();
        }
        return daoSession.getMyShareDao();
    }

    public void setDebugMode(boolean flag)
    {
        // These are static greenDAO flags, so the setting applies to every query builder in the
        // process.
        QueryBuilder.LOG_SQL = flag;
        QueryBuilder.LOG_VALUES = flag;
    }

    public void dropAllTables()
    {
        if (daoMaster == null)
        {
            CommonUtils.initYunpanDbHelper();
        }
        if (daoMaster != null)
        {
            // Drops with IF EXISTS, then recreates without IF NOT EXISTS since the tables are
            // already gone; the result is every DaoMaster table present and empty.
            DaoMaster.dropAllTables(daoMaster.getDatabase(), true);
            DaoMaster.createAllTables(daoMaster.getDatabase(), false);
        }
    }
}
