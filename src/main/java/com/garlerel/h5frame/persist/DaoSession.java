/*
 * greenDAO session over one SQLite database for four entity types: Component, CheckSum,
 * SystemProperty and KVStorage. For each one, the constructor copies the DAO config from the
 * shared map, sets it to the requested identity scope type, builds the DAO with this session and
 * registers it under the entity class. The getters return those DAOs. clear empties every identity
 * scope, so later reads go back to the database instead of cached objects.
 */
package com.garlerel.h5frame.persist;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * The configs are kept so clear can reach each DAO's identity scope.
     */
    private final DaoConfig componentDaoConfig;
    private final DaoConfig checkSumDaoConfig;
    private final DaoConfig systemPropertyDaoConfig;
    private final DaoConfig kVStorageDaoConfig;

    private final ComponentDao componentDao;
    private final CheckSumDao checkSumDao;
    private final SystemPropertyDao systemPropertyDao;
    private final KVStorageDao kVStorageDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>
		daoConfigMap) {
        super(db);

        // Cloning gives this session its own config copy, so the identity scope set here is not
        // shared with other sessions built from the same map; a missing map entry fails here with
        // a NullPointerException.
        componentDaoConfig = daoConfigMap.get(ComponentDao.class).clone();
        componentDaoConfig.initIdentityScope(type);

        checkSumDaoConfig = daoConfigMap.get(CheckSumDao.class).clone();
        checkSumDaoConfig.initIdentityScope(type);

        systemPropertyDaoConfig = daoConfigMap.get(SystemPropertyDao.class).clone();
        systemPropertyDaoConfig.initIdentityScope(type);

        kVStorageDaoConfig = daoConfigMap.get(KVStorageDao.class).clone();
        kVStorageDaoConfig.initIdentityScope(type);

        componentDao = new ComponentDao(componentDaoConfig, this);
        checkSumDao = new CheckSumDao(checkSumDaoConfig, this);
        systemPropertyDao = new SystemPropertyDao(systemPropertyDaoConfig, this);
        kVStorageDao = new KVStorageDao(kVStorageDaoConfig, this);

        // Registering by entity class lets the base session's generic methods find the right DAO
        // for an entity.
        registerDao(Component.class, componentDao);
        registerDao(CheckSum.class, checkSumDao);
        registerDao(SystemProperty.class, systemPropertyDao);
        registerDao(KVStorage.class, kVStorageDao);
    }
    
    public void clear() {
        componentDaoConfig.getIdentityScope().clear();
        checkSumDaoConfig.getIdentityScope().clear();
        systemPropertyDaoConfig.getIdentityScope().clear();
        kVStorageDaoConfig.getIdentityScope().clear();
    }

    public ComponentDao getComponentDao() {
        return componentDao;
    }

    public CheckSumDao getCheckSumDao() {
        return checkSumDao;
    }

    public SystemPropertyDao getSystemPropertyDao() {
        return systemPropertyDao;
    }

    public KVStorageDao getKVStorageDao() {
        return kVStorageDao;
    }

}
