/*
 * Queues cloud-drive file transfers and resumes them later. A download first asks the server for
 * the file's uuid, then stores a Download row and hands a DownloadTask to DownloadManager. An
 * upload stores an Upload row under a random id and hands an UploadTask to UploadManager. Each
 * hand-off also broadcasts an IntentEntity under the app's receiver permission, and
 * tansmitFromWifiConneted re-queues the unfinished rows of both tables on a background thread.
 * When an upload's reply arrives, operateUploadCompleted registers the file through createFileNoUI
 * and marks the row 5, or 4 on any failure. The parse overloads convert between database rows and
 * transmit entities, packing columns the entities lack into a JSON extraParams string.
 */
package com.garlerel.cloudplate.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.storagecard.DirConfig;
import com.garlerel.baseframe.storagecard.StorageUtils;
import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseframe.yxtransmit.db.helper.YxTransmitDbInterface;
import com.garlerel.baseframe.yxtransmit.download.DownloadManager;
import com.garlerel.baseframe.yxtransmit.download.DownloadTask;
import com.garlerel.baseframe.yxtransmit.download.DownloadTaskListener;
import com.garlerel.baseframe.yxtransmit.entity.DownloadEntity;
import com.garlerel.baseframe.yxtransmit.entity.UploadEntity;
import com.garlerel.baseframe.yxtransmit.upload.UploadManager;
import com.garlerel.baseframe.yxtransmit.upload.UploadTask;
import com.garlerel.baseframe.yxtransmit.upload.UploadTaskListener;
import com.garlerel.baseprojectframelibrary.utils.ToastUtil;
import com.garlerel.cloudplate.application.EventBusMessage;
import com.garlerel.cloudplate.db.entity.Download;
import com.garlerel.cloudplate.db.entity.MyPlateList;
import com.garlerel.cloudplate.db.entity.Upload;
import com.garlerel.cloudplate.db.helper.DownloadDbHelper;
import com.garlerel.cloudplate.db.helper.MyPlateListDbHelper;
import com.garlerel.cloudplate.db.helper.UploadDbHelper;
import com.garlerel.cloudplate.entity.DownloadUuidData;
import com.garlerel.cloudplate.entity.IntentEntity;
import com.garlerel.cloudplate.entity.PlateEntity;
import com.garlerel.cloudplate.entity.UploadCreateMidData;
import com.garlerel.cloudplate.entity.UploadMidData;
import com.garlerel.cloudplate.remoteservice.DownloadTransmitDbHelper;
import com.garlerel.cloudplate.remoteservice.Md5Generator;
import com.garlerel.cloudplate.remoteservice.UploadTransmitDbHelper;
import com.garlerel.yuexunoalibrary.receiver.PushMessageReceiver;
import com.garlerel.yuexunoalibrary.remoteservice.RemoteCallBack;
import com.garlerel.yuexunoalibrary.remoteservice.RequestConfig;
import com.garlerel.yuexunoalibrary.remoteservice.RequestHttp;
import com.garlerel.yuexunoalibrary.remoteservice.RequstResult;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.main.homepage.AppDataManager;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Every member is static and the class keeps no state of its own; shared state lives in the
 * DownloadManager and UploadManager singletons and in the database helpers.
 */
public class TransmitManager {
    private static final String TAG = TransmitManager.class.getSimpleName();

