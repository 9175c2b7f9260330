/*
 * Lets the user walk down the folder tree of one pan and pick a destination folder, either to
 * share to (type 0) or to save to (any other type). It starts from the folder entity passed in the
 * intent and looks up the pan record in the local database by pan type. It then pages that
 * folder's children from the server 20 at a time, keeping only entries with file type 2. A top
 * refresh replaces the list and a bottom load appends to it. Tapping a folder opens another
 * instance of this activity for that folder; when a child returns RESULT_OK, each parent passes
 * the same result up and finishes, so the chosen file id and pan id reach the first caller. A
 * create action adds a folder under the current one on the server, then reloads the list and posts
 * a reload event.
 */
package com.garlerel.cloudplate;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseprojectframelibrary.utils.ToastUtil;
import com.garlerel.baseprojectframelibrary.view.CommonTitleView;
import com.garlerel.cloudplate.adapter.SelectorShareToAdapter;
import com.garlerel.cloudplate.application.EventBusMessage;
import com.garlerel.cloudplate.db.entity.MyPlateList;
import com.garlerel.cloudplate.db.entity.PersonOrCommonPlate;
import com.garlerel.cloudplate.db.helper.MyPlateListDbHelper;
import com.garlerel.cloudplate.db.helper.PCPlateDbHelper;
import com.garlerel.cloudplate.entity.PlateEntity;
import com.garlerel.cloudplate.view.CreateFolderDialog;
import com.garlerel.cloudplate.view.RenameDialog;
import com.garlerel.yuexunoalibrary.remoteservice.RemoteCallBack;
import com.garlerel.yuexunoalibrary.remoteservice.RequestHttp;
import com.garlerel.yuexunoalibrary.remoteservice.RequstResult;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.view.refreshview.SwipyRefreshLayout;
import com.garlerel.yxsmarteducationlibrary.view.refreshview.SwipyRefreshLayoutDirection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectorShareToActivity extends CloudParentActivity {

    /**
     * Request code for the child instance opened on an item tap; onActivityResult passes a result
     * up only when it carries this code.
     */
    private static final int SHAR_TO = 3;
    /**
     * Page size sent to the server; a page with fewer entries than this is read as the last one
     * and turns off pull-up loading.
     */
    private static final int PASE_SIZE = 20;
    private static final String TAG = "SelectorShareToActivity>>>>>>>>>>>>>";
    RecyclerView commplateRv;
    SwipyRefreshLayout refreshLayout;
    ProgressBar progressBar;
    TextView sharePosTxt;
    TextView selectTxt;
    TextView createTxt;
    CommonTitleView commonTitleView;
    List<PlateEntity> plateEntityList;
    SelectorShareToAdapter selectorShareToAdapter;
    private RelativeLayout fragmentContianer;
    PersonOrCommonPlate personOrCommonPlate;
    MyPlateList myPlateList;
    PlateEntity plateEntity;
    /**
     * Tags passed to parsePlateEntity to choose between replacing the list (top) and appending to
     * it (bottom).
     */
    private final int TOP_REFRESH = 1;
    private final int BOTTOM_REFRESH = 2;
    /**
     * Result extra keys; select() fills FILEID and PANID. The intent extras here are written with
     * the literal "type", which equals TYPE.
     */
    public static final String FILEID = "fileId";
    public static final String PANID = "panId";
    public static final String TYPE = "type";
    private static final int ROOT_PARENT_ID = 0;  //起始目录节点ID
    /**
     * Next page number for a bottom load. It is reset to 2 after each top refresh and goes up by
     * one after each bottom load.
     */
    int pageIndex = 1;
    int panType;
    /**
     * True while a create-folder request is in flight; okClick ignores taps while it is set, so
     * only one create request runs at a time.
     */
    private boolean isCreate = false;

    /**
     * Only changes which title and label strings showShareTo uses, and is passed unchanged to
     * child instances.
     */
    int type; //0  选择分享到  1  选择保存到

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seletor_share_to_layout);
        // getExtras() must be non-null. Without a "plateentity" extra the activity finishes before
        // any view or data setup, so later code can use plateEntity without null checks.
        plateEntity = (PlateEntity) getIntent().getExtras().getSerializable("plateentity");
        // A missing "mypanlist" extra reads as 0, the Bundle.getInt default.
        panType = getIntent().getExtras().getInt("mypanlist");
        type = getIntent().getExtras().getInt("type", 0);
        if (plateEntity == null) {
            finishActivity();
            return;
        }
        initView();
        initData();
    }

    private void initView() {
        initTitle();
        commplateRv = (RecyclerView) findViewById(R.id.common_palte_rv);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        refreshLayout = (SwipyRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.scheme_main_black);
        sharePosTxt = (TextView) findViewById(R.id.share_pos);
        selectTxt = (TextView) findViewById(R.id.select_txt);
        createTxt = (TextView) findViewById(R.id.create_txt);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        commplateRv.setLayoutManager(layout);
        // Both directions start enabled; parsePlateEntity narrows this to TOP once a short page
        // arrives.
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        refreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(int index) {
                // The index argument is not used: pull-down always reloads page 1 and pull-up
                // fetches page pageIndex.
                upDataFromNet(false, false);
            }

            @Override
            public void onLoad(int index) {
                upDataFromNet(false, true);
            }
        });
        selectTxt.setOnClickListener(click);
        createTxt.setOnClickListener(click);

    }

    private void initTitle() {
        commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
        commonTitleView.setLfetRight(true, false);
        commonTitleView.setTitleLeftBg(R.drawable.icon_left_arrow);
        commonTitleView.setOnTitleButtonClickListener(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                finishActivity();
            }

            @Override
            public void onRightClick() {


            }

            @Override
            public void onCenterClick() {

            }
        });
    }

    private void initData() {
        plateEntityList = new ArrayList<>();
        selectorShareToAdapter = new SelectorShareToAdapter(plateEntityList);
        selectorShareToAdapter.setOnItemClickListener(new SelectorShareToAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                LoggerUtils.zrbUnWriteSd(TAG + "item click position: " + position);
                // position indexes plateEntityList, the same list instance the adapter was built
                // with, which holds folders only.
                intentToDetail(plateEntityList.get(position));
            }
        });
        commplateRv.setAdapter(selectorShareToAdapter);
        // The database lookup must run first: upDataFromNet returns at once while myPlateList is
        // null.
        initDataFromDb();
        upDataFromNet(false, false);
        showShareTo(plateEntity.getFileName());
    }

    private void initDataFromDb() {
        System.out.println("panType:" + panType);
        // If no pan record matches panType, myPlateList stays null, so no listing is fetched and
        // select() does nothing.
        myPlateList = MyPlateListDbHelper.getInstance().getMyPanListByType(this.panType);
        System.out.println("panType:" + myPlateList);
    }

    /**
     * Opens a new instance one level deeper. It passes the pan type from the stored record, the
     * tapped folder as the new current folder, and the same type. The child's result comes back
     * through onActivityResult under SHAR_TO.
     */
    private void intentToDetail(PlateEntity plateEntity) {
        Intent intent = new Intent(this, SelectorShareToActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mypanlist", myPlateList.getPanType());
        bundle.putSerializable("plateentity", plateEntity);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        startActivityForResult(intent, SHAR_TO);
    }

    //更新数据
    private void upDataFromNet(boolean isSendBroadcastToExtra, final boolean isLoadMore) {
        // With no pan record no request is made and the list stays empty.
        if (null == myPlateList) {
            return;
        }
        // A top refresh always asks for page 1. A bottom load asks for pageIndex: 2 right after a
        // top refresh, 3 after one bottom load, and so on.
        int targetPageIndex = 1;
        if (isLoadMore) {
            targetPageIndex = pageIndex;
        }
        // Lists the children of the current folder (its file id is the parent) in this pan, sorted
        // by folder type, up to PASE_SIZE per page.
        RequestHttp.inquireFilesList(RequestHttp.SORT_TYPE_FOLDER, myPlateList.getPanId(), plateEntity.getFileId(),
                PASE_SIZE, targetPageIndex, "", new RemoteCallBack() {
                    @Override
                    public void onProcessFailure(Request request, Response response, IOException e) {
                        super.onProcessFailure(request, response, e);
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        progressBar.setVisibility(View.GONE);

                    }

                    @Override
                    public void onProcessFinish() {
                        super.onProcessFinish();
                        progressBar.setVisibility(View.GONE);
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onProcessStart() {
                        super.onProcessStart();
                        // During a pull gesture the refresh layout already shows its spinner, so
                        // the progress bar appears only for loads started in code, such as the
                        // first load and the reload after creating a folder.
                        if (!refreshLayout.isRefreshing()) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onProcessSuccess(Response response, String data) {
                        super.onProcessSuccess(response, data);
                        progressBar.setVisibility(View.GONE);
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onBizSuccess(RequstResult ar) {
                        if (isLoadMore) {
                            parsePlateEntity(ar.datas, false, BOTTOM_REFRESH);

                        } else {
                            parsePlateEntity(ar.datas, false, TOP_REFRESH);
                            // Only reloads started after creating a folder pass true here, so
                            // listeners are told to reload content for this panType.
                            if (isSendBroadcastToExtra) {
                                EventBus.getDefault().post(new EventBusMessage.PlateReloadContent(panType));
                            }
                        }
                    }
                });
    }

    private void parsePlateEntity(String datas, boolean isSave, int refreashType) {
        List<PlateEntity> plateEntities = JsonUtil.getList(datas, PlateEntity.class);
        // Page 1 has just loaded, so the next bottom load must ask for page 2.
        if (refreashType == TOP_REFRESH) {
            pageIndex = 1;
            pageIndex++;

            // The size check counts every entry in the page before folders are filtered out. For
            // example, 13 entries leave only pull-down enabled, while 20 entries of which 5 are
            // folders still allow pull-up.
            if (plateEntities.size() < PASE_SIZE) {
                refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
            } else {
                refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
            }
            topRefresh(plateEntities, datas, isSave);
        } else {
            // Advanced after every successful bottom load so the next pull asks for the following
            // page.
            pageIndex++;
            if (plateEntities.size() < PASE_SIZE) {
                refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
            } else {
                refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
            }
            bottomRefresh(plateEntities);
        }
    }

    private void topRefresh(List<PlateEntity> plateEntities, String datas, boolean isSave) {
        if (isSave) {
            // When isSave is true, the raw JSON is cached locally under pan id and parent folder
            // id. With no existing row, a new row is inserted and its id kept; a result of -1
            // drops the reference. With an existing row, it is updated only if this activity
            // already holds the entity from an earlier insert; otherwise nothing is written.
            if (!PCPlateDbHelper.getInstance().existByPanId(myPlateList.getPanId(), plateEntity.getFileId())) {
                personOrCommonPlate = new PersonOrCommonPlate();
                personOrCommonPlate.setPanId(myPlateList.getPanId());
                personOrCommonPlate.setParentId(plateEntity.getFileId());
                personOrCommonPlate.setPlate_content(datas);
                long id = PCPlateDbHelper.getInstance().insert(personOrCommonPlate);
                if (id > -1) {
                    personOrCommonPlate.setId(id);
                } else {
                    personOrCommonPlate = null;
                }
            } else {
                if (null != personOrCommonPlate) {
                    personOrCommonPlate.setPlate_content(datas);
                    PCPlateDbHelper.getInstance().update(personOrCommonPlate);
                }
            }
        }
        // 只保留文件夹
        List<PlateEntity> tempPlateEntityList = new ArrayList<>();
        for (PlateEntity plateEntity : plateEntities) {
            // Entries with file type 2 are kept as folders; all others are dropped only after the
            // page-size check above.
            if (plateEntity.getFileType() == 2) {
                tempPlateEntityList.add(plateEntity);
            }
        }
        // Cleared and refilled rather than replaced, because the adapter and the item-click
        // handler both hold this same list instance.
        plateEntityList.clear();
        plateEntityList.addAll(tempPlateEntityList);
        updataContact();
    }

    private void bottomRefresh(List<PlateEntity> plateEntities) {
        List<PlateEntity> tempPlateEntityList = new ArrayList<>();
        for (PlateEntity plateEntity : plateEntities) {
            if (plateEntity.getFileType() == 2) {
                tempPlateEntityList.add(plateEntity);
            }
        }
        // Appended as is, with no check for entries already in the list.
        plateEntityList.addAll(tempPlateEntityList);
        updataContact();
        com.garlerel.baseframe.utils.LoggerUtils.zrbUnWriteSd("parsePlateEntity plateEntityList.size():" + plateEntityList.size());
    }

    /**
     * Creates fileName under the given folder. On transport success it closes the dialog and
     * reloads page 1 with the event flag set. isCreate is cleared on both failure and success,
     * which lets the next okClick through.
     */
    private void createFolder(final Dialog dialog, MyPlateList myPlateList, PlateEntity plateEntity, String fileName) {
        RequestHttp.createFolder(myPlateList.getPanId(), plateEntity.getFileId(), fileName, new RemoteCallBack() {
            @Override
            public void onProcessStart() {
                super.onProcessStart();
                progressBar.setVisibility(View.VISIBLE);
                isCreate = true;
            }

            @Override
            public void onProcessFailure(Request request, Response response, IOException e) {
                super.onProcessFailure(request, response, e);
                progressBar.setVisibility(View.GONE);
                isCreate = false;
            }

            @Override
            public void onProcessSuccess(Response response, String data) {
                super.onProcessSuccess(response, data);
                progressBar.setVisibility(View.GONE);
                dialog.cancel();
                upDataFromNet(true, false);
                isCreate = false;

            }

            @Override
            public void onBizSuccess(RequstResult ar) {

            }
        });
    }

    private void updataContact() {
        selectorShareToAdapter.updateDataListView(plateEntityList);
    }

    /**
     * Both strings are formatted with the current folder's name; type 0 uses the share strings and
     * any other value uses the upload strings.
     */
    private void showShareTo(String name) {
        if (type == 0) {
            commonTitleView.setTiteText(String.format(getString(R.string.selector_share_pos), name));
            sharePosTxt.setText(String.format(getString(R.string.share_pos), name));
        } else {
            commonTitleView.setTiteText(String.format(getString(R.string.selector_up_pos), name));
            sharePosTxt.setText(String.format(getString(R.string.up_pos), name));
        }

    }

    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.select_txt) {
                select();
            } else if (v.getId() == R.id.create_txt) {
                final CreateFolderDialog dialog = new CreateFolderDialog(SelectorShareToActivity.this);
                dialog.setItemClick(new RenameDialog.OnItemClick() {
                    @Override
                    public void okClick() {
                        if (!isCreate) {
                            // A null or whitespace-only name is rejected with a toast and the
                            // dialog stays open.
                            if (dialog.getContent() == null || dialog.getContent().trim().length() <= 0) {
                                ToastUtil.showShort(getApplicationContext(), getString(R.string.file_name_no_blank), R.drawable.icon_toast_error);
                                return;
                            }
                            createFolder(dialog, myPlateList, plateEntity, dialog.getContent());
                        }


                    }

                    @Override
                    public void cancelClick() {
                        dialog.cancel();
                    }
                });
                dialog.show();
                // Content and title are set after show().
                dialog.setContent("");
                dialog.setTitle(getString(R.string.create_folder));
            }

        }
    };

    public void finishActivity() {
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes without calling setResult, so the caller receives RESULT_CANCELED and no
        // selection moves up the chain.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes a confirmed selection from a deeper instance to this activity's own caller,
        // unchanged, then closes this level too.
        if (requestCode == SHAR_TO && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finishActivity();
        }
    }

    /**
     * Returns the current folder as the destination: its file id and the pan id under FILEID and
     * PANID with RESULT_OK.
     */
    private void select() {
        if (null == myPlateList) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(FILEID, plateEntity.getFileId());
        intent.putExtra(PANID, myPlateList.getPanId());
        setResult(RESULT_OK, intent);
        finishActivity();
    }
}
