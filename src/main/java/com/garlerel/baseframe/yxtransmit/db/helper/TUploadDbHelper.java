/*
 * Upload-table counterpart of the download helper: a single lazily created instance maps
 * YxTransmitDbInterface calls onto TUploadDao. The DAO is looked up from TransmitDbHelper on every
 * call, so results come from the database opened most recently. With no open database each call
 * becomes a no-op, or returns -1, null, an empty list, false or 0.
 */
package com.garlerel.baseframe.yxtransmit.db.helper;

import com.garlerel.baseframe.yxtransmit.db.dao.TUploadDao;
import com.garlerel.baseframe.yxtransmit.db.entity.TUpload;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供给外部使用Db的接口
 */
public class TUploadDbHelper implements YxTransmitDbInterface{

    private static TUploadDbHelper instance;

    /**
     * 使用单例模式获得操作数据库的帮助类对象
     */
    private TUploadDbHelper() {
    }

    public static TUploadDbHelper getInstance() {
        if (null == instance) {
            instance = new TUploadDbHelper();
        }
        return instance;
    }

    public TUploadDao getTUploadDao() {
        return TransmitDbHelper.getInstance().getTUploadDao();
    }

    @Override
    public <T> long insert(T t) {
        if (getTUploadDao() != null) {
            // Rows are inserted or replaced by key, so a duplicate id overwrites the stored
            // upload; a non-TUpload argument fails the cast with ClassCastException.
            return getTUploadDao().insertOrReplace((TUpload) t);
        } else {
            return -1;
        }
    }

    @Override
    public <T> void update(T t) {
        if (getTUploadDao() != null) {
            getTUploadDao().update((TUpload) t);
        }
    }

    @Override
    public void delete(String id) {
        if (getTUploadDao() != null) {
            getTUploadDao().deleteByKey(id);
        }
        
    }

    @Override
    public TUpload getDataById(String id) {
        return getTUploadDao() !=null ? getTUploadDao().load(id) : null;
    }

    @Override
    public List getAllData() {
        return getTUploadDao() != null ? getTUploadDao().loadAll() : new ArrayList();
    }

    @Override
    public boolean exist(String id) {
        // True only when a database is open and a row with this id loads as non-null.
        return getTUploadDao() != null && getDataById(id) != null;
    }

    @Override
    public long getTotalCount() {
        return getTUploadDao() != null ? getTUploadDao().count() : 0;
        
    }

    @Override
    public void deleteAll() {
        if (getTUploadDao() !=null) {
            getTUploadDao().deleteAll();
        }
    }

}
