/*
 * Holds the greenDAO session for the push-message table. The constructor clones that DAO's config
 * from the supplied map and gives the clone an identity scope of the requested type. It then
 * builds the DAO and registers it for PushMessageModel entities.
 */
package com.garlerel.umeng.database.dao;

import android.database.sqlite.SQLiteDatabase;

import com.garlerel.umeng.database.module.PushMessageModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig pushMessageModelDaoConfig;

    private final PushMessageModelDao pushMessageModelDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone gives this session its own config, so the identity scope set next stays
        // private to it.
        pushMessageModelDaoConfig = daoConfigMap.get(PushMessageModelDao.class).clone();
        pushMessageModelDaoConfig.initIdentityScope(type);

        pushMessageModelDao = new PushMessageModelDao(pushMessageModelDaoConfig, this);

        registerDao(PushMessageModel.class, pushMessageModelDao);
    }
    
    /**
     * Only cached entity objects are dropped; the rows in the table stay.
     */
    public void clear() {
        pushMessageModelDaoConfig.getIdentityScope().clear();
    }

    public PushMessageModelDao getPushMessageModelDao() {
        return pushMessageModelDao;
    }

}
