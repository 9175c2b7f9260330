/*
 * Lists the contents of one folder inside a cloud disk and lets the user open, rename, delete,
 * share or download its entries. onCreateView reads the folder entity and disk type from the
 * arguments, then initData wires the list adapter and initDataFromDb shows the locally cached JSON
 * before asking the server for page 1. A top refresh replaces the list and rewrites the cache row
 * for this folder; a bottom load appends the next page, tracked by pageIndex. Row actions go
 * through dialogs and RequestHttp calls whose successes post EventBus messages, which the
 * subscribers here use to reload. Entering a subfolder and going back are delegated to the parent
 * PlateBaseFragment.
 */
package com.garlerel.cloudplate.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseprojectframelibrary.utils.ToastUtil;
import com.garlerel.baseprojectframelibrary.view.CommonTitleView;
import com.garlerel.cloudplate.CloudPlateActivity;
import com.garlerel.cloudplate.PlateSearchActivity;
import com.garlerel.cloudplate.SelectorShareToActivity;
import com.garlerel.cloudplate.ShareDetailActivity;
import com.garlerel.cloudplate.adapter.CommonPlateAdapter;
import com.garlerel.cloudplate.application.EventBusMessage;
import com.garlerel.cloudplate.db.entity.MyPlateList;
import com.garlerel.cloudplate.db.entity.PersonOrCommonPlate;
import com.garlerel.cloudplate.db.helper.MyPlateListDbHelper;
import com.garlerel.cloudplate.db.helper.PCPlateDbHelper;
import com.garlerel.cloudplate.entity.CreateFileShareEntity;
import com.garlerel.cloudplate.entity.DownloadUuidData;
import com.garlerel.cloudplate.entity.PlateEntity;
import com.garlerel.cloudplate.remoteservice.DownloadTransmitDbHelper;
import com.garlerel.cloudplate.utils.PlateCommonUtil;
import com.garlerel.cloudplate.utils.TransmitManager;
import com.garlerel.cloudplate.view.CreateFolderDialog;
import com.garlerel.cloudplate.view.CreateShareDialog;
import com.garlerel.cloudplate.view.DeleteDialog;
import com.garlerel.cloudplate.view.RenameDialog;
import com.garlerel.h5frame.H5PreviewActivity;
import com.garlerel.yuexunoalibrary.remoteservice.RemoteCallBack;
import com.garlerel.yuexunoalibrary.remoteservice.RequestHttp;
import com.garlerel.yuexunoalibrary.remoteservice.RequstResult;
import com.garlerel.yxsmarteducationlibrary.R;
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
 * 二级以上所有
 */
public class SecondPlateFragment extends PlateBaseFragment {


    /**
     * Prefix for the item-click log line; the EventBus subscribers log with their own literal tags
     * instead.
     */
    private final static String TAG = "CommonPlateFragment>>>>>>>>>>>>>";
    RecyclerView commplateRv;
    SwipyRefreshLayout refreshLayout;
    ProgressBar progressBar;
    CommonPlateAdapter commonPlateAdapter;
    /**
     * Folder shown by this fragment, from the "plateentity" argument; its file id is the parent id
     * used for listing, caching, searching and creating folders. Several callbacks declare a local
     * with the same name that shadows it.
     */
    PlateEntity plateEntity;
    /**
     * Disk record found by panType in initDataFromDb; supplies the pan id for every request and
     * the pan type used to pick dialog and picker modes.
     */
    MyPlateList myPlateList;
    /**
     * Entries currently shown, in server order; adapter rows map to it as row position minus
     * getTopItem().
     */
    List<PlateEntity> plateEntityList;
    /**
     * Entry picked in shareTo, kept until onActivityResult receives the chosen target folder.
     */
    PlateEntity currentPlateEntity;

    /**
     * Refresh kinds passed to parsePlateEntity; loadDb passes the literal 1, which matches
     * TOP_REFRESH, so cached data replaces the list.
     */
    private final int TOP_REFRESH = 1;
    private final int BOTTOM_REFRESH = 2;

    /**
     * Request code for the share-target picker, matched in onActivityResult.
     */
    private static final int SHAR_TO = 2;//分享到其他人
    /**
     * Cache row for this pan id and folder id; loaded by loadDb and reused by topRefresh to update
     * the stored JSON rather than inserting a second row.
     */
    PersonOrCommonPlate personOrCommonPlate;
    private TextView unContent;
    /**
     * True while a create-folder request is in flight; the dialog's OK handler ignores taps during
     * that time.
     */
    private boolean isCreate=false;
    /**
     * Page size sent with each list request; a page with fewer entries than this is taken as the
     * last page.
     */
    private static final int PASE_SIZE = 20;

