/*
 * Gives JavaScript a key-value store kept in SQLite through the KVStorageDao from Config's
 * DbHelper. Every row is scoped by Config's package name and by the current session id from the
 * service registered as sessionManager. Both must be available before any call, and getEn is the
 * shared lookup behind every method except clear.
 */
package com.garlerel.h5frame.storage;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.garlerel.h5frame.ActivityResultHandler;
import com.garlerel.h5frame.jscontext.Config;
import com.garlerel.h5frame.persist.KVStorage;
import com.garlerel.h5frame.persist.KVStorageDao;
import com.garlerel.h5frame.service.NativeService;

import java.util.Date;
import java.util.List;

public class StorageService implements NativeService {
    Config config = null;

    @Override
    public String getName() {
        return "storageManager";
    }

    @Override
    public void init(Config config) {
        this.config = config;
    }

    @Override
    public List<ActivityResultHandler> getActivityResultHandler() {
        return null;
    }

    @Override
    public void onEvent(String eventName, String arg) {

    }

    @JavascriptInterface
    public String getItem(String key) {
        KVStorageDao kvdao = config.getDbHelper().getReadSession().getKVStorageDao();
        KVStorage en = getEn(kvdao, key);
        return en==null?null:en.getVal();
    }

    @JavascriptInterface
    public void setItem(String key, String val) {
        SessionService sessionService = (SessionService) config.getService("sessionManager");
        KVStorageDao kvdao = config.getDbHelper().getWriteSession().getKVStorageDao();
        KVStorage en = getEn(kvdao, key);
        if (en == null) {
            en = new KVStorage();
            en.setKey(key);
            en.setComponent_name(config.getPackgeName());
            // The session id is stored only when a row is first created; an existing row keeps its
            // own session id.
            en.setSessionUuid(sessionService.getCurrentSessionUuid());
        }
        en.setVal(val);
        en.setUpdate_dt(new Date());
        // The found row keeps its id, so insertOrReplace updates it in place; otherwise the new
        // row is inserted.
        kvdao.insertOrReplace(en);
    }

    @JavascriptInterface
    public void removeItem(String key) {
        KVStorageDao kvdao = config.getDbHelper().getWriteSession().getKVStorageDao();
        KVStorage en = getEn(kvdao, key);
        if (en != null) {
            kvdao.delete(en);
        }
    }

    @JavascriptInterface
    public void clear() {
        SessionService sessionService = (SessionService) config.getService("sessionManager");
        KVStorageDao kvdao = config.getDbHelper().getWriteSession().getKVStorageDao();
        String uuid = sessionService.getCurrentSessionUuid();
        // A null session id needs IS NULL, because SQL equality with null matches no row. For
        // example, with no session, every row of this package whose session_uuid is null is
        // deleted in one transaction.
        List<KVStorage> ens = uuid == null
                ? kvdao.queryRaw("where component_name=? and session_uuid is null", config.getPackgeName())
                : kvdao.queryRaw("where component_name=? and session_uuid =?", config.getPackgeName(), uuid);
        kvdao.deleteInTx(ens);
    }

    private KVStorage getEn(KVStorageDao dao, String key) {
        try {
            SessionService sessionService = (SessionService) config.getService("sessionManager");
            List<KVStorage> ret;
            if(sessionService.getCurrentSessionUuid()==null){
                ret=dao.queryRaw("where component_name=? and session_uuid is null and key =?", config.getPackgeName(), key);
            }
            else
                ret = dao.queryRaw("where component_name=? and session_uuid =? and key =?", config.getPackgeName(), sessionService.getCurrentSessionUuid(),key);
            return ret.isEmpty() ? null : ret.get(0);
        } catch (Exception ex) {
            // Any lookup failure is logged and treated as not found, so getItem returns null and
            // removeItem does nothing.
            Log.w("WV","kvStorage fail",ex);
            return null;
        }
    }
}
