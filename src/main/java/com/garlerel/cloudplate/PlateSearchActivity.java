/*
 * Searches the files under one cloud-plate folder by keyword and lets the user open, rename,
 * download, share or delete each result. The folder entity and a pan type arrive in the launching
 * intent. The pan type selects a MyPlateList record from the local database, and that record's pan
 * id plus the folder's file id scope every search request. Typed searches, pull-to-refresh and
 * load-more all go through upDataFromNet, whose results are paged and merged into plateEntityList,
 * the list the adapter shows. After a rename or delete, the activity posts a PlateFileUpdate event
 * that it also receives itself, which re-runs the search when the changed file is on screen.
 */
package com.garlerel.cloudplate;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseprojectframelibrary.utils.ToastUtil;
import com.garlerel.cloudplate.adapter.CommonPlateAdapter;
import com.garlerel.cloudplate.application.EventBusMessage;
import com.garlerel.cloudplate.db.entity.MyPlateList;
import com.garlerel.cloudplate.db.entity.PersonOrCommonPlate;
import com.garlerel.cloudplate.db.helper.MyPlateListDbHelper;
import com.garlerel.cloudplate.entity.CreateFileShareEntity;
import com.garlerel.cloudplate.entity.DownloadUuidData;
import com.garlerel.cloudplate.entity.PlateEntity;
import com.garlerel.cloudplate.remoteservice.DownloadTransmitDbHelper;
import com.garlerel.cloudplate.utils.PlateCommonUtil;
import com.garlerel.cloudplate.utils.TransmitManager;
import com.garlerel.cloudplate.view.CreateShareDialog;
import com.garlerel.cloudplate.view.DeleteDialog;
import com.garlerel.cloudplate.view.RenameDialog;
import com.garlerel.h5frame.H5PreviewActivity;
import com.garlerel.yuexunoalibrary.remoteservice.RemoteCallBack;
import com.garlerel.yuexunoalibrary.remoteservice.RequestHttp;
import com.garlerel.yuexunoalibrary.remoteservice.RequstResult;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.view.ClearEditText;
import com.garlerel.yxsmarteducationlibrary.view.refreshview.SwipyRefreshLayout;
import com.garlerel.yxsmarteducationlibrary.view.refreshview.SwipyRefreshLayoutDirection;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p/>
 * 云盘搜索页面
 */
public class PlateSearchActivity extends CloudParentActivity {
    /**
     * Log prefix, used by the item-click log line.
     */
    private final static String TAG = "PlateSearchActivity>>>>>>>>";
    /**
     * Extra key for the folder entity. It is read from the incoming intent and written into the
     * intents this screen starts, so every screen in the chain uses the same key.
     */
    public static final String PLATEENTITY = "plateentity";
    /**
     * Extra key for the pan type, used both when reading the incoming intent and when starting the
     * sub-folder, selector and preview screens.
     */
    public static final String MYPANLIST = "mypanlist";
    private ImageView backImg;
    private TextView searchTxt;
    private RecyclerView inqueryRv;
    private ClearEditText clearEditTxt;
    private TextView unSecrchTxt;
    /**
     * Request code for the share-to selector started in shareTo; onActivityResult acts only on
     * results carrying this code.
     */
    private  final static int SHAR_TO = 7;
    /**
     * Refresh kinds passed to parsePlateEntity; that method compares against the literal 1, so
     * TOP_REFRESH must stay 1.
     */
    private final int TOP_REFRESH = 1;
    private final int BOTTOM_REFRESH = 2;
    /**
     * Page size for every search request. A reply shorter than this is taken to mean there are no
     * further pages.
     */
    private static final int PASE_SIZE = 20;

