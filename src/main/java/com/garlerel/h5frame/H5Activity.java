/*
 * Shows a local HTML bundle in a WebView. The bundle name and page come from the intent extras
 * "package" and "url". onCreate resolves the bundle directory, builds a Config from it, the
 * WebView and two system properties, then sets up the WebView and loads the page. The Config
 * object is exposed to page script as "_android_context". Activity results and events are passed
 * to Config, and pause and back presses are sent to the page through javascript: URLs.
 */
package com.garlerel.h5frame;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.garlerel.h5frame.bundle.BundleManager;
import com.garlerel.h5frame.config.PathConfigure;
import com.garlerel.h5frame.config.SystemPropertiesManager;
import com.garlerel.h5frame.jscontext.Config;
import com.garlerel.h5frame.network.NetworkManager;
import com.garlerel.h5frame.network.WebViewClient;
import com.garlerel.h5frame.util.StringUtils;
import com.garlerel.yxsmarteducationlibrary.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class H5Activity extends ParentActivity {
	
	WebView webView;
	
	Config cfg;
	
	ProgressBar pb;
	
	String packageName = null;
	
	String url = null;
	
	BundleManager bundleManager;
	
	SystemPropertiesManager systemPropertiesManager = null;
	
	PathConfigure pathConfigure = null;
	
	NetworkManager networkManager;

	private HashMap<Integer, ActivityResultHandler> callbackHandlerMap = new HashMap<Integer, ActivityResultHandler>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_h5);
		
		webView = (WebView) this.findViewById(R.id.webview);
		
		bundleManager = new BundleManager(this);
		
		systemPropertiesManager = new SystemPropertiesManager(this);
		
		pathConfigure = new PathConfigure(this);
		
		pb = (ProgressBar) this.findViewById(R.id.progress_bar);
		
		packageName = this.getIntent().getStringExtra("package");
		
		url = this.getIntent().getStringExtra("url");
		
		// A blank or missing extra falls back to the "webapp" bundle and its "index.html#" page.
		if (StringUtils.isBlank(packageName)) {
			packageName = "webapp";
		}
		
		if (StringUtils.isBlank(url)) {
			url = "index.html#";
		}
		
		String packageDir = null;
		try {
			// A failed lookup is rethrown unchecked, so onCreate stops here rather than running
			// with no bundle directory.
			packageDir = bundleManager.getBundlePath(packageName);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		
		cfg = new Config(this, packageDir);
		this.cfg.setPackgeName(packageName);
		this.cfg.setWebView(webView);
		this.cfg.setApiPath(systemPropertiesManager.getSystemPropertyKey("apiPath", null));
		this.cfg.setFsPath(systemPropertiesManager.getSystemPropertyKey("fs.api", null));
		
		// cfg must be filled in first, because initWebView passes it to the WebViewClient and
		// reads its package name for the cache path.
		initWebView();
		
		loadData();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The webView field is already set here, since onRestoreInstanceState runs after onCreate.
		webView.restoreState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		this.webView.setNetworkAvailable(true);

		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setDomStorageEnabled(true);
		webView.setWebViewClient(new com.garlerel.h5frame.network.WebViewClient(cfg));
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		// Remote debugging of page content is turned on only for debuggable builds on API 19 or
		// later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
		    WebView.setWebContentsDebuggingEnabled(true);
		}
		webView.getSettings().setAppCachePath(pathConfigure.getWebviewCachePath(this.cfg.getPackgeName()));
		webView.clearCache(true);
		// The application cache is capped at 1024 * 1024 * 5 = 5,242,880 bytes.
		webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 5);
		if (Build.VERSION.SDK_INT >= 19
				&& (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			WebView.setWebContentsDebuggingEnabled(true);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {  
            // On API 16 and later, script in file: pages cannot read other file: URLs or other
            // origins, even though file access itself is allowed above.
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				// 加载完成
				if (newProgress == 100) {
					// Message 1 reaches the handler below, which hides the progress bar once
					// loading is complete.
					handler.sendEmptyMessage(1);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Errors from Config are logged and swallowed, so the superclass still receives the
			// result.
			cfg.onActivityResult(requestCode, resultCode, data);
		} catch(Exception ex) {
			Log.e("WV", "onActivityResult", ex);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void loadData() {
		try {
			String packageDir = null;
				packageDir = bundleManager.getBundlePath(packageName);
			// If the page path leaves the bundle, nothing is loaded and the WebView stays blank.
			if (!isInsideDir(packageDir, url)) {
				Log.e("WV", "url outside package dir: " + url);
				return;
			}
			Log.i("WV", "path:" + cfg.getBasePath());
			// The interface is registered before loadUrl so that script on the first page can
			// already use it.
			webView.addJavascriptInterface(cfg, "_android_context");
			Log.i("WV", "webivew load urlfile://" + packageDir + url);
			webView.loadUrl("file://" + packageDir + url);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static boolean isInsideDir(String baseDir, String relativeUrl) throws IOException {
		// The path ends at the first '#' or '?'. For "index.html#/a?b=1", cut is 10, which gives
		// "index.html".
		int cut = relativeUrl.length();
		int hash = relativeUrl.indexOf('#');
		if (hash >= 0) {
			cut = hash;
		}
		int query = relativeUrl.indexOf('?');
		if (query >= 0 && query < cut) {
			cut = query;
		}
		String filePart = Uri.decode(relativeUrl.substring(0, cut));
		File base = new File(baseDir).getCanonicalFile();
		// Canonicalising resolves ".." and symbolic links. For example, "../x.html" resolves to
		// the parent of base and is rejected.
		File target = new File(base, filePart).getCanonicalFile();
		// The separator suffix stops a sibling such as "/data/webapp2/a" from matching base
		// "/data/webapp".
		return target.equals(base) || target.getPath().startsWith(base.getPath() + File.separator);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		if (cfg != null) {
			// The Config's database helper is closed before the WebView it serves is destroyed.
			cfg.getDbHelper().close();
		}
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		webView.saveState(outState);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		webView.loadUrl("javascript:_android_on_pause()");
		super.onPause();
	}
	
	@Override
	public void onEvent(String event, String data) {
		try {
			cfg.onEvent(event, data);
		} catch(Exception ex) {
			Log.e("WV", "onEvent", ex);
		}
		super.onEvent(event, data);
	}

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Progress bar updates are skipped if the UI thread has been interrupted.
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 0:
					pb.setVisibility(View.VISIBLE);
					break;
				case 1:
					pb.setVisibility(View.GONE);
					break;
				}
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			// If the page defines window._android_on_back_pressed, that function handles back;
			// otherwise the page history steps back. The activity finishes only when the WebView
			// has no history.
			webView.loadUrl("javascript:(window._android_on_back_pressed)?_android_on_back_pressed():window.history.back()");
		} else {
			this.finish();
		}
	}
	
}
