/*
 * Implements the CRUD contract for push-message records. Each call gets the DAO fresh from
 * DBHelper, so it always works on whatever session DBHelper currently holds.
 */
package com.garlerel.umeng.database.helper;

import com.garlerel.umeng.database.dao.PushMessageModelDao;
import com.garlerel.umeng.database.module.PushMessageModel;

import java.util.List;

public class PushMessageHelper implements DBHelper.DBDaoHelper<PushMessageModel> {


    private static PushMessageHelper INSTANCE = null;

    public static PushMessageHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PushMessageHelper();
        }
        return INSTANCE;
    }

    private PushMessageModelDao getPushMessageDao() {
        return DBHelper.getInstance().getPushMessageDao();
    }

    @Override
    public void insert(PushMessageModel pushMessageModel) {
        getPushMessageDao().insert(pushMessageModel);
    }

    @Override
    public void delete(PushMessageModel pushMessageModel) {
        getPushMessageDao().delete(pushMessageModel);
    }

    @Override
    public void update(PushMessageModel pushMessageModel) {
        getPushMessageDao().update(pushMessageModel);
    }

    @Override
    public PushMessageModel queryById(Long id) {
        // Filters on the id column. An unknown id gives an empty list, so the method returns null.
        // If several rows matched, only the first would be returned.
        List<PushMessageModel> modelList = getPushMessageDao().queryBuilder()
                .where(PushMessageModelDao.Properties.Id.eq(id))
                .list();
        return !modelList.isEmpty() ? modelList.get(0) : null;
    }

    @Override
    public List<PushMessageModel> queryAllData() {
        // There is no where clause, so every stored message is loaded into memory in one list.
        return getPushMessageDao().queryBuilder().list();
    }

    /**
     * Removes every row in the table; the table itself stays.
     */
    public void clearTable(){
        getPushMessageDao().deleteAll();
    }
}
