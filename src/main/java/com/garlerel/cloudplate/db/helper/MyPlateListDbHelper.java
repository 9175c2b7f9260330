/*
 * Wraps the table that lists the user's drives behind the shared helper interface. Rows can be
 * looked up by their own id, by drive id (PanId) or by drive type (PanType). Each method asks
 * YunPanDbHelper for the DAO on every call, so it always uses the database opened last. Existence
 * checks run a COUNT query rather than loading rows. The two single-row lookups give a result only
 * when exactly one row matches.
 */
package com.garlerel.cloudplate.db.helper;

import com.garlerel.cloudplate.db.dao.MyPlateListDao;
import com.garlerel.cloudplate.db.entity.MyPlateList;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：云盘
 * 描述：云盘的列表类，
 */
public class MyPlateListDbHelper implements YunPanDbHelper.YpDaoHelperInterface
{
    /**
     * Lazily created singleton; the private constructor stops other instances.
     */
    private static MyPlateListDbHelper instance;

    public static MyPlateListDbHelper getInstance()
    {
        if (instance == null)
        {
            instance = new MyPlateListDbHelper();
        }
        return instance;
    }

    private MyPlateListDbHelper()
    {
    }

    /**
     * 从数据库管理中拿出用户相关的数据库表格
     */
    public MyPlateListDao getMyPlateListDao()
    {
        return YunPanDbHelper.getInstance().getMyPlateListDao();
    }

    @Override
    public <T> long insert(T object)
    {
        if (getMyPlateListDao() != null)
        {
            // Plain insert, unlike the insertOrReplace used for downloads and uploads, so a row
            // whose key already exists is not overwritten.
            return getMyPlateListDao().insert((MyPlateList) object);
        }
        return -1;
    }

    @Override
    public <T> void update(T object)
    {
        if (getMyPlateListDao() != null)
        {
            getMyPlateListDao().update((MyPlateList) object);
        }
    }

    @Override
    public void delete(long id)
    {
        if (getMyPlateListDao() != null)
        {
            // Deletes with a DELETE query on the Id column rather than by key through the DAO, and
            // leaves cached entity objects attached in the session's identity scope.
            getMyPlateListDao().queryBuilder().where(MyPlateListDao.Properties.Id.eq(id))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    @Override
    public MyPlateList getDataById(long id)
    {
        // Ids of zero or below are treated as absent and return null without touching the
        // database.
        if (getMyPlateListDao() != null && id > 0)
        {
            return getMyPlateListDao().load(id);
        }
        return null;
    }

    @Override
    public List getAllData()
    {
        if (getMyPlateListDao() != null)
        {
            return getMyPlateListDao().queryBuilder().list();
        }
        return new ArrayList();
    }

    @Override
    public boolean exist(long id)
    {
        boolean isExist = false;
        if (getMyPlateListDao() != null)
        {
            QueryBuilder<MyPlateList> qb = getMyPlateListDao().queryBuilder();
            qb.where(MyPlateListDao.Properties.Id.eq(id));
            // Counts matching rows in SQL; any count above zero, such as 1 or 3, means the id
            // exists.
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
        if (getMyPlateListDao() != null)
        {
            getMyPlateListDao().deleteAll();
        }
    }

    /**
     * 此方法用来 判断 MyYunpanList（List的实体类）中是否存在对应的个人或公司的云盘id
     */
    public boolean existByPanId(long panId)
    {
        boolean isExist = false;
        if (getMyPlateListDao() != null)
        {
            QueryBuilder<MyPlateList> qb = getMyPlateListDao().queryBuilder();
            // Matches on the drive id column, so several rows sharing that drive id still give
            // true.
            qb.where(MyPlateListDao.Properties.PanId.eq(panId));
            long count = qb.buildCount().count();
            if (count > 0)
            {
                isExist = true;
            }
        }
        return isExist;
    }

    /**
     * 此方法用来 判断 MyYunpanList（List的实体类）中是否存在对应的个人或公司的云盘类型
     */
    public boolean existByPanType(long panType)
    {
        boolean isExist = false;
        if (getMyPlateListDao() != null)
        {
            QueryBuilder<MyPlateList> qb = getMyPlateListDao().queryBuilder();
            qb.where(MyPlateListDao.Properties.PanType.eq(panType));
            long count = qb.buildCount().count();
            if (count > 0)
            {
                isExist = true;
            }
        }
        return isExist;
    }

    /**
     * @param panId 云盘id
     */
    public MyPlateList getMyPanListBy(long panId)
    {
        MyPlateList dataList = null;
        if (getMyPlateListDao() != null)
        {
            QueryBuilder queryBuilder = getMyPlateListDao().queryBuilder();
            queryBuilder.where(MyPlateListDao.Properties.PanId.eq(panId));
            List<MyPlateList> lists = queryBuilder.list();
            // Zero matches and duplicate matches both give null: with two rows sharing panId 5,
            // getMyPanListBy(5) returns null rather than the first row.
            if (lists.size() == 1)
            {
                dataList = lists.get(0);
            }
        }
        return dataList;
    }

    /**
     * Same exactly-one-row rule as getMyPanListBy, applied to the drive type column.
     */
    public MyPlateList getMyPanListByType(long panType)
    {
        MyPlateList dataList = null;
        if (getMyPlateListDao() != null)
        {
            QueryBuilder queryBuilder = getMyPlateListDao().queryBuilder();
            queryBuilder.where(MyPlateListDao.Properties.PanType.eq(panType));
            List<MyPlateList> lists = queryBuilder.list();
            if (lists.size() == 1)
            {
                dataList = lists.get(0);
            }
        }
        return dataList;
    }
}
