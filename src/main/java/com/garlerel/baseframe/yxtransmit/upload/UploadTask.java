/*
 * Runs one multipart HTTP upload of a local file on the calling thread and reports each stage to
 * its listeners. run moves the entity's status through 0, 1 and 2 while it builds the form, then
 * executes the request synchronously. The request body is wrapped so that the progress callback
 * records sizes, persists the entity and notifies listeners as bytes are written. cancel, called
 * from another thread, sets status 3 and aborts the call, so the resulting failure is reported as
 * a cancel rather than an error.
 */
package com.garlerel.baseframe.yxtransmit.upload;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseframe.yxtransmit.db.helper.YxTransmitDbInterface;
import com.garlerel.baseframe.yxtransmit.entity.UploadEntity;
import com.garlerel.baseframe.yxtransmit.progress.ProgressHelper;
import com.garlerel.baseframe.yxtransmit.progress.ProgressListener;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传任务实现--->内容按照http协议加载上传的文件
 */
public class UploadTask implements Runnable {
    // 更新进度条，每50KB更新一次
    public static final int UPDATE_SIZE = 50 * 1024;
    private UploadEntity uploadEntity;                 //上传实体对象
    private OkHttpClient client;                       //上传操作客户端
    private File file;                                 //上传的文件对象
    private Call call;                                 //客户端执行上传操作准备对象
    private YxTransmitDbInterface yxTransmitDbInterface;  //更新上传进度的外部依赖接口

    /**
     * speed holds the latest size reported by a progress callback and is reset to 0 on failure;
     * diff holds the milliseconds since the progress listener was created.
     */
    private long speed = 0;
    private long diff = 0;
    //原始文件读取标志位（上传文件的总大小）
    boolean isRead = false;

    /**
     * Bytes counted since the last persisted progress update; it returns to 0 after each flush.
     */
    long uploadSize = 0;
    //上传进度监听器列表（可以有多个监听任务）
    private List<UploadTaskListener> uploadTaskListeners = new CopyOnWriteArrayList<>();

