/*
 * Maps PersonOrCommonPlate objects to rows of the PERSON_OR_COMMON_PLATE table for greenDAO's
 * AbstractDao. createTable and dropTable manage the table itself. The base class calls bindValues
 * to fill statements, readEntity and readKey to turn cursor rows into objects, and
 * updateKeyAfterInsert to hand the new row id back. Property ordinals, CREATE TABLE column order,
 * bind slots and cursor offsets must stay aligned, so a change to one column touches every one of
 * them.
 */
package com.garlerel.cloudplate.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.garlerel.cloudplate.db.entity.PersonOrCommonPlate;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PERSON_OR_COMMON_PLATE".
 */
public class PersonOrCommonPlateDao extends AbstractDao<PersonOrCommonPlate, Long> {

    public static final String TABLENAME = "PERSON_OR_COMMON_PLATE";

    /**
     * Properties of entity PersonOrCommonPlate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 give each property's place in the row. Bind slots are the ordinal plus
         * one, because SQLite statement parameters start at 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property PanId = new Property(1, long.class, "panId", false, "PAN_ID");
        public final static Property ParentId = new Property(2, long.class, "parentId", false, "PARENT_ID");
        public final static Property Plate_content = new Property(3, String.class, "plate_content", false, "PLATE_CONTENT");
    }


    public PersonOrCommonPlateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, execSQL throws if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PERSON_OR_COMMON_PLATE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PAN_ID\" INTEGER NOT NULL ," + // 1: panId
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 2: parentId
                "\"PLATE_CONTENT\" TEXT);"); // 3: plate_content
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERSON_OR_COMMON_PLATE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PersonOrCommonPlate entity) {
        // Null fields below are skipped, so earlier bindings on this statement are cleared to
        // leave those slots NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite assigns the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPanId());
        stmt.bindLong(3, entity.getParentId());
 
        String plate_content = entity.getPlate_content();
        if (plate_content != null) {
            stmt.bindString(4, plate_content);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PersonOrCommonPlate readEntity(Cursor cursor, int offset) {
        // Columns are read from offset to offset + 3 in ordinal order. panId and parentId have NOT
        // NULL columns, so they are read without a null check.
        PersonOrCommonPlate entity = new PersonOrCommonPlate( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // panId
            cursor.getLong(offset + 2), // parentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // plate_content
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PersonOrCommonPlate entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPanId(cursor.getLong(offset + 1));
        entity.setParentId(cursor.getLong(offset + 2));
        entity.setPlate_content(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PersonOrCommonPlate entity, long rowId) {
        // ID is an INTEGER PRIMARY KEY, so the row id SQLite returns is the ID itself, and it is
        // stored on the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PersonOrCommonPlate entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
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
