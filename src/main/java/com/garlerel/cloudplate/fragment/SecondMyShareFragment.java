/*
 * Shows the entries of one shared folder, loads them from the server a page at a time, and lets
 * the user open subfolders or preview files. onCreateView reads the parent share entity from the
 * arguments, registers with EventBus, builds the views, then initData creates the adapter and
 * starts the first load. upDataFromNet fetches a page. parsePlateEntity then either replaces the
 * list (top pull) or appends to it (load more), advances pageIndex and narrows the allowed swipe
 * directions. Navigation between folders and back handling go through the parent fragment, which
 * the casts require to be a PlateBaseFragment.
 */
package com.garlerel.cloudplate.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.garlerel.cloudplate.ShareDetailActivity;
import com.garlerel.cloudplate.adapter.CommonPlateAdapter;
import com.garlerel.cloudplate.adapter.MyshareAdapter;
import com.garlerel.cloudplate.application.EventBusMessage;
import com.garlerel.cloudplate.db.entity.MyPlateList;
import com.garlerel.cloudplate.entity.CreateFileShareEntity;
import com.garlerel.cloudplate.entity.DownloadUuidData;
import com.garlerel.cloudplate.entity.MyShareEntity;
import com.garlerel.cloudplate.utils.PlateCommonUtil;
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

public class SecondMyShareFragment extends PlateBaseFragment {

    /**
     * Bundle key under which the caller must store the parent MyShareEntity. onCreateView calls
     * getArguments() and casts the result without a null check, so the arguments must be set
     * before the fragment is shown.
     */
    public static final String MY_SHAREENTITY = "MyShareEntity";

    private static final String TAG = "MyShareFragment>>>>>>>>>>>>>";
    RecyclerView myShareRv;

    MyshareAdapter myShareAdapter;

    /**
     * Created once in initData and handed to the adapter. The refresh methods clear and refill
     * this same instance rather than assigning a new list.
     */
    List<MyShareEntity> plateEntityList;

    ProgressBar progressBar;

    SwipyRefreshLayout refreshLayout;

    private static final int ROOT_PARENT_ID = 0;

    private static final int SHAR_TO = 1;

    /**
     * Number of entries requested per page. A response shorter than this is taken as the last page
     * in parsePlateEntity.
     */
    private static final int PASE_SIZE = 20;

    private TextView unContent;

    private RelativeLayout fragmentContianer;

    private MyShareEntity myParentShareEntity;

    /**
     * Refresh kinds passed to parsePlateEntity: TOP_REFRESH replaces the list, BOTTOM_REFRESH
     * appends to it.
     */
    private final int TOP_REFRESH = 1;
    private final int BOTTOM_REFRESH = 2;

