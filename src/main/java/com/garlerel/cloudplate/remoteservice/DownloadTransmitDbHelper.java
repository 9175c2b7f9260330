/*
 * Connects the transmit framework's storage interface to the app's download table. Reads go
 * through the DownloadDbHelper singleton, and each Download row becomes a DownloadTask through
 * TransmitManager.parse; update turns a DownloadEntity back into a row. Only update, delete,
 * getDataById and getAllData reach storage, while insert, deleteAll, exist and getTotalCount
 * return fixed values without touching it.
 */
package com.garlerel.cloudplate.remoteservice;

import com.garlerel.baseframe.yxtransmit.db.helper.YxTransmitDbInterface;
import com.garlerel.baseframe.yxtransmit.download.DownloadTask;
import com.garlerel.baseframe.yxtransmit.entity.DownloadEntity;
import com.garlerel.cloudplate.db.entity.Download;
import com.garlerel.cloudplate.db.helper.DownloadDbHelper;
import com.garlerel.cloudplate.utils.TransmitManager;

import java.util.ArrayList;
import java.util.List;

public class DownloadTransmitDbHelper implements YxTransmitDbInterface {
    @Override
    public <T> long insert(T t) {
        return 0;
    }

    @Override
    public <T> void update(T t) {
        // The argument must be a DownloadEntity; any other type fails the cast with a
        // ClassCastException.
        DownloadDbHelper.getInstance().update(TransmitManager.parse((DownloadEntity) t));
    }

    @Override
    public void delete(String s) {
        DownloadDbHelper.getInstance().delete(s);
    }

    @Override
    public void deleteAll() {

    }

    @Override
    public boolean exist(String s) {
        return false;
    }

    @Override
    public DownloadTask getDataById(String s) {
        DownloadTask downloadTask = null;
        Download download = DownloadDbHelper.getInstance().getDataById(s);
        // An unknown id leaves the result null instead of parsing a missing row.
        if (download != null)
            downloadTask = TransmitManager.parse(download);
        return downloadTask;
    }

    @Override
    public List<DownloadTask> getAllData() {
        List<DownloadTask> downloadTasks = new ArrayList<DownloadTask>();
        List<Download> downloads = DownloadDbHelper.getInstance().getAllData();
        // Keeps the order DownloadDbHelper returns, and an empty table gives an empty list.
        for (Download download : downloads) {
            downloadTasks.add(TransmitManager.parse(download));
        }
        return downloadTasks;
    }

    @Override
    public long getTotalCount() {
        return 0;
    }
}