    /**
     * 把文件添加到下载列表中
     *
     * @param context
     * @param plateEntity
     * @param downloadListener
     * @param dbInterface      状态改变的回调
     */
    public static void addDownloadTask(final Context context, PlateEntity plateEntity, final DownloadTaskListener downloadListener, final YxTransmitDbInterface dbInterface) {

        // 请求服务器
        RequestHttp.inquireFileFileUUID(plateEntity.getFileId(), new RemoteCallBack() {
            @Override
            public void onProcessStart() {
                super.onProcessStart();
            }

            // A network failure only logs and shows the download-failed toast; no Download row is
            // written, so the resume pass has nothing to retry for this file.
            @Override
            public void onProcessFailure(Request request, Response response, IOException e) {
                super.onProcessFailure(request, response, e);

                LoggerUtils.zrbUnWriteSd(TAG + "dl the fileuuid from server is error");
                ToastUtil.showShort(YxOaApplication.getInstance(),
                        YxOaApplication.getInstance().getResources().getString(R.string.down_failed),
                        R.drawable.icon_toast_error);
            }

            // Only the first DownloadUuidData in datas is used. A null or empty list, or a blank
            // uuid, returns without any toast and without writing a row.
            @Override
            public void onBizSuccess(RequstResult ar) {
                //获取到下载uuid信息，封装成Download

                List<DownloadUuidData> data = JsonUtil.getList(ar.datas, DownloadUuidData.class);
                if (data == null || data.isEmpty()) {
                    return;
                }
                DownloadUuidData downloadUuidData = data.get(0);
                if (TextUtils.isEmpty(downloadUuidData.getFileUuid())) {
                    LoggerUtils.zrbUnWriteSd(TAG + "the fileuuid from server is null");
                    return;
                }

                // The URL is built from the server's uuid, and the saved name is the server's file
                // name rather than anything taken from plateEntity.
                final String url = RequestConfig.buildDownloadUrl(downloadUuidData.getFileUuid());
                final String saveDirPath = StorageUtils.getConfigDirPath(YxOaApplication.getInstance().getApplicationContext(), DirConfig.DOWNLOD_NAME);
                final String fileName = downloadUuidData.getFileName();
                // The id is computed from url, save directory and file name joined together. The
                // next two checks look this id up in the running task map and in the database, so
                // a repeated request for the same file is turned away.
                String downloadId = Md5Generator.generate(url + saveDirPath + fileName);

                //如果该文件正在下载，那么就直接提示，不添加
                if (DownloadManager.getInstance().getTaskMap().containsKey(downloadId)) {
                    ToastUtil.showShort(YxOaApplication.getInstance(),
                            YxOaApplication.getInstance().getResources().getString(R.string.download_had_dlist),
                            R.drawable.icon_toast_success);
                    return;
                }

                Download download = null;
                // When logged out, the method returns here, before any row exists, so nothing is
                // stored for a later retry.
                if (!CommonUtils.isLogin()) {//todo 没有登陆的情况下，需要提示用户登陆
                    LoggerUtils.zrbUnWriteSd(TAG + "the user un login");
                    return;
                } else {
                    //判断是否下载过该文件，如果下载过那么就直接提示，不再添加
                    download = DownloadDbHelper.getInstance().getDataById(downloadId);
                    if (download != null) {
                        ToastUtil.showShort(YxOaApplication.getInstance(),
                                YxOaApplication.getInstance().getResources().getString(R.string.download_had_file),
                                R.drawable.icon_toast_success);
                        return;
                    }
                }
                // A new row starts at status 100, with completed size 0, update time 0 and an
                // empty update file name.
                download = new Download();
                download.setDownloadId(downloadId);
                download.setSaveDirPath(saveDirPath);
                download.setFileName(fileName);
                download.setUrl(url);
                download.setDownloadStatus(100);

                Log.e("test", "" + plateEntity.getFileId());
                Log.e("test", "" + fileName);

                download.setTotalSize(downloadUuidData.getFileSize());
                download.setCompletedSize(0l);

                download.setUpdateTime(0l);
                download.setUpdateFileName("");
                // data3, data1 and obj hold the plate file id, the size and the uuid.
                // parse(Download) later packs these three columns into DownloadExtraParams.
                download.setData3(plateEntity.getFileId());//文档的id
                download.setData1(downloadUuidData.getFileSize());//文件大小
                download.setObj(downloadUuidData.getFileUuid());
                // The row is inserted before the session check below. If the session uuid is
                // empty, the row stays unsent, and the resume pass later picks it up because
                // completed 0 is below its total (or 0 of 0).
                DownloadDbHelper.getInstance().insert(download);

                Log.e("test", "" + downloadUuidData.getFileSize());
                // 如果用户未登录，不进行下载
                if (SharePreferencesManager.getSessionUuid().isEmpty()) {
                    LoggerUtils.zrbUnWriteSd(TAG + "the user un login");
                } else {
                    sendAddDownloadTask(context, download, downloadListener, dbInterface);
                }
            }
        });
    }

