package com.garlerel.baseframe.yxtransmit.db.helper;

import android.database.sqlite.SQLiteDatabase;

import com.garlerel.baseframe.yxtransmit.db.dao.DaoMaster;

/**
 * The shared migration for the transmit database, whose helper names the entity classes
 * (TDownload, TUpload): each is migrated through the DAO this schema registers for it.
 */
public class MigrationHelper extends com.garlerel.baseframe.dbhelper.MigrationHelper {

    private static final MigrationHelper INSTANCE = new MigrationHelper();

    public static MigrationHelper getInstance() {
        return INSTANCE;
    }

    @Override
    protected Class<?> daoClassOf(SQLiteDatabase db, Class<?> type) {
        return new DaoMaster(db).newSession().getDao(type).getClass();
    }
}
