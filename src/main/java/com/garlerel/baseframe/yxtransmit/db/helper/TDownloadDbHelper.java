/*
 * Gives callers access to the TDownload table through YxTransmitDbInterface, using one lazily
 * created instance. Every call fetches the DAO again from TransmitDbHelper, so it follows
 * whichever user database was opened last. While no database is open the DAO is null, and each
 * method then does nothing or returns a fallback (-1, null, an empty list, false or 0) instead of
 * throwing.
 */
package com.garlerel.baseframe.yxtransmit.db.helper;

import com.garlerel.baseframe.yxtransmit.db.dao.TDownloadDao;
import com.garlerel.baseframe.yxtransmit.db.entity.TDownload;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供给外部使用Db的接口
 */
public class TDownloadDbHelper implements YxTransmitDbInterface{

    private static TDownloadDbHelper instance;

    /**
     * 使用单例模式获得操作数据库的帮助类对象
     */
    private TDownloadDbHelper() {
    }

    public static TDownloadDbHelper getInstance() {
        if (null == instance) {
            instance = new TDownloadDbHelper();
        }
        return instance;
    }

    public TDownloadDao getTDownloadDao() {
        return TransmitDbHelper.getInstance().getTDownloadDao();
    }

    @Override
    public <T> long insert(T t) {
        if (getTDownloadDao() != null) {
            // Insert-or-replace by key means adding an existing id overwrites its row; the
            // argument must be a TDownload or the cast throws ClassCastException.
            return getTDownloadDao().insertOrReplace((TDownload) t);
        } else {
            return -1;
        }
    }

    @Override
    public <T> void update(T t) {
        if (getTDownloadDao() != null) {
            getTDownloadDao().update((TDownload) t);
        }
    }

    @Override
    public void delete(String id) {
        if (getTDownloadDao() != null) {
            getTDownloadDao().deleteByKey(id);
        }
    }

    @Override
    public TDownload getDataById(String id) {
        return getTDownloadDao() != null ? getTDownloadDao().load(id) : null;
    }

    @Override
    public List getAllData() {
        return getTDownloadDao() != null ? getTDownloadDao().loadAll() : new ArrayList();
    }

    @Override
    public boolean exist(String id) {
        // Existence is checked by loading the whole entity by id; a null DAO short-circuits to
        // false before any load.
        return getTDownloadDao() != null && getDataById(id) != null;
    }

    @Override
    public long getTotalCount() {
        return getTDownloadDao() != null ? getTDownloadDao().count() : 0;
    }

    @Override
    public void deleteAll() {
        if (getTDownloadDao() != null) {
            getTDownloadDao().deleteAll();
        }

    }

}
