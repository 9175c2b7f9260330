/*
 * JavaScript bridge service for network access. Each exposed method parses its argument, generates
 * a UUID token, hands the work to a background task and returns the token at once. Results come
 * back as events through onEvent. For ajax responses, onEvent first stores successful network
 * content under the request's cacheKey, then forwards the event JSON to a page function through a
 * javascript: URL. init must run before any bridge call, because the methods use config and
 * pathConfigure.
 */
package com.garlerel.h5frame.network;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garlerel.h5frame.ActivityResultHandler;
import com.garlerel.h5frame.config.PathConfigure;
import com.garlerel.h5frame.event.HandlerCenter;
import com.garlerel.h5frame.jscontext.Config;
import com.garlerel.h5frame.network.dto.AjaxRequestDto;
import com.garlerel.h5frame.network.dto.AjaxResponseDto;
import com.garlerel.h5frame.service.NativeService;
import com.garlerel.h5frame.storage.KVStorageService;
import com.garlerel.h5frame.thread.BackgroundThreadPool;
import com.garlerel.h5frame.util.StringUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * 网络服务，在页面中名为 "networkManager"。请求、上传、下载都在后台执行，立即返回一个 token；
 * 结果以事件形式回到页面，页面用 token 对应请求：
 * <li>ajax：结果调用 _android_on_ajax_response(json)，json 含 token、flag（success/fail）、response；
 * 请求带 cacheKey 时先用 "netcache" 中的缓存应答（response.cache 为 true），成功后更新缓存</li>
 * <li>uploadFile：上传到文件服务，结果同样调用 _android_on_ajax_response(json)</li>
 * <li>downloadFile：进度调用 _android_on_download_progress(json)（sourceUrl、percent），
 * 完成调用 _android_on_download_complete(json)（token、sourceUrl、filePath）</li>
 * 参数 json 都是 JSON 文本。
 */
public class NetworkManager implements NativeService {

    /** 离线缓存的组件名，UseCacheTask 从中读取 */
    private static final String NET_CACHE = "netcache";

    /** 下载文件存放的目录名（在临时文件目录下） */
    private static final String DOWNLOAD_DIR = "download";

    Config config = null;

    PathConfigure pathConfigure = null;

    /**
     * 用系统（浏览器等）打开地址
     */
    public static void openUrlBySystem(Context context, String url) {
        // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity Context such as the
        // application.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public String getName() {
        return "networkManager";
    }

    @Override
    public void init(Config config) {
        this.config = config;
        this.pathConfigure = new PathConfigure(config.getCtx());
    }

    @Override
    public List<ActivityResultHandler> getActivityResultHandler() {
        return null;
    }

    /**
     * 发送请求
     *
     * @param requestJson AjaxRequestDto 的 JSON：url、method、body、requestHeaders、cacheKey
     * @return 本次请求的 token
     */
    @JavascriptInterface
    public String ajax(String requestJson) {
        AjaxRequestDto request = JSON.parseObject(requestJson, AjaxRequestDto.class);
        if (StringUtils.isBlank(request.getMethod())) {
            request.setMethod("GET");
        }
        String token = UUID.randomUUID().toString();
        // 短任务线程池按提交顺序执行，缓存的应答总在网络应答之前
        if (StringUtils.isNotBlank(request.getCacheKey())) {
            BackgroundThreadPool.runShortTask(new UseCacheTask(config, request, token));
        }
        BackgroundThreadPool.runShortTask(new RequestTask(request, token));
        return token;
    }

    /**
     * 把本地文件上传到文件服务（fs.api）
     *
     * @param filePath 本地文件路径；文件不存在时应答为空
     * @return 本次上传的 token
     */
    @JavascriptInterface
    public String uploadFile(String filePath) {
        String token = UUID.randomUUID().toString();
        // Uses the same token scheme as ajax, so the page matches the upload result by this token.
        new UploadTask(config.getFsPath(), token, filePath).doUpload();
        return token;
    }

    /**
     * 下载文件到本地临时目录，下载完成后在 "download_cache" 中记下地址对应的本地文件
     *
     * @param url 文件地址
     * @return 本次下载的 token
     */
    @JavascriptInterface
    public String downloadFile(String url) {
        String token = UUID.randomUUID().toString();
        String name = Uri.parse(url).getLastPathSegment();
        String extension = "";
        // Requiring lastIndexOf > 0 skips names with no dot and names that only start with one.
        // report.pdf gives .pdf, so the file becomes the token plus .pdf.
        if (name != null && name.lastIndexOf('.') > 0) {
            extension = name.substring(name.lastIndexOf('.'));
        }
        // Naming the file by token keeps two downloads of the same URL from overwriting each
        // other.
        File target = new File(new File(pathConfigure.getCachePath(), DOWNLOAD_DIR), token + extension);
        // Downloads go to the long-task pool, so they do not hold up the short-task queue that
        // ajax and the cache writes use.
        BackgroundThreadPool.runLongTask(new UrlDownloadProgressTask(config.getCtx(), url, target.getAbsolutePath(), token));
        return token;
    }

    @Override
    public void onEvent(String eventName, String arg) {
        if (HandlerCenter.EVENT_AJAX_REQUEST.equals(eventName)) {
            // The cache is saved before the page is called, but the write itself runs later on the
            // short-task pool.
            saveCache(arg);
            callPage("_android_on_ajax_response", arg);
        } else if (HandlerCenter.EVENT_URL_DOWNLOAD_PROGRESS.equals(eventName)) {
            callPage("_android_on_download_progress", arg);
        } else if (HandlerCenter.EVENT_DOWNLOAD_FILE_COMPLETE.equals(eventName)) {
            callPage("_android_on_download_complete", arg);
        }
    }

    /**
     * 成功的网络应答（非缓存、状态码 200）在请求带 cacheKey 时存入 "netcache"
     */
    private void saveCache(String arg) {
        JSONObject data = JSON.parseObject(arg);
        AjaxResponseDto response = data.getObject("response", AjaxResponseDto.class);
        // Only fresh, successful 200 responses that carry a cacheKey are stored. Replies that came
        // from the cache are skipped, so they are not written back.
        if (!"success".equals(data.getString("flag")) || response == null || response.isCache()
                || response.getStatusCode() != 200 || response.getRequest() == null
                || StringUtils.isBlank(response.getRequest().getCacheKey())) {
            return;
        }
        // Copied into final locals because the anonymous Runnable reads them after this method has
        // returned.
        final String cacheKey = response.getRequest().getCacheKey();
        final String content = response.getContent();
        final Context ctx = config.getCtx();
        BackgroundThreadPool.runShortTask(new Runnable() {
            @Override
            public void run() {
                KVStorageService.set(ctx, NET_CACHE, cacheKey, content);
            }
        });
    }

    private void callPage(String function, String arg) {
        // Events that arrive once the WebView is gone are dropped.
        if (config.getWebView() == null) {
            return;
        }
        // JSONObject.quote turns the JSON text into a quoted JavaScript string literal, escaping
        // quotes and backslashes. The page function therefore receives the JSON as a string
        // argument, not as an object literal.
        config.getWebView().loadUrl("javascript:" + function + "(" + org.json.JSONObject.quote(arg) + ");");
    }
}
