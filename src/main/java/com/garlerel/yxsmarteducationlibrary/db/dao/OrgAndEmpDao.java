/*
 * Maps OrgAndEmp objects to the ORG_AND_EMP table through greenDAO's AbstractDao. The key
 * ORGANIZATION_ID is a primitive long supplied by the caller, and EMPLOYEE_CONTENT holds nullable
 * text. Because the key can never be null, bindValues always binds it, and readKey and readEntity
 * read it without a NULL check.
 */
package com.garlerel.yxsmarteducationlibrary.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.garlerel.yxsmarteducationlibrary.db.entity.OrgAndEmp;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ORG_AND_EMP".
 */
public class OrgAndEmpDao extends AbstractDao<OrgAndEmp, Long> {

    public static final String TABLENAME = "ORG_AND_EMP";

    /**
     * Properties of entity OrgAndEmp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a primitive long with no null state, so the caller must choose it before
         * insert rather than letting SQLite assign one.
         */
        public final static Property OrganizationId = new Property(0, long.class, "organizationId", true, "ORGANIZATION_ID");
        public final static Property EmployeeContent = new Property(1, String.class, "employeeContent", false, "EMPLOYEE_CONTENT");
    }


    public OrgAndEmpDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY NOT NULL without AUTOINCREMENT: SQLite uses the bound value as the
        // row id, and inserting an id that already exists violates the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"ORG_AND_EMP\" (" + //
                "\"ORGANIZATION_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: organizationId
                "\"EMPLOYEE_CONTENT\" TEXT);"); // 1: employeeContent
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORG_AND_EMP\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OrgAndEmp entity) {
        stmt.clearBindings();
        // Bound unconditionally, so the new row gets exactly the entity's id.
        stmt.bindLong(1, entity.getOrganizationId());
 
        String employeeContent = entity.getEmployeeContent();
        if (employeeContent != null) {
            stmt.bindString(2, employeeContent);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is needed because the key column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrgAndEmp readEntity(Cursor cursor, int offset) {
        OrgAndEmp entity = new OrgAndEmp( //
            cursor.getLong(offset + 0), // organizationId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // employeeContent
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrgAndEmp entity, int offset) {
        // Overwrites both fields of an existing instance using the same mapping as the constructor
        // path.
        entity.setOrganizationId(cursor.getLong(offset + 0));
        entity.setEmployeeContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(OrgAndEmp entity, long rowId) {
        // rowId here equals the id that was bound, so this stores the same value again.
        entity.setOrganizationId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OrgAndEmp entity) {
        // A null entity yields a null key; otherwise the primitive id is boxed into a Long.
        if(entity != null) {
            return entity.getOrganizationId();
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
