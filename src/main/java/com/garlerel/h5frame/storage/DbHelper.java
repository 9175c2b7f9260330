/*
 * Opens the app's SQLite database, creating all tables through DaoMaster on first open, and hands
 * out DaoSession objects for reads or writes. Callers either take a per-thread cached helper
 * through getInstanceThread, which release undoes on that thread, or take a fresh uncached one
 * through getInstanceLocal and close it themselves.
 */
package com.garlerel.h5frame.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garlerel.h5frame.persist.DaoMaster;
import com.garlerel.h5frame.persist.DaoSession;

public class DbHelper extends SQLiteOpenHelper {
    public static  final  String DB_NAME="hybrid_framework";

    private Context context;

    /**
     * Holds at most one helper per thread; a cached helper is replaced when it is asked for with a
     * different Context.
     */
    private static ThreadLocal<DbHelper> dbThreadlocal =new ThreadLocal<DbHelper>();

    public static DbHelper getInstanceThread(Context context){
        DbHelper dbHelper= dbThreadlocal.get();
        if(dbHelper==null){
            dbHelper=new DbHelper(context);
            dbThreadlocal.set(dbHelper);
        }
        else{
            // Contexts are compared by identity, so the old helper is closed before a new one
            // bound to the new Context is cached.
            if(dbHelper.context!=context){
                dbHelper.close();
                dbHelper=new DbHelper(context);
                dbThreadlocal.set(dbHelper);
            }
        }
        return dbHelper;
    }



    public static DbHelper getInstanceLocal(Context context){
        DbHelper dbHelper=new DbHelper(context);
        return dbHelper;
    }

    public static  final  int version=1;
    private   DbHelper(Context context) {
        super(context, DB_NAME, null, version);
        this.context=context;
    }

    public void threadlocal(){
        DbHelper.dbThreadlocal.set(this);
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        DaoMaster.createAllTables(sqLiteDatabase,true);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    public DaoSession getReadSession(){
        SQLiteDatabase db= this.getReadableDatabase();
        DaoMaster dm = new DaoMaster(db);
        DaoSession se = dm.newSession();
        return se;
    }

    public DaoSession getWriteSession(){
        SQLiteDatabase db= this.getWritableDatabase();
        DaoMaster dm = new DaoMaster(db);
        DaoSession se = dm.newSession();
        return se;
    }

    /**
     * 移除本地线程中缓存的DbHepler。
     */
    public static void release(){
        DbHelper dh=dbThreadlocal.get();
        if(dh!=null){
            dh.close();
        }
        // The slot is cleared even when nothing was cached.
        dbThreadlocal.remove();
    }

}
