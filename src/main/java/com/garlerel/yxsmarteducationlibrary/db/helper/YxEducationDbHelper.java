/*
 * Wraps a greenDAO session behind generic insert, update, delete and lookup calls that take an
 * entity instance or a list and route it to the DAO registered for the entity's class. open must
 * run first: it builds the custom open helper, whose onUpgrade runs when the stored schema is
 * older, then creates the DaoMaster and DaoSession that every other method reaches through
 * getAbstractDao. Before open, or for a null entity or an empty list, each call does nothing and
 * returns its default (0, false, null or an empty list) instead of throwing, and null or empty
 * input is logged.
 */
package com.garlerel.yxsmarteducationlibrary.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garlerel.baseframe.dbhelper.YxDbHelperInterface;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.yxsmarteducationlibrary.db.dao.ActivedProductDao;
import com.garlerel.yxsmarteducationlibrary.db.dao.CompanyDao;
import com.garlerel.yxsmarteducationlibrary.db.dao.DaoMaster;
import com.garlerel.yxsmarteducationlibrary.db.dao.DaoSession;
import com.garlerel.yxsmarteducationlibrary.db.dao.EmployeeDao;
import com.garlerel.yxsmarteducationlibrary.db.dao.MessageUnWithAccountDao;
import com.garlerel.yxsmarteducationlibrary.db.dao.ModuleMessageModelDao;
import com.garlerel.yxsmarteducationlibrary.db.dao.NewsModelDao;
import com.garlerel.yxsmarteducationlibrary.db.dao.OrgAndEmpDao;
import com.garlerel.yxsmarteducationlibrary.db.dao.OrganizationDao;
import com.garlerel.yxsmarteducationlibrary.db.dao.PlugAppsDao;
import com.garlerel.yxsmarteducationlibrary.db.dao.PushMessageDao;
import com.garlerel.yxsmarteducationlibrary.db.dao.TeacherDao;
import com.garlerel.yxsmarteducationlibrary.db.dao.UnActivedProductDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class YxEducationDbHelper implements YxDbHelperInterface {

    private String dbName; //数据库名字
    private DaoMaster.DevOpenHelper openHelper;
    /**
     * Null until open runs; getAbstractDao checks it, and that check is what turns every operation
     * into a no-op before the database is opened.
     */
    private DaoSession daoSession;
    private DaoMaster daoMaster;

    /**
     * Only stores the name; no database file is opened or created until open.
     */
    public YxEducationDbHelper(String dbName) {
        this.dbName = dbName;
    }

    @Override
    public void open(Context context) {
        // Using the subclass rather than the stock DevOpenHelper makes the upgrade path below run:
        // getWritableDatabase opens or creates the file and, if its stored version is older than
        // the schema version, calls onUpgrade before returning.
        openHelper = new YxEducationDbHelper.YxEducationDevHelper(context, dbName, null);
        daoMaster = new DaoMaster(openHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    @Override
    public <T> void insertOrUpdate(T entity) {
        if (entity != null) {
            AbstractDao dao = getAbstractDao(entity);
            if (dao != null) {
                // INSERT OR REPLACE: a row with the same key is overwritten, otherwise a new row
                // is added, whereas insert below only adds.
                dao.insertOrReplace(entity);
            }
        } else {
            LoggerUtils.zrbUnWriteSd("insertOrUpdate the entity is null");
        }
    }

    @Override
    public <T> long insert(T entity) {
        // Stays 0 when the entity is null or the session is not open, so 0 tells the caller
        // nothing was inserted.
        long rowId = 0;
        if (entity != null) {
            AbstractDao dao = getAbstractDao(entity);
            if (dao != null) {
                rowId = dao.insert(entity);
            }
        } else {
            LoggerUtils.zrbUnWriteSd("insert the entity is null");
        }
        return rowId;
    }

    @Override
    public <T> void update(T entity) {
        if (entity != null) {
            AbstractDao dao = getAbstractDao(entity);
            if (dao != null) {
                dao.update(entity);
            }
        } else {
            LoggerUtils.zrbUnWriteSd("update the entity is null");
        }
    }

    @Override
    public <T> void delete(T entity) {
        if (entity != null) {
            AbstractDao dao = getAbstractDao(entity);
            if (dao != null) {
                dao.delete(entity);
            }
        } else {
            LoggerUtils.zrbUnWriteSd("delete the entity is null");
        }
    }

    @Override
    public <T, K> boolean exist(T entity, K key) {
        // The entity only selects the table through its class; its field values are ignored and
        // the lookup uses key alone, so exist(new UnActivedProduct(), k) asks the product table
        // whether a row with key k exists.
        boolean exists = false;
        if (entity != null) {
            AbstractDao dao = getAbstractDao(entity);
            if (dao != null && dao.load(key) != null) {
                exists = true;
            }
        } else {
            LoggerUtils.zrbUnWriteSd("exist the entity is null");
        }
        return exists;
    }

    @Override
    public <T> long totalCount(T entity) {
        long totalCount = 0;
        if (entity != null) {
            AbstractDao dao = getAbstractDao(entity);
            if (dao != null) {
                totalCount = dao.count();
            }
        } else {
            LoggerUtils.zrbUnWriteSd("totalCount the entity is null");
        }
        return totalCount;
    }

    @Override
    public <T, K> T findById(T entity, K key) {
        // The entity is only a type witness for the table; the unchecked cast yields null when no
        // row has that key, when the session is not open, or when the entity is null.
        T result = null;
        if (entity != null) {
            AbstractDao dao = getAbstractDao(entity);
            if (dao != null) {
                result = (T) dao.load(key);
            }
        } else {
            LoggerUtils.zrbUnWriteSd("findById the entity is null");
        }
        return result;
    }

    @Override
    public <T> List findALL(T entity) {
        // Never returns null, and always a list the caller may change (greenDAO answers no rows with
        // an immutable empty list). A null entity or an unopened session gives an empty list.
        List list = null;
        if (entity != null) {
            AbstractDao dao = getAbstractDao(entity);
            if (dao != null) {
                list = new ArrayList(dao.loadAll());
            } else {
                list = new ArrayList();
            }
        } else {
            LoggerUtils.zrbUnWriteSd("findALL the entity is null");
            list = new ArrayList();
        }
        return list;
    }

    @Override
    public void insertOrupdateAll(List list) {
        // The first element is checked before anything else because getAbstractDao reads
        // list.get(0) and calls getClass on it, so an empty list would throw
        // IndexOutOfBoundsException and a null head a NullPointerException. The whole list then
        // goes to the DAO chosen from that first element and is written in one transaction.
        if (list != null && !list.isEmpty() && list.get(0) != null) {
            AbstractDao dao = getAbstractDao(list);
            if (dao != null) {
                dao.insertOrReplaceInTx(list);
            }
        } else {
            LoggerUtils.zrbUnWriteSd("insertOrupdateAll the entity is null");
        }
    }

    @Override
    public void insertAll(List list) {
        // Same guard as insertOrupdateAll; insertInTx adds every element in one transaction
        // without replacing rows that already have the same key.
        if (list != null && !list.isEmpty() && list.get(0) != null) {
            AbstractDao dao = getAbstractDao(list);
            if (dao != null) {
                dao.insertInTx(list);
            }
        } else {
            LoggerUtils.zrbUnWriteSd("insertAll the entity is null");
        }
    }

    @Override
    public void updateAll(List list) {
        // Same guard again; updateInTx rewrites, in one transaction, the row matched by each
        // element's key.
        if (list != null && !list.isEmpty() && list.get(0) != null) {
            AbstractDao dao = getAbstractDao(list);
            if (dao != null) {
                dao.updateInTx(list);
            }
        } else {
            LoggerUtils.zrbUnWriteSd("updateAll the entity is null");
        }
    }

    @Override
    public <T> void deleteAll(T entity) {
        if (entity != null) {
            AbstractDao dao = getAbstractDao(entity);
            if (dao != null) {
                // Clears every row of the entity's table, not just the row that matches the given
                // entity.
                dao.deleteAll();
            }
        } else {
            LoggerUtils.zrbUnWriteSd("deleteAll the entity is null");
        }
    }

    @Override
    public <T> QueryBuilder queryBuilder(T entity) {
        // Stays null for a null entity or before open, so callers must check the result before
        // building a query.
        QueryBuilder queryBuilder = null;
        if (entity != null) {
            AbstractDao dao = getAbstractDao(entity);
            if (dao != null) {
                queryBuilder = dao.queryBuilder();
            }
        } else {
            LoggerUtils.zrbUnWriteSd("queryBuilder the entity is null");
        }
        return queryBuilder;
    }

    /**
     * 根据提供的对象获取对应的Dao，列表则取第一个元素的类型
     *
     * @param entity 提供对应Dao的对象
     */
    private <T> AbstractDao getAbstractDao(T entity) {
        if (daoSession == null) {
            //说明数据库的环境还没有初始化
            return null;
        }
        // A List's own class has no DAO, so the table is chosen from its first element's class;
        // the list methods above make sure that element exists and is not null.
        if (entity instanceof List) {
            List list = (List) entity;
            entity = (T) list.get(0);
            return daoSession.getDao(entity.getClass());
        }
        return daoSession.getDao(entity.getClass());
    }

    /**
     * 升级时先补建缺失的表，再通过 MigrationHelper 迁移各表数据
     */
    public class YxEducationDevHelper extends DaoMaster.DevOpenHelper {

        public YxEducationDevHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // With ifNotExists set to true, only tables absent from the old file are created and
            // existing ones keep their rows; doing this first means every table the migrations
            // below touch already exists.
            DaoMaster.createAllTables(db, true);
            // Only an upgrade from exactly version 1 clears the module message and push message
            // tables; any other old version falls to default and keeps them. The clearing runs
            // before migration, so those two tables are migrated empty.
            switch (oldVersion) {
                case 1:
                    //版本1需要进行的数据处理
                    db.delete(ModuleMessageModelDao.TABLENAME, null, null);
                    db.delete(PushMessageDao.TABLENAME, null, null);
                    break;
                default:
                    break;
            }
            // Twelve DAO classes are migrated one after another; a table whose DAO is not listed
            // here is never passed to MigrationHelper.
            MigrationHelper.getInstance().migrate(db, ActivedProductDao.class);
            MigrationHelper.getInstance().migrate(db, CompanyDao.class);
            MigrationHelper.getInstance().migrate(db, EmployeeDao.class);
            MigrationHelper.getInstance().migrate(db, MessageUnWithAccountDao.class);
            MigrationHelper.getInstance().migrate(db, ModuleMessageModelDao.class);
            MigrationHelper.getInstance().migrate(db, NewsModelDao.class);
            MigrationHelper.getInstance().migrate(db, OrgAndEmpDao.class);
            MigrationHelper.getInstance().migrate(db, OrganizationDao.class);
            MigrationHelper.getInstance().migrate(db, PlugAppsDao.class);
            MigrationHelper.getInstance().migrate(db, PushMessageDao.class);
            MigrationHelper.getInstance().migrate(db, UnActivedProductDao.class);
            MigrationHelper.getInstance().migrate(db, TeacherDao.class);
        }

    }
}
