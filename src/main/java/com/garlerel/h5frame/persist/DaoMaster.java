package com.garlerel.h5frame.persist;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 * storage.DbHelper opens the database and calls createAllTables, so no open helper is needed here.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ComponentDao.createTable(db, ifNotExists);
        CheckSumDao.createTable(db, ifNotExists);
        SystemPropertyDao.createTable(db, ifNotExists);
        KVStorageDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ComponentDao.class);
        registerDaoClass(CheckSumDao.class);
        registerDaoClass(SystemPropertyDao.class);
        registerDaoClass(KVStorageDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
