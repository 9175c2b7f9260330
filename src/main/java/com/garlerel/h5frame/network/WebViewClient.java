/*
 * Intercepts WebView resource loads and serves file-service view and download URLs from local
 * storage, either from a stored file or through FsCacheManager with a new temp file. Every other
 * URL gets null, so the WebView loads it itself. It also watches load errors. On a 404, when the
 * activity was started with a "url" extra, it opens H5Activity for the configured package and
 * finishes the current activity.
 */
package com.garlerel.h5frame.network;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.garlerel.h5frame.H5Activity;
import com.garlerel.h5frame.config.PathConfigure;
import com.garlerel.h5frame.jscontext.Config;
import com.garlerel.h5frame.util.RegexUtil;
import com.garlerel.h5frame.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * webviewclient 用于处理webview内加载的url截取
 *
 */
public class WebViewClient extends android.webkit.WebViewClient {

    Pattern pattern = Pattern.compile(".*/jquery-[\\d\\.]+\\.min\\.js");

    Config config = null;

    /**
     * Supplies the fs temp directory and the cache path where local copies are placed.
     */
    PathConfigure pathConfigure = null;

    public WebViewClient(Config config) {
        this.config = config;
        this.pathConfigure = new PathConfigure(config.getCtx());
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse ret = null;
        // Both shouldInterceptRequest overloads branch on SDK level, so only one of them calls
        // getRedirect: this one on API 21 and up, the String overload on older devices.
        if (Build.VERSION.SDK_INT >= 21) {
            Uri url = request.getUrl();
            ret = this.getRedirect(url.toString(), view);
        } else {
            ret = super.shouldInterceptRequest(view, request);
        }
        return ret;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.onErrorCode(errorCode);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        this.onErrorCode(error.getErrorCode());
        super.onReceivedError(view, request, error);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // HTTP errors on subresources are ignored, so only a failing page load can trigger the 404
        // handling.
        if (request.isForMainFrame()) {
            this.onErrorCode(errorResponse.getStatusCode());
        }
        super.onReceivedHttpError(view, request, errorResponse);
    }

    private void onErrorCode(int code) {
        // Only a 404 with a non-blank "url" intent extra restarts into H5Activity; any other code
        // does nothing.
        if (code == 404 && StringUtils.isNotBlank(config.getCtx().getIntent().getStringExtra("url"))) {
            Intent it = new Intent(config.getCtx(), H5Activity.class);
            it.putExtra("package", config.getPackgeName());
            config.getCtx().startActivity(it);
            config.getCtx().finish();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse ret = null;
        if (Build.VERSION.SDK_INT < 21) {
            ret = this.getRedirect(url, view);
        } else {
            ret = super.shouldInterceptRequest(view, url);
        }
        return ret;
    }

    private WebResourceResponse getRedirect(String url, View view) {

        // Only plain http URLs that begin with the configured fs path are redirected; https and
        // all other URLs load normally.
        if (url.startsWith("http://")) {
            Log.i("WV", "request http url:" + url);
            //fs服务重定向
            String fsApi = config.getFsPath();
            if (url.startsWith(fsApi)) {
                // An IOException is logged and swallowed, and null is returned so the WebView
                // fetches the URL itself.
                try {
                    return this.getFsRedirection(url);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private WebResourceResponse getFsRedirection(String url) throws IOException {
        WebResourceResponse ret = null;
        if (url != null && url.length() > 0) {
            // Group 0 is the whole match, such as "viewPic.do"; these values only test whether the
            // URL names one of the two actions.
            String downloadFile = RegexUtil.getGroup(url, "downloadFile\\.(\\w+)", 0);
            String viewFile = RegexUtil.getGroup(url, "viewPic\\.(\\w+)", 0);
            if (!StringUtils.isBlank(downloadFile) || !StringUtils.isBlank(viewFile)) {
                //获取文件uuid
                String fileUuid = RegexUtil.getGroup(url, "fileUuid=(\\w+)", 1);
                if (!StringUtils.isBlank(fileUuid)) {
                    //获取尺寸
                    String size = RegexUtil.getGroup(url, "size=(\\w+)", 1);
                    if (!StringUtils.isBlank(size)) {
                        // Each size variant gets its own file: fileUuid=ab12&size=SMALL maps to
                        // "ab12_size_small".
                        fileUuid = fileUuid + "_size_" + size.toLowerCase();
                    }
                    File targetFile = new File(pathConfigure.getFsTmpDir(), fileUuid);

                    if (targetFile.exists()) {
                        Log.i("WV", "WebResourceResponse the local file is exists:" + viewFile);
                        ret = new WebResourceResponse(null, null, new FileInputStream(targetFile));
                    } else {
                        // On a miss, FsCacheManager receives the URL, the final target file and a
                        // temp file in the cache path. A temp file is created on every miss, and
                        // any IOException from createTempFile propagates to getRedirect.
                        ret = new WebResourceResponse(null, null, FsCacheManager.getInstance(url, targetFile,
                                File.createTempFile("fs_", "tmp", new File(pathConfigure.getCachePath()))
                        ));
                    }

                }
            }
        }
        return ret;
    }

}
