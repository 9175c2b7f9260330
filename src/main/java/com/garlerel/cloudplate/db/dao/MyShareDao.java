/*
 * Maps MyShare entities to the MY_SHARE table, keyed by an auto-assigned Long id. shareId and
 * parentId are primitive longs in NOT NULL columns and are always bound, while id and
 * share_content may be null. updateKeyAfterInsert stores the assigned row id back on the entity,
 * so the same object can be updated or deleted afterwards.
 */
package com.garlerel.cloudplate.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.garlerel.cloudplate.db.entity.MyShare;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MY_SHARE".
 */
public class MyShareDao extends AbstractDao<MyShare, Long> {

    public static final String TABLENAME = "MY_SHARE";

    /**
     * Properties of entity MyShare.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Field order 0 to 3 must match the column order in createTable, since binding uses
         * ordinal plus one and reading uses offset plus ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ShareId = new Property(1, long.class, "shareId", false, "SHARE_ID");
        public final static Property ParentId = new Property(2, long.class, "parentId", false, "PARENT_ID");
        /**
         * The Java field name keeps its underscore, and the getter and setter follow it as
         * getShare_content and setShare_content.
         */
        public final static Property Share_content = new Property(3, String.class, "share_content", false, "SHARE_CONTENT");
    }


    public MyShareDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true, an existing table is left as it is, whatever its columns.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_SHARE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SHARE_ID\" INTEGER NOT NULL ," + // 1: shareId
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 2: parentId
                "\"SHARE_CONTENT\" TEXT);"); // 3: share_content
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_SHARE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MyShare entity) {
        // Resets the parameters so a null id or share_content goes in as NULL, not as a value left
        // over from the last entity bound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Example: shareId 12 and parentId 3 bind as parameters 2 and 3 and come back from columns
        // offset + 1 and offset + 2.
        stmt.bindLong(2, entity.getShareId());
        stmt.bindLong(3, entity.getParentId());
 
        String share_content = entity.getShare_content();
        if (share_content != null) {
            stmt.bindString(4, share_content);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start, so the key sits at offset + 0 even when
        // other columns come first in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MyShare readEntity(Cursor cursor, int offset) {
        MyShare entity = new MyShare( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // shareId
            cursor.getLong(offset + 2), // parentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // share_content
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyShare entity, int offset) {
        // Overwrites every field, key included, so the object matches the row it was read from.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setShareId(cursor.getLong(offset + 1));
        entity.setParentId(cursor.getLong(offset + 2));
        entity.setShare_content(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MyShare entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MyShare entity) {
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