    @Override
    public void run() {
        Log.e("UL","upload task start"+uploadEntity.getUploadId());
        // A missing file surfaces as an exception from execute and goes through handlerException.
        file = new File(uploadEntity.getSaveDirPath(), uploadEntity.getFileName());
        //　更新上传状态-->准备上传
        uploadEntity.setDownloadStatus(0);
        updateUploadEntity(uploadEntity);
        onPrepare();
        uploadEntity.setUpdateTime(System.currentTimeMillis());
        //表单提交对象构建者
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        //string参数对象
        JSONObject jsonObject = JsonUtil.getObject(uploadEntity.getExtraParams());
        // Each extra parameter becomes its own text part with its value passed through
        // String.valueOf; the null media type leaves that part without a Content-Type header.
        final Set<String> stringKey = jsonObject.keySet();
        for (String key : stringKey) {
            builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + key + "\""),
                    RequestBody.create(null, String.valueOf(jsonObject.get(key))));
        }
        //file参数对象
        RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(file)), file);
        builder.addFormDataPart(uploadEntity.getUploadFileParamKey(), file.getName(), fileBody);

        uploadEntity.setDownloadStatus(1);
        updateUploadEntity(uploadEntity);
        onStart();

        // Status 2 is set only in memory here and reaches the database at the first progress
        // flush.
        uploadEntity.setDownloadStatus(2);

        onUploading();
        Request request = new Request.Builder()
                .url(uploadEntity.getUrl())
                .tag(uploadEntity.getUploadId())
                .post(ProgressHelper.addProgressRequestListener(builder.build(), getProgressListener()))
                .build();
        try {
            // The call is kept in a field so that cancel can abort it from another thread; execute
            // blocks this pool thread until the response arrives.
            call = client.newCall(request);
            Response response = call.execute();
            if (response != null && response.isSuccessful() && response.body() != null) {

                String result = response.body().string();
                Log.e("UL","upload"+result);
                // A true result from the first listener means it has handled the response itself,
                // so onCompleted is skipped.
                boolean isInterrcept=onCompletedUpload(result);
                if(!isInterrcept){
                    onCompleted();
                }


            } else {
                // A missing response or body, or an error status, is handled the same way as a failed request.
                handlerException();
            }
        } catch (Exception e) {
            speed = 0;
            handlerException();
            Log.e("upload", "error:" + e.getMessage());

        }

    }

    private void handlerException() {

        // Status 3 comes from cancel, so a failure caused by cancelling is reported through
        // onCancel and keeps status 3; any other failure becomes status 4 with the IO error code.
        if (uploadEntity.getDownloadStatus().intValue() == 3) {
            updateUploadEntity(uploadEntity);
            onCancel();
        } else {
            uploadEntity.setDownloadStatus(4);
            updateUploadEntity(uploadEntity);
            onError(UploadTaskListener.UPLOAD_ERROR_IO_ERROR);
        }
    }

    private <T> void updateUploadEntity(T uploadEntity) {
        if (yxTransmitDbInterface != null)
            yxTransmitDbInterface.update(uploadEntity);
    }

    private void deleteUploadEntity(String uploadId) {
        if (yxTransmitDbInterface != null)
            yxTransmitDbInterface.delete(uploadId);
    }

    //猜测文件的mimeType
    private String guessMimeType(File file) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(file.getName());
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * 获取上传进度监听器
     *
     * @return
     */
    private ProgressListener getProgressListener() {
        // start is taken when the listener is built, just before the request is created, so diff
        // measures the time from then to the latest callback.
        final long start = System.currentTimeMillis();
        ProgressListener progressListener = new ProgressListener() {

            @Override
            public void onProgress(long size, long totalSize, boolean print) {
                // The total size comes from the first callback only and is not updated afterwards.
                if (!isRead)// 只需要读取一次，即原始文件的总大小
                {
                    uploadEntity.setTotalSize(totalSize);
                    isRead = true;
                }
                if (!print && size != 0 && totalSize != 0) {
                    uploadEntity.setCompletedSize(size);
                }

                long end = System.currentTimeMillis();
                diff = end - start;
                speed = size;
                // uploadSize grows by its distance to the new report: with reports of 20480 and
                // then 40960 it goes 20480, then |40960 − 20480| + 20480 = 40960.
                if (uploadSize == 0) {
                    uploadSize = size;
                } else {
                    uploadSize = Math.abs(size - uploadSize) + uploadSize;
                }

                // Once uploadSize reaches 51200, for example at a report of 61440, the entity is
                // persisted, listeners get onUploading and the counter restarts at 0; a body
                // smaller than 51200 bytes flushes on every callback.
                if (uploadSize >= UPDATE_SIZE || totalSize < UPDATE_SIZE) {

                    updateUploadEntity(uploadEntity);
                    onUploading();
                    uploadSize = 0;
                }
            }
        };
        return progressListener;
    }

    public long getSpeed() {
        return speed;
    }

    public long getDiff() {
        return diff;
    }

    public void setUploadEntity(UploadEntity uploadEntity) {
        this.uploadEntity = uploadEntity;
    }

    public UploadEntity getUploadEntity() {
        return uploadEntity;
    }

    public void setHttpClient(OkHttpClient client) {
        this.client = client;
    }

    /**
     * 移除传入的监听器，如果无传入参数，相当于清空所有listener
     *
     * @param uploadListener
     */
    public void removeUploadListener(UploadTaskListener uploadListener) {
        if (uploadListener == null) {
            uploadTaskListeners.clear();
        } else {
            uploadTaskListeners.remove(uploadListener);
        }
    }

    /**
     * 取消传输
     */
    public void cancel() {
        // The status is set before the call is cancelled so that the failure in run is recognised
        // as a cancel; if the call hasn't been created yet, only the status changes.
        uploadEntity.setDownloadStatus(3);
        if (call != null)
            call.cancel();

    }

    public void onPrepare() {
        // The listener list is a CopyOnWriteArrayList, so each loop iterates a snapshot and
        // listeners can be added or removed from other threads meanwhile.
        for (UploadTaskListener listener : uploadTaskListeners) {
            listener.onPrepare(this);
        }
    }

    public void onStart() {
        for (UploadTaskListener listener : uploadTaskListeners) {
            listener.onStart(this);
        }
    }

    public void onUploading() {
        for (UploadTaskListener listener : uploadTaskListeners) {
            listener.onDownloading(this);
        }
    }

    /**
     * 上传完成，只交给第一个监听器处理结果
     */
    public boolean onCompletedUpload(String result) {
        boolean isIntercept=false;
        // The loop stops after the first listener; with no listeners the result stays false and
        // onCompleted runs with nobody to notify.
        for (UploadTaskListener listener : uploadTaskListeners) {
            isIntercept=listener.onUploadCompleted(this,result);
            break;
        }

        return isIntercept;
    }

    /**
     * 上传完成
     */
    public void onCompleted() {
        for (UploadTaskListener listener : uploadTaskListeners) {
            listener.onCompleted(this);
        }

    }

    public void onCancel() {
        for (UploadTaskListener listener : uploadTaskListeners) {
            listener.onCancel(this);
        }

    }

    public void onError(int errorCode) {
        for (UploadTaskListener listener : uploadTaskListeners) {
            listener.onError(this, errorCode);
        }

    }

    /**
     * 注册进度监听器
     *
     * @param uploadTaskListener
     */
    public void addUploadListener(UploadTaskListener uploadTaskListener) {
        if (uploadTaskListener != null) {
            uploadTaskListeners.add(uploadTaskListener);
        }
    }

    /**
     * 设置上传进度数据管理对象
     *
     * @param yxTransmitDbInterface
     */
    public void setYxTransmitDbInterface(YxTransmitDbInterface yxTransmitDbInterface) {
        this.yxTransmitDbInterface = yxTransmitDbInterface;
    }
}
