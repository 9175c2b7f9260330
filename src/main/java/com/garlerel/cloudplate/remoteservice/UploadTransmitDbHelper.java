/*
 * Connects the transmit framework's storage interface to the app's upload table through the
 * UploadDbHelper singleton. Each Upload row read is converted to an UploadTask with
 * TransmitManager.parse, and update converts an UploadEntity back into a row. Only update, delete,
 * getDataById and getAllData reach storage, while insert, deleteAll, exist and getTotalCount
 * return fixed values.
 */
package com.garlerel.cloudplate.remoteservice;

import com.garlerel.baseframe.yxtransmit.db.helper.YxTransmitDbInterface;
import com.garlerel.baseframe.yxtransmit.entity.UploadEntity;
import com.garlerel.baseframe.yxtransmit.upload.UploadTask;
import com.garlerel.cloudplate.db.entity.Upload;
import com.garlerel.cloudplate.db.helper.UploadDbHelper;
import com.garlerel.cloudplate.utils.TransmitManager;

import java.util.ArrayList;
import java.util.List;

public class UploadTransmitDbHelper implements YxTransmitDbInterface {
    @Override
    public <T> long insert(T t) {
        return 0;
    }

    @Override
    public <T> void update(T t) {
        // The argument must be an UploadEntity, or the cast throws a ClassCastException.
        UploadDbHelper.getInstance().update(TransmitManager.parse((UploadEntity) t));
    }

    @Override
    public void delete(String s) {
        UploadDbHelper.getInstance().delete(s);
    }

    @Override
    public void deleteAll() {

    }

    @Override
    public boolean exist(String s) {
        return false;
    }

    @Override
    public UploadTask getDataById(String s) {
        UploadTask uploadTask = null;
        Upload upload = UploadDbHelper.getInstance().getDataById(s);
        // A missing row yields null rather than a parsed task.
        if (upload != null)
            uploadTask = TransmitManager.parse(upload);
        return uploadTask;
    }

    @Override
    public List<UploadTask> getAllData() {
        List<UploadTask> uploadEntities = new ArrayList<UploadTask>();
        List<Upload> uploadList = UploadDbHelper.getInstance().getAllData();
        // Keeps the helper's row order; an empty table gives an empty list.
        for (Upload u : uploadList) {
            uploadEntities.add(TransmitManager.parse(u));
        }
        return uploadEntities;
    }

    @Override
    public long getTotalCount() {
        return 0;
    }
}