    /**
     * Backing list shared with the adapter; it is replaced on a first-page search and appended to
     * on load-more.
     */
    List<PlateEntity> plateEntityList;
    CommonPlateAdapter commonPlateAdapter;
    /**
     * Pan record looked up by panType in initData; when it is null, searches return at once and
     * nothing is fetched.
     */
    MyPlateList myPlateList;
    /**
     * Pan type from the launching intent, 0 when absent; it also filters which PlateFileUpdate
     * events cause a re-search.
     */
    int panType;
    /**
     * Folder being searched; its file id is sent as the parent id of every search.
     */
    PlateEntity plateEntity;
    /**
     * Entity chosen for share-to, kept here so onActivityResult can find it after the selector
     * screen returns.
     */
    PlateEntity currentPlateEntity;
    int searchType = 1;
    /**
     * Next page number to request on load-more. It is set to 2 after every first-page result and
     * rises by one after each appended page.
     */
    int pageIndex = 1;
   SwipyRefreshLayout refreshLayout;
    PersonOrCommonPlate personOrCommonPlate;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plate_search_layout);
        // Registration is guarded because EventBus throws if the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The extras are read before initData, because initData needs panType to look up the pan
        // record.
        plateEntity = (PlateEntity) getIntent().getSerializableExtra(PLATEENTITY);
        panType = getIntent().getIntExtra(MYPANLIST, 0);
        if (plateEntity==null){
            finish();
        }
        // initView must run first: initData attaches the adapter to inqueryRv, which initView
        // looks up.
        initView();
        initData();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Shared by the back button and the search button; the search button always asks for the first
     * page of results for the trimmed text.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.title_left_btn) {
                finish();
            } else if (v.getId() == R.id.title_right_btn) {
                upDataFromNet(false, clearEditTxt.getText().toString().trim());
            }
        }
    };

    private void initView() {
        backImg = (ImageView) findViewById(R.id.title_left_btn);
        searchTxt = (TextView) findViewById(R.id.title_right_btn);
        clearEditTxt = (ClearEditText) findViewById(R.id.filter_etxt);
        clearEditTxt.setHint(R.string.search);
        clearEditTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the keyboard's search action or a hardware Enter key starts a first-page
                // search. Returning true consumes the event so the editor does not handle it
                // again.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    upDataFromNet(false, clearEditTxt.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        inqueryRv = (RecyclerView) findViewById(R.id.inquery_rv);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        inqueryRv.setLayoutManager(layout);
        // The progress bar and the empty-result label start hidden; the request callbacks and the
        // refresh methods toggle them later.
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        unSecrchTxt = (TextView) findViewById(R.id.search_uncontent);
        unSecrchTxt.setVisibility(View.INVISIBLE);

        backImg.setOnClickListener(click);
        searchTxt.setOnClickListener(click);

         refreshLayout = (SwipyRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.scheme_main_black);
        // A pull from the top reloads page one, and a pull from the bottom loads the next page.
        // Which pulls are enabled is set in parsePlateEntity from each reply's size.
        refreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(int direction) {
                upDataFromNet(false, clearEditTxt.getText().toString().trim());

            }

            @Override
            public void onLoad(int direction) {
                upDataFromNet(true, clearEditTxt.getText().toString().trim());
            }
        });

    }

    private void initData() {
        plateEntityList = new ArrayList<>();
        commonPlateAdapter = new CommonPlateAdapter(plateEntityList, false);
        // Adapter positions below getTopItem() are not data rows and are ignored. Other positions
        // are shifted by it to index plateEntityList: with getTopItem() at 1, position 3 maps to
        // entry 2.
        commonPlateAdapter.setOnItemClickListener(new CommonPlateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LoggerUtils.zrbUnWriteSd(TAG + "item click position: " + position);
                if (position >= commonPlateAdapter.getTopItem()) {
                    intentToDetail(plateEntityList.get(position - commonPlateAdapter.getTopItem()), myPlateList);
                }
            }

            @Override
            public void onUpDownClick(int position) {
                if (position >= commonPlateAdapter.getTopItem()) {
                    PlateEntity plateEntity = plateEntityList.get(position - commonPlateAdapter.getTopItem());
                    // Toggles the expanded state of the tapped entry and collapses every other
                    // entry, so at most one row stays open. Matching is by file id, not by
                    // position.
                    for (PlateEntity plateEntity1 : plateEntityList) {
                        if (plateEntity1.getFileId() == plateEntity.getFileId()) {
                            if (plateEntity.isOpen()) {
                                plateEntity.setIsOpen(false);
                            } else plateEntity.setIsOpen(true);
                        } else {
                            plateEntity1.setIsOpen(false);
                        }
                    }
                    updataContact();
                }
            }

            @Override
            public void onRenameClick(int position) {
                if (position >= commonPlateAdapter.getTopItem()) {
                    final PlateEntity plateEntity = plateEntityList.get(position - commonPlateAdapter.getTopItem());
                    final RenameDialog dialog = new RenameDialog(PlateSearchActivity.this);
                    dialog.setItemClick(new RenameDialog.OnItemClick() {
                        @Override
                        public void okClick() {

                            // A blank name only shows a toast and keeps the dialog open. An
                            // unchanged name closes the dialog without a request. Any other name
                            // goes to renameClick, which closes the dialog only after the server
                            // reports success.
                            if (dialog.getContent() == null || dialog.getContent().trim().length() <= 0) {
                                ToastUtil.showShort(getApplicationContext(), getString(R.string.file_name_no_blank), R.drawable.icon_toast_error);
                            } else {
                                if (dialog.getContent().equals(plateEntity.getFileName())) {
                                    dialog.cancel();
                                } else {
                                    renameClick(dialog, plateEntity, dialog.getContent());
                                }
                            }
                        }

                        @Override
                        public void cancelClick() {
                            dialog.cancel();
                        }
                    });
                    // The current name is filled in after show(), so the dialog opens already
                    // holding the existing file name.
                    dialog.show();
                    dialog.setContent(plateEntity.getFileName());
                }
            }

            @Override
            public void onDownloadClick(int position) {
                if (position >= commonPlateAdapter.getTopItem()) {
                    final PlateEntity plateEntity = plateEntityList.get(position - commonPlateAdapter.getTopItem());
                    //文件夹暂不支持下载
                    if (plateEntity.getFileType() == 2) {
                        ToastUtil.showShort(PlateSearchActivity.this, getString(R.string.un_download_folder), R.drawable.icon_toast_error);
                    } else {
                        verifyStorage(4, plateEntity);
                    }
                }
            }

            @Override
            public void onShareClick(int position) {
                if (position >= commonPlateAdapter.getTopItem()) {
                    final PlateEntity plateEntity = plateEntityList.get(position - commonPlateAdapter.getTopItem());
                    int type;
                    // Pan type 2 picks share-dialog variant 0 and any other pan type picks variant
                    // 1; this reads myPlateList, so a share needs the pan record loaded.
                    if (myPlateList.getPanType() == 2) {
                        type = 0;
                    } else
                        type = 1;
                    final CreateShareDialog createShareDialog = new CreateShareDialog(PlateSearchActivity.this, type);
                    createShareDialog.setItemClick(new CreateShareDialog.OnItemClick() {
                        @Override
                        public void createShareLinkClick() {
                            // Each dialog choice passes the dialog along, so the handler can close
                            // it before starting its own work.
                            createShareLink(createShareDialog, plateEntity);
                        }

                        @Override
                        public void shareToClick() {
                            shareTo(createShareDialog, plateEntity);
                        }
                    });
                    createShareDialog.show();
                }
            }

            @Override
            public void onDeleteClick(int position) {
                if (position >= commonPlateAdapter.getTopItem()) {
                    final PlateEntity plateEntity = plateEntityList.get(position - commonPlateAdapter.getTopItem());
                    final DeleteDialog dialog = new DeleteDialog(PlateSearchActivity.this);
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
                    // The confirmation text is built from a format string with the file name
                    // inserted.
                    dialog.setContent(String.format(getString(R.string.plate_confirm_delete), plateEntity.getFileName()));
                }
            }
        });

        inqueryRv.setAdapter(commonPlateAdapter);
        // The pan record is fetched only once here, so searches use the record as it was when the
        // screen opened.
        myPlateList = MyPlateListDbHelper.getInstance().getMyPanListByType(panType);
    }

    private void intentToDetail(PlateEntity plateEntity, MyPlateList myPlateList) {

        // Folders open a second search screen scoped to that folder. Files whose names pass the
        // preview check open the preview. Any other file only gets a toast.
        if (plateEntity.getFileType() == 2) {

            Intent intent = new Intent(PlateSearchActivity.this, PlateSearchSecondActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(PLATEENTITY, plateEntity);
            bundle.putInt(MYPANLIST, myPlateList.getPanType());
            intent.putExtras(bundle);
            startActivity(intent);

        } else if (PlateCommonUtil.isSupportPreView(plateEntity.getFileName())) {
            //支持预览
            intentToPreView(plateEntity);
        } else {
            ToastUtil.showShort(getApplicationContext(), getString(R.string.un_suport_type));
        }
    }

    private void upDataFromNet(boolean isLoadMore, String keyWrod) {
        // Without a pan record there is nothing to search, so the refresh spinner is stopped here;
        // otherwise the spinner would keep running after a pull.
        if (myPlateList == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        if (myPlateList == null) {
            return;
        }
        // A typed search or top pull always asks for page 1; only load-more uses the stored
        // pageIndex.
        int targetPageIndex = 1;
        if (isLoadMore) targetPageIndex = pageIndex;

        // Lists the folder's contents filtered by the keyword, PASE_SIZE entries per page. The
        // progress bar is shown at start and hidden again in the failure, finish and success
        // callbacks.
        RequestHttp.inquireFilesList(RequestHttp.SORT_TYPE_File, myPlateList.getPanId(), plateEntity.getFileId(), PASE_SIZE, targetPageIndex, keyWrod, new RemoteCallBack() {
            @Override
            public void onProcessFailure(Request request, Response response, IOException e) {
                super.onProcessFailure(request, response, e);
                progressBar.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onProcessFinish() {
                super.onProcessFinish();
                progressBar.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onProcessStart() {
                super.onProcessStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProcessSuccess(Response response, String data) {
                super.onProcessSuccess(response, data);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onBizSuccess(RequstResult ar) {
                refreshLayout.setRefreshing(false);
                // isLoadMore and keyWrod are captured when the request is made, so the reply is
                // merged in the mode and labelled with the keyword of that request, even if the
                // text box has changed since.
                if (isLoadMore) {
                    parsePlateEntity(ar.datas, keyWrod, BOTTOM_REFRESH);
                } else
                    parsePlateEntity(ar.datas, keyWrod, TOP_REFRESH);
            }
        });
    }

    /**
     * Sets the next page and the allowed pull directions, then hands off to topRefresh or
     * bottomRefresh. A full page of 20 allows both top and bottom pulls; a page of 7 allows only
     * the top pull, which switches off load-more.
     */
    private void parsePlateEntity(String datas, String keyWord, int refreashType) {
        List<PlateEntity> plateEntities = JsonUtil.getList(datas, PlateEntity.class);

        if (refreashType == 1) {
            // After page 1, the next load-more must ask for page 2, whatever pageIndex held
            // before.
            pageIndex = 1;
            pageIndex++;
            if (plateEntities.size() < PASE_SIZE) {
                refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
            } else {
                refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
            }
            topRefresh(plateEntities, keyWord);
        } else {
            pageIndex++;
            if (plateEntities.size() < PASE_SIZE) {
                refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
            } else {
                refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
            }
            bottomRefresh(plateEntities, keyWord);
        }

    }

    /**
     * The expanded state carries over by file id: an entry that was open before the refresh stays
     * open if it comes back, so a re-search after a rename does not collapse the row the user was
     * using.
     */
    private void topRefresh(List<PlateEntity> plateEntities, String keyWord) {
        if (plateEntities.size() > 0) {
            unSecrchTxt.setVisibility(View.INVISIBLE);
            for (PlateEntity plateEntity : plateEntities) {
                for (PlateEntity plateEntity1 : plateEntityList) {
                    if (plateEntity.getFileId() == plateEntity1.getFileId() && plateEntity1.isOpen()) {
                        plateEntity.setIsOpen(true);
                    }
                }
            }
            plateEntityList.clear();
            plateEntityList.addAll(plateEntities);
        } else {
            // An empty first page clears the list and shows the no-result label with the keyword
            // filled in.
            plateEntityList.clear();
            unSecrchTxt.setVisibility(View.VISIBLE);
            unSecrchTxt.setText(String.format(getString(R.string.search_uncontent), keyWord));
        }
        updataContact();
    }

    /**
     * Appends the page and shows the no-result label only when the whole list is still empty, so
     * an empty later page leaves the existing results visible.
     */
    private void bottomRefresh(List<PlateEntity> plateEntities, String keyWord) {
        synchronized (plateEntityList) {
            plateEntityList.addAll(plateEntities);
            updataContact();
            LoggerUtils.zrbUnWriteSd("parsePlateEntity plateEntityList.size():" + plateEntityList.size());
            if (plateEntityList.size() <= 0) {
                unSecrchTxt.setVisibility(View.VISIBLE);
                unSecrchTxt.setText(String.format(getString(R.string.search_uncontent), keyWord));
            } else {
                unSecrchTxt.setVisibility(View.GONE);
            }
        }
    }

    //跳转到预览页面
    private void intentToPreView(final PlateEntity plateEntity) {

        // Looks up the file's UUIDs and opens the HTML preview using the first one; an empty reply
        // opens nothing.
        RequestHttp.inquireFileFileUUID(plateEntity.getFileId(), new RemoteCallBack() {
            @Override
            public void onProcessFailure(Request request, Response response, IOException e) {
                super.onProcessFailure(request, response, e);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProcessFinish() {
                super.onProcessFinish();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProcessStart() {
                super.onProcessStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProcessSuccess(Response response, String data) {
                super.onProcessSuccess(response, data);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onBizSuccess(RequstResult ar) {
                List<DownloadUuidData> fileList = JsonUtil.getList(ar.datas, DownloadUuidData.class);
                if (fileList.size() > 0) {
                    Intent intent = new Intent(PlateSearchActivity.this, H5PreviewActivity.class);
                    intent.putExtra("package", "fs_preview_hybrid");
                    String name="";
                    try {
                          // The file name is URL-encoded as UTF-8 because it goes into the query
                          // string of the preview URL next to the UUID.
                          name = URLEncoder.encode(plateEntity.getFileName(), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("url", "index.html?fileUuid=" + fileList.get(0).getFileUuid() + "&fileName="+name);
                    Bundle bundle = new Bundle();
                    // The pan type and the entity are passed under the same keys this screen uses,
                    // so the preview screen gets the same context.
                    bundle.putInt("pantype",panType);
                    bundle.putSerializable("plateentity", plateEntity);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The dialog stays open until the server confirms. The PlateFileUpdate event posted on success
     * is also received by plateFileUpdate here, which re-runs the search so the list shows the new
     * name.
     */
    private void renameClick(final Dialog dialog, final PlateEntity plateEntity, String fileName) {
        RequestHttp.renameFile(plateEntity.getFileId(), fileName, new RemoteCallBack() {
            @Override
            public void onProcessStart() {
                super.onProcessStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProcessFailure(Request request, Response response, IOException e) {
                super.onProcessFailure(request, response, e);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProcessSuccess(Response response, String data) {
                super.onProcessSuccess(response, data);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onBizSuccess(RequstResult ar) {
                dialog.cancel();
                EventBus.getDefault().post(new EventBusMessage.PlateFileUpdate(panType, plateEntity.getFileId()));
                ToastUtil.showShort(getApplicationContext(), getString(R.string.rename_sucess), R.drawable.icon_toast_success);
            }
        });
    }

    /**
     * The choice dialog is closed before the request. On success, a PlateShareLink event is posted
     * and the link details screen opens.
     */
    private void createShareLink(final Dialog dialog, final PlateEntity plateEntity) {
        dialog.cancel();
        RequestHttp.createFileShare(plateEntity.getFileId(), new RemoteCallBack() {
            @Override
            public void onProcessStart() {
                super.onProcessStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProcessFailure(Request request, Response response, IOException e) {
                super.onProcessFailure(request, response, e);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProcessSuccess(Response response, String data) {
                super.onProcessSuccess(response, data);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onBizSuccess(RequstResult ar) {

                EventBus.getDefault().post(new EventBusMessage.PlateShareLink());
                intenToShareLinkDetail(plateEntity, ar.datas);
            }
        });

    }

    private void intenToShareLinkDetail(final PlateEntity plateEntity, String datas) {
        // Only the first returned share entry is used. The file name and type are copied onto it
        // from the local entity, and an empty reply opens nothing.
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
     * Opens the folder selector on the other pan type: pan type 2 shows the label for the person
     * plate and passes 1, and any other pan type shows the label for the common plate and passes
     * 2. The chosen target comes back through onActivityResult.
     */
    private void shareTo(final Dialog dialog, PlateEntity plateEntity) {
        dialog.cancel();
        Intent intent = new Intent(this, SelectorShareToActivity.class);
        // Stored before leaving the screen, because the selector's result carries only the target
        // ids, not the file to copy.
        this.currentPlateEntity = plateEntity;
        PlateEntity plateEntity1 = new PlateEntity();
        int panType = 0;
        if (myPlateList.getPanType() == 2) {
            plateEntity1.setFileName(getString(R.string.person_plate));
            panType = 1;
        } else {
            plateEntity1.setFileName(getString(R.string.common_plate));
            panType = 2;
        }
        //设置跟目录
        plateEntity1.setFileId(0L);
        Bundle bundle = new Bundle();
        bundle.putInt(MYPANLIST, panType);
        bundle.putInt("type", 0);
        bundle.putSerializable(PLATEENTITY, plateEntity1);
        intent.putExtras(bundle);
        startActivityForResult(intent, SHAR_TO);
    }

    /**
     * Copies the file into the chosen pan and folder. All success handling is in onProcessSuccess,
     * which posts PlateAddContent for the target pan type using the same 2-to-1, otherwise-2
     * mapping as shareTo.
     */
    private void shareToNet(long fileId, long targetPanId, long targetParentId) {
        RequestHttp.copyFileToFolder(fileId, targetPanId, targetParentId, new RemoteCallBack() {
            @Override
            public void onProcessStart() {
                super.onProcessStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProcessFailure(Request request, Response response, IOException e) {
                super.onProcessFailure(request, response, e);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProcessSuccess(Response response, String data) {
                super.onProcessSuccess(response, data);
                progressBar.setVisibility(View.GONE);
                int panType = 0;
                if (myPlateList.getPanType() == 2) {
                    panType = 1;
                } else {
                    panType = 2;
                }
                EventBus.getDefault().post(new EventBusMessage.PlateAddContent(panType));
                ToastUtil.showShort(getApplicationContext(), getString(R.string.share_sucess), R.drawable.icon_toast_success);
            }

            @Override
            public void onBizSuccess(RequstResult ar) {
            }

        });
    }

    /**
     * Same flow as renameClick: on success the dialog closes and a PlateFileUpdate event triggers
     * a fresh search if the file is still listed.
     */
    private void deleteClick(final Dialog dialog, final PlateEntity plateEntity) {
        RequestHttp.removeFile(plateEntity.getFileId(), new RemoteCallBack() {
            @Override
            public void onProcessStart() {
                super.onProcessStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProcessFailure(Request request, Response response, IOException e) {
                super.onProcessFailure(request, response, e);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProcessSuccess(Response response, String data) {
                super.onProcessSuccess(response, data);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onBizSuccess(RequstResult ar) {
                dialog.cancel();
                EventBus.getDefault().post(new EventBusMessage.PlateFileUpdate(panType, plateEntity.getFileId()));
                ToastUtil.showShort(getApplicationContext(), getString(R.string.delete_sucess), R.drawable.icon_toast_success);
            }
        });
    }

    /**
     * Hands the shared list to the adapter to redraw; every change to plateEntityList goes through
     * here.
     */
    private void updataContact() {
        commonPlateAdapter.updateListView(plateEntityList);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen directly and consumes the key; other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The selector returns the target pan id and folder id as extras, each 0 when missing. A
        // missing intent or no pending entity shows an error toast instead of copying.
        if (requestCode == SHAR_TO && resultCode == RESULT_OK) {
            if (data != null && currentPlateEntity != null) {
                long targetPanId = data.getLongExtra("panId", 0);
                long targetFileId = data.getLongExtra("fileId", 0);
                shareToNet(currentPlateEntity.getFileId(), targetPanId, targetFileId);

            } else {
                ToastUtil.showShort(getApplicationContext(), getString(R.string.share_error), R.drawable.icon_toast_error);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate, so the finished activity no longer receives
        // plateFileUpdate events.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called back after verifyStorage succeeds. Code 4 matches the download request from
     * onDownloadClick, and the object is that request's entity, which is queued as a download
     * task.
     */
    @Override
    public void hasStorage(int type, Object object) {
        if (4 == type && object != null) {
            //开始下载
            TransmitManager.addDownloadTask(this, (PlateEntity) object, null, new DownloadTransmitDbHelper());
        }
    }

    /**
     * Runs on the main thread because it may restart a search that touches views. Events for
     * another pan type are ignored. For each listed entry whose file id matches the event, a
     * first-page search for the current text is started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void plateFileUpdate(EventBusMessage.PlateFileUpdate plateFileUpdate) {
        int panType = plateFileUpdate.getPanType();
        long fileId = plateFileUpdate.getFileId();
        Log.d("PlateSearchActivity", "subscribe plateFileUpdate panType:" + panType+" fileId:"+fileId);
        if (panType == this.panType) {
            LoggerUtils.zrbUnWriteSd("PlateSearchActivity fileId: "+fileId);
            for (int index = 0; index < plateEntityList.size(); index++) {
                LoggerUtils.zrbUnWriteSd("PlateSearchActivity getFileId(): "+plateEntityList.get(index).getFileId());
                if(plateEntityList.get(index).getFileId()==fileId) {
                    upDataFromNet(false, clearEditTxt.getText().toString().trim());
                }
            }
        }
    }

}
