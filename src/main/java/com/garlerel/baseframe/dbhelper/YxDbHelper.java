/*
 * Caches one facade per database name, each wrapping a delegate built by reflection from a class
 * name whose constructor takes that database name. Every operation is forwarded to the delegate.
 * If building the delegate failed, it stays null and calls fall back to defaults: void operations
 * do nothing, insert and totalCount return 0, exist returns false, findById and queryBuilder
 * return null, and findALL returns an empty list.
 */
package com.garlerel.baseframe.dbhelper;

import android.content.Context;

import com.garlerel.baseframe.utils.LoggerUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YxDbHelper implements YxDbHelperInterface {
    /**
     * Keyed by dbName only. The helper class name is read only on the first request for a name, so
     * a later call with a different class name gets the cached instance.
     */
    private static HashMap<String, YxDbHelper> dbHelperHashMap = new HashMap<String, YxDbHelper>();

    private YxDbHelperInterface yxDbHelperInterface;
    private String dbName;

    private YxDbHelper(){}

    public static YxDbHelper getInstance(String dbHelperName, String dbName){
        YxDbHelper yxDbHelper = dbHelperHashMap.get(dbName);
        if (yxDbHelper == null) {
            yxDbHelper = new YxDbHelper();
            // The helper is stored before reflection runs, so a failed load is cached too, and
            // later calls for this name keep the null delegate.
            dbHelperHashMap.put(dbName, yxDbHelper);
            yxDbHelper.yxDbHelperInterface = (YxDbHelperInterface) loaderClassForName(dbHelperName, dbName);
            yxDbHelper.dbName = dbName;
        }

        return yxDbHelper;
    }

    @Override
    public void open(Context context) {
        if (isNotNullYxDbHelperInterface()) {
            yxDbHelperInterface.open(context);
        }
    }

    @Override
    public <T> void insertOrUpdate(T t) {
        if (isNotNullYxDbHelperInterface()){
            yxDbHelperInterface.insertOrUpdate(t);
        }
    }

    @Override
    public <T> long insert(T t) {
        return isNotNullYxDbHelperInterface() ? yxDbHelperInterface.insert(t) : 0L;
    }

    @Override
    public <T> void update(T t) {
        if (isNotNullYxDbHelperInterface()){
            yxDbHelperInterface.update(t);
        }
    }

    @Override
    public <T> void delete(T t) {
        if (isNotNullYxDbHelperInterface()){
            yxDbHelperInterface.delete(t);
        }
    }

    @Override
    public <T, K> boolean exist(T t, K k) {
        return isNotNullYxDbHelperInterface() ? yxDbHelperInterface.exist(t, k) : false;
    }

    @Override
    public <T> long totalCount(T t) {
        return isNotNullYxDbHelperInterface() ? yxDbHelperInterface.totalCount(t) : 0L;
    }

    @Override
    public <T, K> T findById(T t, K k) {
        return isNotNullYxDbHelperInterface() ? yxDbHelperInterface.findById(t, k) : null;
    }

    @Override
    public <T> List findALL(T t) {
        // t.getClass() runs before the delegate check, so a null t throws NullPointerException
        // even when there is no delegate.
        LoggerUtils.zrbUnWriteSd("findALL the entity is "+t.getClass().getName());
        return isNotNullYxDbHelperInterface() ? yxDbHelperInterface.findALL(t) : new ArrayList();
    }

    @Override
    public void insertOrupdateAll(List t) {
        if (isNotNullYxDbHelperInterface()){
            yxDbHelperInterface.insertOrupdateAll(t);
        }
    }

    @Override
    public void insertAll(List t) {
        if (isNotNullYxDbHelperInterface()){
            yxDbHelperInterface.insertAll(t);
        }
    }

    @Override
    public void updateAll(List t) {
        if (isNotNullYxDbHelperInterface()){
            yxDbHelperInterface.updateAll(t);
        }
    }

    @Override
    public <T> void deleteAll(T t) {
        if (isNotNullYxDbHelperInterface()) {
            yxDbHelperInterface.deleteAll(t);
        }
    }

    @Override
    public <T> QueryBuilder queryBuilder(T t) {
        return isNotNullYxDbHelperInterface() ? yxDbHelperInterface.queryBuilder(t) : null;
    }

    private boolean isNotNullYxDbHelperInterface() {
        return yxDbHelperInterface != null;
    }

    /**
     * Needs a public constructor that takes exactly one String. Any exception, such as class not
     * found, no matching constructor or a constructor that throws, is printed and yields null. A
     * loaded class that does not implement YxDbHelperInterface makes the cast in getInstance throw
     * ClassCastException.
     */
    private static Object loaderClassForName(String clazzName, String dbName) {
        Object object = null;
        try {
            Class<?> clazz = Class.forName(clazzName);
            Class<?>[] parameterTypes = {String.class};
            Constructor<?> constructor = clazz.getConstructor(parameterTypes);
            Object[] parameters = {dbName};
            object = constructor.newInstance(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }
}