    private RelativeLayout fragmentContianer;

    // 当前文件夹分页
    int pageIndex = 1;
    /**
     * Disk type from the "mypanlist" argument; selects the disk record and filters incoming
     * EventBus messages.
     */
    int panType;//盘类型

    /**
     * Registers for EventBus only if not already registered, so a recreated view does not register
     * twice; onDestroy unregisters. Without a folder entity, the fragment asks its parent to
     * remove it and returns no view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootview = inflater.inflate(R.layout.frag_second_plate_layout, null);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        plateEntity = (PlateEntity) getArguments().getSerializable("plateentity");
        panType=getArguments().getInt("mypanlist");
        if (plateEntity != null) {
            initView(rootview);
            initData();
        } else {
            removeFragementFromParent();
            rootview = null;
        }
        return rootview;
    }

    /**
     * 初始界面UI
     *
     * @param view
     */
    private void initView(View view) {
        // The progress bar, the nested container and the empty-content text all start hidden; the
        // empty text is shown later only when a load leaves the list empty.
        initTitle(view);
        commplateRv = (RecyclerView) view.findViewById(R.id.common_palte_rv);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        refreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.scheme_main_black);
        fragmentContianer = (RelativeLayout) view.findViewById(R.id.fragment_container_layout);
        fragmentContianer.setVisibility(View.GONE);
        unContent = (TextView) view.findViewById(R.id.uncontent);
        unContent.setVisibility(View.GONE);
        final LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        commplateRv.setLayoutManager(layout);
        // Both directions start enabled; parsePlateEntity narrows this to TOP once a page comes
        // back short.
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        // A pull from the top reloads page 1 and replaces the list; a pull from the bottom fetches
        // the next page and appends it. The direction argument is not used.
        refreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(int direction) {
                upDataFromNet(false);
            }

