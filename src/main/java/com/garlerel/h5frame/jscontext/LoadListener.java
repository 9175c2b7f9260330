/*
 * Holds a Context and a WebView for a page-load callback; fireLoadComplete only writes an info log
 * under tag "WV", and the getters and setters read or replace the pair.
 */
package com.garlerel.h5frame.jscontext;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

/**
 * 页面加载监听器
 */
public class LoadListener {
	Context ctx;
	WebView view;

	public LoadListener(Context ctx, WebView view) {
		this.ctx = ctx;
		this.view = view;
	}

	public void fireLoadComplete() {
		Log.i("WV", "dom load complete");
	}

	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public WebView getView() {
		return view;
	}

	public void setView(WebView view) {
		this.view = view;
	}

}
