/*
 * Exposes the upload table through the shared helper interface in the same way as the download
 * helper: text keys, insert-or-replace on save, and existence by loading the row. Each call
 * fetches the DAO from YunPanDbHelper, so it follows the currently open database. Two extra
 * methods change the stored status or byte counts of one upload by its string id. They load the
 * row, set the fields and write it back.
 */
package com.garlerel.cloudplate.db.helper;

import com.garlerel.cloudplate.db.dao.UploadDao;
import com.garlerel.cloudplate.db.entity.Upload;

import java.util.List;

public class UploadDbHelper implements YunPanDbHelper.YpDaoHelperInterface
{
    /**
     * Singleton created on the first getInstance call.
     */
    private static UploadDbHelper instance;

    public static UploadDbHelper getInstance()
    {
        if (instance == null)
        {
            instance = new UploadDbHelper();
        }
        return instance;
    }

    private UploadDbHelper()
    {
    }

    /**
     * 从数据库管理中拿出用户相关的数据库表格
     */
    public UploadDao getUploadDao()
    {
        return YunPanDbHelper.getInstance().getUploadDao();
    }

    @Override
    public <T> long insert(T object)
    {
        if (getUploadDao() != null)
        {
            // insertOrReplace overwrites a row with the same key, so saving an upload again keeps
            // a single row.
            return getUploadDao().insertOrReplace((Upload) object);
        }
        return -1;
    }

    @Override
    public <T> void update(T object)
    {
        if (getUploadDao() != null)
        {
            getUploadDao().update((Upload) object);
        }
    }

    @Override
    public void delete(long id)
    {
        if (getUploadDao() != null)
        {
            // The key column holds text, so the long id is turned into its decimal string first,
            // e.g. 7 becomes "7".
            getUploadDao().deleteByKey(String.valueOf(id));
        }
    }

    public void delete(String id)
    {
        if (getUploadDao() != null)
        {
            getUploadDao().deleteByKey(id);
        }
    }

    @Override
    public Upload getDataById(long id)
    {
        if (getUploadDao() != null)
        {
            return getUploadDao().load(String.valueOf(id));
        }
        return null;
    }

    public Upload getDataById(String id)
    {
        if (getUploadDao() != null)
        {
            return getUploadDao().load(id);
        }
        return null;
    }

    @Override
    public List getAllData()
    {
        if (getUploadDao() != null)
        {
            return getUploadDao().loadAll();
        }
        // Without a DAO this gives null, not an empty list as the download helper does.
        return null;
    }

    @Override
    public boolean exist(long id)
    {
        if (getUploadDao() != null)
        {
            Upload curData = getDataById(id);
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
        if (getUploadDao() != null)
        {
            return getUploadDao().count();
        }
        return 0;
    }

    @Override
    public void deleteAll()
    {
        if (getUploadDao() != null)
        {
            getUploadDao().deleteAll();
        }
    }

    /**
     * Writes the new status into the stored upload; an unknown id changes nothing.
     */
    public void updateStatusByUploadId(String uploadid, int downloadStatus)
    {
        if(getUploadDao() != null)
        {
            Upload upload = getDataById(uploadid);
            if (upload != null)
            {
                upload.setDownloadStatus(downloadStatus);
                this.update(upload);
            }
        }
    }

    /**
     * Stores the total file size and the bytes done so far in one update, e.g. 1048576 and 524288
     * for a half-finished upload; an unknown id changes nothing.
     */
    public void updateSizeByUploadId(String uploadid, long fileAbsSize ,long completeSize)
    {
        if(getUploadDao() != null)
        {
            Upload upload = getDataById(uploadid);
            if (upload != null)
            {
                upload.setTotalSize(fileAbsSize);
                upload.setCompletedSize(completeSize);
                this.update(upload);
            }
        }
    }
}
