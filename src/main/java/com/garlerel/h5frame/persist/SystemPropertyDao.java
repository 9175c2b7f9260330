/*
 * Maps SystemProperty key and value pairs to the SYSTEM_PROPERTY table for greenDAO's AbstractDao.
 * The text key is the primary key and must be set before an insert. The value column allows NULL,
 * which is stored and read back as null.
 */
package com.garlerel.h5frame.persist;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SYSTEM_PROPERTY".
 */
public class SystemPropertyDao extends AbstractDao<SystemProperty, String> {

    public static final String TABLENAME = "SYSTEM_PROPERTY";

    /**
     * Properties of entity SystemProperty.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key is ordinal 0 and the primary key, and value is ordinal 1; these ordinals are the
         * cursor offsets the read methods use.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
    }


    public SystemPropertyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL primary key allows one row per key, so inserting a second row with the same
        // key fails on the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_PROPERTY\" (" + //
                "\"KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: key
                "\"VALUE\" TEXT);"); // 1: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_PROPERTY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SystemProperty entity) {
        // Cleared first so that a null value bound after a non-null one goes in as NULL.
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            // A null key stays unbound, and the NOT NULL key column rejects the row.
            stmt.bindString(1, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset 0 is the key column; with a nonzero offset, the table's columns start later in
        // the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SystemProperty readEntity(Cursor cursor, int offset) {
        // Both columns are null-checked, so a row with a NULL value gives an entity whose
        // getValue() is null.
        SystemProperty entity = new SystemProperty( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // value
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SystemProperty entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(SystemProperty entity, long rowId) {
        // A text key is set by the caller before the insert; the row id is not the key.
        return entity.getKey();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SystemProperty entity) {
        // A null entity gives null instead of an exception.
        if(entity != null) {
            return entity.getKey();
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
