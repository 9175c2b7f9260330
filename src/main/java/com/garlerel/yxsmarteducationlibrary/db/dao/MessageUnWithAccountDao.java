/*
 * Maps MessageUnWithAccount objects to the MESSAGE_UN_WITH_ACCOUNT table for greenDAO. Each row
 * holds a generated id, an employee id, a tenant id and a text column of messages, and every
 * column is nullable. AbstractDao calls bindValues to write a row, updateKeyAfterInsert to store
 * the generated id back on the object, and readEntity to build or refill objects from a cursor,
 * all in the column order of Properties.
 */
package com.garlerel.yxsmarteducationlibrary.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.garlerel.yxsmarteducationlibrary.db.entity.MessageUnWithAccount;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE_UN_WITH_ACCOUNT".
 */
public class MessageUnWithAccountDao extends AbstractDao<MessageUnWithAccount, Long> {

    public static final String TABLENAME = "MESSAGE_UN_WITH_ACCOUNT";

    /**
     * Properties of entity MessageUnWithAccount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * EmployeeId and TenantId are Long, so either may be null, and the table declares no link
         * from them to the EMPLOYEE table.
         */
        public final static Property EmployeeId = new Property(1, Long.class, "employeeId", false, "EMPLOYEE_ID");
        public final static Property TenantId = new Property(2, Long.class, "tenantId", false, "TENANT_ID");
        public final static Property Messages = new Property(3, String.class, "messages", false, "MESSAGES");
    }


    public MessageUnWithAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID aliases SQLite's row id, and AUTOINCREMENT keeps the ids of deleted rows from being
        // reused; the other columns carry no constraints, so the same employee and tenant pair can
        // appear in many rows.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_UN_WITH_ACCOUNT\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EMPLOYEE_ID\" INTEGER ," + // 1: employeeId
                "\"TENANT_ID\" INTEGER ," + // 2: tenantId
                "\"MESSAGES\" TEXT);"); // 3: messages
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_UN_WITH_ACCOUNT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MessageUnWithAccount entity) {
        // Cleared first because the statement is reused; fields left unbound become NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An entity with an id set is inserted under that id; one without leaves the column NULL
        // so SQLite assigns the next id, for example 8 when the largest id ever used is 7.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long employeeId = entity.getEmployeeId();
        if (employeeId != null) {
            stmt.bindLong(2, employeeId);
        }
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(3, tenantId);
        }
 
        String messages = entity.getMessages();
        if (messages != null) {
            stmt.bindString(4, messages);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is a nullable Long checked with isNull, so a NULL column gives null rather than
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MessageUnWithAccount readEntity(Cursor cursor, int offset) {
        MessageUnWithAccount entity = new MessageUnWithAccount( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // employeeId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // tenantId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // messages
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MessageUnWithAccount entity, int offset) {
        // Overwrites every field of the given object in place, setting a field to null where its
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEmployeeId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTenantId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMessages(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MessageUnWithAccount entity, long rowId) {
        // Writing the row id back gives a newly inserted object its key, so getKey returns it for
        // later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MessageUnWithAccount entity) {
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
