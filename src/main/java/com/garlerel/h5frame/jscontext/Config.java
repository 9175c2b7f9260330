/*
 * Holds the settings and native services that page script in a WebView can reach, and routes
 * activity results and events to those services. On construction it reads the asset
 * "component_class.conf" and instantiates each class listed there by name. It keeps the instances
 * that implement NativeService, initialises them with this Config and keys them by getName. It
 * then gathers each service's ActivityResultHandler list into a map by request code, which
 * onActivityResult uses to dispatch. onEvent forwards every event to every service, while the
 * @JavascriptInterface getters expose paths, version, debug flag and services to script.
 */
package com.garlerel.h5frame.jscontext;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.garlerel.h5frame.ActivityResultHandler;
import com.garlerel.h5frame.ParentActivity;
import com.garlerel.h5frame.bundle.FileUtil;
import com.garlerel.h5frame.service.NativeService;
import com.garlerel.h5frame.storage.DbHelper;
import com.garlerel.h5frame.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 系统配置类，提供如下功能：<br/>
 * <li>apiPath : 返回接口文件存在的根目录</li>
 * <li>fsPath : 返回资源文件存在的根目录</li>
 * <li>apiVersion : 接口版本号，用于访问js中对应版本的接口</li>
 * <li>basePath : 当前模块的根路径</li>
 * <li>htmlPath : html文件所在的根路径</li>
 * <li>debug : 代码是否为调试状态</li>
 * <li>packgeName : 当前模块对应的packge</li>
 */
public class Config {

    /**
     * Keyed by request code, so a later handler with the same code replaces an earlier one. Only
     * initActivityResultHandler fills it.
     */
    private Map<Integer, ActivityResultHandler> activityResultHandlerMap = new ConcurrentHashMap<Integer, ActivityResultHandler>();

    /**
     * Counter behind genRequestCode; it starts at 0, so the first code handed out by a Config is
     * 0, then 1, 2 and so on.
     */
    private int requestCodeIdx = 0;

    /**
     * 模块基础目录
     */
    private String basePath;

    /**
     * API目录
     */
    private String apiPath;

    private String fsPath;

    private WebView webView;
    /**
     * 接口版本号
     */
    private String apiVersion = "v1.0";

    /**
     * html文件存放基础目录
     */
    private String htmlPath;

    /**
     * 是否开启开发模式
     */
    private boolean debug;

    /**
     * Keyed by service name; a second service or a setService call with the same name replaces the
     * entry.
     */
    private HashMap<String, NativeService> serviceMap = new HashMap<String, NativeService>();

    private String packgeName;


    private ParentActivity ctx;


    private DbHelper dbHelper;

    /**
     * basePath, apiPath and htmlPath stay null with this constructor until their setters are
     * called.
     */
    public Config(ParentActivity ctx) {
        this.ctx = ctx;
        dbHelper = DbHelper.getInstanceLocal(ctx);
        init();
    }

    /**
     * The paths are built by plain concatenation, so basePath needs a trailing separator:
     * "/data/m/" gives "/data/m/api/" and "/data/m/html/". dbHelper is set before init so services
     * can use getDbHelper during their own init.
     */
    public Config(ParentActivity ctx, String basePath) {
        this.ctx = ctx;
        this.basePath = basePath;
        apiPath = basePath + "api/";
        htmlPath = basePath + "html/";
        dbHelper = DbHelper.getInstanceLocal(ctx);
        init();
    }

    public void init() {
        try {
            String str = FileUtil.readAll(ctx.getAssets().open(
                    "component_class.conf"), "utf-8");
            // Splitting on runs of CR/LF means blank lines between entries yield no empty items;
            // remaining blank lines and lines starting with '#' are skipped below.
            String liens[] = str.split("[\r\n]+");
            for (String l : liens) {
                if (StringUtils.isBlank(l) || l.trim().startsWith("#")) {
                    continue;
                }
                Object service;
                try {
                    // Needs a public no-argument constructor; a missing class or failed
                    // construction is printed and skipped, so one bad line does not stop the rest
                    // from loading.
                    service = Class.forName(l.trim()).newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                // Objects that are not NativeService instances are created and then dropped.
                if (service instanceof NativeService) {
                    ((NativeService) service).init(this);
                    // init runs before the service is registered, so every stored service already
                    // holds this Config.
                    serviceMap.put(((NativeService) service).getName(), (NativeService) service);
                }
            }
            // Runs after all services are loaded so handlers built in each service's init are
            // collected. If the asset cannot be read, the IOException skips this step too, leaving
            // no services and no result handlers.
            initActivityResultHandler();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public String getApiPath() {
        return apiPath;
    }

    @JavascriptInterface
    public String getFsPath() {
        return fsPath;
    }

    @JavascriptInterface
    public String getApiVersion() {
        return apiVersion;
    }

    @JavascriptInterface
    public String getBasePath() {
        return basePath;
    }

    @JavascriptInterface
    public String getHtmlPath() {
        return htmlPath;
    }

    @JavascriptInterface
    public boolean isDebug() {
        return debug;
    }

    @JavascriptInterface
    public Object getService(String serviceName) {
        return serviceMap.get(serviceName);
    }

    @JavascriptInterface
    public String getPackgeName() {
        return packgeName;
    }

    /**
     * A fresh list each call; changing it does not touch the service map.
     */
    public ArrayList<Object> getServiceList() {
        return new ArrayList<Object>(serviceMap.values());
    }

    public void setService(String name, NativeService service) {
        serviceMap.put(name, service);
    }

    public void setApiPath(String apiPath) {
        this.apiPath = apiPath;
    }

    public void setFsPath(String fsPath) {
        this.fsPath = fsPath;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    /**
     * Does not rebuild apiPath or htmlPath; set those separately.
     */
    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public void setHtmlPath(String htmlPath) {
        this.htmlPath = htmlPath;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setPackgeName(String packgeName) {
        this.packgeName = packgeName;
    }

    /**
     * Post-increment returns the current value, then advances the counter.
     */
    public int genRequestCode() {
        return requestCodeIdx++;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public ParentActivity getCtx() {
        return ctx;
    }


    public DbHelper getDbHelper() {
        return dbHelper;
    }

    /**
     * Services returning null or an empty list are skipped.
     */
    public void initActivityResultHandler() {
        for (NativeService s : serviceMap.values()) {
            List<ActivityResultHandler> handlers = s.getActivityResultHandler();
            if (handlers == null || handlers.isEmpty()) {
                continue;
            }
            for (ActivityResultHandler h : handlers) {
                activityResultHandlerMap.put(h.getRequestCode(), h);
            }
        }
    }

    /**
     * Result codes with no handler are ignored. A handler's exception is printed and swallowed so
     * it does not escape into the activity's callback.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        ActivityResultHandler handler = activityResultHandlerMap.get(requestCode);
        if (handler != null) {
            try {
                handler.onActivityResult(requestCode, resultCode, data);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Every service receives every event; each one filters by event name itself.
     */
    public void onEvent(String event, String data) {
        for (NativeService s : serviceMap.values()) {
            s.onEvent(event, data);
        }
    }

    public void close() {
        dbHelper.close();
    }
}
