/*
 * Maps Component objects to the COMPONENT table for greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, bindValues writes an entity into a prepared statement at positions
 * 1 to 8, and readEntity and readKey read columns from a cursor starting at a given offset. A
 * Properties ordinal, its cursor offset and its bind position minus one all name the same column,
 * so adding or moving a column means changing all of them together. The key is the text appkey the
 * caller chooses, not a row id.
 */
package com.garlerel.h5frame.persist;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "COMPONENT".
 */
public class ComponentDao extends AbstractDao<Component, String> {

    public static final String TABLENAME = "COMPONENT";

    /**
     * Properties of entity Component.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument, true, marks the primary key; the ordinal is the offset that
         * readEntity adds to the cursor position.
         */
        public final static Property Appkey = new Property(0, String.class, "appkey", true, "APPKEY");
        public final static Property Version = new Property(1, String.class, "version", false, "VERSION");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property Storage = new Property(3, int.class, "storage", false, "STORAGE");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property State = new Property(5, int.class, "state", false, "STATE");
        public final static Property Create_dt = new Property(6, java.util.Date.class, "create_dt", false, "CREATE_DT");
        public final static Property Update_dt = new Property(7, java.util.Date.class, "update_dt", false, "UPDATE_DT");
    }


    public ComponentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, the CREATE fails when the table is already there, so only the
        // true form can be run on every open.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMPONENT\" (" + //
                "\"APPKEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: appkey
                "\"VERSION\" TEXT ," + // 1: version
                "\"PATH\" TEXT ," + // 2: path
                "\"STORAGE\" INTEGER NOT NULL ," + // 3: storage
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"STATE\" INTEGER NOT NULL ," + // 5: state
                "\"CREATE_DT\" INTEGER ," + // 6: create_dt
                "\"UPDATE_DT\" INTEGER);"); // 7: update_dt
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMPONENT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Component entity) {
        // Clearing first matters because a null field is skipped rather than bound: without it, a
        // reused statement would keep the previous entity's value at that position instead of
        // NULL.
        stmt.clearBindings();
 
        String appkey = entity.getAppkey();
        // A null appkey stays unbound and so goes in as NULL, which the NOT NULL primary key
        // column rejects.
        if (appkey != null) {
            stmt.bindString(1, appkey);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(2, version);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        // The three int fields have no null case and always bind, matching their NOT NULL columns;
        // bind positions are 1-based, so storage at 4 is cursor offset 3.
        stmt.bindLong(4, entity.getStorage());
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getState());
 
        java.util.Date create_dt = entity.getCreate_dt();
        if (create_dt != null) {
            // Stored as epoch milliseconds; readEntity turns the long back into an equal Date, so
            // 1000 becomes a Date one second after the epoch.
            stmt.bindLong(7, create_dt.getTime());
        }
 
        java.util.Date update_dt = entity.getUpdate_dt();
        if (update_dt != null) {
            stmt.bindLong(8, update_dt.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets the key be read when the COMPONENT columns do not start at cursor column
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Component readEntity(Cursor cursor, int offset) {
        // The text and date columns are null-checked; the int columns are read directly because
        // the schema forbids NULL there.
        Component entity = new Component( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // appkey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // version
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.getInt(offset + 3), // storage
            cursor.getInt(offset + 4), // type
            cursor.getInt(offset + 5), // state
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // create_dt
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)) // update_dt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Component entity, int offset) {
        // Refills an existing object in place with the same offsets as the constructor form, so
        // the two reads must change together.
        entity.setAppkey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStorage(cursor.getInt(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setState(cursor.getInt(offset + 5));
        entity.setCreate_dt(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setUpdate_dt(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Component entity, long rowId) {
        // A text key is set by the caller before the insert; the row id is not the key.
        return entity.getAppkey();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Component entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getAppkey();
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