            @Override
            public void onLoad(int direction) {
                upDataFromNet(true);
            }
        });
    }

    /**
     * The back key is always reported as handled and pops this folder through the parent; any
     * other key goes to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isProcess = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            removeFragementFromParent();
        } else {
            isProcess = super.onKeyDown(keyCode, event);
        }
        return isProcess;
    }

    /**
     * 初始化TitleUi
     *
     * @param view
     */
    private void initTitle(View view) {
        CommonTitleView commonTitleView = (CommonTitleView) view.findViewById(R.id.common_title_view);
        // Only the left arrow acts, popping this folder like the back key; the right and center
        // clicks do nothing.
        commonTitleView.setLfetRight(true, false);
        commonTitleView.setTitleLeftBg(R.drawable.icon_left_arrow);
        commonTitleView.setTiteText(plateEntity.getFileName());
        commonTitleView.setOnTitleButtonClickListener(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                removeFragementFromParent();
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
     * 初始化数据
     */
    private void initData() {
        // The list must exist before the adapter is built from it; later updates hand the same
        // list to updateListView.
        plateEntityList = new ArrayList<>();
        commonPlateAdapter = new CommonPlateAdapter(plateEntityList, true);
        commonPlateAdapter.setOnItemClickListener(new CommonPlateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LoggerUtils.zrbUnWriteSd(TAG + "item click position: " + position);
                // Row 0 opens search. Rows from getTopItem() on map to list entries; for example,
                // with getTopItem() returning 1, row 3 opens plateEntityList.get(2). Rows between
                // those two do nothing.
                if (position == 0) {
                    intentToInquery();
                } else {
                    if (position >= commonPlateAdapter.getTopItem()) {
                        intentToDetail(plateEntityList.get(position - commonPlateAdapter.getTopItem()));
                    }
                }
            }

            @Override
            public void onUpDownClick(int position) {
                // Toggles the tapped entry's action row and closes every entry with a different
                // file id. For example, if entry A is open and B is tapped, A closes and B opens;
                // tapping B again closes it.
                if (position >= commonPlateAdapter.getTopItem()) {
                    PlateEntity plateEntity = plateEntityList.get(position - commonPlateAdapter.getTopItem());
                    for (PlateEntity plateEntit : plateEntityList) {
                        if (plateEntit.getFileId() == plateEntity.getFileId()) {
                            if (plateEntity.isOpen()) {
                                plateEntity.setIsOpen(false);
                            } else {
                                plateEntity.setIsOpen(true);
                            }
                        } else {
                            plateEntit.setIsOpen(false);
                        }
                    }
                    updataPlateData();
                }
            }

            @Override
            public void onRenameClick(int position) {
                if (position >= commonPlateAdapter.getTopItem()) {
                    final PlateEntity plateEntity = plateEntityList.get(position - commonPlateAdapter.getTopItem());
                    final RenameDialog dialog = new RenameDialog(getActivity());
                    dialog.setItemClick(new RenameDialog.OnItemClick() {
                        @Override
                        public void okClick() {
                            // A null or whitespace-only name shows an error toast and keeps the
                            // dialog open. An unchanged name closes the dialog without a request.
                            // Otherwise renameClick sends it, and the dialog closes only when the
                            // server reports success.
                            if (dialog.getContent() != null && dialog.getContent().trim().length() > 0) {
                                if (dialog.getContent().equals(plateEntity.getFileName())) {
                                    dialog.cancel();
                                } else {
                                    renameClick(dialog, plateEntity, dialog.getContent());
                                }
                            } else {
                                ToastUtil.showShort(getActivity().getApplicationContext(), getString(R.string.file_name_no_blank), R.drawable.icon_toast_error);
                            }
                        }

                        @Override
                        public void cancelClick() {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                    // Prefills the dialog with the current name so the user edits it rather than
                    // retyping it.
                    dialog.setContent(plateEntity.getFileName());
                }
            }

            @Override
            public void onDownloadClick(int position) {
                if (position >= commonPlateAdapter.getTopItem()) {
                    final PlateEntity plateEntity = plateEntityList.get(position - commonPlateAdapter.getTopItem());
                    // Entries of file type 2 are refused with a toast. Any other entry goes to the
                    // activity's storage check with code 3, and hasStorage below starts the
                    // download when it receives that code.
                    if(plateEntity.getFileType()==2){
                        ToastUtil.showShort(getActivity(),getString(R.string.un_download_folder),R.drawable.icon_toast_error);
                    }else{
                        ((CloudPlateActivity) getActivity()).verifyStorage(3,plateEntity);
                    }

                }
            }


            @Override
            public void onShareClick(int position) {
                if (position >= commonPlateAdapter.getTopItem()) {
                    final PlateEntity plateEntity = plateEntityList.get(position - commonPlateAdapter.getTopItem());
                    // Dialog mode is 0 when this disk's pan type is 2 and 1 for any other pan
                    // type.
                    int type;
                    if (myPlateList.getPanType() == 2)//创建的是个人盘时
                        type = 0;
                    else//创建的是公共盘时
                        type = 1;
                    final CreateShareDialog createShareDialog = new CreateShareDialog(getActivity(), type);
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
            }

            @Override
            public void onDeleteClick(int position) {
                if (position >= commonPlateAdapter.getTopItem()) {
                    final PlateEntity plateEntity = plateEntityList.get(position - commonPlateAdapter.getTopItem());
                    final DeleteDialog dialog = new DeleteDialog(getActivity());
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
                    // The confirmation text is the formatted string with the entry's file name
                    // inserted; the dialog closes only after the server confirms the delete.
                    dialog.setContent(String.format(getString(R.string.plate_confirm_delete), plateEntity.getFileName()));
                }
            }
        });
        commonPlateAdapter.setSearchTextClickListener(new CommonPlateAdapter.SearchTextClickListener() {
            @Override
            public void searchClick() {
                intentToInquery();
            }

            @Override
            public void createFolderClick() {
                final CreateFolderDialog dialog = new CreateFolderDialog(getActivity());
                dialog.setItemClick(new RenameDialog.OnItemClick() {
                    @Override
                    public void okClick() {
                        // A new folder is created under this fragment's folder id in the current
                        // disk; repeated OK taps are dropped while isCreate is set.
                        if (!isCreate) {
                            if (dialog.getContent() != null && dialog.getContent().trim().length() > 0) {
                                createFolder(dialog, myPlateList, plateEntity.getFileId(), dialog.getContent());
                            } else {
                                ToastUtil.showShort(getActivity().getApplicationContext(), getString(R.string.file_name_no_blank), R.drawable.icon_toast_error);
                            }
                        }
                    }

                    @Override
                    public void cancelClick() {
                        dialog.cancel();
                    }
                });
                dialog.show();
                // The name field is cleared each time, since a new dialog object is built per
                // click.
                dialog.setContent("");
                dialog.setTitle(getString(R.string.create_folder));
            }
        });
        commplateRv.setAdapter(commonPlateAdapter);
        // The adapter is attached before any data arrives, so cached and network results both
        // render through updataPlateData.
        initDataFromDb();
    }

    /**
     * 从保存盘列表数据中取到数据
     */
    private void initDataFromDb() {
        // Looks up the disk record first because loadDb and upDataFromNet both key on its pan id.
        // The cached list is shown at once, then the network refresh replaces it.
        myPlateList = MyPlateListDbHelper.getInstance().getMyPanListByType(panType);
        loadDb();
        upDataFromNet(false);
    }

    /**
     * 加载数据库来的数据，保存着底层目录的数据
     */
    private void loadDb() {
        // Reads the cached JSON for this pan id and folder id. It is parsed with saving off and
        // refresh kind 1, so it replaces the list and resets paging without being written back.
        personOrCommonPlate = PCPlateDbHelper.getInstance().getPersonOrCommonPlateBy(myPlateList.getPanId(), plateEntity.getFileId());
        if (personOrCommonPlate != null) {
            String contents = personOrCommonPlate.getPlate_content();
            if (contents != null && contents.length() > 0) {
                parsePlateEntity(contents, false, 1);
            }
        }
    }

    /**
     * 跳转到搜索界面
     */
    private void intentToInquery() {
        Intent intent = new Intent(getActivity(), PlateSearchActivity.class);
        // Search receives a fresh entity carrying only this folder's id, together with the disk
        // type.
        PlateEntity rootEntity = new PlateEntity();
        rootEntity.setFileId(plateEntity.getFileId());
        //跳转到详情界面参数
        Bundle bundle = new Bundle();
        bundle.putSerializable("plateentity", rootEntity);
        bundle.putInt("mypanlist", myPlateList.getPanType());
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * 进入详情界面
     */
    private void intentToDetail(PlateEntity plateEntity) {

        // Entries of file type 2 open as a nested folder through the parent. Other entries open a
        // preview only if PlateCommonUtil accepts the file name; otherwise a toast says the type
        // is unsupported.
        if (plateEntity.getFileType() == 2) //文件夹的情况下,使用Fragment加载
        {
            showFragment(plateEntity, myPlateList);
        } else //如果是文件 则进行浏览
        {
            if (PlateCommonUtil.isSupportPreView(plateEntity.getFileName()))//支持预览
            {
                intentToPreView(plateEntity);
            } else//不支持预览
            {
                ToastUtil.showShort(getActivity().getApplicationContext(), getString(R.string.un_suport_type));
            }

        }
    }

    /**
     * 更新数据
     */
    private void upDataFromNet(final boolean isLoadMore) {
        //判断是顶部刷新还是底部刷新
        if (myPlateList != null) {
            // A top refresh always asks for page 1; a bottom load asks for pageIndex, which
            // parsePlateEntity keeps one ahead of the last page received.
            int targetIndex = 1;
            if (isLoadMore)
                targetIndex = pageIndex;

            RequestHttp.inquireFilesList(RequestHttp.SORT_TYPE_File, myPlateList.getPanId(), plateEntity.getFileId(), PASE_SIZE, targetIndex, "", new RemoteCallBack() {
                @Override
                public void onProcessFailure(com.squareup.okhttp.Request request, Response response, IOException e) {
                    super.onProcessFailure(request, response, e);
                    // Failure, finish and success each clear both indicators, so neither stays on
                    // whichever of these callbacks runs.
                    if (refreshLayout.isRefreshing())
                        refreshLayout.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);

                }

                @Override
                public void onProcessFinish() {
                    super.onProcessFinish();
                    progressBar.setVisibility(View.GONE);
                    if (refreshLayout.isRefreshing())
                        refreshLayout.setRefreshing(false);
                }

                @Override
                public void onProcessStart() {
                    super.onProcessStart();
                    // The progress bar is shown only when the swipe spinner is not already
                    // running, so one indicator appears at a time.
                    if (!refreshLayout.isRefreshing())
                        progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onProcessSuccess(Response response, String rawText) {
                    super.onProcessSuccess(response, rawText);
                    progressBar.setVisibility(View.GONE);
                    if (refreshLayout.isRefreshing())
                        refreshLayout.setRefreshing(false);
                }

                @Override
                public void onBizSuccess(RequstResult ar) {
                    // Bottom loads append without touching the cache; only page 1 is written to
                    // the database, so the cache holds the first page of this folder.
                    if (isLoadMore)//底部刷新
                    {
                        parsePlateEntity(ar.datas, false, BOTTOM_REFRESH);
                    } else {
                        parsePlateEntity(ar.datas, true, TOP_REFRESH);//顶部刷新时儿保存数据加载
                    }

                }
            });
        }
    }

    /**
     * 数据解析，带入保存
     *
     * @param datas
     * @param isSave 是否保存入库
     */
    private void parsePlateEntity(String datas, boolean isSave, int refreashType) {
        // This method changes views (refresh direction, empty text), so it logs whether it runs on
        // the main thread.
        LoggerUtils.zrbUnWriteSd("current thread is Maintherad:" + (Looper.myLooper() == Looper.getMainLooper()));
        List<PlateEntity> plateEntities = JsonUtil.getList(datas, PlateEntity.class);
        if (refreashType == TOP_REFRESH) {

            // A top load always leaves pageIndex at 2, so the next bottom load asks for page 2.
            // Each bottom load then adds one: fetching page 2 sets it to 3.
            pageIndex = 1;//顶部刷新时儿保存数据,重置当前列表页面为第一页
            pageIndex++;//标记页数+1

            //设置允许刷新的方向
            if (plateEntities.size() < PASE_SIZE) {
                refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);//不可以点击加载
            } else {
                refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
            }
            // The same direction rule is applied for both refresh kinds; only the list handling
            // differs.
            topRefresh(plateEntities, datas, isSave);
        } else {
            pageIndex++;//标记页数+1
            //设置允许刷新的方向
            if (plateEntities.size() < PASE_SIZE) {
                refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);//不可以点击加载
            } else {
                refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
            }
            bottomRefresh(plateEntities);
        }
    }

    /**
     * 顶部刷新
     *
     * @param plateEntities
     * @param datas
     * @param isSave
     */
    private void topRefresh(List<PlateEntity> plateEntities, String datas, boolean isSave) {
        if (isSave) {//保存
            // With no cache row for this folder, one is inserted, and on a -1 result the cached
            // reference is dropped. With a row present, it is updated only if loadDb had loaded it
            // into personOrCommonPlate.
            if (!PCPlateDbHelper.getInstance().existByPanId(myPlateList.getPanId(), plateEntity.getFileId()))//表中不存在记录
            {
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
            } else//表中存在记录
            {
                if (personOrCommonPlate != null) {
                    personOrCommonPlate.setPlate_content(datas);
                    PCPlateDbHelper.getInstance().update(personOrCommonPlate);
                }
            }
        }
        //判断前面的打开的状态
        for (PlateEntity plateEntity : plateEntities) {
            for (PlateEntity enity : plateEntityList) {
                if (plateEntity.getFileId() == enity.getFileId()) {
                    if (enity.isOpen())
                        plateEntity.setIsOpen(true);
                }
            }
        }
        // Replaces the contents in place rather than reassigning the field, since the adapter
        // callbacks read plateEntityList by index.
        synchronized (plateEntityList) {
            plateEntityList.clear();
            plateEntityList.addAll(plateEntities);
            updataPlateData();
            LoggerUtils.zrbUnWriteSd("parsePlateEntity plateEntityList.size():" + plateEntityList.size());
            if (plateEntityList.size() <= 0) {
                unContent.setVisibility(View.VISIBLE);
            } else {
                unContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 底部刷新
     *
     * @param plateEntities
     */
    private void bottomRefresh(List<PlateEntity> plateEntities) {
        // Appends the next page; the empty text can only appear here if the list was already empty
        // and the page was empty too.
        synchronized (plateEntityList) {
            plateEntityList.addAll(plateEntities);
            updataPlateData();
            LoggerUtils.zrbUnWriteSd("parsePlateEntity plateEntityList.size():" + plateEntityList.size());
            if (plateEntityList.size() <= 0) {
                unContent.setVisibility(View.VISIBLE);
            } else {
                unContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 进入预览界面
     *
     * @param plateEntity
     */
    private void intentToPreView(final PlateEntity plateEntity) {
        // Preview needs the file's UUID, fetched here, before the H5 page can be opened; the
        // spinner handling mirrors upDataFromNet.
        RequestHttp.inquireFileFileUUID(plateEntity.getFileId(), new RemoteCallBack() {
            @Override
            public void onProcessFailure(com.squareup.okhttp.Request request, Response response, IOException e) {
                super.onProcessFailure(request, response, e);
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProcessFinish() {
                super.onProcessFinish();
                progressBar.setVisibility(View.GONE);
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
            }

            @Override
            public void onProcessStart() {
                super.onProcessStart();
                if (!refreshLayout.isRefreshing())
                    progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProcessSuccess(Response response, String rawText) {
                super.onProcessSuccess(response, rawText);
                progressBar.setVisibility(View.GONE);
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
            }

            @Override
            public void onBizSuccess(RequstResult ar) {
                // Only the first UUID returned is used; an empty result opens nothing.
                List<DownloadUuidData> fils = JsonUtil.getList(ar.datas, DownloadUuidData.class);
                if (fils.size() > 0) {
                    // The response may arrive after the fragment has detached, when getActivity()
                    // returns null, so the preview is skipped then.
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), H5PreviewActivity.class);
                        intent.putExtra("package", "fs_preview_hybrid");
                        String filename = "";
                        try {
                            // The name is form-encoded for the query string; for example, "report
                            // 1.doc" becomes "report+1.doc". UTF-8 is a charset every Java runtime
                            // must support, so the catch branch is not reached in practice.
                            filename = URLEncoder.encode(plateEntity.getFileName(), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("url", "index.html?fileUuid=" + fils.get(0).getFileUuid() + "&fileName=" + filename);
                        Bundle bundle = new Bundle();
                        bundle.putInt("pantype", panType);
                        bundle.putSerializable("plateentity", plateEntity);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    }
                }
            }

        });
    }

    /**
     * 创建文件夹
     */
    private void createFolder(final Dialog dialog, MyPlateList myPlateList, long fileId, String name) {

        // isCreate is set when the request starts and cleared on failure or success. On success
        // the dialog closes and page 1 reloads so the new folder appears. The business callback is
        // left empty.
        RequestHttp.createFolder(myPlateList.getPanId(), fileId, name, new RemoteCallBack() {
            @Override
            public void onProcessStart() {
                super.onProcessStart();
                progressBar.setVisibility(View.VISIBLE);
                isCreate = true;
            }

            @Override
            public void onProcessFailure(com.squareup.okhttp.Request request, Response response, IOException e) {
                super.onProcessFailure(request, response, e);
                progressBar.setVisibility(View.GONE);
                isCreate = false;
            }

            @Override
            public void onProcessSuccess(Response response, String rawText) {
                super.onProcessSuccess(response, rawText);
                isCreate = false;
                progressBar.setVisibility(View.GONE);
                dialog.cancel();
                upDataFromNet(false);
            }

            @Override
            public void onBizSuccess(RequstResult ar) {

            }

        });
    }


    /**
     * 生成分享链接
     */
    private void createShareLink(final Dialog dialog, final PlateEntity plateEntity) {
        // The share dialog closes before the request is sent. On business success, a
        // PlateShareLink message is posted for the share screens, then the share detail opens.
        dialog.cancel();
        RequestHttp.createFileShare(plateEntity.getFileId(), new RemoteCallBack() {
            @Override
            public void onProcessStart() {
                super.onProcessStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProcessFailure(com.squareup.okhttp.Request request, Response response, IOException e) {
                super.onProcessFailure(request, response, e);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProcessSuccess(Response response, String rawText) {
                super.onProcessSuccess(response, rawText);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onBizSuccess(RequstResult ar) {
                //生成分享链接之后更新分享及外链界面数据
                EventBus.getDefault().post(new EventBusMessage.PlateShareLink());
                intenToShareLinkDetail(plateEntity, ar.datas);

            }


        });
    }

    /**
     * 成功后跳转到分享链接详情界面
     *
     * @param plateEntity
     */
    private void intenToShareLinkDetail(PlateEntity plateEntity, String datas) {
        // Only the first parsed entry is used. The entry's name and type are filled from the list
        // entity before it is passed to ShareDetailActivity.
        List<CreateFileShareEntity> s = JsonUtil.getList(datas, CreateFileShareEntity.class);
        if (s.size() > 0) {
            CreateFileShareEntity createShareFile = s.get(0);
            createShareFile.setFileName(plateEntity.getFileName());
            createShareFile.setFileType(plateEntity.getFileType());
            Intent intent = new Intent(getActivity(), ShareDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("createShareFile", createShareFile);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 分享到
     */
    private void shareTo(Dialog dialog, PlateEntity plateEntity) {
        // Converts this table's pan type to the picker's numbering: 2 becomes 1, and any other
        // value becomes 2. The picker opens at file id 0 with the matching root title, and it is
        // started from the activity with SHAR_TO.
        dialog.cancel();
        Intent intent = new Intent(getActivity(), SelectorShareToActivity.class);
        currentPlateEntity = plateEntity;
        int type;
        PlateEntity rootPlateEntity = new PlateEntity();
        if (myPlateList.getPanType() == 2)//我用表中type=2,代表是个人盘，进入到RootPlateEntity的时候必须使用1
        {
            rootPlateEntity.setFileName(getString(R.string.person_plate));
            type = 1;//1：个人盘；2：公共盘
        } else {
            rootPlateEntity.setFileName(getString(R.string.common_plate));
            type = 2;//1：个人盘；2：公共盘
        }
        rootPlateEntity.setFileId(0);

        Bundle bundle = new Bundle();
        bundle.putInt("mypanlist", type);
        bundle.putSerializable("plateentity", rootPlateEntity);
        bundle.putInt("type",0);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, SHAR_TO);
    }

    /**
     * 分享到其他人
     */
    private void shareToNet(long fileId, long targetPanId, long targetParentId) {
        // Copies the file into the chosen pan and folder. On success it posts PlateAddContent with
        // type 1 if this disk's pan type is 2 and type 2 otherwise, so the subscribers for that
        // type reload. The toast uses the application context, so it still shows if the fragment
        // has detached.
        RequestHttp.copyFileToFolder(fileId, targetPanId, targetParentId, new RemoteCallBack() {
            @Override
            public void onProcessStart() {
                super.onProcessStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProcessFailure(com.squareup.okhttp.Request request, Response response, IOException e) {
                super.onProcessFailure(request, response, e);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProcessSuccess(Response response, String rawText) {
                super.onProcessSuccess(response, rawText);
                progressBar.setVisibility(View.GONE);
                int type;
                if (myPlateList.getPanType() == 2)//当前的是个人盘，目标是公共盘 1：个人；2：公共盘
                    type = 1;
                else//当前的是公共盘，目标是个人盘 1：个人；2：公共盘
                    type = 2;
                EventBus.getDefault().post(new EventBusMessage.PlateAddContent(type));
                ToastUtil.showShort(YxOaApplication.getInstance(), YxOaApplication.getInstance().getString(R.string.share_sucess), R.drawable.icon_toast_success);//分享成功
            }

            @Override
            public void onBizSuccess(RequstResult ar) {

            }

        });

    }


    /**
     * 重命名
     */
    private void renameClick(final Dialog dialog, final PlateEntity plateEntity, String name) {

        // The dialog stays open until business success. PlateFileUpdate then carries this panType
        // and the file id, and plateFileUpdate below reloads any list that contains that id, this
        // one included.
        RequestHttp.renameFile(plateEntity.getFileId(), name, new RemoteCallBack() {
            @Override
            public void onProcessStart() {
                super.onProcessStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProcessFailure(com.squareup.okhttp.Request request, Response response, IOException e) {
                super.onProcessFailure(request, response, e);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProcessSuccess(Response response, String rawText) {
                super.onProcessSuccess(response, rawText);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onBizSuccess(RequstResult ar) {
                dialog.cancel();
                EventBus.getDefault().post(new EventBusMessage.PlateFileUpdate(panType, plateEntity.getFileId()));
                ToastUtil.showShort(YxOaApplication.getInstance(), YxOaApplication.getInstance().getString(R.string.rename_sucess), R.drawable.icon_toast_success);//重命名成功
            }

        });
    }

    /**
     * 删除
     */
    private void deleteClick(final Dialog dialog, final PlateEntity plateEntity) {

        // Same flow as rename: the dialog closes and PlateFileUpdate is posted only on business
        // success, so the list reloads through the subscriber rather than by removing the entry
        // locally.
        RequestHttp.removeFile(plateEntity.getFileId(), new RemoteCallBack() {
            @Override
            public void onProcessStart() {
                super.onProcessStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProcessFailure(com.squareup.okhttp.Request request, Response response, IOException e) {
                super.onProcessFailure(request, response, e);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProcessSuccess(Response response, String rawText) {
                super.onProcessSuccess(response, rawText);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onBizSuccess(RequstResult ar) {
                dialog.cancel();
                EventBus.getDefault().post(new EventBusMessage.PlateFileUpdate(panType, plateEntity.getFileId()));
                ToastUtil.showShort(YxOaApplication.getInstance(), YxOaApplication.getInstance().getString(R.string.delete_sucess), R.drawable.icon_toast_success);//删除成功
            }

        });
    }


    /**
     * 更新UI数据
     */
    private void updataPlateData() {
        // Every change to plateEntityList is followed by this call, which hands the whole list to
        // the adapter.
        commonPlateAdapter.updateListView(plateEntityList);
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a SHAR_TO result with RESULT_OK is handled; a cancelled pick does nothing. The
        // target ids default to 0 if the extras "panId" or "fileId" are missing. Missing data or
        // no remembered entry gives an error toast.
        if (requestCode == SHAR_TO) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && currentPlateEntity != null) {
                    long targetPanId = data.getLongExtra("panId", 0);
                    long targetParentId = data.getLongExtra("fileId", 0);
                    shareToNet(currentPlateEntity.getFileId(), targetPanId, targetParentId);
                } else {
                    ToastUtil.showShort(getActivity().getApplicationContext(), getString(R.string.share_error), R.drawable.icon_toast_error);//分享到其他人的时发生错误
                }
            }
        }
    }

    /**
     * 移出当前的Fragment
     */
    private void removeFragementFromParent() {
        ((PlateBaseFragment) getParentFragment()).removeFragment();
    }

    /**
     * Nested folders are shown by the parent fragment, not by this one, which keeps a single stack
     * of folder fragments.
     */
    @Override
    public void showFragment(Object object, MyPlateList myPlateLists) {
        ((PlateBaseFragment) getParentFragment()).showFragment(object, myPlateLists);
    }

    /**
     * Removal is delegated to the parent like back navigation.
     */
    @Override
    public void removeFragment() {
        removeFragementFromParent();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Unregistering here pairs with the guarded registration in onCreateView, and stops
     * subscribers from touching views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads page 1 from the server when the message's pan type equals this fragment's panType;
     * other disks are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void plateAddContent(EventBusMessage.PlateAddContent plateAddContent) {
        int type = plateAddContent.getPanType();
        Log.d("SecondPlateFragment ", "subscribe plateAddContent panType:" + type);
        if (type == panType) {
            upDataFromNet(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void plateFileUpdate(EventBusMessage.PlateFileUpdate plateFileUpdate) {

        // Reloads only if the changed file id is among the entries shown, and sends one request
        // for each matching entry.
        int type = plateFileUpdate.getPanType();

        long fileId = plateFileUpdate.getFileId();

        Log.d("SecondPlateFragment ", "subscribe plateFileUpdate panType:" + type + " fileId:" + fileId);
        if (type == panType) {
            for (int i = 0; i < plateEntityList.size(); i++) {
                if (plateEntityList.get(i).getFileId() == fileId) {
                    upDataFromNet(false);
                }
            }
        }
    }

    /**
     * 二级之上出现刷新时
     *
     * @param plateAddContent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void plateReloadContent(EventBusMessage.PlateReloadContent plateAddContent) {
        // Re-reads the cached JSON for this folder without a network request; refresh kind 1 makes
        // it replace the list.
        int type = plateAddContent.getPanType();
        Log.d("SecondPlateFragment", "subscribe plateReloadContent panType:" + type);
        if (type == panType) {
            loadDb();
        }
    }

    @Override
    public void hasStorage(int type, Object object) {
        // Code 3 is the code onDownloadClick passes to verifyStorage; for that code the entry is
        // queued with TransmitManager, using a new DownloadTransmitDbHelper.
        if(3==type&&object!=null) {
            PlateEntity plateEntity=(PlateEntity)object;
            TransmitManager.addDownloadTask(getActivity(), plateEntity, null, new DownloadTransmitDbHelper());
        }
    }
}
