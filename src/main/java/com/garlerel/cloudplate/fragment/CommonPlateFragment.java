/*
 * Shows the root-level files of one cloud drive, personal or shared as chosen by the "pantype"
 * argument, and runs the per-item actions on them. On creation it registers for EventBus events,
 * reads the drive type, builds the views and the adapter, shows the JSON cached in the local
 * database for that drive's root, and then requests page 1 from the server. Each server reply is
 * parsed and, on a refresh, written back to the cache; it then replaces or extends
 * plateEntityList, which the adapter displays. Rename, delete, share and create-folder actions
 * open dialogs and send requests, and their results are broadcast as EventBus messages that
 * fragments of the matching drive type receive and answer by refetching. myPlateList must be found
 * for the drive type, because loadDb and upDataFromNet do nothing without it.
 */
package com.garlerel.cloudplate.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseprojectframelibrary.utils.ToastUtil;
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
 * plate列表页
 */
public class CommonPlateFragment extends PlateBaseFragment {
    private static final String TAG = "CommonPlateFragment>>>>>>>>>>>>>";

    /**
     * Request code for the target-folder picker started in shareTo and matched again in
     * onActivityResult.
     */
    private static final int SHAR_TO = 1;
    /**
     * Refresh modes for parsePlateEntity: TOP_REFRESH replaces the list and resets paging,
     * BOTTOM_REFRESH appends the next page.
     */
    private final int TOP_REFRESH = 1;
    private final int BOTTOM_REFRESH = 2;

    RecyclerView commplateRv;
    ProgressBar progressBar;//网络请求数据
    SwipyRefreshLayout refreshLayout;//下拉刷新
    private TextView unContent;//列表为空的提示视图

    CommonPlateAdapter commonPlateAdapter;//列表数据适配器
    /**
     * Drive record looked up by mPanType; it supplies the panId used for requests and cache rows
     * and the panType used to pick share targets. It stays null if no record exists for the type.
     */
    MyPlateList myPlateList;//每个panId都是不同的，（个人云盘中的根目录panId和共有云盘的跟panId是不相同的）
    /**
     * Backing list of file entries; adapter position p maps to index p - getTopItem() in this
     * list.
     */
    List<PlateEntity> plateEntityList;//数据源

    /**
     * Remembered between shareTo and onActivityResult, because the picker result carries only the
     * target ids and not the file being shared.
     */
    PlateEntity currentPlateEntity;//当前点击的item

    /**
     * Cached database row for this drive's root folder (parentId 0); topRefresh updates this
     * object in place when a row already exists.
     */
    PersonOrCommonPlate personOrCommonPlate;//当前文件夹显示的列表

    /**
     * Read from the fragment arguments; the EventBus handlers compare it with each message's pan
     * type to ignore events for the other drive.
     */
    private int mPanType;//个人：1  共有：2

