package com.garlerel.baseframe.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps the rows of greenDAO tables across a schema upgrade. Each table is renamed to a temporary
 * one, created again from its DAO, filled back with the columns the old and the new table have in
 * common, and the temporary table dropped. Columns new to the DAO start empty, or at zero or an
 * empty value when they are NOT NULL without a default; columns the DAO no
 * longer has are dropped with their values. A table that does not exist yet is only created.
 * Each database's db.helper package reaches it through its own MigrationHelper.
 */
public class MigrationHelper {

    private static final MigrationHelper INSTANCE = new MigrationHelper();

    public static MigrationHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param classes DAO classes, or the classes that daoClassOf maps to their DAOs
     */
    public void migrate(SQLiteDatabase db, Class<?>... classes) {
        for (Class<?> type : classes) {
            migrateTable(db, daoClassOf(db, type));
        }
    }

    /**
     * The DAO class whose table is migrated for a class passed to migrate. Here the class is that
     * DAO already.
     */
    protected Class<?> daoClassOf(SQLiteDatabase db, Class<?> type) {
        return type;
    }

    @SuppressWarnings("unchecked")
    private void migrateTable(SQLiteDatabase db, Class<?> daoClass) {
        // DaoConfig reads TABLENAME and Properties from the DAO class, as the DAO itself does.
        DaoConfig config = new DaoConfig(db, (Class<? extends AbstractDao<?, ?>>) daoClass);
        List<String> oldColumns = columnsOf(db, config.tablename);
        if (oldColumns.isEmpty()) {
            createTable(db, daoClass, true);
            return;
        }
        String table = "\"" + config.tablename + "\"";
        String temp = "\"" + config.tablename + "_TEMP\"";
        db.execSQL("DROP TABLE IF EXISTS " + temp);
        db.execSQL("ALTER TABLE " + table + " RENAME TO " + temp);
        createTable(db, daoClass, false);
        StringBuilder common = new StringBuilder();
        StringBuilder source = new StringBuilder();
        boolean shared = false;
        Map<String, String> fillers = fillersOf(db, config.tablename);
        for (String column : config.allColumns) {
            shared |= oldColumns.contains(column);
            String value = oldColumns.contains(column) ? "\"" + column + "\"" : fillers.get(column);
            if (value != null) {
                common.append(common.length() == 0 ? "" : ",").append('"').append(column).append('"');
                source.append(source.length() == 0 ? "" : ",").append(value);
            }
        }
        if (shared) {
            db.execSQL("INSERT INTO " + table + " (" + common + ") SELECT " + source + " FROM " + temp);
        }
        db.execSQL("DROP TABLE " + temp);
    }

    /** The column names of a table; empty when the table does not exist. */
    private List<String> columnsOf(SQLiteDatabase db, String tablename) {
        List<String> columns = new ArrayList<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + tablename + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    /** A value by declared type for each NOT NULL column of a table that has no default. */
    private Map<String, String> fillersOf(SQLiteDatabase db, String tablename) {
        Map<String, String> fillers = new HashMap<String, String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + tablename + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            int typeIndex = cursor.getColumnIndex("type");
            int notNullIndex = cursor.getColumnIndex("notnull");
            int defaultIndex = cursor.getColumnIndex("dflt_value");
            while (cursor.moveToNext()) {
                if (cursor.getInt(notNullIndex) != 0 && cursor.isNull(defaultIndex)) {
                    String type = String.valueOf(cursor.getString(typeIndex)).toUpperCase(Locale.US);
                    String value = type.contains("TEXT") || type.contains("CHAR") || type.contains("CLOB")
                            ? "''" : type.contains("BLOB") ? "X''" : "0";
                    fillers.put(cursor.getString(nameIndex), value);
                }
            }
        } finally {
            cursor.close();
        }
        return fillers;
    }

    /** Calls the generated static createTable(SQLiteDatabase, boolean) of the DAO class. */
    private void createTable(SQLiteDatabase db, Class<?> daoClass, boolean ifNotExists) {
        try {
            daoClass.getMethod("createTable", SQLiteDatabase.class, boolean.class).invoke(null, db, ifNotExists);
        } catch (Exception e) {
            throw new DaoException("Could not create the table of " + daoClass.getName(), e);
        }
    }
}
