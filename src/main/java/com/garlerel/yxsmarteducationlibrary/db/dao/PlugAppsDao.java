/*
 * Stores PlugApps objects in the PLUG_APPS table through greenDAO's AbstractDao, one row per
 * employee id with its app contents as text. The base class calls bindValues when writing and
 * readKey or readEntity when reading, using the column order fixed by the Properties ordinals and
 * the CREATE TABLE statement. updateKeyAfterInsert copies the inserted row id back onto the
 * object.
 */
package com.garlerel.yxsmarteducationlibrary.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.garlerel.yxsmarteducationlibrary.db.entity.PlugApps;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PLUG_APPS".
 */
public class PlugAppsDao extends AbstractDao<PlugApps, Long> {

    public static final String TABLENAME = "PLUG_APPS";

    /**
     * Properties of entity PlugApps.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is the employee id, so at most one row per employee can exist, and
         * inserting an id that is already present violates the primary key.
         */
        public final static Property EmployeeId = new Property(0, long.class, "employeeId", true, "EMPLOYEE_ID");
        public final static Property AppContents = new Property(1, String.class, "appContents", false, "APP_CONTENTS");
    }


    public PlugAppsDao(DaoConfig config) {
        super(config);
    }
    
    public PlugAppsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLUG_APPS\" (" +
                "\"EMPLOYEE_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: employeeId
                "\"APP_CONTENTS\" TEXT);"); // 1: appContents
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLUG_APPS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PlugApps entity) {
        // Clearing drops the bindings left from the last reused entity, so a null appContents is
        // written as NULL. Bind index 2 is ordinal 1 plus one.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getEmployeeId());
 
        String appContents = entity.getAppContents();
        if (appContents != null) {
            stmt.bindString(2, appContents);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlugApps readEntity(Cursor cursor, int offset) {
        PlugApps entity = new PlugApps(
            cursor.getLong(offset + 0), // employeeId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // appContents
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlugApps entity, int offset) {
        // Refills an existing object in place, reading from the same column offsets as the
        // constructor path above.
        entity.setEmployeeId(cursor.getLong(offset + 0));
        entity.setAppContents(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PlugApps entity, long rowId) {
        // EMPLOYEE_ID is an INTEGER PRIMARY KEY and so an alias of the SQLite rowid, which means
        // rowId equals the id that was bound.
        entity.setEmployeeId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PlugApps entity) {
        if(entity != null) {
            return entity.getEmployeeId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
