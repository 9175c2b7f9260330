/*
 * Serves the PersonOrCommonPlate table of entries inside a drive. Entries are keyed by a long id
 * and can also be found by the pair of drive id (PanId) and parent id. Like the other table
 * helpers, it fetches its DAO from YunPanDbHelper on every call, so it works on the database
 * opened last. Pair lookups combine both columns with AND, and existence is a COUNT query. The
 * fetch returns the first match when several rows share the pair.
 */
package com.garlerel.cloudplate.db.helper;

import com.garlerel.cloudplate.db.dao.PersonOrCommonPlateDao;
import com.garlerel.cloudplate.db.entity.PersonOrCommonPlate;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class PCPlateDbHelper implements YunPanDbHelper.YpDaoHelperInterface
{
    /**
     * Singleton created on the first getInstance call; the private constructor blocks other
     * instances.
     */
    private static PCPlateDbHelper instance;

    public static PCPlateDbHelper getInstance()
    {
        if (instance == null)
        {
            instance = new PCPlateDbHelper();
        }
        return instance;
    }

    private PCPlateDbHelper()
    {
    }

    /**
     * 从数据库管理中拿出用户相关的数据库表格
     */
    public PersonOrCommonPlateDao getPersonOrCommonPlateDao()
    {
        return YunPanDbHelper.getInstance().getPersonOrCommonPlateDao();
    }

    @Override
    public <T> long insert(T object)
    {
        if (getPersonOrCommonPlateDao() != null)
        {
            // Plain insert; a row whose key already exists is not overwritten.
            return getPersonOrCommonPlateDao().insert((PersonOrCommonPlate) object);
        }
        return -1;
    }

    @Override
    public <T> void update(T object)
    {
        if (getPersonOrCommonPlateDao() != null)
        {
            getPersonOrCommonPlateDao().update((PersonOrCommonPlate) object);
        }
    }

    @Override
    public void delete(long id)
    {
        if (getPersonOrCommonPlateDao() != null)
        {
            // Removes the row with a DELETE query on the Id column, without detaching cached
            // entities from the session.
            getPersonOrCommonPlateDao().queryBuilder().where(PersonOrCommonPlateDao.Properties.Id.eq(id))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    @Override
    public PersonOrCommonPlate getDataById(long id)
    {
        // Ids of zero or below count as absent and return null without a query.
        if (getPersonOrCommonPlateDao() != null && id > 0)
        {
            return getPersonOrCommonPlateDao().load(id);
        }
        return null;
    }

    @Override
    public List getAllData()
    {
        if (getPersonOrCommonPlateDao() != null)
        {
            return getPersonOrCommonPlateDao().queryBuilder().list();
        }
        return new ArrayList();
    }

    @Override
    public boolean exist(long id)
    {
        boolean isExist = false;
        if (getPersonOrCommonPlateDao() != null)
        {
            QueryBuilder<PersonOrCommonPlate> qb = getPersonOrCommonPlateDao().queryBuilder();
            qb.where(PersonOrCommonPlateDao.Properties.Id.eq(id));
            // Any count above zero means the id is present.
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
        if (getPersonOrCommonPlateDao() != null)
        {
            getPersonOrCommonPlateDao().deleteAll();
        }
    }

    /**
     * @param panId 云盘id
     * @param parentId 云盘父类id
     *
     * @return boolean true 含有数据 false不含有数据
     * 此方法用来判断表格 PersonOrCommonPlate（云盘内的列表类）中是否存在参数传过来的  云盘id 父类int值
     *
     */
    public boolean existByPanId(long panId,long parentId)
    {
        boolean isExist = false;
        if (getPersonOrCommonPlateDao() != null)
        {
            QueryBuilder<PersonOrCommonPlate> qb = getPersonOrCommonPlateDao().queryBuilder();
            // Both conditions must hold in one row: asking for panId 3 with parentId 0 does not
            // match a row holding panId 3 and parentId 7.
            qb.where(qb.and(PersonOrCommonPlateDao.Properties.PanId.eq(panId),
                    PersonOrCommonPlateDao.Properties.ParentId.eq(parentId)));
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
     * @param parenId 父类id
     */
    public PersonOrCommonPlate getPersonOrCommonPlateBy(long panId,long parenId)
    {
        PersonOrCommonPlate dataList = null;
        if (getPersonOrCommonPlateDao() != null)
        {
            QueryBuilder queryBuilder = getPersonOrCommonPlateDao().queryBuilder();
            queryBuilder.where(queryBuilder.and(PersonOrCommonPlateDao.Properties.PanId.eq(panId), PersonOrCommonPlateDao.Properties.ParentId.eq(parenId)));
            List<PersonOrCommonPlate> lists = queryBuilder.list();
            // When several rows share the pair, the first one in the query result is used; no rows
            // gives null.
            if (lists.size() > 0)
            {
                dataList = lists.get(0);
            }
        }
        return dataList;
    }

}
