/*
 * Builds every server URL the client uses from process-wide static settings, and sends
 * form-parameter requests through OkHttpManager. Each builder reads the static fields when it is
 * called, so the server address (and the app, for the about page) must be set before any URL is
 * built. A request runs in a fixed order: the caller's ParamsAssembler fills a fresh
 * ParamsBuilder, the parameters are logged, buildUrl composes the endpoint, and the call goes out
 * either with a callback (start) or by returning the response text (startNoUIThread).
 */
package com.garlerel.yuexunoalibrary.remoteservice;

import com.garlerel.android.okhttputil.OkHttpManager;
import com.garlerel.android.okhttputil.Param;
import com.garlerel.android.okhttputil.ResultCallback;
import com.garlerel.baseframe.utils.Logger;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseframe.utils.ScreenUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class RequestConfig {

    protected static String serverAddress;
    protected static String forumId;
    /**
     * Read only by buildAboutUrl; buildUrl and the request methods take the app segment as a
     * parameter instead.
     */
    protected static String serverApp;
    protected static final String OA = "oa";
    protected static final String YUNPAN = "yunpan";

    public static void setServerAddress(String address) {
        serverAddress = address;
        Logger.i("serverAddress=" + address);
    }


    public static String getServerAddress() {
        return serverAddress;
    }

    public static void setForumId(String forum) {
        forumId = forum;
        Logger.i("forumId=" + forum);
    }

    public static void setServerApp(String app) {
        serverApp = app;
        Logger.i("serverApp=" + app);
    }

    public static String buildUrl(RemoteAction action, String serverApp, String path) {
        String url = "http://" + serverAddress + "/" + serverApp + "/api/" + action.getVersion() + "/" + action.name() + ".json";
        if (path == null || path.trim().length() <= 0) {
        } else {
            url = "http://" + serverAddress + "/" + serverApp + "/api/" + path + "/" + action.getVersion() + "/" + action.name() + ".json";
        }
        LoggerUtils.zrbUnWriteSd(url);
        return url;
    }

    public static String buildDownloadUrl(String uuid) {
        String url = "http://" + serverAddress + "/fs/api/v1.0/downloadFile.file?fileUuid=" + uuid;
        return url;
    }

    public static String buildUploadUrl() {
        String url = "http://" + serverAddress + "/fs/api/v1.0/uploadFile.json";
        return url;
    }

    public static String getImageAddress() {
        return getImageAddress(-1);
    }

    /**
     * Returns a prefix ending in "fileUuid=", so the caller appends the uuid. A positive size is
     * sent as is, zero sends no size, and a negative one (the no-argument form passes -1) sends
     * size=1080.
     */
    public static String getImageAddress(int size) {
        String a;
        if (size > 0) {
            a = "http://" + serverAddress + "/fs/api/v1.0/viewPic.file?size=" + size + "&fileUuid=";
        } else if (size == 0) {
            a = "http://" + serverAddress + "/fs/api/v1.0/viewPic.file?fileUuid=";
        } else {
            a = "http://" + serverAddress + "/fs/api/v1.0/viewPic.file?size=1080&fileUuid=";
        }
        return a;
    }

    /**
     * Asks for half the shorter screen side, e.g. 1080x1920 gives size=540; equal sides take the
     * width branch.
     */
    public static String buildHeadImgUrl(String uuid) {
        int pxSize;
        if (ScreenUtil.screenWidth > ScreenUtil.screenHeight) {
            pxSize = ScreenUtil.screenHeight / 2;
        } else {
            pxSize = ScreenUtil.screenWidth / 2;
        }
        return "http://" + serverAddress + "/fs/api/v1.0/viewPic.file?size=" + pxSize + "&fileUuid=" + uuid;
    }

    public static String buildShareUrl(String shareCode) {
        return "http://" + serverAddress + "/" + YUNPAN + "/files/#files.list-share-files?id=" + shareCode;
    }

    public static String buildAboutUrl() {
        return "http://" + serverAddress + "/" + serverApp + "/us/html/us/us.html";
    }

    /**
     * The assembler runs here before the post, so values it reads, such as a session id, are taken
     * when start is called. The same action is handed to OkHttpManager and later to cancel.
     */
    public static <T> void start(RemoteAction action, String serverApp, String path, ResultCallback<T> callback, ParamsAssembler assembler) {
        Param[] params = assembler.assemble(ParamsBuilder.newBuidler());
        LoggerUtils.zrbUnWriteSd("action=" + action.name() + "\nparams=" + Arrays.toString(params));

        String url = buildUrl(action, serverApp, path);
        OkHttpManager.asyncPost(action, callback, url, params);
    }

    /**
     * Blocks on postForString; an IOException is printed and becomes a null return, so callers
     * must handle null.
     */
    public static String startNoUIThread(RemoteAction action, String serverApp, String path, ParamsAssembler assembler) {
        Param[] params = assembler.assemble(ParamsBuilder.newBuidler());
        LoggerUtils.zrbUnWriteSd("action=" + action.name() + "\nparams=" + Arrays.toString(params));

        String url = buildUrl(action, serverApp, path);
        String result = null;
        try {
            result = OkHttpManager.postForString(action, url, params);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void cancel(RemoteAction action) {
        OkHttpManager.cancel(action);
    }

    public static interface ParamsAssembler {
        Param[] assemble(ParamsBuilder paramsBuilder);
    }

    /**
     * A list of Param with a chainable add(key, value); build copies the entries into an exactly
     * sized array, in insertion order.
     */
    public static class ParamsBuilder extends ArrayList<Param> {

        public static ParamsBuilder newBuidler() {
            return new ParamsBuilder();
        }

        public ParamsBuilder add(String k, String v) {
            add(new Param(k, v));
            return this;
        }

        public Param[] build() {
            Param[] params = new Param[size()];
            return this.toArray(params);
        }
    }

}
