/*
 * Shows a cloud-drive file's packaged HTML preview in a WebView and offers rename, download, share
 * and delete actions on that file. onCreate reads the package name, relative url and file entity
 * from the intent. It then binds a Config to the package directory and the WebView, sets up the
 * title, bottom bar and WebView, and loads the page. Each remote action shows the progress bar
 * while it runs and, on success, posts an EventBus message so other screens refresh. Download
 * finishes in onEvent after the storage permission check, and share-to returns through
 * onActivityResult.
 */
package com.garlerel.h5frame;

import android.app.Dialog;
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
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseprojectframelibrary.utils.ToastUtil;
import com.garlerel.baseprojectframelibrary.view.CommonTitleView;
import com.garlerel.cloudplate.SelectorShareToActivity;
import com.garlerel.cloudplate.ShareDetailActivity;
import com.garlerel.cloudplate.application.EventBusMessage;
import com.garlerel.cloudplate.entity.CreateFileShareEntity;
import com.garlerel.cloudplate.entity.PlateEntity;
import com.garlerel.cloudplate.remoteservice.DownloadTransmitDbHelper;
import com.garlerel.cloudplate.utils.TransmitManager;
import com.garlerel.cloudplate.view.CreateShareDialog;
import com.garlerel.cloudplate.view.DeleteDialog;
import com.garlerel.cloudplate.view.PlateOperateLayout;
import com.garlerel.cloudplate.view.RenameDialog;
import com.garlerel.h5frame.bundle.BundleManager;
import com.garlerel.h5frame.config.PathConfigure;
import com.garlerel.h5frame.config.SystemPropertiesManager;
import com.garlerel.h5frame.jscontext.Config;
import com.garlerel.h5frame.network.NetworkManager;
import com.garlerel.h5frame.network.WebViewClient;
import com.garlerel.h5frame.util.StringUtils;
import com.garlerel.yuexunoalibrary.remoteservice.RemoteCallBack;
import com.garlerel.yuexunoalibrary.remoteservice.RequestHttp;
import com.garlerel.yuexunoalibrary.remoteservice.RequstResult;
import com.garlerel.yxsmarteducationlibrary.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * h5 预览界面
 */
public class H5PreviewActivity extends ParentActivity {

    BundleManager bundleManager;
    /**
     * Bound to the package directory and this WebView in onCreate; it is exposed to page scripts
     * as _android_context and also receives activity results, events and destroy-time cleanup.
     */
    Config cfg;
    WebView webView;
    /**
     * Both come from intent extras and fall back to "webapp" and "index.html" when blank; url is
     * resolved relative to the package directory.
     */
    String packageName = null;
    String url = null;
    NetworkManager networkManager;
    SystemPropertiesManager systemPropertiesManager = null;
    PathConfigure pathConfigure = null;
    /**
     * Shared progress bar, shown by every remote request and hidden when the page reaches full
     * load progress.
     */
    ProgressBar pb;
    private HashMap<Integer, ActivityResultHandler> callbackHandlerMap = new HashMap<>();

    public static final String PANTYPE = "pantype";
    public static final String PLATEENTITY = "plateentity";
    /**
     * Passing this as the pantype extra hides the bottom action bar; other values only change
     * share behaviour.
     */
    public static final int UN_BOTTOM = -1;