    /**
     * 将下载任务发送给下载服务
     *
     * @param context
     * @param download         下载任务实体
     * @param downloadListener 下载回调
     * @param dbInterface      状态改变回调
     */
    private static void sendAddDownloadTask(Context context, Download download, DownloadTaskListener downloadListener, YxTransmitDbInterface dbInterface) {
        // 发送广播
        Intent intent = new Intent("DOWNLOAD_PLATE_INTENT_CONTENT");
        // The IntentEntity is built before the login check, but the intent is broadcast only on
        // the logged-in branch.
        IntentEntity intentEntity = IntentEntity.parse(download);
        intent.putExtra("DOWNLOAD_PLATE_INTENT_CONTENT_DATA", intentEntity);

        // 如果用户未登录，不进行下载
        if (!CommonUtils.isLogin()) {//todo 没有登陆的情况下，需要提示用户登陆
            LoggerUtils.zrbUnWriteSd(TAG + "the user un login");
        } else {
            // 这一行代码就是往下载服务中添加下载任务
            DownloadManager.getInstance().addDownloadTask(parse(download), downloadListener, dbInterface);
            // The task is added to DownloadManager before the broadcast goes out. The broadcast
            // carries packageName plus PERMISSION_RECEIVER as its required permission, so only
            // receivers holding that permission get it.
            context.sendBroadcast(intent, context.getPackageName() + PushMessageReceiver.PERMISSION_RECEIVER);
        }
    }

    /**
     * 文件添加到上传任务列表中
     *
     * @param uploadFile
     * @param parentFileId      父文件夹Id
     * @param plateId
     * @param uploadTaskListener
     */
    public static void addUploadTask(final File uploadFile, final long parentFileId, final long plateId, final UploadTaskListener uploadTaskListener, final YxTransmitDbInterface dbInterface) {

        // Unlike addDownloadTask, there is no login check and no duplicate check. A fresh random
        // id is made on every call, so adding one file twice creates two rows and two tasks.
        final String url = RequestConfig.buildUploadUrl();
        String filePath = uploadFile.getAbsolutePath();
        String fileName = uploadFile.getName();
        String uploadId = UUID.randomUUID().toString();//这里每次都把id给赋为新值
        Upload upload = new Upload();
        upload.setUploadId(uploadId);
        upload.setSaveDirPath(uploadFile.getParent());
        upload.setFileName(fileName);
        upload.setUrl(url);
        // File.length() is 0 for a missing file. Such a row is 0 of 0, which the resume filter
        // still keeps unless its status excludes it.
        upload.setTotalSize(uploadFile.length());
        upload.setCompletedSize(0l);
        upload.setUpdateTime(0l);
        upload.setUpdateFileName("");
        upload.setDownloadStatus(100);
        // data1 and data3 hold the parent folder id and the plate id. parse(Upload) packs them
        // into UploadExtraParams, and operateUploadCompleted reads them back to call
        // createFileNoUI.
        upload.setData1(parentFileId);//上传的文件的父类文件夹id
        upload.setData3(plateId);
        // The row is stored before the task is sent, so it survives even if the hand-off never
        // completes.
        UploadDbHelper.getInstance().insert(upload);

        sendAddUplodaTask(upload, uploadTaskListener, dbInterface);

    }

    /**
     * Unlike the download path, this uses the application context, has no login check, and
     * broadcasts before the task reaches UploadManager.
     */
    private static void sendAddUplodaTask(Upload upload, UploadTaskListener uploadTaskListener, YxTransmitDbInterface dbInterface) {
        // 发送广播
        Intent intent = new Intent("UPLOAD_PLATE_INTENT_CONTENT");
        // Uses the Upload overload of IntentEntity.parse, whose result goes under the
        // upload-specific extra key.
        IntentEntity intentEntity = IntentEntity.parse(upload);
        intent.putExtra("UPLOAD_PLATE_INTENT_CONTENT_DATA", intentEntity);

        YxOaApplication.getInstance().sendBroadcast(intent, YxOaApplication.getInstance().getPackageName() + PushMessageReceiver.PERMISSION_RECEIVER);
        // The list's listener is added only when the broadcast arrives, which may be after the
        // upload ended; without a listener of the caller's, CreateFileListener files the upload.
        UploadManager.getInstance().addUploadTask(parse(upload), uploadTaskListener == null ? new CreateFileListener() : uploadTaskListener, dbInterface);
    }

