/*
 * Maps PushMessage objects to the twelve-column PUSH_MESSAGE table through greenDAO's AbstractDao,
 * which calls these overrides to create, write and read rows. bindValues copies each field to a
 * prepared statement at index ordinal plus one, skipping nulls so they stay NULL. The readEntity
 * variants read column offset plus ordinal back into a new or existing object. ID is the nullable
 * key assigned on insert. Properties, the CREATE TABLE text, the bind indexes and the cursor
 * offsets must keep the same order, because inserting a column in the middle shifts every later
 * index.
 */
package com.garlerel.yxsmarteducationlibrary.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PUSH_MESSAGE".
 */
public class PushMessageDao extends AbstractDao<PushMessage, Long> {

    public static final String TABLENAME = "PUSH_MESSAGE";

    /**
     * Properties of entity PushMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * A plain INTEGER column with no foreign-key constraint in the table definition, so the
         * database does not check that its value matches any other row.
         */
        public final static Property ModuleMessageModelId = new Property(1, Long.class, "moduleMessageModelId", false, "MODULE_MESSAGE_MODEL_ID");
        public final static Property MessageId = new Property(2, Long.class, "messageId", false, "MESSAGE_ID");
        public final static Property AccountId = new Property(3, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property ModuleName = new Property(4, String.class, "moduleName", false, "MODULE_NAME");
        public final static Property Target = new Property(5, String.class, "target", false, "TARGET");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property ContentType = new Property(8, String.class, "contentType", false, "CONTENT_TYPE");
        /**
         * isRead is a primitive int stored NOT NULL, unlike the boxed fields around it.
         */
        public final static Property IsRead = new Property(9, int.class, "isRead", false, "IS_READ");
        /**
         * Held in an INTEGER column as epoch milliseconds and converted to and from Date by this
         * DAO.
         */
        public final static Property UpdateDatetime = new Property(10, java.util.Date.class, "updateDatetime", false, "UPDATE_DATETIME");
        public final static Property Data1 = new Property(11, String.class, "data1", false, "DATA1");
    }


    public PushMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID and IS_READ carry constraints; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_MESSAGE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MODULE_MESSAGE_MODEL_ID\" INTEGER ," + // 1: moduleMessageModelId
                "\"MESSAGE_ID\" INTEGER ," + // 2: messageId
                "\"ACCOUNT_ID\" INTEGER ," + // 3: accountId
                "\"MODULE_NAME\" TEXT ," + // 4: moduleName
                "\"TARGET\" TEXT ," + // 5: target
                "\"TITLE\" TEXT ," + // 6: title
                "\"CONTENT\" TEXT ," + // 7: content
                "\"CONTENT_TYPE\" TEXT ," + // 8: contentType
                "\"IS_READ\" INTEGER NOT NULL ," + // 9: isRead
                "\"UPDATE_DATETIME\" INTEGER ," + // 10: updateDatetime
                "\"DATA1\" TEXT);"); // 11: data1
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_MESSAGE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PushMessage entity) {
        // Clears the reused statement so that each null field skipped below is bound as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, and SQLite then assigns the next AUTOINCREMENT
            // value.
            stmt.bindLong(1, id);
        }
 
        Long moduleMessageModelId = entity.getModuleMessageModelId();
        if (moduleMessageModelId != null) {
            stmt.bindLong(2, moduleMessageModelId);
        }
 
        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(3, messageId);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(4, accountId);
        }
 
        String moduleName = entity.getModuleName();
        if (moduleName != null) {
            stmt.bindString(5, moduleName);
        }
 
        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(6, target);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
 
        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(9, contentType);
        }
        // Bound unconditionally because the field is an int and the column is NOT NULL; index 10
        // is ordinal 9 plus one.
        stmt.bindLong(10, entity.getIsRead());
 
        java.util.Date updateDatetime = entity.getUpdateDatetime();
        if (updateDatetime != null) {
            // For example, a Date whose getTime() is 86400000 is stored as the integer 86400000.
            stmt.bindLong(11, updateDatetime.getTime());
        }
 
        String data1 = entity.getData1();
        if (data1 != null) {
            // Index 12 is the last parameter, matching ordinal 11, the final column.
            stmt.bindString(12, data1);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the ID column is NULL, matching the Long key type.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PushMessage readEntity(Cursor cursor, int offset) {
        // Twelve arguments in column order; isRead alone skips isNull because its column is NOT
        // NULL, and UPDATE_DATETIME is turned back into a Date from its millisecond value.
        PushMessage entity = new PushMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // moduleMessageModelId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // messageId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // accountId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // moduleName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // target
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // contentType
            cursor.getInt(offset + 9), // isRead
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // updateDatetime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // data1
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PushMessage entity, int offset) {
        // Overwrites every field of an existing instance with the same mapping as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setModuleMessageModelId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMessageId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAccountId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setModuleName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTarget(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContentType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsRead(cursor.getInt(offset + 9));
        entity.setUpdateDatetime(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setData1(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PushMessage entity, long rowId) {
        // Writes the SQLite-assigned id into the entity so getKey returns it afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PushMessage entity) {
        // A null entity yields a null key instead of throwing.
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