    /**
     * File being previewed, read from the plateentity extra; the title and all four bottom-bar
     * actions use it, and rename updates its name in place.
     */
    PlateEntity plateEntity;
    int panType; // 1个人区，2公共区，-1 不显示底部操作栏
    PlateOperateLayout operateLayout;
    /**
     * Holds the file chosen for share-to between startActivityForResult and the copy request in
     * shareToNet.
     */
    PlateEntity currentPlateEntity;
    CommonTitleView commonTitleView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_preview);
        webView = (WebView) findViewById(R.id.webview);
        bundleManager = new BundleManager(this);
        systemPropertiesManager = new SystemPropertiesManager(this);
        pathConfigure = new PathConfigure(this);
        pb = (ProgressBar) findViewById(R.id.progress_bar);

        // A blank or missing extra falls back to a default, so packageName and url are never blank
        // below.
        packageName = getIntent().getStringExtra("package");
        url = getIntent().getStringExtra("url");
        if (StringUtils.isBlank(packageName)) {
            packageName = "webapp";
        }
        if (StringUtils.isBlank(url)) {
            url = "index.html";
        }

        plateEntity = (PlateEntity) getIntent().getSerializableExtra(PLATEENTITY);
        // Defaults to 0 when the extra is absent, which the share logic treats like every other
        // value that is not 2.
        panType = getIntent().getIntExtra(PANTYPE, 0);

        String packageDir = null;
        // A failure to resolve the package directory is rethrown unchecked, so the activity cannot
        // start without one.
        try {
            packageDir = bundleManager.getBundlePath(packageName);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // Config must be fully set up before initWebView, which hands it to the WebViewClient and
        // reads its package name for the cache path.
        cfg = new Config(this, packageDir);
        cfg.setPackgeName(packageName);
        cfg.setWebView(webView);
        cfg.setApiPath(systemPropertiesManager.getSystemPropertyKey("apiPath", null));
        cfg.setFsPath(systemPropertiesManager.getSystemPropertyKey("fs.api", null));

        // initTitle reads plateEntity, so it must run after the extras are read; loadData runs
        // last so the page loads into a configured WebView.
        initTitle();
        initView();
        initWebView();
        loadData();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the WebView history written by onSaveInstanceState.
        webView.restoreState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void initTitle() {
        commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
        commonTitleView.setLfetRight(true, false);
        commonTitleView.setTitleLeftBg(R.drawable.icon_left_arrow);
        commonTitleView.setTiteText(plateEntity.getFileName());
        commonTitleView.setOnTitleButtonClickListener(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                // The left title button acts like the back key, so it steps back through page
                // history first.
                onBackPressed();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onCenterClick() {

            }
        });
    }


    private LinearLayout bottomLayout;

    private void initView() {
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        // Only UN_BOTTOM hides the bar; 0, 1, 2 and any other value leave it visible.
        if (panType == UN_BOTTOM) {
            bottomLayout.setVisibility(View.GONE);
        }
        operateLayout = (PlateOperateLayout) findViewById(R.id.plate_operate_layout);
        operateLayout.setOnClick(new PlateOperateLayout.OnClick() {
            @Override
            public void onRenameClick() {
                final RenameDialog dialog = new RenameDialog(H5PreviewActivity.this);
                dialog.setItemClick(new RenameDialog.OnItemClick() {
                    @Override
                    public void okClick() {
                        // A null or whitespace-only name is rejected with a toast and the dialog
                        // stays open.
                        if (dialog.getContent() == null || dialog.getContent().trim().length() <= 0) {
                            ToastUtil.showShort(getApplicationContext(), getString(R.string.file_name_no_blank), R.drawable.icon_toast_error);
                            return;
                        }
                        // An unchanged name just closes the dialog without sending a request.
                        if (dialog.getContent().equals(plateEntity.getFileName())) {
                            dialog.cancel();
                            return;
                        }
                        renameClick(dialog, plateEntity, dialog.getContent());
                    }

                    @Override
                    public void cancelClick() {
                        dialog.cancel();
                    }
                });
                dialog.show();
                dialog.setContent(plateEntity.getFileName());
            }

            @Override
            public void onDownloadClick() {
                onDownLoadClick(plateEntity);
            }

            @Override
            public void onShareClick() {
                // The public area (2) opens the share dialog with type 0, every other pan type
                // with type 1.
                int type = 0;
                if (panType == 2) {
                    type = 0;
                } else {
                    type = 1;
                }
                final CreateShareDialog createShareDialog = new CreateShareDialog(H5PreviewActivity.this, type);
                createShareDialog.setItemClick(new CreateShareDialog.OnItemClick() {
                    @Override
                    public void createShareLinkClick() {
                        createShareLink(createShareDialog, plateEntity);
                    }

                    @Override
                    public void shareToClick() {
                        shareTo(createShareDialog, plateEntity);
                    }
                });
                createShareDialog.show();
            }

            @Override
            public void onDeleteClick() {
                final DeleteDialog dialog = new DeleteDialog(H5PreviewActivity.this);
                dialog.setItemClick(new DeleteDialog.OnItemClick() {
                    @Override
                    public void okClick() {
                        deleteClick(dialog, plateEntity);
                    }

                    @Override
                    public void cancelClick() {
                        dialog.cancel();
                    }
                });
                dialog.show();
                // The confirmation text embeds the file name into the plate_confirm_delete format
                // string.
                dialog.setContent(String.format(getString(R.string.plate_confirm_delete), plateEntity.getFileName()));
            }
        });
    }

    private void initWebView() {
        webView.setNetworkAvailable(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient(cfg));
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAppCachePath(pathConfigure.getWebviewCachePath(cfg.getPackgeName()));
        // The cache is cleared on every open, so each preview starts without content cached by
        // earlier runs.
        webView.clearCache(true);
        // 1024 * 1024 * 5 = 5,242,880 bytes, a 5 MB app cache limit.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 5);

        // Remote debugging of page content is turned on only for debuggable builds on KitKat or
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only full progress is acted on: message 1 makes the handler hide the progress
                // bar.
                if (newProgress == 100) {
                    handler.sendEmptyMessage(1);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Config handles the result first; its failures are logged so the share-to result
            // below is still processed.
            cfg.onActivityResult(requestCode, resultCode, data);
        } catch (Exception ex) {
            Log.e("WV", "onActivityResult", ex);
        }
        super.onActivityResult(requestCode, resultCode, data);

        // SHAR_TO results come from SelectorShareToActivity opened by shareTo; missing panId or
        // fileId extras default to 0.
        if (requestCode == SHAR_TO && resultCode == RESULT_OK) {
            long targetPanId = data.getLongExtra("panId", 0);
            long targetFileId = data.getLongExtra("fileId", 0);

            shareToNet(targetPanId, targetFileId);
        }
    }


    private void loadData() {
        try {
            String packageDir = bundleManager.getBundlePath(packageName);
            // Refuses to load a url that resolves outside the package directory, leaving the
            // WebView empty.
            if (!isWithinDir(packageDir, url)) {
                Log.e("WV", "url outside package: " + url);
                return;
            }
            Log.i("WV", "path:" + cfg.getBasePath());
            // The interface is attached before loadUrl so the page's scripts can reach cfg as
            // _android_context from the start.
            webView.addJavascriptInterface(cfg, "_android_context");
            Log.i("WV", "webivew load url" + "file://" + packageDir + url);
            webView.loadUrl("file://" + packageDir + url);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Cuts any query or fragment from relativeUrl, percent-decodes the rest and compares canonical
     * paths, so .. segments and symlinks are resolved. For baseDir /data/pkg/ and url
     * index.html?a=1#top the cut falls at '?' (index 10), giving /data/pkg/index.html, which is
     * inside; ../x.html resolves to /data/x.html and is rejected.
     */
    private static boolean isWithinDir(String baseDir, String relativeUrl) throws IOException {
        int end = relativeUrl.length();
        int query = relativeUrl.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int hash = relativeUrl.indexOf('#');
        // The fragment mark only wins when it comes before any query mark, so the earlier of the
        // two ends the path.
        if (hash >= 0 && hash < end) {
            end = hash;
        }
        String path = Uri.decode(relativeUrl.substring(0, end));
        File base = new File(baseDir).getCanonicalFile();
        File target = new File(baseDir + path).getCanonicalFile();
        // Appending the separator keeps a sibling such as /data/pkg2 from passing as inside
        // /data/pkg; the base directory itself also counts as inside.
        return target.equals(base) || target.getPath().startsWith(base.getPath() + File.separator);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Closes the database helper held by Config and destroys the WebView before the activity
        // is torn down.
        if (cfg != null) {
            cfg.getDbHelper().close();
        }
        if (webView != null) {
            webView.setVisibility(View.INVISIBLE);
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
        // Gives the page a chance to react through its _android_on_pause function before the
        // activity pauses.
        webView.loadUrl("javascript:_android_on_pause()");
        super.onPause();
    }

    /**
     * currentOpt and downloadPlateEntity mark a pending download while the storage permission
     * check runs; onEvent clears both afterwards.
     */
    private String currentOpt = "";
    private static final String DOWN_LODA_FILE = "dwnload_cloud_file";

    @Override
    public void onEvent(String event, String data) {
        try {
            // Storage permission results arrive as events raised by ParentActivity; a download
            // task is added only when a download is pending and the data equals PERMISSION_SUCESS.
            if (event.equals("event_get_stroage_permission")) {
                if (currentOpt.equals(DOWN_LODA_FILE)) {
                    if (data != null && data.length() > 0 && data.equals(PERMISSION_SUCESS)) {
                        TransmitManager.addDownloadTask(this, plateEntity,null,new DownloadTransmitDbHelper());
                    }
                }
            }
            cfg.onEvent(event, data);
        } catch (Exception ex) {
            Log.e("WV", "onEvent", ex);
        }
        // The pending operation is cleared after every event, whatever its name, so a later
        // permission result without a new click starts nothing.
        currentOpt = "";
        downloadPlateEntity = null;
        super.onEvent(event, data);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            // With page history, the page's own _android_on_back_pressed runs if defined,
            // otherwise browser history steps back; the activity finishes only when there is no
            // history.
            webView.loadUrl("javascript:(window._android_on_back_pressed)?_android_on_back_pressed():window.history.back()");
        } else {
            finish();
        }
    }

    /**
     * Sends the rename with the progress bar tracking the request; only on business success is the
     * dialog closed, PlateFileUpdate posted, and the local name and title updated, so on failure
     * the dialog stays open.
     */
    public void renameClick(final Dialog dialog, final PlateEntity plateEntity, final String fileName) {
        RequestHttp.renameFile(plateEntity.getFileId(), fileName, new RemoteCallBack() {
            @Override
            public void onProcessStart() {
                super.onProcessStart();
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProcessFailure(Request request, Response response, IOException e) {
                super.onProcessFailure(request, response, e);
                pb.setVisibility(View.GONE);
            }

            @Override
            public void onProcessSuccess(Response response, String data) {
                super.onProcessSuccess(response, data);
                pb.setVisibility(View.GONE);
            }

            @Override
            public void onBizSuccess(RequstResult ar) {
                dialog.cancel();
                EventBus.getDefault().post(new EventBusMessage.PlateFileUpdate(panType, plateEntity.getFileId()));
                plateEntity.setFileName(fileName);
                commonTitleView.setTiteText(fileName);
                ToastUtil.showShort(getApplicationContext(), getString(R.string.rename_sucess), R.drawable.icon_toast_success);
            }
        });
    }

    private PlateEntity downloadPlateEntity;

    /**
     * Records the pending download and asks for storage permission; the task itself is added in
     * onEvent once the permission result event arrives.
     */
    public void onDownLoadClick(PlateEntity plateEntity) {
        downloadPlateEntity = plateEntity;
        currentOpt = DOWN_LODA_FILE;
        getStorage();
    }

    /**
     * Request code for the share-to folder picker, checked in onActivityResult.
     */
    private static final int SHAR_TO = 2;

    private void createShareLink(final Dialog dialog, final PlateEntity plateEntity) {
        // The share dialog closes before the request starts.
        dialog.cancel();
        RequestHttp.createFileShare(plateEntity.getFileId(), new RemoteCallBack() {
            @Override
            public void onProcessStart() {
                super.onProcessStart();
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProcessFailure(Request request, Response response, IOException e) {
                super.onProcessFailure(request, response, e);
                pb.setVisibility(View.GONE);
            }

            @Override
            public void onProcessSuccess(Response response, String data) {
                super.onProcessSuccess(response, data);
                pb.setVisibility(View.GONE);
            }

            @Override
            public void onBizSuccess(RequstResult ar) {
                // Notifies listeners of a new share link, then opens its details from the response
                // data.
                EventBus.getDefault().post(new EventBusMessage.PlateShareLink());
                intenToShareLinkDetail(plateEntity, ar.datas);
            }
        });
    }

    private void intenToShareLinkDetail(PlateEntity plateEntity, String datas) {
        // Only the first parsed entry is used and an empty list opens nothing; the local file name
        // and type are copied onto it for the detail screen.
        List<CreateFileShareEntity> shareEntities = JsonUtil.getList(datas, CreateFileShareEntity.class);
        if (shareEntities.size() > 0) {
            CreateFileShareEntity shareEntity = shareEntities.get(0);
            shareEntity.setFileName(plateEntity.getFileName());
            shareEntity.setFileType(plateEntity.getFileType());

            Intent intent = new Intent(this, ShareDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("createShareFile", shareEntity);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Opens the folder picker rooted at the other area: from the public area (2) the root is the
     * personal area (1), from any other pan type it is the public area (2). The root entity uses
     * file id 0, and the choice returns to onActivityResult under SHAR_TO.
     */
    public void shareTo(Dialog dialog, PlateEntity plateEntity) {
        dialog.cancel();
        Intent intent = new Intent(this, SelectorShareToActivity.class);
        currentPlateEntity = plateEntity;
        PlateEntity rootPlateEntity = new PlateEntity();
        int tempPanType;
        if (panType == 2) {
            rootPlateEntity.setFileName(getString(R.string.person_plate));
            tempPanType = 1;
        } else {
            rootPlateEntity.setFileName(getString(R.string.common_plate));
            tempPanType = 2;
        }
        rootPlateEntity.setFileId(0L);
        Bundle bundle = new Bundle();
        bundle.putInt("mypanlist", tempPanType);
        bundle.putSerializable("plateentity", rootPlateEntity);
        bundle.putInt("type", 0);
        intent.putExtras(bundle);
        startActivityForResult(intent, SHAR_TO);
    }

    public void shareToNet(long targetPanId, long targetParentId) {
        // Copies the file saved by shareTo into the chosen folder. The result is handled in
        // onProcessSuccess, which posts PlateAddContent for the other area using the same mapping
        // as shareTo; onBizSuccess does nothing.
        RequestHttp.copyFileToFolder(currentPlateEntity.getFileId(), targetPanId, targetParentId, new RemoteCallBack() {
            @Override
            public void onProcessStart() {
                super.onProcessStart();
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProcessFailure(Request request, Response response, IOException e) {
                super.onProcessFailure(request, response, e);
                pb.setVisibility(View.GONE);
            }

            @Override
            public void onProcessSuccess(Response response, String data) {
                super.onProcessSuccess(response, data);
                pb.setVisibility(View.GONE);
                int tempPanType;
                if (panType == 2) {
                    tempPanType = 1;
                } else {
                    tempPanType = 2;
                }
                EventBus.getDefault().post(new EventBusMessage.PlateAddContent(tempPanType));
                ToastUtil.showShort(getApplicationContext(), getString(R.string.share_sucess), R.drawable.icon_toast_success);
            }

            @Override
            public void onBizSuccess(RequstResult ar) {

            }
        });
    }

    public void deleteClick(final Dialog dialog, final PlateEntity plateEntity) {
        // On business success the dialog closes, PlateFileUpdate is posted and the activity
        // finishes, leaving the preview of the deleted file.
        RequestHttp.removeFile(plateEntity.getFileId(), new RemoteCallBack() {
            @Override
            public void onProcessStart() {
                super.onProcessStart();
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProcessFailure(Request request, Response response, IOException e) {
                super.onProcessFailure(request, response, e);
                pb.setVisibility(View.GONE);
            }

            @Override
            public void onProcessSuccess(Response response, String data) {
                super.onProcessSuccess(response, data);
                pb.setVisibility(View.GONE);
            }

            @Override
            public void onBizSuccess(RequstResult ar) {
                dialog.cancel();
                EventBus.getDefault().post(new EventBusMessage.PlateFileUpdate(panType, plateEntity.getFileId()));
                ToastUtil.showShort(getApplicationContext(), getString(R.string.delete_sucess), R.drawable.icon_toast_success);
                finish();
            }
        });
    }

    /**
     * Bound to the looper of the thread that creates the activity, so the WebChromeClient callback
     * can post to it; message 0 shows the progress bar, 1 hides it and other codes are ignored.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 0:
                        pb.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        pb.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };
}
