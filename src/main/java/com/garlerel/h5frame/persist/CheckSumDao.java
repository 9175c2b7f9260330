/*
 * greenDAO data access object mapping CheckSum to the CHECK_SUM table, keyed by the path string.
 * The static create and drop methods manage the schema, and bindValues fills insert and update
 * statements in column order. The read methods turn cursor rows back into entities or keys. Column
 * indexes 0 and 1 must stay in step across Properties, the DDL and all these methods.
 */
package com.garlerel.h5frame.persist;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CHECK_SUM".
 */
public class CheckSumDao extends AbstractDao<CheckSum, String> {

    public static final String TABLENAME = "CHECK_SUM";

    /**
     * Properties of entity CheckSum.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Path = new Property(0, String.class, "path", true, "PATH");
        public final static Property Checksum = new Property(1, String.class, "checksum", false, "CHECKSUM");
    }


    public CheckSumDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS lets schema creation run against a database that already has the table
        // without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHECK_SUM\" (" + //
                "\"PATH\" TEXT PRIMARY KEY NOT NULL ," + // 0: path
                "\"CHECKSUM\" TEXT);"); // 1: checksum
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHECK_SUM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CheckSum entity) {
        // Clearing comes first because statements are reused. A null field skips its bind and is
        // written as NULL, not as a value left over from the previous entity.
        stmt.clearBindings();
 
        String path = entity.getPath();
        if (path != null) {
            // Bind indexes are 1-based while cursor columns are 0-based offsets, so path is bind 1
            // but column offset + 0.
            stmt.bindString(1, path);
        }
 
        String checksum = entity.getChecksum();
        if (checksum != null) {
            stmt.bindString(2, checksum);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is added to each column index so the entity's columns can start anywhere in the
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CheckSum readEntity(Cursor cursor, int offset) {
        CheckSum entity = new CheckSum( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // path
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // checksum
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CheckSum entity, int offset) {
        entity.setPath(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChecksum(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(CheckSum entity, long rowId) {
        // A text key is set by the caller before the insert; the row id is not the key.
        return entity.getPath();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CheckSum entity) {
        if(entity != null) {
            return entity.getPath();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // True because CheckSum has setters, which the readEntity overload that refills an
        // existing instance relies on.
        return true;
    }
    
}
