/*
 * Shows a help web page whose address comes from a helper implementation chosen at run time:
 * loadUrl reads the SettingInterfaceParams extra, instantiates the class named in
 * helperActInterface by reflection, calls its actOncreate and loads the URL it returns. The same
 * service object receives resume, pause and account-exception callbacks. The WebView stays hidden
 * until the first page finishes, and the progress bar follows the page start, finish and error
 * callbacks. The title's right button opens a dialog that hands the configured service phone
 * number to the dialer.
 */
package com.garlerel.setting;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.garlerel.setting.dialog.DialogCallForServe;
import com.garlerel.setting.entity.SettingInterfaceParams;
import com.garlerel.setting.extrainterface.HelperActInterface;

public class HelperActivity extends BaseSettingAct {

    private static final String TAG = "ModifyLoginPasswordActivity>>>>>>>>>>>>>>>>";

    WebView webView;
    ProgressBar progressBar;
    DialogCallForServe dialogCallForServe;

    SettingInterfaceParams settingInterfaceParams;
    /**
     * Stays null if the Intent carries no params or reflection fails, so every use below is
     * null-checked.
     */
    HelperActInterface service = null;

    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helper_layout);
        initView();
        initData();
    }

    @Override
    public void onEvent(MyEventBusUtil.MyEvent event) {
        super.onEvent(event);
        if (event.getBundle().get("key_event").equals("unLoginError")) {
            DialogAccountException dlg = new DialogAccountException(this);
            dlg.setItemClick(new DialogAccountException.OnItemClick() {
                @Override
                public void ok() {
                    if (service != null) {
                        service.accountException();
                    }
                }
            });
            dlg.show();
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
        // The WebView is destroyed before super.onDestroy, and the field is nulled so later
        // callbacks cannot reuse the destroyed instance through it.
        if (null != webView) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Order matters: the title and views must be found before setupWebSettings and the clients are
     * applied, and the clients must be set before loadUrl so they see the first page.
     */
    private void initView () {
        initTitle();
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        //网络连接设置
        webView.setNetworkAvailable(true);
        setupWebSettings(webView.getSettings());
        WebChromeClient localWebChromeClient = createWebChromeClient();
        // A subclass factory may return null, in which case the WebView keeps its default client.
        if (localWebChromeClient != null) {
            webView.setWebChromeClient(localWebChromeClient);
        }
        WebViewClient localdvWebViewClient = createWebViewClient();
        if (localdvWebViewClient != null) {
            webView.setWebViewClient(localdvWebViewClient);
        }
        // These visibility calls set the starting state; AboutWebViewClient makes the WebView
        // visible in onPageFinished and toggles the progress bar as the page starts and ends.
        loadUrl();
        webView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void initData(){
    }

    protected void setupWebSettings(WebSettings localWebSettings)
    {
        // JavaScript is enabled, zoom is off, and wide viewport plus overview mode scale the page
        // to the screen width; form data and passwords are not stored.
        localWebSettings.setBuiltInZoomControls(false);
        localWebSettings.setSaveFormData(false);
        localWebSettings.setSavePassword(false);
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setSupportZoom(false);
        localWebSettings.setUseWideViewPort(true);
        localWebSettings.setLoadWithOverviewMode(true);
    }

    private void initTitle () {
        CommonTitleView titleView = (CommonTitleView) findViewById(R.id.common_title_view);
        titleView.setTiteText(R.string.helper);
        titleView.setLfetRight(true, true);
        titleView.setTitleLeftBg(R.drawable.icon_left_arrow);
        titleView.setTitleRightTxt(getString(R.string.frag_app_expire_connect));
        titleView.setOnTitleButtonClickListener(new CommonTitleView.OnTitleClickListener () {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onCenterClick() {

            }

            @Override
            public void onRightClick() {
                // A fresh dialog is built on each press, and both buttons cancel it and clear the
                // field.
                dialogCallForServe = new DialogCallForServe(HelperActivity.this);
                dialogCallForServe.setItemClick(new DialogCallForServe.OnItemClick() {
                    @Override
                    public void call() {
                        // ACTION_DIAL opens the dialer with the number filled in, so the user
                        // still has to place the call.
                        Uri uri = Uri.parse("tel:" + getString(R.string.expire_dial_phone));
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                        dialogCallForServe.cancel();
                        dialogCallForServe = null;
                    }

                    @Override
                    public void cancel() {
                        dialogCallForServe.cancel();
                        dialogCallForServe = null;
                    }

                });
                // The content text is set after show, using the same number string that the call
                // button dials.
                dialogCallForServe.show();
                dialogCallForServe.setContent(getString(R.string.expire_dial_phone));
            }
        });
    }

    /**
     * 加载页面的url
     */
    private void loadUrl () {
        // With no params the activity shows a toast and finishes; a bad class name only prints the
        // stack trace, leaving service null and nothing loaded.
        Intent it = getIntent();
        if (it != null) {
            settingInterfaceParams = (SettingInterfaceParams)it.getSerializableExtra(SettingConfig.SETTING_ACT_PARAMS);
        } if (settingInterfaceParams == null) {
            ToastUtil.showLong(getApplicationContext(), getString(R.string.yx_setting_params_null));
            finish();
        } else {
            try {
                // The named class needs a public no-argument constructor and must implement
                // HelperActInterface, or the cast fails and is caught below.
                service = (HelperActInterface) (Class.forName(settingInterfaceParams.helperActInterface)).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (service != null) {
                // actOncreate runs before getUrl, so the service can prepare state that the URL
                // depends on.
                service.actOncreate(this);
                webView.loadUrl(service.getUrl());
            }
        }
    }

    /**
     * WebView加载Client
     */
    protected WebChromeClient createWebChromeClient()
    {
        return new AdWebChromeClient();
    }

    /**
     * 页面加载View
     */
    protected WebViewClient createWebViewClient()
    {
        return new AboutWebViewClient();
    }


    public class AboutWebViewClient extends WebViewClient {
        String trickyUrl;

        @Override
        public void onLoadResource(WebView paramWebView, String paramString) {
            super.onLoadResource(paramWebView, paramString);
        }

        @Override
        public void onPageFinished(WebView paramWebView, String paramString) {
            LoggerUtils.zrbUnWriteSd("onPageFinished paramString:"+paramString);
            super.onPageFinished(paramWebView, paramString);
            // Reveals the page that initView hid, so the user does not see a partly loaded page.
            webView.setVisibility(View.VISIBLE);
            if (progressBar != null){
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {
            super.onPageStarted(paramWebView, paramString, paramBitmap);
            if (progressBar != null){
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2) {
            // Only the progress bar is reset here; the WebView stays in whatever visibility it
            // had.
            super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
            LoggerUtils.zrbUnWriteSd("ReceivedError paramString1:"+paramString1);
            LoggerUtils.zrbUnWriteSd("ReceivedError paramString2:"+paramString2);
            if (progressBar != null){
                progressBar.setVisibility(View.GONE);
            }
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView paramWebView, WebResourceRequest paramWebResourceRequest, WebResourceError paramWebResourceError) {
            // Only logs and defers to the default handling, without touching the progress bar.
            LoggerUtils.zrbUnWriteSd("ReceivedError paramString1:"+paramWebResourceError.toString());
            super.onReceivedError(paramWebView, paramWebResourceRequest, paramWebResourceError);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
            LoggerUtils.zrbUnWriteSd("OverrideUrlLoading url:"+paramString);
            // Defers to the default behaviour, so the WebView itself loads every link clicked
            // inside the help page.
            return super.shouldOverrideUrlLoading(paramWebView, paramString);
        }
    }

    /**
     * Has no overrides, so it installs a WebChromeClient with default behaviour.
     */
    public class AdWebChromeClient extends WebChromeClient {

    }
}
