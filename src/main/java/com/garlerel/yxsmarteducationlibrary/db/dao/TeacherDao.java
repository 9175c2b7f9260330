/*
 * Maps Teacher objects to the TEACHER table through greenDAO's AbstractDao. The key TEACHER_ID is
 * a primitive long supplied by the caller and is never null, so it is always bound and is read
 * without a NULL check. gender is the only other primitive column and is also NOT NULL. The
 * remaining text columns are nullable: they are bound only when non-null and are read through
 * isNull. Properties, CREATE TABLE, the bind indexes (ordinal plus one) and the cursor offsets
 * (offset plus ordinal) share one column order and must change together.
 */
package com.garlerel.yxsmarteducationlibrary.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.garlerel.yxsmarteducationlibrary.db.entity.Teacher;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TEACHER".
 */
public class TeacherDao extends AbstractDao<Teacher, Long> {

    public static final String TABLENAME = "TEACHER";

    /**
     * Properties of entity Teacher.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A primitive long key has no null state, so an insert stores whatever value the entity
         * holds rather than one assigned by SQLite.
         */
        public final static Property TeacherId = new Property(0, long.class, "teacherId", true, "TEACHER_ID");
        public final static Property TeacherName = new Property(1, String.class, "teacherName", false, "TEACHER_NAME");
        public final static Property Identity = new Property(2, String.class, "identity", false, "IDENTITY");
        /**
         * gender is an int stored NOT NULL; no range is enforced here, so any int is stored as
         * given.
         */
        public final static Property Gender = new Property(3, int.class, "gender", false, "GENDER");
        public final static Property PhotoUuid = new Property(4, String.class, "photoUuid", false, "PHOTO_UUID");
        public final static Property Telephone = new Property(5, String.class, "telephone", false, "TELEPHONE");
        public final static Property Mobile = new Property(6, String.class, "mobile", false, "MOBILE");
        public final static Property Email = new Property(7, String.class, "email", false, "EMAIL");
    }


    public TeacherDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With no AUTOINCREMENT, TEACHER_ID is the row id itself, so inserting a teacher whose id
        // already exists fails the primary key constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"TEACHER\" (" + //
                "\"TEACHER_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: teacherId
                "\"TEACHER_NAME\" TEXT ," + // 1: teacherName
                "\"IDENTITY\" TEXT ," + // 2: identity
                "\"GENDER\" INTEGER NOT NULL ," + // 3: gender
                "\"PHOTO_UUID\" TEXT ," + // 4: photoUuid
                "\"TELEPHONE\" TEXT ," + // 5: telephone
                "\"MOBILE\" TEXT ," + // 6: mobile
                "\"EMAIL\" TEXT);"); // 7: email
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEACHER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Teacher entity) {
        // The statement is reused, so previous bindings are cleared and skipped null fields end up
        // NULL.
        stmt.clearBindings();
        // Bound every time; this value becomes the row id.
        stmt.bindLong(1, entity.getTeacherId());
 
        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(2, teacherName);
        }
 
        String identity = entity.getIdentity();
        if (identity != null) {
            stmt.bindString(3, identity);
        }
        // gender is bound unconditionally at index 4 (ordinal 3 plus one) because the int cannot
        // be null.
        stmt.bindLong(4, entity.getGender());
 
        String photoUuid = entity.getPhotoUuid();
        if (photoUuid != null) {
            stmt.bindString(5, photoUuid);
        }
 
        String telephone = entity.getTelephone();
        if (telephone != null) {
            stmt.bindString(6, telephone);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(7, mobile);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is needed because TEACHER_ID is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Teacher readEntity(Cursor cursor, int offset) {
        // Eight arguments in column order; teacherId and gender are read directly, and the others
        // go through isNull.
        Teacher entity = new Teacher( //
            cursor.getLong(offset + 0), // teacherId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // teacherName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // identity
            cursor.getInt(offset + 3), // gender
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // photoUuid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // telephone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mobile
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // email
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Teacher entity, int offset) {
        // Fills an existing instance in place with the same mapping as the constructor path.
        entity.setTeacherId(cursor.getLong(offset + 0));
        entity.setTeacherName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIdentity(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.getInt(offset + 3));
        entity.setPhotoUuid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTelephone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMobile(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEmail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Teacher entity, long rowId) {
        // rowId equals the teacherId that was bound, so this stores the same value again.
        entity.setTeacherId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Teacher entity) {
        // A null entity yields a null key; otherwise the primitive id is boxed.
        if(entity != null) {
            return entity.getTeacherId();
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
