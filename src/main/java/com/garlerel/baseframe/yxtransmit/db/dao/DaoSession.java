/*
 * Builds one session over an open SQLiteDatabase that owns a download DAO and an upload DAO. Each
 * DAO gets its own config with an identity scope of the requested type, and is registered under
 * its entity class so generic session calls can route by class. clear() empties both identity
 * scopes, so later loads read rows from the database instead of cached entities.
 */
package com.garlerel.baseframe.yxtransmit.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.garlerel.baseframe.yxtransmit.db.entity.TDownload;
import com.garlerel.baseframe.yxtransmit.db.entity.TUpload;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds the DAOs of the transmit tables.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig tDownloadDaoConfig;
    private final DaoConfig tUploadDaoConfig;

    private final TDownloadDao tDownloadDao;
    private final TUploadDao tUploadDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each session works on a clone of the shared config, so the identity scope set up here
        // belongs to this session alone.
        tDownloadDaoConfig = daoConfigMap.get(TDownloadDao.class).clone();
        tDownloadDaoConfig.initIdentityScope(type);

        tUploadDaoConfig = daoConfigMap.get(TUploadDao.class).clone();
        tUploadDaoConfig.initIdentityScope(type);

        tDownloadDao = new TDownloadDao(tDownloadDaoConfig, this);
        tUploadDao = new TUploadDao(tUploadDaoConfig, this);

        registerDao(TDownload.class, tDownloadDao);
        registerDao(TUpload.class, tUploadDao);
    }
    
    public void clear() {
        tDownloadDaoConfig.getIdentityScope().clear();
        tUploadDaoConfig.getIdentityScope().clear();
    }

    public TDownloadDao getTDownloadDao() {
        return tDownloadDao;
    }

    public TUploadDao getTUploadDao() {
        return tUploadDao;
    }

}
