/*
 * Static helpers that read and upsert one key-value row per component name and key, with each call
 * opening its own uncached DbHelper. set builds a fresh row and reuses the id of any existing row
 * that get finds, so insertOrReplace overwrites that row instead of adding a duplicate.
 */
package com.garlerel.h5frame.storage;

import android.content.Context;
import android.util.Log;

import com.garlerel.h5frame.persist.DaoSession;
import com.garlerel.h5frame.persist.KVStorage;
import com.garlerel.h5frame.persist.KVStorageDao;

import java.util.Date;
import java.util.List;

public class KVStorageService {

    public static KVStorage get(Context ctx, String componentName, String key) {
        DbHelper dh = DbHelper.getInstanceLocal(ctx);
        DaoSession daoSession = dh.getReadSession();
        KVStorageDao en = daoSession.getKVStorageDao();
        List<KVStorage> ret = en.queryRaw("where component_name=?  and key =?", componentName, key);
        if (ret.isEmpty()) return null;
        dh.close();
        // When several rows match, only the first row the query returns is used.
        return ret.get(0);
    }

    public static void set(Context ctx, String componentName, String key, String val) {
        Log.i("WV",String.valueOf(ctx!=null));
        DbHelper dh = DbHelper.getInstanceLocal(ctx);
        DaoSession daoSession = dh.getWriteSession();

        KVStorageDao en = daoSession.getKVStorageDao();
        KVStorage kv = new KVStorage();
        kv.setComponent_name(componentName);
        kv.setKey(key);
        kv.setVal(val);
        kv.setUpdate_dt(new Date());
        KVStorage origin = get(ctx, componentName, key);
        if (origin != null) {
            kv.setId(origin.getId());
        }
        en.insertOrReplace(kv);
        dh.close();
    }


}
