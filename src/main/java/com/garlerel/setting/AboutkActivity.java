/*
 * Shows an about page inside a WebView. onCreate builds the title bar and WebView through
 * initView, which configures settings and clients and then calls loadUrl. loadUrl reads the
 * SettingInterfaceParams extra from the launching Intent, creates the AboutActInterface
 * implementation named in it by reflection, and loads the URL that implementation returns. The
 * same service object is told about create, resume and pause, and it is called when an
 * unLoginError event arrives. The WebView stays hidden until AboutWebViewClient reports the page
 * finished, and it is destroyed in onDestroy.
 */
package com.garlerel.setting;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseprojectframelibrary.utils.ToastUtil;
import com.garlerel.baseprojectframelibrary.view.CommonTitleView;
import com.garlerel.baseprojectframelibrary.view.DialogAccountException;
import com.garlerel.setting.entity.SettingInterfaceParams;
import com.garlerel.setting.extrainterface.AboutActInterface;

public class AboutkActivity extends BaseSettingAct {
    WebView webView;
    ProgressBar progressBar;

    /**
     * Filled from the launching Intent in loadUrl; if it stays null, the activity was started
     * without the setting parameters and finishes itself.
     */
    SettingInterfaceParams settingInterfaceParams;
    private static final String TAG = "ModifyLoginPasswordActivity>>>>>>>>>>>>>>>>";
    /**
     * Created by reflection in loadUrl from the class name in settingInterfaceParams. It stays
     * null if that extra is missing or the class cannot be instantiated, which is why each use
     * checks for null first.
     */
    AboutActInterface service = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_layout);
        initView();
        initData();
    }

    @Override
    public void onEvent(MyEventBusUtil.MyEvent event) {
        super.onEvent(event);
        //接收事件
        if (event.getBundle().get("key_event").equals("unLoginError")) {
            DialogAccountException dialog = new DialogAccountException(this);
            dialog.setItemClick(new DialogAccountException.OnItemClick() {
                @Override
                public void ok() {
                    if(service!=null){
                        service.accountException();
                    }
                }
            });
            dialog.show();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (service != null) {
            service.actResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (service != null) {
            service.actPause(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The WebView is released before the activity itself is torn down, and the field is
        // cleared so the destroyed instance is not reused.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    private void initView() {
        initTitle();
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Settings and both clients are installed before loadUrl, so the first load already runs
        // with JavaScript enabled and reports its progress to AboutWebViewClient.
        webView.setNetworkAvailable(true);
        setupWebSettings(webView.getSettings());
        WebChromeClient localWebChromeClient = createWebChromeClient();
        if (localWebChromeClient != null) {
            webView.setWebChromeClient(localWebChromeClient);
        }
        WebViewClient localWebViewClientExtends = createWebViewClient();
        if (localWebViewClientExtends != null) {
            webView.setWebViewClient(localWebViewClientExtends);
        }
        loadUrl();

        // Hidden right after the load is requested; onPageFinished makes it visible again, so the
        // page appears only once loading has finished.
        webView.setVisibility(View.INVISIBLE);
        // Remote debugging of page content is switched on only for debuggable builds, and only on
        // API 19 or later, where WebView.setWebContentsDebuggingEnabled exists.
        if (Build.VERSION.SDK_INT >= 19) {
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))
                WebView.setWebContentsDebuggingEnabled(true);
        }
        progressBar.setVisibility(View.GONE);
    }

    private void initData() {

    }


    /**
     * JavaScript is on, while zoom and saving of form data and passwords are off. Wide viewport
     * plus overview mode lays the page out at its declared width and scales it down to fit the
     * screen. The method is protected so a subclass can change these settings.
     */
    protected void setupWebSettings(WebSettings paramWebSettings) {
        paramWebSettings.setBuiltInZoomControls(false);
        paramWebSettings.setSaveFormData(false);
        paramWebSettings.setSavePassword(false);
        paramWebSettings.setJavaScriptEnabled(true);
        paramWebSettings.setSupportZoom(false);
        paramWebSettings.setUseWideViewPort(true);
        paramWebSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
    }

    /**
     * Only the left button is shown in the title bar, and pressing it closes the screen.
     */
    private void initTitle() {
        CommonTitleView titleView = (CommonTitleView) findViewById(R.id.common_title_view);
        titleView.setTiteText(R.string.about);
        titleView.setLfetRight(true, false);
        titleView.setTitleLeftBg(R.drawable.icon_left_arrow);
        titleView.setOnTitleButtonClickListener(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onCenterClick() {

            }
        });
    }

    /**
     * If the extra is missing, a toast is shown and the activity finishes. If reflection fails,
     * the exception is only printed, service stays null and no page is loaded. The service
     * receives actOncreate before its URL is requested.
     */
    private void loadUrl() {
        Intent intent = getIntent();
        if (intent != null) {
            settingInterfaceParams = (SettingInterfaceParams) intent.getSerializableExtra(SettingConfig.SETTING_ACT_PARAMS);
        }
        if (settingInterfaceParams == null) {
            ToastUtil.showLong(getApplicationContext(), getString(R.string.yx_setting_params_null));
            finish();
        } else {
            try {
                service = (AboutActInterface) Class.forName(settingInterfaceParams.aboutActInterface).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (service != null) {
                service.actOncreate(this);
            }

            if (service != null) {
                webView.loadUrl(service.getUrl());
            }
        }

    }

    /**
     * Factory hook called once from initView; a subclass may return null to leave the WebView
     * without a custom chrome client.
     */
    protected WebChromeClient createWebChromeClient() {
        return new AdWebChromeClient();
    }


    /**
     * Factory hook called once from initView; returning null leaves the WebView without a custom
     * client, so the progress bar and reveal logic below would not run.
     */
    protected WebViewClient createWebViewClient() {
        return new AboutWebViewClient();
    }


    public class AdWebChromeClient extends WebChromeClient {
    }

    /**
     * Drives the progress bar from page start to finish or error, and reveals the WebView once a
     * page has finished. URLs are only logged here; navigation itself is left to the default
     * behaviour.
     */
    public class AboutWebViewClient extends WebViewClient {
        String trickyUrl;

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);

        }

        @Override
        public void onPageFinished(WebView paramWebView, String paramString) {
            LoggerUtils.zrbUnWriteSd("onPageFinished paramString:" + paramString);
            super.onPageFinished(paramWebView, paramString);
            webView.setVisibility(View.VISIBLE);
            if(progressBar!=null){
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {
            super.onPageStarted(paramWebView, paramString, paramBitmap);
            if(progressBar!=null){
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Older error callback: it logs the description and the failing URL and then hides the
         * progress bar.
         */
        @Override
        public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2) {
            super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
            LoggerUtils.zrbUnWriteSd("ReceivedError paramString1:" + paramString1);
            LoggerUtils.zrbUnWriteSd("ReceivedError paramString2:" + paramString2);
            if(progressBar!=null){
                progressBar.setVisibility(View.GONE);
            }
        }

        /**
         * API 23 variant: it only logs the error before delegating to the default handling.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            LoggerUtils.zrbUnWriteSd("ReceivedError paramString1:" + error.toString());
            super.onReceivedError(view, request, error);
        }

        /**
         * Returning the superclass result (false) lets the WebView open the link itself inside
         * this screen.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LoggerUtils.zrbUnWriteSd("OverrideUrlLoading url:" + url);

            return super.shouldOverrideUrlLoading(webView, url);
        }
    }
    View.OnClickListener click=new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

}
