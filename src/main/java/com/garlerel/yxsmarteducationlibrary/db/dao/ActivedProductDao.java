/*
 * Maps ActivedProduct objects to the ACTIVED_PRODUCT table, which has six nullable columns and no
 * primary key, so the DAO's key type is Void. greenDAO's AbstractDao calls bindValues to write a
 * row and readEntity to build or refill an object from a cursor. Both follow the column order set
 * by Properties, from dueFlag at 0 to shortName at 5. Because readKey, getKey and
 * updateKeyAfterInsert all return null, no object is ever given a key, so the key-based parts of
 * the base class have no key to work with.
 */
package com.garlerel.yxsmarteducationlibrary.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.garlerel.yxsmarteducationlibrary.db.entity.ActivedProduct;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ACTIVED_PRODUCT".
 */
public class ActivedProductDao extends AbstractDao<ActivedProduct, Void> {

    public static final String TABLENAME = "ACTIVED_PRODUCT";

    /**
     * Properties of entity ActivedProduct.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Integer rather than int lets each flag be null, which matches the columns, since none
         * has a NOT NULL constraint.
         */
        public final static Property DueFlag = new Property(0, Integer.class, "dueFlag", false, "DUE_FLAG");
        public final static Property State = new Property(1, Integer.class, "state", false, "STATE");
        public final static Property PhotoUuid = new Property(2, String.class, "photoUuid", false, "PHOTO_UUID");
        public final static Property FreeFlag = new Property(3, Integer.class, "freeFlag", false, "FREE_FLAG");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property ShortName = new Property(5, String.class, "shortName", false, "SHORT_NAME");
    }


    public ActivedProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared a key and none is unique, so SQLite's hidden row id is the only
        // thing telling rows apart, and identical rows can be stored twice.
        db.execSQL("CREATE TABLE " + constraint + "\"ACTIVED_PRODUCT\" (" + //
                "\"DUE_FLAG\" INTEGER ," + // 0: dueFlag
                "\"STATE\" INTEGER ," + // 1: state
                "\"PHOTO_UUID\" TEXT ," + // 2: photoUuid
                "\"FREE_FLAG\" INTEGER ," + // 3: freeFlag
                "\"DESCRIPTION\" TEXT ," + // 4: description
                "\"SHORT_NAME\" TEXT);"); // 5: shortName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTIVED_PRODUCT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ActivedProduct entity) {
        // Clearing first matters because the statement is reused: a null field must end up as NULL
        // rather than keep the last row's value.
        stmt.clearBindings();
 
        Integer dueFlag = entity.getDueFlag();
        if (dueFlag != null) {
            // The Integer is unboxed and widened to long for bindLong; a value such as 1 is stored
            // as the SQLite integer 1 and read back with getInt.
            stmt.bindLong(1, dueFlag);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(2, state);
        }
 
        String photoUuid = entity.getPhotoUuid();
        if (photoUuid != null) {
            stmt.bindString(3, photoUuid);
        }
 
        Integer freeFlag = entity.getFreeFlag();
        if (freeFlag != null) {
            stmt.bindLong(4, freeFlag);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(6, shortName);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With a Void key there is no key column to read, so null is returned whatever the cursor
        // holds.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public ActivedProduct readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, because getInt on a NULL column could give 0
        // and turn a missing flag into a real one.
        ActivedProduct entity = new ActivedProduct( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // dueFlag
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // state
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // photoUuid
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // freeFlag
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // shortName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ActivedProduct entity, int offset) {
        // Fills an existing object in place, using the same column rules as the constructor form
        // above, and overwrites every field, setting it to null where the column is NULL.
        entity.setDueFlag(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setState(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setPhotoUuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFreeFlag(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShortName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(ActivedProduct entity, long rowId) {
        // The table has no key column, so there is no key to take from the row id.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(ActivedProduct entity) {
        // Returning null here matches readKey, so the base class never holds a key for an
        // ActivedProduct.
        return null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
