/*
 * Lists the user's shared files in a paged RecyclerView with pull-to-refresh, and keeps the raw
 * JSON of the first page in one database row keyed by SHARE_ID and ROOT_PARENT_ID. On creation it
 * shows that cached page, then asks the server for page 1. A top pull reloads page 1 and a bottom
 * pull requests pageIndex; parsePlateEntity moves pageIndex forward and decides whether bottom
 * pulls stay enabled. Row buttons open folders as stacked child fragments, preview supported files
 * through a share-file UUID lookup, open share-link details, or cancel a share after a confirm
 * dialog. EventBus messages about edited files or share links trigger a reload, and back presses
 * and activity results go to the topmost child fragment first.
 */
package com.garlerel.cloudplate.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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
import com.garlerel.cloudplate.db.entity.MyShare;
import com.garlerel.cloudplate.db.helper.MyShareDbHelper;
import com.garlerel.cloudplate.entity.CreateFileShareEntity;
import com.garlerel.cloudplate.entity.DownloadUuidData;
import com.garlerel.cloudplate.entity.MyShareEntity;
import com.garlerel.cloudplate.utils.PlateCommonUtil;
import com.garlerel.cloudplate.view.DeleteDialog;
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
 * 我分享
 */
public class MyShareFragment extends PlateBaseFragment {
    private static final String TAG = "MyShareFragment>>>>>>>>>>>>>";

    /**
     * Bundle key that showFragment uses to pass the opened folder's entity to
     * SecondMyShareFragment.
     */
    public final static String MY_SHAREENTITY = "MyShareEntity";

    private final static int ROOT_PARENT_ID = 0;
    private final static int SHAR_TO = 1;//我分享

    /**
     * Used with ROOT_PARENT_ID to find, insert or update the single database row that caches the
     * first page of this list.
     */
    private final static int SHARE_ID = -1;//我分享的分享节点

    /**
     * Page size sent to the server; a page with fewer entries than this is treated as the last one
     * and turns off pulling from the bottom.
     */
    private final static int PASE_SIZE = 20;

    //scrollView 刷新方式
    private final int TOP_REFRESH = 1;//刷新
    /**
     * Refresh types passed to parsePlateEntity: TOP_REFRESH replaces the list and BOTTOM_REFRESH
     * appends to it.
     */
    private final int BOTTOM_REFRESH = 2;//加载更多
    /**
     * Next page number for a load-more request. Every first-page parse sets it to 2 and every
     * load-more parse adds one, so page 1 gives 2 and a load of page 2 gives 3.
     */
    int pageIndex = 1;

    //Layout
    RecyclerView myShareRv;
    SwipyRefreshLayout refreshLayout;
    ProgressBar progressBar;
    private TextView unContent;
    /**
     * Hosts the child folder fragments; visible only while at least one child is open.
     */
    private RelativeLayout fragmentContianer;


    MyShare myshare;
    MyshareAdapter myShareAdapter;
    /**
     * Rows handed to the adapter. Adapter positions minus getTopItem() index into this list.
     */
    List<MyShareEntity> plateEntityList;

