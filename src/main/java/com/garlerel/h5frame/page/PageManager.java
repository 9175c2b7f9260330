/*
 * JavaScript bridge for page navigation in the H5 container. Some calls act on the activity
 * directly: loadBundle opens a new H5Activity, close and login finish the current one. Others
 * raise named events through HandlerCenter with string data, and onEvent acts on those same names:
 * going back, clearing web view history, switching zoom, plus loading a URL. init must set config
 * before any call that uses it.
 */
package com.garlerel.h5frame.page;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.garlerel.h5frame.ActivityResultHandler;
import com.garlerel.h5frame.H5Activity;
import com.garlerel.h5frame.event.HandlerCenter;
import com.garlerel.h5frame.jscontext.Config;
import com.garlerel.h5frame.service.NativeService;
import com.garlerel.h5frame.util.StringUtils;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;

import java.util.List;

/**
 * 用于加载页面的接口类
 */
public class PageManager implements NativeService {

    Config config;

    @JavascriptInterface
    public void switchInPackage(String url){
	// Only logs the URL; nothing is loaded.
	Log.i("WV", "switch url:"+url);
    }

    @JavascriptInterface
    public void loadBundle(String name,String url){
	Log.i("WV", "loadBundle:" + url + "@"+name );

	Intent it = new Intent(config.getCtx(), H5Activity.class);
	// A blank bundle name reuses the "package" extra of the current activity's intent.
	it.putExtra("package", StringUtils.isBlank(name)?config.getCtx().getIntent().getStringExtra("package"):name);
	it.putExtra("url", url);
	config.getCtx().startActivity(it);
    }
    @JavascriptInterface
    public void back(){
	HandlerCenter.createEvent("EVENT_WEBVIEW_BACK","");
    }
    @JavascriptInterface
    public void close(){
	if(config.getCtx() instanceof Activity) {
	    config.getCtx().finish();
	}
    }
    @JavascriptInterface
    public void login(){
	// Runs the logout bookkeeping, then finishes the current activity.
	CommonUtils.logoutSet();
	config.getCtx().finish();
    }
    @JavascriptInterface
    public void clearHistory(){
	HandlerCenter.createEvent("event_webview_history_clear","");
    }

    @JavascriptInterface
    public void cleanHistory(){
	// Same event as clearHistory; both names are accepted from the page.
	HandlerCenter.createEvent("event_webview_history_clear","");
    }
    @JavascriptInterface
    public void setImgZoom(boolean isZoom){
	// Event data is a string, and onEvent turns zoom on only for exactly "true".
	String canZoom = isZoom?"true":"false";
	HandlerCenter.createEvent("event_set_webview_zoom",canZoom);
    }
    public boolean isImgZoom(){
	// Reports the web view's current zoom setting, not the last value sent through setImgZoom.
	return config.getWebView().getSettings().supportZoom();
    }
    @Override
    public String getName() {
	return "pageManager";
    }

    @Override
    public void init(Config config) {
	this.config = config;
    }


    @Override
    public List<ActivityResultHandler> getActivityResultHandler() {
	// This service registers no activity result handlers.
	return null;
    }


    @Override
    public void onEvent(String event, String data) {
	if(event.equals("load_url")){
	    config.getWebView().loadUrl(data);
	}

	//webview 后退路由
	if(event.equals("EVENT_WEBVIEW_BACK")){
	    // Steps back through web view history, and closes the activity once there is none.
	    if(config.getWebView().canGoBack()){
		config.getWebView().goBack();
	    }else {
		config.getCtx().finish();
	    }
	}

	//清除webview 的history 缓存
	if(event.equals("event_webview_history_clear")){
	    // Because of the else-if, the zoom branch is checked only when the event is not a history
	    // clear.
	    config.getWebView().clearHistory();
	}
	else if(event.equals("event_set_webview_zoom") && config.getWebView() != null){
	    if(data.equals("true")){
		// Turning zoom on also enables wide viewport and pinch zoom, while the on-screen zoom
		// buttons stay hidden in both branches.
		config.getWebView().getSettings().setUseWideViewPort(true);
		config.getWebView().getSettings().setSupportZoom(true);
		config.getWebView().getSettings().setBuiltInZoomControls(true);
		config.getWebView().getSettings().setDisplayZoomControls(false);
	    }else {
		config.getWebView().getSettings().setUseWideViewPort(false);
		config.getWebView().getSettings().setSupportZoom(false);
		config.getWebView().getSettings().setBuiltInZoomControls(false);
		config.getWebView().getSettings().setDisplayZoomControls(false);
	    }

	}
    }
}
