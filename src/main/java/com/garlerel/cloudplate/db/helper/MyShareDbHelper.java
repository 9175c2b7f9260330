/*
 * Keeps the rows for files the user has shared. Rows are keyed by a long id and can also be found
 * by the pair of share id and parent id. Each call gets the DAO from YunPanDbHelper anew, so it
 * follows whatever database that helper has open. Pair lookups put both conditions in one AND
 * clause. The existence check counts rows in SQL, and the fetch returns the first of any matches.
 */
package com.garlerel.cloudplate.db.helper;

import com.garlerel.cloudplate.db.dao.MyShareDao;
import com.garlerel.cloudplate.db.entity.MyShare;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：关于我分享的文件在云盘里面的保存数据库的处理类
 */
public class MyShareDbHelper implements YunPanDbHelper.YpDaoHelperInterface
{

    /**
     * Lazily created singleton behind a private constructor.
     */
    private static MyShareDbHelper instance;

    public static MyShareDbHelper getInstance()
    {
        if (instance == null)
        {
            instance = new MyShareDbHelper();
        }
        return instance;
    }

    private MyShareDbHelper()
    {
    }

    /**
     * 从数据库管理中拿出用户相关的数据库表格
     */
    public MyShareDao getMyShareDao()
    {
        return YunPanDbHelper.getInstance().getMyShareDao();
    }

    @Override
    public <T> long insert(T object)
    {
        if (getMyShareDao() != null)
        {
            // Plain insert, so an existing key is not replaced.
            return getMyShareDao().insert((MyShare) object);
        }
        return -1;
    }

    @Override
    public <T> void update(T object)
    {
        if (getMyShareDao() != null)
        {
            getMyShareDao().update((MyShare) object);
        }
    }

    @Override
    public void delete(long id)
    {
        if (getMyShareDao() != null)
        {
            // Deletes with a query on the Id column and does not detach cached entities from the
            // session.
            getMyShareDao().queryBuilder().where(MyShareDao.Properties.Id.eq(id)).buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
    }

    @Override
    public MyShare getDataById(long id)
    {
        // Zero and negative ids return null without a query.
        if (getMyShareDao() != null && id > 0)
        {
            return getMyShareDao().load(id);
        }
        return null;
    }

    @Override
    public List getAllData()
    {
        if (getMyShareDao() != null)
        {
            return getMyShareDao().queryBuilder().list();
        }
        return new ArrayList();
    }

    @Override
    public boolean exist(long id)
    {
        boolean isExist = false;
        if (getMyShareDao() != null)
        {
            QueryBuilder<MyShare> qb = getMyShareDao().queryBuilder();
            qb.where(MyShareDao.Properties.Id.eq(id));
            long count = qb.buildCount().count();
            if (count > 0)
            {
                isExist = true;
            }
        }
        return isExist;
    }

    @Override
    public long getTotalCount()
    {
        return 0;
    }

    @Override
    public void deleteAll()
    {

    }

    /**
     * 判断表格中是否含有对应分享id和父类id的数据
     *
     * @param shareId 分享id
     * @param parenId 父类id
     * @return boolean true 含有数据 false不含有数据
     */
    public boolean existByParentId(long shareId, long parenId)
    {
        boolean isExist = false;
        if (getMyShareDao() != null)
        {
            QueryBuilder<MyShare> qb = getMyShareDao().queryBuilder();
            // The parent id and the share id must both match in the same row; rows matching only
            // one of them are not counted.
            qb.where(qb.and(MyShareDao.Properties.ParentId.eq(parenId), MyShareDao.Properties.ShareId.eq(shareId)));
            long count = qb.buildCount().count();
            if (count > 0)
            {
                isExist = true;
            }
        }
        return isExist;
    }

    /**
     * @param shareId 分享id
     * @param parenId 父类id
     */
    public MyShare getMyshareBy(long shareId, long parenId)
    {
        MyShare dataList = null;
        if (getMyShareDao() != null)
        {
            QueryBuilder queryBuilder = getMyShareDao().queryBuilder();
            queryBuilder.where(queryBuilder.and(MyShareDao.Properties.ParentId.eq(parenId),
                    MyShareDao.Properties.ShareId.eq(shareId)));
            List<MyShare> lists = queryBuilder.list();
            // Unlike the drive list helper, several matches are accepted here and the first one in
            // the query result is returned; no match gives null.
            if (lists.size() > 0)
            {
                dataList = lists.get(0);
            }
        }
        return dataList;
    }
}