    /**
     * True from the create-folder request's start until it succeeds or fails, so repeated OK taps
     * do not send duplicate create requests.
     */
    private boolean isCreate = false;
    /**
     * Page size for list requests; a reply shorter than this is treated as the last page.
     */
    private static final int PASE_SIZE = 20;
    /**
     * Parent id of the root folder, used as the cache key and as the parent of new folders.
     */
    private static final int ROOT_PARENT_ID = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.frag_common_plate_layout, null);
        //need to register EventBus
        Log.e("CommonPlateFragment", "CommonPlateFragment register");
        // onCreateView can run again for the same fragment instance, and EventBus rejects a second
        // registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must be read before initData, because initDataFromDb looks up the drive record by this
        // type; the fragment must be created with an arguments bundle.
        mPanType = getArguments().getInt("pantype");
        // Views come first, because initData starts loading at once, and that path uses
        // refreshLayout, progressBar and unContent.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        commplateRv = (RecyclerView) view.findViewById(R.id.common_palte_rv);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        refreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.scheme_main_black);
        unContent = (TextView) view.findViewById(R.id.uncontent);
        unContent.setVisibility(View.GONE);
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        commplateRv.setLayoutManager(layout);
        // BOTH enables pull-down (onRefresh) and pull-up (onLoad); parsePlateEntity narrows this
        // to TOP when the last page has been reached.
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        refreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(int index) {
                // Pull-down reloads page 1 and replaces the list.
                upDataFromNet(false);
            }

            @Override
            public void onLoad(int index) {
                // Pull-up requests the page held in pageIndex and appends it.
                upDataFromNet(true);
            }
        });
    }

    /**
     * 数据初始化
     */
    private void initData() {
        plateEntityList = new ArrayList<>();
        // The adapter is built around the list that topRefresh and bottomRefresh later fill, and
        // updataPlateData passes it again after each change.
        commonPlateAdapter = new CommonPlateAdapter<>(plateEntityList);
        commonPlateAdapter.setOnItemClickListener(new CommonPlateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LoggerUtils.zrbUnWriteSd(TAG + "item click position: "+position);
                // Position 0 is the header row holding search and create-folder. Rows at or after
                // getTopItem() are files; with getTopItem() of 1, position 3 maps to list index 2.
                // Rows in between are ignored.
                if (position == 0) {//创建文件夹和搜索那个view
                    intentToInquery();
                } else if (position >= commonPlateAdapter.getTopItem()) {
                    intentToDetail(plateEntityList.get(position - commonPlateAdapter.getTopItem()));
                }
            }

            @Override
            public void onUpDownClick(int position) {
                if (position >= commonPlateAdapter.getTopItem()) {
                    PlateEntity plateEntity = plateEntityList.get(position - commonPlateAdapter.getTopItem());
                    // Accordion behaviour: the tapped entry's open flag is flipped and every other
                    // entry is closed, so at most one row is expanded.
                    for (PlateEntity item : plateEntityList) {
                        if (item.getFileId() == plateEntity.getFileId()) {
                            if (plateEntity.isOpen()) {
                                plateEntity.setIsOpen(false);
                            } else {
                                plateEntity.setIsOpen(true);
                            }
                        } else {
                            item.setIsOpen(false);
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
                            // Blank or whitespace-only names show an error toast, and an unchanged
                            // name just closes the dialog without a request. Otherwise the
                            // untrimmed text is sent as the new name.
                            if (null != dialog.getContent() && dialog.getContent().trim().length() > 0) {
                                if (dialog.getContent().equals(plateEntity.getFileName())) {
                                    dialog.cancel();
                                } else {
                                    renameClick(dialog, plateEntity, dialog.getContent());
                                }
                            } else {
                                //文件名称不能为空
                                ToastUtil.showShort(getActivity().getApplicationContext(),
                                        getString(R.string.file_name_no_blank), R.drawable.icon_toast_error);
                            }
                        }

                        @Override
                        public void cancelClick() {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                    // Pre-fills the input with the current name after the dialog is shown.
                    dialog.setContent(plateEntity.getFileName());
                }
            }

            @Override
            public void onDownloadClick(int position) {
                if (position >= commonPlateAdapter.getTopItem()) {
                    PlateEntity plateEntity = plateEntityList.get(position - commonPlateAdapter.getTopItem());
                    // File type 2 is handled as a folder throughout this class (see
                    // intentToDetail), and folders cannot be downloaded.
                    if (plateEntity.getFileType() == 2) {
                        ToastUtil.showShort(getActivity(),
                                getString(R.string.un_download_folder), R.drawable.icon_toast_error);
                    } else {
                        // For files, the host activity checks storage access first; request type 2
                        // matches the branch in hasStorage that queues the download.
                        if(getActivity() != null){
                            ((CloudPlateActivity) getActivity()).verifyStorage(2, plateEntity);
                        }

                    }
                }

            }

            @Override
            public void onShareClick(int position) {
                if (position >= commonPlateAdapter.getTopItem()) {
                    final PlateEntity plateEntity = plateEntityList.get(position - commonPlateAdapter.getTopItem());
                    int type;
                    // Share dialog type 0 is used for the shared drive (pan type 2) and 1 for the
                    // personal drive.
                    if (myPlateList.getPanType() == 2) {//共有云盘
                        type = 0;
                    } else {
                        type = 1;
                    }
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
                    // The confirmation text is formatted with the file's name; deleteClick runs
                    // only after OK.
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
                        //创建文件夹，创建云盘的文件永远都是根目录
                        if (!isCreate) {
                            if (null != dialog.getContent() && dialog.getContent().trim().length() > 0) {
                                createFolder(dialog, myPlateList, ROOT_PARENT_ID, dialog.getContent());
                            } else {
                                //文件夹名称不能为空
                                ToastUtil.showShort(getActivity().getApplicationContext(),
                                        getString(R.string.file_name_no_blank), R.drawable.icon_toast_error);
                            }
                        }
                    }

                    @Override
                    public void cancelClick() {
                        dialog.cancel();
                    }
                });
                dialog.show();
                // Clears any previous input, because a new dialog is built on each tap, and sets
                // the create-folder title.
                dialog.setContent("");
                dialog.setTitle(getString(R.string.create_folder));
            }
        });
        commplateRv.setAdapter(commonPlateAdapter);
        // Runs after the adapter is attached, so cached entries appear as soon as they are parsed.
        initDataFromDb();
    }

    /**
     * 数据库中加载本地数据，并展示，并访问网络请求数据。
     */
    private void initDataFromDb() {

        //1从数据库获取麦面列表
        myPlateList = MyPlateListDbHelper.getInstance().getMyPanListByType(mPanType);
        /*
         * 加载数据库
         */
        loadDb();
        /*
         * 更新网络数据
         */
        upDataFromNet(false);
    }

    /**
     * 从数据库加载数据
     */
    private void loadDb() {
        // Without a drive record there is no panId to look up, so nothing is shown from the cache.
        if (null == myPlateList) {
            return;
        }
        //2-1.通过panId和parentId在填本表中查找对应的持久话对象
        personOrCommonPlate = PCPlateDbHelper.getInstance().getPersonOrCommonPlateBy(myPlateList.getPanId(), 0);

        //3-1.若数据库返回的非空对象，id存在说明数据库中存在该面面版
        if (null != personOrCommonPlate) {
            String contents=personOrCommonPlate.getPlate_content();
            if(null!=contents&&contents.length()>0){
                //4-1.通过持久化对象获取数据源
                parsePlateEntity(contents, false, TOP_REFRESH);
            }
        }
    }

    /**
     * 跳转到搜索
     */
    private void intentToInquery() {
        Intent intent = new Intent(getActivity(), PlateSearchActivity.class);
        // Search starts at the root, represented by an entry with fileId 0, and the drive type is
        // passed along. myPlateList must be non-null here.
        PlateEntity rootEntity = new PlateEntity();
        rootEntity.setFileId(0);
        Bundle bundle = new Bundle();
        bundle.putSerializable("plateentity", rootEntity);
        bundle.putInt("mypanlist", myPlateList.getPanType());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 跳转到目录或者预览
     */
    private void intentToDetail(PlateEntity plateEntity) {
        // Folders (type 2) are opened by the parent PlateFragment with this drive's record;
        // nothing happens if there is no parent fragment.
        if (plateEntity.getFileType() == 2) {
            Fragment fragment = getParentFragment();
            if (null != fragment) {
                ((PlateFragment) fragment).showFragment(plateEntity, myPlateList);
            }
        } else {

            // Non-folders are previewed only when PlateCommonUtil accepts the file name; otherwise
            // an unsupported-type toast is shown.
            if (PlateCommonUtil.isSupportPreView(plateEntity.getFileName())) {
                intentToPreView(plateEntity);
            } else {
                //文件格式不支持预览
                ToastUtil.showShort(getActivity().getApplicationContext(),
                        getString(R.string.un_suport_type));
            }
        }
    }

    /**
     * 从网络更新数据
     *
     * @param isLoadMore true:加载更多 false:下拉刷新
     */
    private void upDataFromNet(final boolean isLoadMore) {
        if (myPlateList != null) {
            // Refresh always asks for page 1; load-more asks for pageIndex, the next page not yet
            // fetched.
            int targetPageIndex = 1;
            if (isLoadMore) {//加载更多
                targetPageIndex = pageIndex;
            }
            // Lists the drive root (parent 0) with page size PASE_SIZE; the reply is handled in
            // onBizSuccess.
            RequestHttp.inquireFilesList(RequestHttp.SORT_TYPE_File, myPlateList.getPanId(), 0,
                    PASE_SIZE, targetPageIndex, "", new RemoteCallBack() {
                        @Override
                        public void onProcessFailure(Request request, Response response, IOException ioexp) {
                            super.onProcessFailure(request, response, ioexp);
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
                            // The progress bar is shown only when the swipe spinner is not already
                            // visible, so the two indicators do not overlap. Every terminal
                            // callback hides both.
                            if (!refreshLayout.isRefreshing()) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onProcessSuccess(Response response, String jsonStr) {
                            super.onProcessSuccess(response, jsonStr);
                            progressBar.setVisibility(View.GONE);
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.setRefreshing(false);
                            }
                        }


                        @Override
                        public void onBizSuccess(RequstResult ar) {
                            // A load-more page is appended and not cached. A refresh replaces the
                            // list and is saved, so the cache holds only the first page.
                            if (isLoadMore) {
                                parsePlateEntity(ar.datas, false, BOTTOM_REFRESH);
                            } else {
                                parsePlateEntity(ar.datas, true, TOP_REFRESH);
                            }
                        }
                    });
        }
    }

    /**
     * Number of the next page to request. Example: a refresh returning 20 entries sets it to 2; a
     * load-more returning 20 sets it to 3; one returning 7 sets it to 4 and disables pull-up.
     */
    private int pageIndex = 1;

    /**
     * 去填充数据源list 、更新列表、保存数据库。
     * @param isSave 是否保存到数据库
     */
    private void parsePlateEntity(String datas, boolean isSave, int refreashType) {

        // Logs whether parsing runs on the main thread, since the steps after it change views.
        LoggerUtils.zrbUnWriteSd("current thread is Maintherad:"+(Looper.myLooper()==Looper.getMainLooper()));
        List<PlateEntity> plateEntities = JsonUtil.getList(datas, PlateEntity.class);
        if (refreashType == TOP_REFRESH) {//初始化或者下拉刷新
            // Reset to 1 and then advanced, leaving 2 so the next load-more asks for the second
            // page.
            pageIndex = 1;
            pageIndex++;
            // Fewer than 20 entries means no further page, so only pull-down remains. A full page
            // of exactly 20 keeps pull-up, and the next empty reply narrows it.
            if (plateEntities.size() < PASE_SIZE) {
                refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
            } else {
                refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
            }
            topRefresh(plateEntities, datas, isSave);
        } else {//加载更多
            pageIndex++;
            if (plateEntities.size() < PASE_SIZE) {
                refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
            } else {
                refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
            }
            bottomRefresh(plateEntities);
        }
    }

    /**
     * @param isSave 是否保存到数据库，初始化或者下拉刷新时保存网络请求数据。
     */
    private void topRefresh(List<PlateEntity> plateEntities, String datas, boolean isSave) {
        // On a refresh the raw JSON is cached. If no row exists for (panId, 0), a row is inserted
        // and keeps the returned id, or the field is set to null when insert returns -1. Otherwise
        // the held row is updated, and only if one has been loaded.
        if (isSave) {
            if (!PCPlateDbHelper.getInstance().existByPanId(myPlateList.getPanId(), 0)) {
                personOrCommonPlate = new PersonOrCommonPlate();
                personOrCommonPlate.setPanId(myPlateList.getPanId());
                personOrCommonPlate.setParentId(ROOT_PARENT_ID);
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

        // Keeps the expanded state across a refresh: a new entry is marked open when an entry with
        // the same fileId was open in the old list.
        for (PlateEntity plateEntity : plateEntities) {
            for (PlateEntity item : plateEntityList) {
                if ((plateEntity.getFileId() == item.getFileId()) && item.isOpen()) {
                    plateEntity.setIsOpen(true);
                }
            }
        }
        // Replaces the contents under the list's lock, notifies the adapter, and shows the
        // empty-state text when no entries remain.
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
     * 加载更多。
     */
    private void bottomRefresh(List<PlateEntity> plateEntities) {
        // Appends the page as received, without checking for fileIds already in the list, then
        // refreshes the adapter and the empty-state view.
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
     * 跳转到H5预览页面
     */
    private void intentToPreView(final PlateEntity plateEntity) {
        // Preview needs the file's UUID, fetched from the server by fileId; the progress and
        // spinner handling mirrors upDataFromNet.
        RequestHttp.inquireFileFileUUID(plateEntity.getFileId(), new RemoteCallBack() {
            @Override
            public void onProcessFailure(Request request, Response response, IOException ioexp) {
                super.onProcessFailure(request, response, ioexp);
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
                if (!refreshLayout.isRefreshing()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onProcessSuccess(Response response, String jsonStr) {
                super.onProcessSuccess(response, jsonStr);
                progressBar.setVisibility(View.GONE);
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onBizSuccess(RequstResult ar) {
                java.util.List<DownloadUuidData> fileList = com.garlerel.baseframe.utils.JsonUtil.getList(ar.datas, DownloadUuidData.class);
                // Only the first UUID in the reply is used; an empty reply opens nothing.
                if (fileList.size() > 0) {
                    Intent webIntent = new Intent(getActivity(), H5PreviewActivity.class);
                    webIntent.putExtra("package", "fs_preview_hybrid");
                    String name = "";
                    try {
                        // Encodes the name so spaces and ampersands do not break the query string,
                        // e.g. "a b&c.doc" becomes "a+b%26c.doc". The name stays empty if encoding
                        // throws.
                        name = URLEncoder.encode(plateEntity.getFileName(), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Relative page inside the "fs_preview_hybrid" package, with the UUID and
                    // encoded name as query parameters; the drive type and entry go along as
                    // extras.
                    webIntent.putExtra("url", "index.html?fileUuid=" +
                            fileList.get(0).getFileUuid() + "&fileName=" +
                            name);
                    Bundle bundle = new Bundle();
                    bundle.putInt("pantype", mPanType);
                    bundle.putSerializable("plateentity", plateEntity);
                    webIntent.putExtras(bundle);
                    getActivity().startActivity(webIntent);
                }
            }
        });
    }

    /**
     * 创建文件夹
     */
    private void createFolder(final Dialog dialog, MyPlateList myPlateList, long fileId, String fileName) {
        // Callers pass ROOT_PARENT_ID as fileId, so the folder is created under the root of the
        // drive whose panId is given.
        RequestHttp.createFolder(myPlateList.getPanId(), fileId, fileName,
                new RemoteCallBack() {

                    @Override
                    public void onProcessStart() {
                        super.onProcessStart();
                        progressBar.setVisibility(View.VISIBLE);
                        // Set here rather than at the tap, so the guard in the dialog's okClick
                        // covers the request's whole lifetime.
                        isCreate = true;
                    }

                    @Override
                    public void onProcessFailure(Request request, Response response, IOException ioexp) {
                        super.onProcessFailure(request, response, ioexp);
                        progressBar.setVisibility(View.GONE);
                        isCreate = false;
                    }

                    @Override
                    public void onProcessSuccess(Response response, String jsonStr) {
                        super.onProcessSuccess(response, jsonStr);
                        isCreate = false;
                        progressBar.setVisibility(View.GONE);
                        // The dialog closes and page 1 is refetched on transport success;
                        // onBizSuccess does nothing, so no per-result handling follows.
                        dialog.cancel();
                        upDataFromNet(false);
                    }

                    @Override
                    public void onBizSuccess(RequstResult ar) {

                    }
                });
    }

    /**
     * 创建分享链接
     */
    private void createShareLink(Dialog dialog, final PlateEntity plateEntity) {
        // The share dialog closes before the request, so a failure leaves only the progress bar to
        // reset.
        dialog.cancel();
        RequestHttp.createFileShare(plateEntity.getFileId(), new RemoteCallBack() {
            @Override
            public void onProcessStart() {
                super.onProcessStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProcessFailure(Request request, Response response, IOException ioexp) {
                super.onProcessFailure(request, response, ioexp);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProcessSuccess(Response response, String jsonStr) {
                super.onProcessSuccess(response, jsonStr);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onBizSuccess(RequstResult ar) {
                // Other subscribers are told a link was created, then the link details screen
                // opens.
                EventBus.getDefault().post(new EventBusMessage.PlateShareLink());
                intenToShareLinkDetail(plateEntity, ar.datas);
            }
        });
    }

    /**
     * 跳转到分享链接的详情
     * @param plateEntity 文件实体
     * @param data 分享链接的json数据
     */
    private void intenToShareLinkDetail(PlateEntity plateEntity, String data) {
        // Only the first entity is used; an empty list opens nothing. Name and type are copied
        // from the list entry for the details screen.
        List<CreateFileShareEntity> shareEntities = JsonUtil.getList(data, CreateFileShareEntity.class);
        if (shareEntities.size() > 0) {
            CreateFileShareEntity shareEntity = shareEntities.get(0);
            shareEntity.setFileName(plateEntity.getFileName());
            shareEntity.setFileType(plateEntity.getFileType());
            Intent intent = new Intent(getActivity(), ShareDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("createShareFile", shareEntity);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 分享目录
     */
    private void shareTo(Dialog dialog, final PlateEntity plateEntity) {
        dialog.cancel();
        Intent intent = new Intent(getActivity(), SelectorShareToActivity.class);
        // Saved for onActivityResult, which sends the copy once the user picks a target folder.
        currentPlateEntity = plateEntity;
        PlateEntity newPlateEntity = new PlateEntity();//目标文件夹
        int panType;
        // The picker always opens the other drive: files in the shared drive go to the personal
        // one (1) and the reverse (2), starting at its root (fileId 0).
        if (myPlateList.getPanType() == 2) {//共有云盘
            newPlateEntity.setFileName(getString(R.string.person_plate));
            panType = 1;
        } else {
            newPlateEntity.setFileName(getString(R.string.common_plate));
            panType = 2;
        }
        newPlateEntity.setFileId(0);
        Bundle bundle = new Bundle();
        bundle.putInt("mypanlist", panType);//不同面版的panId是不同的
        bundle.putSerializable("plateentity", newPlateEntity);
        bundle.putInt("type", 0);
        intent.putExtras(bundle);
        // Started from the host activity, so this fragment's onActivityResult receives the SHAR_TO
        // result only if the activity passes it on.
        getActivity().startActivityForResult(intent, SHAR_TO);
    }

    /**
     * Copies the file into the chosen folder. targetParentId is the folder id returned by the
     * picker, with 0 meaning the root.
     */
    private void shareToNet(long fileId, long targetPanId, long targetParentId) {
        RequestHttp.copyFileToFolder(fileId, targetPanId, targetParentId, new RemoteCallBack() {
            @Override
            public void onProcessStart() {
                super.onProcessStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProcessFailure(Request request, Response response, IOException ioexp) {
                super.onProcessFailure(request, response, ioexp);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProcessSuccess(Response response, String jsonStr) {
                super.onProcessSuccess(response, jsonStr);
                progressBar.setVisibility(View.GONE);
                int tempPanType;
                // Success is announced for the other drive type, so the fragment showing the
                // target drive refetches and shows the copy.
                if (myPlateList.getPanType() == 2) {
                    tempPanType = 1;
                } else {
                    tempPanType = 2;
                }
                EventBus.getDefault().post(new EventBusMessage.PlateAddContent(tempPanType));
                // The toast uses the application context and its resources, which do not depend on
                // this fragment still being attached.
                ToastUtil.showShort(YxOaApplication.getInstance(),
                        YxOaApplication.getInstance().getString(R.string.share_sucess), R.drawable.icon_toast_success);
            }

            @Override
            public void onBizSuccess(RequstResult ar) {

            }
        });
    }

    /**
     * 重命名
     */
    private void renameClick(final Dialog dialog, final PlateEntity plateEntity, String newFileName) {
        // The dialog closes only on business success, so after a failed request it stays open for
        // another attempt.
        RequestHttp.renameFile(plateEntity.getFileId(), newFileName, new RemoteCallBack() {
            @Override
            public void onProcessStart() {
                super.onProcessStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProcessFailure(Request request, Response response, IOException ioexp) {
                super.onProcessFailure(request, response, ioexp);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProcessSuccess(Response response, String jsonStr) {
                super.onProcessSuccess(response, jsonStr);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onBizSuccess(RequstResult ar) {
                dialog.cancel();
                // plateRenameOrDelete in this class receives the event and refetches, because the
                // renamed file is in its list.
                EventBus.getDefault().post(new EventBusMessage.PlateFileUpdate
                        (mPanType, plateEntity.getFileId()));
                ToastUtil.showShort(YxOaApplication.getInstance(),
                        YxOaApplication.getInstance().getString(R.string.rename_sucess), R.drawable.icon_toast_success);
            }
        });
    }

    /**
     * 删除
     */
    private void deleteClick(final Dialog dialog, final PlateEntity plateEntity) {
        // Deletion follows the same pattern as rename: the dialog closes and an update event is
        // posted only on business success.
        RequestHttp.removeFile(plateEntity.getFileId(), new RemoteCallBack() {
            @Override
            public void onProcessStart() {
                super.onProcessStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProcessFailure(Request request, Response response, IOException ioexp) {
                super.onProcessFailure(request, response, ioexp);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProcessSuccess(Response response, String jsonStr) {
                super.onProcessSuccess(response, jsonStr);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onBizSuccess(RequstResult ar) {
                dialog.cancel();
                // Uses the same PlateFileUpdate event as rename, so subscribers refetch rather
                // than remove the entry locally.
                EventBus.getDefault().post(new EventBusMessage.PlateFileUpdate
                        (mPanType, plateEntity.getFileId()));
                ToastUtil.showShort(YxOaApplication.getInstance(),
                        YxOaApplication.getInstance().getString(R.string.delete_sucess), R.drawable.icon_toast_success);
            }
        });
    }

    /**
     * 更新列表数据
     */
    private void updataPlateData() {
        // Passes the current list to the adapter to redraw it; called after every change to
        // plateEntityList or its open flags.
        commonPlateAdapter.updateListView(plateEntityList);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so destroyed fragments stop receiving
        // refresh events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 选择目标目录后转发文件
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Only the share picker's OK result is handled. Missing data or no remembered entry gives
        // an error toast, and absent id extras default to 0.
        if ((requestCode == SHAR_TO) && (resultCode == getActivity().RESULT_OK)) {
            if (intent != null && currentPlateEntity != null) {
                long targetPanId = intent.getLongExtra("panId", 0);
                long targetFileId = intent.getLongExtra("fileId", 0);
                shareToNet(currentPlateEntity.getFileId(), targetPanId, targetFileId);
            } else {
                ToastUtil.showShort(getActivity().getApplicationContext(),
                        getString(R.string.share_error), R.drawable.icon_toast_error);
            }
        }
    }

    /**
     * 添加后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void plateAddContent(EventBusMessage.PlateAddContent plateAddContent) {
        int panType = plateAddContent.getPanType();
        Log.d("CommonPlateFragment ", "subscribe plateAddContent pantType:" + panType);
        // Events for the other drive type are ignored. For example, a copy out of the personal
        // drive posts type 2, and only the shared-drive fragment refetches.
        if (panType == mPanType) {
            upDataFromNet(false);
        }
    }

    /**
     * 重命名或者删除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void plateRenameOrDelete(EventBusMessage.PlateFileUpdate plateFileUpdate) {
        int panType = plateFileUpdate.getPanType();
        long fileId = plateFileUpdate.getFileId();
        Log.d("CommonPlateFragment ", "subscribe plateRename pantType:" + panType +
                " fileId:" + fileId);
        if (panType == mPanType) {
            // Refetches only when the changed fileId is in the current list; every matching entry
            // starts its own page-1 request.
            for (int i = 0; i < plateEntityList.size(); i++) {
                if (plateEntityList.get(i).getFileId() == fileId) {
                    upDataFromNet(false);
                }
            }
        }
    }

    /**
     * 重新加载数据库
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void plateReload(EventBusMessage.PlateReloadContent plateReloadContent) {
        int panType = plateReloadContent.getPanType();
        Log.d("CommonPlateFragment ", "subscribe plateReload pantType:" + panType);
        if (panType == mPanType) {
            // Re-reads the cached root JSON instead of the network, replacing the list and
            // resetting paging.
            loadDb();
        }
    }


    /**
     * 下载回调
     */
    @Override
    public void hasStorage(int type, Object obj) {
        // Type 2 is the download request sent from onDownloadClick; a null object is ignored, and
        // otherwise the PlateEntity is queued with a new download database helper.
        if (2 == type) {
            if ( obj != null ) {
                TransmitManager.addDownloadTask( getActivity(), ( PlateEntity ) obj, null, new DownloadTransmitDbHelper());
            }
        }
    }
}
