package com.garlerel.baseframe.dbhelper;

import android.content.Context;

import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * Generic database access. Each call picks its table from the class of the entity given (for a
 * list, of its first element); the entity's own values matter only where it is written.
 */
public interface YxDbHelperInterface {

    /**
     * Opens the database; every other call needs it first.
     */
    void open(Context context);

    <T> void insertOrUpdate(T t);

    /**
     * @return the new row id
     */
    <T> long insert(T t);

    <T> void update(T t);

    <T> void delete(T t);

    /**
     * Whether a row with key k exists in t's table.
     */
    <T, K> boolean exist(T t, K k);

    <T> long totalCount(T t);

    <T, K> T findById(T t, K k);

    <T> List findALL(T t);

    void insertOrupdateAll(List t);

    void insertAll(List t);

    void updateAll(List t);

    /**
     * Deletes every row of t's table.
     */
    <T> void deleteAll(T t);

    <T> QueryBuilder queryBuilder(T t);
}