    /** Files a finished upload with createFile (operateUploadCompleted); tells nothing else. */
    private static class CreateFileListener implements UploadTaskListener {
        /**
         * The only callback with a body. It returns true once operateUploadCompleted has returned,
         * whether that call marked the row 5 or 4.
         */
        @Override
        public boolean onUploadCompleted(UploadTask uploadTask, String result) {
            operateUploadCompleted(uploadTask, result);
            return true;
        }

        /**
         * The remaining callbacks are empty, so progress, pause, cancel and error pass through
         * this listener unreported.
         */
        @Override
        public void onPrepare(UploadTask uploadTask) {
        }

        @Override
        public void onStart(UploadTask uploadTask) {
        }

        @Override
        public void onDownloading(UploadTask uploadTask) {
        }

        @Override
        public void onCompleted(UploadTask uploadTask) {
        }

        @Override
        public void onPause(UploadTask uploadTask) {
        }

        @Override
        public void onCancel(UploadTask uploadTask) {
        }

        @Override
        public void onError(UploadTask uploadTask, int errorCode) {
        }
    }

    /**
     * 启动上传，下载
     */
    public static void tansmitFromWifiConneted(Context context) {
        // Resuming happens only when AppDataManager reports "YX_DISK_APP", the cloud drive, as existing.
        // Otherwise neither list is touched.
        boolean isHasYunPan = new AppDataManager(context).getIsExist("YX_DISK_APP");
        if (isHasYunPan) {
            // Both resume passes run one after the other on one new thread, uploads first, keeping
            // the database reads and broadcasts off the caller's thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    uploadFromWifiConneted();

                    // Uses the application instance, not the context given to
                    // tansmitFromWifiConneted.
                    downloadFromWifiConneted(YxOaApplication.getInstance());
                }
            }).start();
        }
    }


    /**
     * Re-queues unfinished upload rows. Each goes out with a null listener, so sendAddUplodaTask
     * attaches a CreateFileListener, and each gets its own UploadTransmitDbHelper.
     */
    private static void uploadFromWifiConneted() {
        // 1.获取数据库中处于非完成状态的数据
        List<Upload> uploadingList = new ArrayList<Upload>();


        // A null result from getAllData is treated as an empty table, so the loop below simply
        // does nothing.
        List<Upload> uploadList = UploadDbHelper.getInstance().getAllData();
        if (uploadList == null) {
            uploadList = new ArrayList<>();
        }
        for (Upload upload : uploadList) {
            // Keeps rows whose progress is below the total, or that are 0 of 0, and excludes
            // statuses 6, 5 and 3. For example, 0/0 not at status 5 is kept, 200/500 is kept, and 500/500 is dropped.
            // Rows left at status 4 by uploadError still pass if unfinished.
            if ((upload.getCompletedSize() < upload.getTotalSize() || (upload.getCompletedSize() == 0 && upload.getTotalSize() == 0)) &&
                    upload.getDownloadStatus() != 6 && upload.getDownloadStatus() != 5 && upload.getDownloadStatus() != 3) {
                uploadingList.add(upload);
            }
        }
        // Tasks are queued in the reverse of the order getAllData returned them.
        Collections.reverse(uploadingList);
        for (Upload upload : uploadingList) {
            // One broadcast and one UploadManager add happen per kept row.
            sendAddUplodaTask(upload, null, new UploadTransmitDbHelper());
        }
    }

    /**
     * Mirrors uploadFromWifiConneted for downloads, except that no default listener is supplied,
     * so these tasks run with a null listener.
     */
    private static void downloadFromWifiConneted(Context context) {

        // 1.获取数据库中处于非完成状态的数据
        List<Download> donwnloadingList = new ArrayList<Download>();


        List<Download> donwnloadList = DownloadDbHelper.getInstance().getAllData();
        if (donwnloadList == null) {
            donwnloadList = new ArrayList<>();
        }
        for (Download download : donwnloadList) {
            // Same keep rule as for uploads. For example, a row inserted at status 100 with
            // completed 0 and total 1024 is kept, and one at 1024 of 1024 is dropped.
            if ((download.getCompletedSize() < download.getTotalSize() || (download.getCompletedSize() == 0 && download.getTotalSize() == 0)) &&
                    download.getDownloadStatus() != 6 && download.getDownloadStatus() != 5 && download.getDownloadStatus() != 3) {
                donwnloadingList.add(download);
            }
        }
        Collections.reverse(donwnloadingList);
        for (Download download : donwnloadingList) {
            // sendAddDownloadTask still checks login; when logged out, nothing is queued and the
            // rows remain for a later pass.
            sendAddDownloadTask(context.getApplicationContext(), download, null, new DownloadTransmitDbHelper());
        }
    }

    /**
     * Takes the raw reply of a finished upload. It proceeds only if the reply parses as
     * UploadMidData with flag SUCCESS and a non-empty data list. It then registers the file with
     * createFileNoUI, which returns its response text directly, and that text must parse with
     * status 200 and flag SUCCESS. Every rejection, and every exception caught along the way, goes
     * to uploadError.
     */
    public static void operateUploadCompleted(UploadTask uploadTask, String resultData) {
        UploadEntity uploadEntity = uploadTask.getUploadEntity();
        DownloadUuidData uuidData;
        try {
            Log.e("upload", ""+resultData);
            UploadMidData uploadMidData = JsonUtil.getObject(resultData, UploadMidData.class);
            if (uploadMidData == null || !"SUCCESS".equals(uploadMidData.flag)) {
                uploadError(uploadTask);
                return;
            }
            if (uploadMidData.data == null || uploadMidData.data.isEmpty()) {
                uploadError(uploadTask);
                return;
            }
            // Only the first uuid entry of the reply is used.
            uuidData = uploadMidData.data.get(0);
        } catch (Exception e1) {
            uploadError(uploadTask);
            e1.printStackTrace();
            Log.e("upload", "Exception e1");
            return;
        }

        Log.e("upload", uuidData.getFileUuid());

        Log.e("upload", "uploadEntity.getExtraParams()" + uploadEntity.getExtraParams());
        // Decodes the parnentFileId and panId that parse(Upload) packed from data1 and data3.
        UploadExtraParams uploadExtraParams = JsonUtil.getObject(uploadEntity.getExtraParams(), UploadExtraParams.class);
        // The name, size and uuid passed come from the server's upload reply, not from the local
        // file.
        String text = RequestHttp.createFileNoUI(uploadExtraParams.parnentFileId, uploadExtraParams.panId, uuidData.getFileName(), uuidData.getFileSize(), uuidData.getFileUuid());
        Log.e("upload", "RequestHttp.createFileNoUI");
        // An empty createFile response counts as a failure just like a rejected one.
        if (TextUtils.isEmpty(text)) {
            uploadError(uploadTask);
            Log.e("upload", "TextUtils.isEmpty(text)");
        } else {
            try {
                UploadCreateMidData uploadCreateMidData = JSON.parseObject(text, UploadCreateMidData.class);
                // Both conditions are required; for example, status 200 with any flag other than
                // SUCCESS goes to uploadError.
                if (uploadCreateMidData.status == 200 && "SUCCESS".equals(uploadCreateMidData.flag)) {
                    // Setting status 5 and completed equal to total before saving makes the resume
                    // filter drop this row on both counts.
                    uploadEntity.setDownloadStatus(5);
                    uploadEntity.setCompletedSize(uploadEntity.getTotalSize());
                    // The three-argument parse takes the ids already decoded above, and writes
                    // empty data2 and obj.
                    UploadDbHelper.getInstance().update(parse(uploadEntity, uploadExtraParams.parnentFileId, uploadExtraParams.panId));
                    // The task hears of completion only after the row has been saved.
                    uploadTask.onCompleted();
                    MyPlateList myPlateList = MyPlateListDbHelper.getInstance().getMyPanListBy(uploadExtraParams.panId);
                    // The posted event carries the pan type of the plate list found by panId.
                    EventBus.getDefault().post(new EventBusMessage.PlateAddContent(myPlateList.getPanType()));
                    Log.e("upload", "finally onCompleted thread");
                } else {
                    Log.e("upload", "finally erroe thread");
                    uploadError(uploadTask);
                }
            } catch (Exception e1) {
                uploadError(uploadTask);
                e1.printStackTrace();
                Log.e("upload", "Exception e2");
            }
        }
    }

    /**
     * Sets status 4 on the in-memory entity, saves 4 to the row by uploadId, and only then reports
     * error code 4 to the task.
     */
    private static void uploadError(UploadTask uploadTask) {
        uploadTask.getUploadEntity().setDownloadStatus(4);
        UploadDbHelper.getInstance().updateStatusByUploadId(uploadTask.getUploadEntity().getUploadId(), 4);
        uploadTask.onError(4);
    }

    /**
     * Takes the two ids as arguments, already decoded by the caller, instead of reading
     * extraParams again. data2 and obj are written as empty strings.
     */
    private static Upload parse(UploadEntity uploadEntity, Long parnentFileId, Long panId) {
        Upload e = new Upload(uploadEntity.getUploadId(), uploadEntity.getTotalSize(), uploadEntity.getCompletedSize(), uploadEntity.getUrl(),
                uploadEntity.getSaveDirPath(), uploadEntity.getFileName(),
                uploadEntity.getDownloadStatus(), uploadEntity.getUpdateTime(),
                uploadEntity.getUpdateFileName(), parnentFileId, "", panId, "");
        return e;
    }

    /**
     * Null status, sizes and update time become 0. data3, data2, data1 and obj are carried as
     * fileId, data2, fileSize and fileUuid inside the extraParams JSON.
     */
    public static DownloadTask parse(Download entity) {
        DownloadTask task = new DownloadTask();
        DownloadEntity downloadEntity = new DownloadEntity();
        downloadEntity.setDownloadStatus(entity.getDownloadStatus() == null ? 0 : entity.getDownloadStatus());
        downloadEntity.setDownloadId(entity.getDownloadId());
        downloadEntity.setUrl(entity.getUrl());
        downloadEntity.setFileName(entity.getFileName());
        downloadEntity.setSaveDirPath(entity.getSaveDirPath());
        downloadEntity.setCompletedSize(entity.getCompletedSize() == null ? 0L : entity.getCompletedSize());
        downloadEntity.setTotalSize(entity.getTotalSize() == null ? 0L : entity.getTotalSize());
        downloadEntity.setUpdateTime(entity.getUpdateTime() == null ? 0L : entity.getUpdateTime());
        downloadEntity.setUpdateFileName(entity.getUpdateFileName());
        DownloadExtraParams downloadExtraParams = new DownloadExtraParams();
        downloadExtraParams.fileId = entity.getData3();
        downloadExtraParams.data2 = entity.getData2();
        downloadExtraParams.fileSize = entity.getData1();
        downloadExtraParams.fileUuid = entity.getObj();

        // This JSON string is what parse(DownloadEntity) decodes back into the same four columns.
        downloadEntity.setExtraParams(JsonUtil.toJSON(downloadExtraParams));
        task.setDownloadEntity(downloadEntity);
        return task;
    }

    /**
     * The reverse of parse(Download). extraParams is decoded and used without a null check, so it
     * must hold JSON in the form parse(Download) writes.
     */
    public static Download parse(DownloadEntity downloadEntity) {
        Download entity = new Download();
        entity.setDownloadStatus(downloadEntity.getDownloadStatus());
        entity.setDownloadId(downloadEntity.getDownloadId());
        entity.setUrl(downloadEntity.getUrl());
        entity.setFileName(downloadEntity.getFileName());
        entity.setSaveDirPath(downloadEntity.getSaveDirPath());
        entity.setCompletedSize(downloadEntity.getCompletedSize());
        entity.setTotalSize(downloadEntity.getTotalSize());
        entity.setUpdateTime(downloadEntity.getUpdateTime());
        entity.setUpdateFileName(downloadEntity.getUpdateFileName());
        DownloadExtraParams downloadExtraParams = JsonUtil.getObject(downloadEntity.getExtraParams(), DownloadExtraParams.class);
        entity.setData1(downloadExtraParams.fileSize);
        entity.setData2(downloadExtraParams.data2);
        entity.setData3(downloadExtraParams.fileId);
        entity.setObj(downloadExtraParams.fileUuid);
        return entity;
    }

    /**
     * Null parent folder and plate ids become 0L before packing. A row inserted by addUploadTask
     * always has both set.
     */
    public static UploadTask parse(Upload entity) {
        UploadTask task = new UploadTask();
        UploadEntity uploadEntity = new UploadEntity();
        uploadEntity.setDownloadStatus(entity.getDownloadStatus() == null ? 0 : entity.getDownloadStatus());
        uploadEntity.setUploadId(entity.getUploadId());
        uploadEntity.setUrl(entity.getUrl());
        uploadEntity.setFileName(entity.getFileName());
        uploadEntity.setSaveDirPath(entity.getSaveDirPath());
        uploadEntity.setCompletedSize(entity.getCompletedSize() == null ? 0L : entity.getCompletedSize());
        uploadEntity.setTotalSize(entity.getTotalSize() == null ? 0L : entity.getTotalSize());
        uploadEntity.setUpdateTime(entity.getUpdateTime() == null ? 0L : entity.getUpdateTime());
        uploadEntity.setUpdateFileName(entity.getUpdateFileName());
        UploadExtraParams uploadExtraParams = new UploadExtraParams();
        uploadExtraParams.parnentFileId = entity.getData1() == null ? 0L : entity.getData1();
        uploadExtraParams.panId = entity.getData3() == null ? 0L : entity.getData3();

        uploadEntity.setExtraParams(JsonUtil.toJSON(uploadExtraParams));
        task.setUploadEntity(uploadEntity);
        return task;
    }

    /**
     * The reverse of parse(Upload). data2 and obj are always set to empty strings, and extraParams
     * must hold the JSON that parse(Upload) writes.
     */
    public static Upload parse(UploadEntity uploadEntity) {
        Upload entity = new Upload();
        entity.setDownloadStatus(uploadEntity.getDownloadStatus());
        entity.setUploadId(uploadEntity.getUploadId());
        entity.setUrl(uploadEntity.getUrl());
        entity.setFileName(uploadEntity.getFileName());
        entity.setSaveDirPath(uploadEntity.getSaveDirPath());
        entity.setCompletedSize(uploadEntity.getCompletedSize());
        entity.setTotalSize(uploadEntity.getTotalSize());
        UploadExtraParams uploadExtraParams = JsonUtil.getObject(uploadEntity.getExtraParams(), UploadExtraParams.class);
        entity.setData1(uploadExtraParams.parnentFileId);
        entity.setData2("");
        entity.setData3(uploadExtraParams.panId);

        entity.setObj("");
        entity.setUpdateTime(uploadEntity.getUpdateTime());
        entity.setUpdateFileName(uploadEntity.getUpdateFileName());
        return entity;
    }

    /**
     * JSON holder for the four Download columns that DownloadEntity has no fields for. It travels
     * as the entity's extraParams string between the two download parse overloads.
     */
    private static class DownloadExtraParams {

        Long fileId;// oa的文件id
        long fileSize;
        String data2;
        String fileUuid; //Download()->Object

        public DownloadExtraParams() {
        }

        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public Long getFileId() {
            return fileId;
        }

        public void setFileId(Long fileId) {
            this.fileId = fileId;
        }

        public String getData2() {
            return data2;
        }

        public void setData2(String data2) {
            this.data2 = data2;
        }

        public String getFileUuid() {
            return fileUuid;
        }

        public void setFileUuid(String fileUuid) {
            this.fileUuid = fileUuid;
        }
    }


    /**
     * JSON holder for an upload's parent folder id (data1) and plate id (data3). It is written by
     * parse(Upload) and read by operateUploadCompleted and parse(UploadEntity).
     */
    private static class UploadExtraParams {
        Long parnentFileId;
        Long panId;

        public UploadExtraParams() {
        }

        public Long getPanId() {
            return panId;
        }

        public void setPanId(Long panId) {
            this.panId = panId;
        }

        public Long getParnentFileId() {
            return parnentFileId;
        }

        public void setParnentFileId(Long parnentFileId) {
            this.parnentFileId = parnentFileId;
        }
    }
}
