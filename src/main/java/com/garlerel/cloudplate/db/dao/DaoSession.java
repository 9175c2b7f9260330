/*
 * Bundles one DAO for each of the five cloud-drive tables around a single SQLite database. The
 * constructor takes the shared per-DAO configurations and copies each one. It gives each copy its
 * own identity scope of the requested type, then builds the DAOs on those copies. Each DAO is
 * registered under its entity class so the session's generic entity methods reach the right table.
 * clear empties those caches without touching stored rows.
 */
package com.garlerel.cloudplate.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.garlerel.cloudplate.db.entity.Download;
import com.garlerel.cloudplate.db.entity.MyPlateList;
import com.garlerel.cloudplate.db.entity.MyShare;
import com.garlerel.cloudplate.db.entity.PersonOrCommonPlate;
import com.garlerel.cloudplate.db.entity.Upload;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds the DAOs of all entities.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the table configurations; each also owns the identity scope that
     * caches loaded entities for its DAO.
     */
    private final DaoConfig myPlateListDaoConfig;
    private final DaoConfig personOrCommonPlateDaoConfig;
    private final DaoConfig downloadDaoConfig;
    private final DaoConfig uploadDaoConfig;
    private final DaoConfig myShareDaoConfig;

    private final MyPlateListDao myPlateListDao;
    private final PersonOrCommonPlateDao personOrCommonPlateDao;
    private final DownloadDao downloadDao;
    private final UploadDao uploadDao;
    private final MyShareDao myShareDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the shared map entry and from
        // other sessions built from the same map; a DAO class missing from the map throws
        // NullPointerException here.
        myPlateListDaoConfig = daoConfigMap.get(MyPlateListDao.class).clone();
        myPlateListDaoConfig.initIdentityScope(type);

        personOrCommonPlateDaoConfig = daoConfigMap.get(PersonOrCommonPlateDao.class).clone();
        personOrCommonPlateDaoConfig.initIdentityScope(type);

        downloadDaoConfig = daoConfigMap.get(DownloadDao.class).clone();
        downloadDaoConfig.initIdentityScope(type);

        uploadDaoConfig = daoConfigMap.get(UploadDao.class).clone();
        uploadDaoConfig.initIdentityScope(type);

        myShareDaoConfig = daoConfigMap.get(MyShareDao.class).clone();
        myShareDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configurations have identity scopes, because each
        // DAO takes its scope from the configuration it is given.
        myPlateListDao = new MyPlateListDao(myPlateListDaoConfig, this);
        personOrCommonPlateDao = new PersonOrCommonPlateDao(personOrCommonPlateDaoConfig, this);
        downloadDao = new DownloadDao(downloadDaoConfig, this);
        uploadDao = new UploadDao(uploadDaoConfig, this);
        myShareDao = new MyShareDao(myShareDaoConfig, this);

        registerDao(MyPlateList.class, myPlateListDao);
        registerDao(PersonOrCommonPlate.class, personOrCommonPlateDao);
        registerDao(Download.class, downloadDao);
        registerDao(Upload.class, uploadDao);
        registerDao(MyShare.class, myShareDao);
    }
    
    /**
     * Drops every cached entity in the five identity scopes, so later loads read rows from the
     * database again; no rows are deleted.
     */
    public void clear() {
        myPlateListDaoConfig.getIdentityScope().clear();
        personOrCommonPlateDaoConfig.getIdentityScope().clear();
        downloadDaoConfig.getIdentityScope().clear();
        uploadDaoConfig.getIdentityScope().clear();
        myShareDaoConfig.getIdentityScope().clear();
    }

    public MyPlateListDao getMyPlateListDao() {
        return myPlateListDao;
    }

    public PersonOrCommonPlateDao getPersonOrCommonPlateDao() {
        return personOrCommonPlateDao;
    }

    public DownloadDao getDownloadDao() {
        return downloadDao;
    }

    public UploadDao getUploadDao() {
        return uploadDao;
    }

    public MyShareDao getMyShareDao() {
        return myShareDao;
    }

}
