/*
 * Common id-keyed CRUD contract implemented by the download and upload table helpers;
 * DownloadManager takes it as a parameter, so task lookup and deletion work without knowing which
 * table is involved.
 */
package com.garlerel.baseframe.yxtransmit.db.helper;

import java.util.List;

/**
 * Db接口
 */
public interface YxTransmitDbInterface {

    public <T> long insert(T t);

    public <T> void update(T t);

    public void delete(String id);

    /**
     * 获取数据库中单条数据
     */
    public <T> T getDataById(String id);

    /**
     * 获取所有数据
     */
    public List getAllData();

    /**
     * 该Item是否存在
     */
    boolean exist(String id);

    /**
     * 获取记录的总数量。
     * 
     * @return 记录总数。
     */
    long getTotalCount();

    /**
     * 删除所有记录。
     */
    void deleteAll();
}