    /**
     * Stack of opened child fragments: index 0 is the one showing, showFragment pushes at 0 and
     * removeFragment pops from 0.
     */
    ArrayList<SecondMyShareFragment> secondMyShareFragments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.frag_myshare_layout, null);

        // EventBus throws if the same subscriber registers twice, and unregistering happens only
        // in onDestroy, so a recreated view would otherwise register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must come first, because initData sets the adapter on myShareRv and the cache
        // load touches refreshLayout and unContent.
        initView(rootView);
        initData();
        return rootView;
    }

    private void initView(View view) {
        initTitle(view);
        myShareRv = (RecyclerView) view.findViewById(R.id.my_share_rv);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        refreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.scheme_main_black);

        unContent = (TextView) view.findViewById(R.id.uncontent);
        unContent.setVisibility(View.GONE);

        fragmentContianer = (RelativeLayout) view.findViewById(R.id.fragment_container_layout);
        fragmentContianer.setVisibility(View.GONE);

        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        myShareRv.setLayoutManager(layout);

        // scrollview 设置可上拉 下拉
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        refreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(int direction) {
                // A top pull always reloads page 1.
                upDataFromNet(false);

            }

            @Override
            public void onLoad(int direction) {
                // A bottom pull requests the page stored in pageIndex.
                upDataFromNet(true);
            }
        });
    }

    /**
     * title view
     *
     * @param view
     */
    private void initTitle(View view) {
        CommonTitleView commonTitleView = (CommonTitleView) view.findViewById(R.id.common_title_view);
        commonTitleView.setLfetRight(true, false);
        commonTitleView.setTitleLeftBg(R.drawable.icon_left_arrow);
        commonTitleView.setTiteText(getString(R.string.my_share));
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
        plateEntityList = new ArrayList<MyShareEntity>();

        myShareAdapter = new MyshareAdapter(plateEntityList, false);
        myShareAdapter.setOnItemClickListener(new CommonPlateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LoggerUtils.zrbUnWriteSd(TAG + "item click position: " + position);
                // Positions below getTopItem() are header rows that are not in plateEntityList, so
                // they are ignored and the rest are shifted. With getTopItem() of 1, position 3
                // maps to list index 2.
                if (position >= myShareAdapter.getTopItem()) {
                    intentToDetail(plateEntityList.get(position - myShareAdapter.getTopItem()));
                }
            }

            @Override
            public void onShareClick(int position) {

            }

            // In this list the download button cancels the share, after a confirm dialog that
            // shows the file name.
            @Override
            public void onDownloadClick(int position) {
                if (position >= myShareAdapter.getTopItem() && position >= myShareAdapter.getTopItem()) {//分享模块
                    final MyShareEntity plateEntity = plateEntityList.get(position - myShareAdapter.getTopItem());
                    final DeleteDialog dialog = new DeleteDialog(getActivity());
                    dialog.setItemClick(new DeleteDialog.OnItemClick() {
                        @Override
                        public void okClick() {
                            cancelShareLink(dialog, plateEntity);
                        }

                        @Override
                        public void cancelClick() {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                    dialog.setContent(String.format(getString(R.string.share_confirm_cancel), plateEntity.getFileName()));
                }
            }

            @Override
            public void onDeleteClick(int position) {

            }

            // The rename button opens the share-link detail screen for the row.
            @Override
            public void onRenameClick(int position) {
                if (position >= myShareAdapter.getTopItem()) {
                    MyShareEntity plateEntity = plateEntityList.get(position - myShareAdapter.getTopItem());
                    intenToShareLinkDetail(plateEntity);
                }
            }

            // Rows with a different share id are closed and the tapped row flips its open state,
            // so at most one share id stays expanded; the adapter is then refreshed.
            @Override
            public void onUpDownClick(int position) {
                if (position >= myShareAdapter.getTopItem()) {
                    MyShareEntity plateEntity = plateEntityList.get(position - myShareAdapter.getTopItem());
                    //只有层级的展开与关闭
                    for (MyShareEntity item : plateEntityList) {
                        if (item.getShareId() == plateEntity.getShareId()) {
                            //选中
                            if (plateEntity.isOpen()) {
                                plateEntity.setIsOpen(false);
                            } else {
                                plateEntity.setIsOpen(true);
                            }
                        } else { //不选中
                            item.setIsOpen(false);
                        }
                    }
                    updataMySharePlateData();
                }
            }
        });
        myShareRv.setAdapter(myShareAdapter);

        // The cached page is shown before the network request, so the list is not empty while the
        // request runs.
        initDataFromDb();
    }

    private void initDataFromDb() {
        loadDb();

        upDataFromNet(false);
    }

    private void loadDb() {
        myshare = MyShareDbHelper.getInstance().getMyshareBy(SHARE_ID, ROOT_PARENT_ID);
        if (myshare != null) {
            String contents = myshare.getShare_content();
            // A null or empty cached string skips parsing. Otherwise the cache is parsed as a top
            // refresh without saving, because it is already stored; this replaces the list and
            // sets pageIndex to 2.
            if (contents != null && contents.length() > 0) {
                parsePlateEntity(contents, false, TOP_REFRESH);
            }
        }
    }

    /**
     * 进入网盘内部 文件夹、文件详细
     *
     * @param plateEntity
     */
    private void intentToDetail(MyShareEntity plateEntity) {
        //打开folder and 打开文件夹文件 and 图片
        if (plateEntity.getFileType() == 2) {//文件夹
            // Entries whose file type is 2 are folders and open in a child fragment; other files
            // need a name that passes isSupportPreView, or a toast is shown.
            showFragment(plateEntity, null);
        } else if (PlateCommonUtil.isSupportPreView(plateEntity.getFileName())) {
            intentToPreView(plateEntity);
        } else {
            ToastUtil.showShort(getActivity().getApplicationContext(), getString(R.string.un_suport_type));
        }
    }

    /**
     * 更新我分享数据
     */
    private void upDataFromNet(boolean isLoadMore) {
        // A load-more request uses pageIndex; any other request asks for page 1.
        int targetPageIndex = isLoadMore ? pageIndex : 1;
        RequestHttp.inquireMyShareFilesList("", PASE_SIZE, targetPageIndex, new RemoteCallBack() {
            @Override
            public void onProcessFailure(Request request, Response response, IOException exception) {
                super.onProcessFailure(request, response, exception);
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
                // The progress bar is shown only when the swipe spinner is not already running, so
                // a pull-triggered load shows one indicator.
                if (!refreshLayout.isRefreshing()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onProcessSuccess(Response response, String entryity) {
                super.onProcessSuccess(response, entryity);
                progressBar.setVisibility(View.GONE);
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onBizSuccess(RequstResult result) {
                // Only page-1 results are saved to the database, so the cache never holds more
                // than the first page.
                if (isLoadMore) {
                    parsePlateEntity(result.datas, false, BOTTOM_REFRESH);
                } else {
                    parsePlateEntity(result.datas, true, TOP_REFRESH);
                }
            }
        });
    }

    /**
     * 解析 获取的节点信息
     *
     * @param datas
     * @param isSave
     */
    private void parsePlateEntity(String datas, boolean isSave, int refreashType) {
        final List<MyShareEntity> plateEntities = JsonUtil.getList(datas, MyShareEntity.class);
        if (refreashType == TOP_REFRESH) {
            // Parsing page 1 means the next load-more must request page 2, whatever pageIndex held
            // before.
            pageIndex = 1;
            pageIndex++;
            // A short page, such as 12 entries when PASE_SIZE is 20, allows only top pulls. A full
            // page of 20 keeps bottom pulls on even if it happens to be the last, and the next,
            // shorter reply then turns them off.
            if (plateEntities.size() < PASE_SIZE) {
                refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
            } else {
                refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
            }

            topRefresh(plateEntities, datas, isSave);
        } else {
            // pageIndex grows after every load-more reply, including an empty one.
            ++pageIndex;
            if (plateEntities.size() < PASE_SIZE) {
                refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
            } else {
                refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
            }
            bottomRefresh(plateEntities);
        }
    }

    /**
     * 刷新获取到数据后处理
     *
     * @param plateEntities
     * @param datas
     * @param isSave
     */
    private void topRefresh(final List<MyShareEntity> plateEntities, String datas, boolean isSave) {
        // Only network results are saved; the cache load passes false.
        if (isSave) {
            //数据库是否有  我分享
            if (!MyShareDbHelper.getInstance().existByParentId(SHARE_ID, ROOT_PARENT_ID)) {
                myshare = new MyShare();

                myshare.setParentId(ROOT_PARENT_ID);
                myshare.setShareId(SHARE_ID);
                myshare.setShare_content(datas);

                long id = MyShareDbHelper.getInstance().insert(myshare);
                if (id > -1) {
                    myshare.setId(id);
                } else {
                    myshare = null;
                }
            } else if (myshare != null) {
                myshare.setShare_content(datas);
                MyShareDbHelper.getInstance().update(myshare);
            }
        }

        //重建列表
        for (MyShareEntity plateEntity : plateEntities) {
            //1.展开问题
            for (MyShareEntity oldEntity : plateEntityList) {
                if (plateEntity.getShareId() == oldEntity.getShareId() && oldEntity.isOpen()) {
                    plateEntity.setIsOpen(true);
                }
            }
        }

        synchronized (plateEntityList) {
            plateEntityList.clear();
            plateEntityList.addAll(plateEntities);

            updataMySharePlateData();
            LoggerUtils.zrbUnWriteSd("parsePlateEntity plateEntityList.size():" + plateEntityList.size());

            // Shows the empty-content text when the reply has no rows.
            if (plateEntityList.size() <= 0) {
                unContent.setVisibility(View.VISIBLE);
            } else {
                unContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载更多获取到数据后处理
     *
     * @param plateEntities
     */
    private void bottomRefresh(final List<MyShareEntity> plateEntities) {
        //重建列表
        synchronized (plateEntityList) {
            // New rows are appended after the existing ones; their open states stay as received.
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
     * 文件预览
     *
     * @param plateEntity
     */
    private void intentToPreView(final MyShareEntity plateEntity) {
        // Looks up the file's UUID using its id together with the share password and share code.
        RequestHttp.inquireShareFileUuid(plateEntity.getFileId(), plateEntity.getSharePassword(), plateEntity.getShareCode(), new RemoteCallBack() {
            @Override
            public void onProcessStart() {
                super.onProcessStart();
                if (!refreshLayout.isRefreshing()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onProcessFailure(Request request, Response response, IOException exception) {
                super.onProcessFailure(request, response, exception);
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
            public void onProcessSuccess(Response response, String entryity) {
                super.onProcessSuccess(response, entryity);
                progressBar.setVisibility(View.GONE);

                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onBizSuccess(RequstResult result) {
                List<DownloadUuidData> fileList = JsonUtil.getList(result.datas, DownloadUuidData.class);
                // An empty reply opens nothing; otherwise only the first UUID is used.
                if (fileList.size() > 0) {
                    Intent webIntent = new Intent(getActivity(), H5PreviewActivity.class);
                    webIntent.putExtra("package", "fs_preview_hybrid");
                    String name = "";

                    try {
                        // The file name is URL-encoded as UTF-8 so spaces and non-ASCII characters
                        // survive in the query string; if encoding fails, the name stays empty.
                        name = URLEncoder.encode(plateEntity.getFileName(), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    webIntent.putExtra("url", "index.html?fileUuid=" + fileList.get(0).getFileUuid() + "&fileName=" + name);

                    Bundle bundle = new Bundle();
                    bundle.putInt("pantype", -1);
                    bundle.putSerializable("plateentity", plateEntity);
                    webIntent.putExtras(bundle);
                    getActivity().startActivity(webIntent);
                }
            }
        });
    }

    /**
     * 取消分享链接
     *
     * @param plateEntity
     */
    private void cancelShareLink(final Dialog dialog, MyShareEntity plateEntity) {
        // On success the dialog is closed, page 1 is reloaded and a toast is shown through the
        // application context; on failure the dialog stays open.
        RequestHttp.deleteFileShare(plateEntity.getShareId(), new RemoteCallBack() {
            @Override
            public void onProcessStart() {
                super.onProcessStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProcessFailure(Request request, Response response, IOException exception) {
                super.onProcessFailure(request, response, exception);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProcessSuccess(Response response, String entryity) {
                super.onProcessSuccess(response, entryity);
                progressBar.setVisibility(View.GONE);
                dialog.cancel();
                upDataFromNet(false);
                ToastUtil.showShort(YxOaApplication.getInstance(), YxOaApplication.getInstance().getString(R.string.cancel_share_success), R.drawable.icon_toast_success);
            }

            @Override
            public void onBizSuccess(RequstResult result) {

            }
        });
    }

    /**
     * 进入分享外链详情
     *
     * @param myShareEntity
     */
    private void intenToShareLinkDetail(MyShareEntity myShareEntity) {
        // Copies the share's code, id, password, name and type into the object passed under the
        // key createShareFile.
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

    /**
     * 我分享恢复刷新数据
     */
    private void updataMySharePlateData() {
        // Passes the same plateEntityList object on every call; the raw cast lets the
        // MyShareEntity list go to updateListView.
        myShareAdapter.updateListView((List) plateEntityList);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the topmost child fragment if one is open, or else closes the activity;
        // either way the event is consumed by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (secondMyShareFragments.size() > 0) {
                secondMyShareFragments.get(0).onKeyDown(keyCode, event);
            } else {
                finishActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the topmost child; with no child open, the result is dropped.
        if (secondMyShareFragments.size() > 0) {
            secondMyShareFragments.get(0).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 关闭Activity
     */
    private void finishActivity() {
        // Skips the call when the fragment is detached or the activity is already finishing.
        if (getActivity() != null && !(getActivity().isFinishing())) {
            getActivity().finish();
        }
    }

    @Override
    public void showFragment(Object object, MyPlateList myPlateList) {
        // The object must be a MyShareEntity or the cast throws; myPlateList is not used here.
        MyShareEntity myShareEntity = (MyShareEntity) object;
        fragmentContianer.setVisibility(View.VISIBLE);
        FragmentManager fm = getChildFragmentManager();

        SecondMyShareFragment secondMyShareFragment = new SecondMyShareFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(MyShareFragment.MY_SHAREENTITY, myShareEntity);
        secondMyShareFragment.setArguments(bundle);


        // The first child is added and later ones replace the one showing, and the new child is
        // pushed at index 0. With the stack [A], opening B gives [B, A] with B shown.
        if (secondMyShareFragments.size() > 0) {
            fm.beginTransaction().replace(R.id.fragment_container_layout, secondMyShareFragment).commit();
        } else {
            fm.beginTransaction().add(R.id.fragment_container_layout, secondMyShareFragment).commit();
        }
        secondMyShareFragments.add(0, secondMyShareFragment);
    }


    @Override
    public void removeFragment() {
        // Does nothing when no child is open. With one child, it is removed and the container is
        // hidden; with more, the child at index 1 replaces the top one. With [B, A], A is shown
        // and the stack becomes [A].
        if (secondMyShareFragments.size() > 0) {
            FragmentManager fm = getChildFragmentManager();
            if (secondMyShareFragments.size() == 1) {
                fragmentContianer.setVisibility(View.GONE);
                fm.beginTransaction().remove(secondMyShareFragments.get(0)).commit();
            } else {
                fm.beginTransaction().replace(R.id.fragment_container_layout, secondMyShareFragments.get(1)).commit();
            }
            secondMyShareFragments.remove(0);
        }
    }

    /**
     * 检查文件信息修改后重新获取数据
     *
     * @param plateFileUpdate
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void plateFileUpdate(EventBusMessage.PlateFileUpdate plateFileUpdate) {
        long fileId = plateFileUpdate.getFileId();
        Log.d("MyShareFragment", "subscribe plateFileUpdate fileId:" + fileId);
        // Reloads page 1 if any listed row has the updated file id; the loop does not stop at a
        // match, so each matching row starts its own reload.
        for (int i = 0; i < plateEntityList.size(); i++) {
            if (plateEntityList.get(i).getFileId() == fileId) {
                upDataFromNet(false);
            }
        }
    }

    /**
     * 收到分享链接消息后重新获取列表
     *
     * @param plateShareLink
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void plateShareLink(EventBusMessage.PlateShareLink plateShareLink) {
        Log.d("MyShareFragment", "subscribe plateShareLink");
        // Every share-link message reloads page 1, whatever it carries.
        upDataFromNet(false);
    }
}
