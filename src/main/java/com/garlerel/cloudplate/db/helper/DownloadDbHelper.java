/*
 * Gives the download table the uniform create, read, update and delete interface, on top of the
 * shared database helper. Every call fetches the DAO anew from YunPanDbHelper, so after that
 * helper opens another account's database this same singleton works on the new one. The table's
 * key is text, so the long-id methods turn the id into its decimal string and then act like the
 * String overloads: 1024 becomes "1024".
 */
package com.garlerel.cloudplate.db.helper;

import com.garlerel.cloudplate.db.dao.DownloadDao;
import com.garlerel.cloudplate.db.entity.Download;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载列表的界面数据处理类
 */
public class DownloadDbHelper implements YunPanDbHelper.YpDaoHelperInterface
{
    /**
     * Created on the first getInstance call; the private constructor keeps it the only instance.
     */
    private static DownloadDbHelper instance;

    public static DownloadDbHelper getInstance()
    {
        if (instance == null)
        {
            instance = new DownloadDbHelper();
        }
        return instance;
    }

    private DownloadDbHelper()
    {
    }

    /**
     * 从数据库管理中拿出用户相关的数据库表格
     */
    public DownloadDao getDownloadDao()
    {
        return YunPanDbHelper.getInstance().getDownloadDao();
    }

    @Override
    public <T> long insert(T object)
    {
        if (getDownloadDao() != null)
        {
            // insertOrReplace overwrites any row with the same key instead of failing, so saving a
            // download twice leaves one row.
            return getDownloadDao().insertOrReplace((Download) object);
        }
        return -1;
    }

    @Override
    public <T> void update(T object)
    {
        if (getDownloadDao() != null)
        {
            getDownloadDao().update((Download) object);
        }
    }

    @Override
    public void delete(long id)
    {
        if (getDownloadDao() != null)
        {
            getDownloadDao().deleteByKey(String.valueOf(id));
        }
    }

    public void delete(String id)
    {
        if (getDownloadDao() != null)
        {
            getDownloadDao().deleteByKey(id);
        }
    }

    @Override
    public Download getDataById(long id)
    {
        if (getDownloadDao() != null)
        {
            return getDownloadDao().load(String.valueOf(id));
        }
        return null;
    }

    public Download getDataById(String id)
    {
        if (getDownloadDao() != null)
        {
            return getDownloadDao().load(id);
        }
        return null;
    }

    @Override
    public List getAllData()
    {
        if (getDownloadDao() != null)
        {
            return getDownloadDao().loadAll();
        }
        return new ArrayList();
    }

    @Override
    public boolean exist(long id)
    {
        if (getDownloadDao() != null)
        {
            // Existence is decided by loading the whole row by key; any non-null result counts as
            // present.
            Download curData = getDataById(id);
            if (curData != null)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public long getTotalCount()
    {
        if (getDownloadDao() != null)
        {
            return getDownloadDao().count();
        }
        return 0;
    }

    @Override
    public void deleteAll()
    {
        if (getDownloadDao() != null)
        {
            getDownloadDao().deleteAll();
        }
    }

    /**
     * Renames the stored download and writes it back; when no row has this key nothing is written.
     */
    public void update(String fileId, String fileName)
    {
        Download download = getDataById(fileId);
        if (download != null)
        {
            download.setFileName(fileName);
            update(download);
        }
    }
}
