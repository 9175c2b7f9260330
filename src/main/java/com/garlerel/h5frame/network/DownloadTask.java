/*
 * Downloads one URL to a local path, writing into targetFilePath plus ".tmp" and renaming that
 * file to the final name only after success. run() uses the synchronous downloadFile over
 * HttpURLConnection, while doDonwload hands the transfer to RequestHttp.h5StartDownload and reacts
 * in its callback. Both paths announce completion through HandlerCenter as
 * "event_download_file_complete", with token, sourceUrl and filePath in JSON. The progress and
 * afteDownload methods are empty hooks that subclasses override to observe each path.
 */
package com.garlerel.h5frame.network;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestFileCallBack;
import com.garlerel.h5frame.event.HandlerCenter;
import com.garlerel.remoteservice.RequestHttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

public class DownloadTask implements Runnable {
    protected String sourceUrl;
    //目标对象
    protected String targetFilePath;
    /**
     * Echoed back in the completion event so the listener can match the event to its request. It
     * stays null when the two-argument constructor is used.
     */
    protected String token;

    public DownloadTask(String sourceUrl, String targetFilePath) {
        this.sourceUrl = sourceUrl;
        this.targetFilePath = targetFilePath;
    }

    public DownloadTask(String sourceUrl, String targetFilePath, String token) {
        this.sourceUrl = sourceUrl;
        this.targetFilePath = targetFilePath;
        this.token = token;
    }

    @Override
    public void run() {
        try {
            downloadFile();
        } catch (IOException e) {
            // Failures are only logged and no event is posted, so the listener hears nothing about
            // a failed download on this path.
            Log.i("WV", "下载文件失败", e);
        }
    }

    public void doDonwload() {
        Log.i("WV", "doDonwload");
        // Parent directories are created first because the callback is given the .tmp file's
        // directory and name as its destination.
        File outputFile = new File(targetFilePath + ".tmp");
        if (!outputFile.getParentFile().exists()) {
            outputFile.getParentFile().mkdirs();
        }

        RequestHttp.h5StartDownload(sourceUrl, new RequestFileCallBack(outputFile.getParentFile().getAbsolutePath(), outputFile.getName()) {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                Log.i("WV", "download start" + sourceUrl + " to " + targetFilePath);
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                // Forwards the callback's progress to the overridable hook; progress(int, int) is
                // never called on this path.
                DownloadTask.this.progress(progress);
            }

            @Override
            public void onFailed(Call call, Exception e, int id) {
                Log.i("WV", "下载" + sourceUrl + "失败:");
                File outputFile = new File(targetFilePath + ".tmp");
                if (outputFile != null) {
                    // Removes the partial .tmp file, so a failed download leaves nothing at either
                    // path.
                    outputFile.delete();
                }
            }

            @Override
            public void onSuccess(File response, int id) {
                File outputFile = new File(targetFilePath + ".tmp");
                if (outputFile != null) {
                    //重新命名文件
                    outputFile.renameTo(new File(targetFilePath));
                }
                HashMap datamap = new HashMap();
                datamap.put("token", token);
                datamap.put("sourceUrl", sourceUrl);
                datamap.put("filePath", targetFilePath);
                // Unlike downloadFile, this path also posts a MyEventBusUtil event keyed
                // "app_from_net" and then calls afteDownload.
                HandlerCenter.createEvent("event_download_file_complete", JSON.toJSONString(datamap));
                Log.i("WV", "download end" + sourceUrl + " to " + targetFilePath);
                //发消息
                Bundle bundle = new Bundle();
                bundle.putString("key_event", "app_from_net");
                MyEventBusUtil.post(new MyEventBusUtil.MyEvent(bundle));
                afteDownload();
            }


        });


    }


    /**
     * These are empty hooks: override progress(float) to follow doDonwload, and progress(int, int)
     * to follow downloadFile.
     */
    public void progress(float progress) {

    }

    public void progress(int total, int completed) {

    }

    /**
     * Called only after a successful doDonwload, once both completion events have been posted.
     */
    public void afteDownload() {

    }


    public void downloadFile() throws IOException {
        URL url = new URL(sourceUrl);
        HttpURLConnection huc = (HttpURLConnection) url.openConnection();
        // 从 Internet 获取网页,发送请求,将网页以流的形式读回来 
        huc.setInstanceFollowRedirects(true);
        huc.setDoInput(true);
        huc.setDoOutput(false);
        // The connection must be made within one second, and each read may wait up to 30 seconds.
        huc.setConnectTimeout(1000);
        huc.setReadTimeout(30000);

        File outputFile = new File(targetFilePath + ".tmp");
        // 以流形式本地文件夹中的文件  
        InputStream in = null;
        OutputStream out = null;
        byte[] buffer = new byte[10 * 1024];
        try {
            if (!outputFile.getParentFile().exists()) {
                outputFile.getParentFile().mkdirs();
            }
            // Any status other than 200 fails here, before the .tmp file is opened, so nothing is
            // written to disk.
            if (huc.getResponseCode() != 200) {
                Log.i("WV", "下载" + sourceUrl + "失败:" + huc.getResponseCode());
                throw new IOException("下载" + sourceUrl + "失败:" + huc.getResponseCode());
            }
            // getContentLength returns -1 when the server sends no length, and that -1 reaches
            // progress(int, int) unchanged as the total.
            int contentLength = huc.getContentLength();
            int downloadedLength = 0;
            in = huc.getInputStream();
            // 文件保存位置 
            out = new FileOutputStream(outputFile);
            // Example: a 25600-byte body arrives in reads of at most 10240 bytes, so progress is
            // called at least three times, with the completed count ending at 25600.
            for (int len = 0; (len = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, len);
                downloadedLength += len;
                progress(contentLength, downloadedLength);

            }
            // Closing and nulling out before the rename marks success. The finally block deletes
            // the .tmp file only while out is still set, which happens only when copying threw.
            out.close();
            out = null;
            //重新命名文件
            outputFile.renameTo(new File(targetFilePath));
            HashMap datamap = new HashMap();
            datamap.put("token", token);
            datamap.put("sourceUrl", sourceUrl);
            datamap.put("filePath", targetFilePath);
            HandlerCenter.createEvent("event_download_file_complete", JSON.toJSONString(datamap));
            Log.i("WV", "download" + sourceUrl + " to " + targetFilePath);
        } finally {
            if (out != null) {
                outputFile.delete();
            }
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }
}