    /**
     * Page to request on the next load-more. After each successful response it is one past the
     * page just received, e.g. 2 after the first page and 3 after the second.
     */
    int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.frag_myshare_layout, null);

        // EventBus throws if the same subscriber registers twice, so the check protects against
        // onCreateView running again on this instance. The matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Must run before initView, because initTitle reads the file name from this entity.
        myParentShareEntity = (MyShareEntity) getArguments().getSerializable(MY_SHAREENTITY);
        initView(root);
        initData();
        return root;
    }

    private void initView(View view) {
        initTitle(view);

        myShareRv = (RecyclerView) view.findViewById(R.id.my_share_rv);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // The progress bar, container and empty-text view all start hidden; the request callbacks
        // and refresh methods toggle them later.
        progressBar.setVisibility(View.GONE);
        refreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.scheme_main_black);

        fragmentContianer = (RelativeLayout) view.findViewById(R.id.fragment_container_layout);
        fragmentContianer.setVisibility(View.GONE);

        unContent = (TextView) view.findViewById(R.id.uncontent);
        unContent.setVisibility(View.GONE);

        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        myShareRv.setLayoutManager(layout);

        // Starts with both pull directions enabled. parsePlateEntity narrows this to TOP once a
        // short page shows there is nothing more to load.
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        refreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(int pageSize) {
                // Top pull always reloads page 1 and bottom pull requests pageIndex; the pageSize
                // argument from the layout is not used.
                upDataFromNet(false);
            }

            @Override
            public void onLoad(int pageSize) {
                upDataFromNet(true);
            }
        });
    }

    private void initTitle(View titleView) {
        CommonTitleView commonTitleView = (CommonTitleView) titleView.findViewById(R.id.common_title_view);
        commonTitleView.setLfetRight(true, false);
        commonTitleView.setTitleLeftBg(R.drawable.icon_left_arrow);
        commonTitleView.setTiteText(myParentShareEntity.getFileName());

        commonTitleView.setOnTitleButtonClickListener(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                // The back arrow asks the parent fragment to remove this one, the same as the
                // hardware back key.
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

    private void initData() {
        plateEntityList = new ArrayList<>();
        myShareAdapter = new MyshareAdapter(plateEntityList, false, false);
        myShareAdapter.setOnItemClickListener(new CommonPlateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LoggerUtils.zrbUnWriteSd(TAG + "item click position: " + position);
                // positions above the top item count are header rows
                if (position >= myShareAdapter.getTopItem()) {
                    // Subtracting the header count maps an adapter position to a list index, e.g.
                    // with one header row, position 3 opens plateEntityList.get(2).
                    intentToDetail(plateEntityList.get(position - myShareAdapter.getTopItem()));
                }
            }


            @Override
            public void onUpDownClick(int position) {

            }

            @Override
            public void onRenameClick(int position) {

            }

            @Override
            public void onDownloadClick(int pos) {
            }

            @Override
            public void onShareClick(int position) {
            }

            @Override
            public void onDeleteClick(int position) {
            }
        });
        myShareRv.setAdapter(myShareAdapter);
        initDataFromDb();
    }

    private void initDataFromDb() {
        loadDb();
        // The first load is a top refresh, so it replaces the list with page 1.
        upDataFromNet(false);
    }

    private void loadDb() {
    }

    /**
     * Folders are opened as a nested fragment through the parent. Other files open in preview only
     * when PlateCommonUtil accepts the file name; otherwise a toast reports an unsupported type.
     */
    private void intentToDetail(MyShareEntity plateEntity) {
        // file type 2 is a folder
        if (plateEntity.getFileType() == 2) {
            showFragment(plateEntity, null);
        } else {
            if (PlateCommonUtil.isSupportPreView(plateEntity.getFileName())) {
                intentToPreView(plateEntity);
            } else {
                ToastUtil.showShort(getActivity().getApplicationContext(), getString(R.string.un_suport_type));
            }
        }
    }

    /**
     * Requests page 1 for a top refresh or pageIndex for load-more. Both paths reach
     * parsePlateEntity through onBizSuccess, which tells it whether to replace or append.
     */
    private void upDataFromNet(final boolean isLoadMore) {
        int targetPageIndex = 1;
        if (isLoadMore)
            targetPageIndex = pageIndex;

        // The parent entity's file id, password and share code identify the folder inside the
        // share; each request asks for PASE_SIZE entries of the chosen page.
        RequestHttp.inquireShareFileSubPath(myParentShareEntity.getFileId(), myParentShareEntity.getSharePassword(), myParentShareEntity.getShareCode(), 4, PASE_SIZE, targetPageIndex, new RemoteCallBack() {
            @Override
            public void onProcessFailure(Request request, Response response, IOException e) {
                super.onProcessFailure(request, response, e);
                // On failure both indicators are cleared, so neither the swipe spinner nor the
                // progress bar stays on screen.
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
                // The progress bar is shown only for loads not started by a pull, so it never
                // appears on top of the swipe indicator.
                if (!refreshLayout.isRefreshing())
                    progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProcessSuccess(Response response, String result) {
                super.onProcessSuccess(response, result);
                progressBar.setVisibility(View.GONE);
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
            }

            @Override
            public void onBizSuccess(RequstResult ar) {
                // Only a load-more result appends; any other result replaces the list.
                if (isLoadMore)
                    parsePlateEntity(ar.datas, false, BOTTOM_REFRESH);
                else
                    parsePlateEntity(ar.datas, true, TOP_REFRESH);
            }
        });
    }

    /**
     * Turns the JSON page into entities, updates paging state and swipe direction, then delegates
     * to topRefresh or bottomRefresh.
     */
    private void parsePlateEntity(String datas, boolean isSave, int refreashType) {
        List<MyShareEntity> plateEntities = JsonUtil.getList(datas, MyShareEntity.class);

        if (refreashType == TOP_REFRESH) {
            // Reset then incremented, so after any top refresh the next load-more asks for page 2.
            pageIndex = 1;
            pageIndex = pageIndex + 1;

            // A short page means no more data, so only top pull stays enabled, e.g. 15 entries
            // with a page size of 20 gives TOP. A full page of exactly 20 keeps BOTH, and the
            // next, empty page then narrows it.
            if (plateEntities.size() < PASE_SIZE) {
                refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
            } else {
                refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
            }
            topRefresh(plateEntities, datas, isSave);
        } else {
            // On append, the counter moves past the page just added, e.g. from 2 to 3.
            pageIndex = pageIndex + 1;
            if (plateEntities.size() < PASE_SIZE) {
                refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
            } else {
                refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
            }
            bottomRefresh(plateEntities);
        }
    }

    private void topRefresh(List<MyShareEntity> plateEntities, String datas, boolean isSave) {
        // Each child entry takes the parent's share id, code, password and date. intentToPreView
        // sends the entry's password and code with its request, and folders opened from here pass
        // the entry along.
        for (MyShareEntity plateEntity : plateEntities) {
            plateEntity.setShareId(myParentShareEntity.getShareId());
            plateEntity.setShareCode(myParentShareEntity.getShareCode());
            plateEntity.setSharePassword(myParentShareEntity.getSharePassword());
            plateEntity.setShareDate(myParentShareEntity.getShareDate());
        }
        // The list is replaced inside this block, the adapter is refreshed, and the empty-text
        // view is shown only when the page had no entries.
        synchronized (plateEntityList) {
            plateEntityList.clear();
            plateEntityList.addAll(plateEntities);
            updataMySharePlateData();
            LoggerUtils.zrbUnWriteSd("parsePlateEntity plateEntityList.size():" + plateEntityList.size());
            if (plateEntityList.size() <= 0) {
                unContent.setVisibility(View.VISIBLE);
            } else {
                unContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends a load-more page to the current list. Because the list already holds earlier pages,
     * the empty text appears only if the whole list is empty.
     */
    private void bottomRefresh(List<MyShareEntity> plateEntities) {
        synchronized (plateEntityList) {
            plateEntityList.addAll(plateEntities);
            updataMySharePlateData();
            LoggerUtils.zrbUnWriteSd("parsePlateEntity plateEntityList.size():" + plateEntityList.size());
            if (plateEntityList.size() <= 0) {
                unContent.setVisibility(View.VISIBLE);
            } else {
                unContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks the server for the file's UUID, then opens H5PreviewActivity with a relative page URL
     * built from the first returned UUID and the URL-encoded file name. Nothing opens when the
     * result list is empty.
     */
    private void intentToPreView(final MyShareEntity plateEntity) {
        RequestHttp.inquireShareFileUuid(plateEntity.getFileId(), plateEntity.getSharePassword(), plateEntity.getShareCode(), new RemoteCallBack() {
            @Override
            public void onProcessFailure(Request request, Response response, IOException e) {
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
            public void onProcessSuccess(Response response, String result) {
                super.onProcessSuccess(response, result);
                progressBar.setVisibility(View.GONE);
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
            }

            @Override
            public void onBizSuccess(RequstResult ar) {
                List<DownloadUuidData> fileList = JsonUtil.getList(ar.datas, DownloadUuidData.class);
                if (fileList.size() > 0) {
                    Intent webIntent = new Intent(getActivity(), H5PreviewActivity.class);
                    webIntent.putExtra("package", "fs_preview_hybrid");
                    // Stays empty if encoding fails. UTF-8 is a charset every Java platform must
                    // support, so the catch is not expected to run.
                    String name = "";
                    try {
                        name = URLEncoder.encode(plateEntity.getFileName(), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // URLEncoder uses form encoding, e.g. a file named "a b.pdf" becomes "a+b.pdf"
                    // in the query string.
                    webIntent.putExtra("url", "index.html?fileUuid=" + fileList.get(0).getFileUuid() + "&fileName=" + name);
                    Bundle bundle = new Bundle();
                    bundle.putInt("pantype", -1);
                    // The entity travels with the preview intent under the "plateentity" key
                    // together with the integer under "pantype".
                    bundle.putSerializable("plateentity", plateEntity);
                    webIntent.putExtras(bundle);
                    getActivity().startActivity(webIntent);
                }
            }
        });
    }

    /**
     * Deletes the share identified by the entity's share id. On success it cancels the dialog,
     * reloads page 1 and shows a success toast.
     */
    private void cancelShareLink(final Dialog dialog, MyShareEntity plateEntity) {
        RequestHttp.deleteFileShare(plateEntity.getShareId(), new RemoteCallBack() {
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
            public void onProcessSuccess(Response response, String result) {
                super.onProcessSuccess(response, result);
                progressBar.setVisibility(View.GONE);
                dialog.cancel();
                upDataFromNet(false);
                ToastUtil.showShort(YxOaApplication.getInstance(), YxOaApplication.getInstance().getString(R.string.delete_sucess), R.drawable.icon_toast_success);
            }

            @Override
            public void onBizSuccess(RequstResult ar) {
            }
        });
    }

    /**
     * Copies the share code, id, password, name and type into a CreateFileShareEntity and opens
     * ShareDetailActivity with it under the "createShareFile" key.
     */
    private void intenToShareLinkDetail(MyShareEntity myShareEntity) {
        CreateFileShareEntity shareEntity = new CreateFileShareEntity();
        shareEntity.setFileShareCode(myShareEntity.getShareCode());
        shareEntity.setFileShareId(myShareEntity.getShareId());
        shareEntity.setPassword(myShareEntity.getSharePassword());
        shareEntity.setFileName(myShareEntity.getFileName());
        shareEntity.setFileType(myShareEntity.getFileType());

        Intent intent = new Intent(getActivity(), ShareDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("createShareFile", shareEntity);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void updataMySharePlateData() {
        // Passes the same list instance back to the adapter after each change.
        myShareAdapter.updateListView((List) plateEntityList);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the conditional register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // The back key is consumed and removes this fragment from the parent; every other key goes
        // to the base implementation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            removeFragementFromParent();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Delegates to the parent fragment's removeFragment; a parent of any other type throws
     * ClassCastException here.
     */
    private void removeFragementFromParent() {
        ((PlateBaseFragment) getParentFragment()).removeFragment();
    }

    /**
     * Forwards the object to the parent and always passes null for the MyPlateList argument.
     */
    @Override
    public void showFragment(Object object, MyPlateList myPlateList) {
        ((PlateBaseFragment) getParentFragment()).showFragment(object, null);
    }

    @Override
    public void removeFragment() {
        removeFragementFromParent();
    }

    /**
     * Runs on the main thread because a match starts a request whose callbacks update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void plateFileUpdate(EventBusMessage.PlateFileUpdate plateFileUpdate) {
        long fileId = plateFileUpdate.getFileId();
        Log.d("SecondMyShareFragment", "subscribe plateFileUpdate fileId:" + fileId);
        // Each entry whose file id matches starts its own top refresh, so duplicate ids cause
        // several reloads.
        for (int i = 0; i < plateEntityList.size(); i++) {
            if (plateEntityList.get(i).getFileId() == fileId) {
                upDataFromNet(false);
            }
        }
    }
}
