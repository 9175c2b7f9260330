/*
 * Keeps one shared greenDAO connection to the SQLite database named UmengCacheDB. open closes any
 * earlier helper first, so repeated calls do not pile up connections. It then builds a new helper,
 * a writable database, a master and a session. getPushMessageDao returns the session's
 * push-message DAO, and reopens with the last stored context when no session exists yet. A schema
 * upgrade hands the push-message table to the migration helper.
 */
package com.garlerel.umeng.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garlerel.umeng.database.dao.DaoMaster;
import com.garlerel.umeng.database.dao.DaoSession;
import com.garlerel.umeng.database.dao.PushMessageModelDao;

import java.util.List;

public class DBHelper {

    /**
     * CRUD contract for a single entity type, implemented by table helpers such as
     * PushMessageHelper.
     */
    public interface DBDaoHelper<T> {

        void insert(T t);

        void delete(T t);

        void update(T t);

        T queryById(Long id);

        List<T> queryAllData();
    }

    private static final String DB_NAME = "UmengCacheDB";

    private static final DBHelper HELPER = new DBHelper();

    public static DBHelper getInstance() {
        return HELPER;
    }

    private Context mContext;

    private DaoMaster daoMaster;

    private DaoSession daoSession;

    private CacheDevOpenHelper devOpenHelper;

    public void open(Context context) {
        mContext = context;
        if (devOpenHelper != null) {
            devOpenHelper.close();
            devOpenHelper = null;
        }
        devOpenHelper = new CacheDevOpenHelper(context, DB_NAME, null);
        daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    public PushMessageModelDao getPushMessageDao() {
        if (daoSession == null) {
            open(mContext);
        }
        return daoSession.getPushMessageModelDao();
    }

    private class CacheDevOpenHelper extends DaoMaster.DevOpenHelper {

        public CacheDevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            MigrationHelper.getInstance().migrate(db, PushMessageModelDao.class);
        }
    }


}
