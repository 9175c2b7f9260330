package com.garlerel.yxsmarteducationlibrary.main.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlerel.application.BaseFragYx;
import com.garlerel.application.YxDbUtils;
import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseframe.utils.StringUtils;
import com.garlerel.baseprojectframelibrary.adapter.CommonRecyclerAdapter;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringCallback;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringResult;
import com.garlerel.baseprojectframelibrary.view.CommonTitleView;
import com.garlerel.cloudplate.CloudPlateActivity;
import com.garlerel.remoteservice.RequestHttp;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.db.entity.NewsModel;
import com.garlerel.yxsmarteducationlibrary.main.homepage.activity.ActActiveMoreProducts;
import com.garlerel.yxsmarteducationlibrary.main.homepage.adapter.AppAdapter;
import com.garlerel.yxsmarteducationlibrary.main.homepage.adapter.BannerAdapter;
import com.garlerel.yxsmarteducationlibrary.main.homepage.entity.AppEntity;
import com.garlerel.yxsmarteducationlibrary.main.homepage.entity.ImageNewsResult;
import com.garlerel.yxsmarteducationlibrary.main.homepage.model.NewsModelCastor;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;
import com.garlerel.yxsmarteducationlibrary.view.DialogAppExpire;
import com.garlerel.yxsmarteducationlibrary.view.refreshview.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: the news banner over the grid of the student's apps. The apps come from AppDataManager
 * (stored list first, then the server) and follow its events: "app_from_net" when a list or a
 * bundle package has come from the server (the apps not yet deployed are then queued for bundle
 * work), "app_from_db" once that is queued, "app_refresh" when a bundle has been unzipped. A tap
 * opens the app: the cloud drive for YX_DISK_APP, otherwise the app's web bundle; an app out of
 * time only shows DialogAppExpire. The title's right button opens the products that can still be
 * activated.
 */
public class FragApp extends BaseFragYx {

    /**
     * dueFlag of an app whose use is out of time.
     */
    private static final int OUT_OF_TIME = 1;
    private static final int APP_COLUMNS = 3;
    private static final int NEWS_PAGE_SIZE = 5;
    /**
     * picUrl of the placeholder page shown while there is no news; BannerAdapter keeps its default
     * picture for it.
     */
    private static final String DEFAULT_NEWS = "default_news";

    private SwipyRefreshLayout refreshLayout;
    private AppAdapter appAdapter;
    private List<AppEntity> appEntities = new ArrayList<>();
    private BannerAdapter bannerAdapter;
    private AppDataManager appDataManager;
    private DialogAppExpire dialogAppExpire;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.frag_app, null);
        appDataManager = new AppDataManager(getActivity().getApplicationContext());

        initTitle(rootView);
        initBanner(rootView);
        initAppView(rootView);

        // Stored data shows at once; the server answers update it.
        showNewsFromDb();
        showAppsFromDb();
        loadNewsFromNet();
        loadAppsFromNet();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from an opened app: queued bundle work may go on.
        if (appDataManager.isAppOpen()) {
            appDataManager.setAppOpen(false);
        }
    }

    @Override
    public void onEvent(MyEventBusUtil.MyEvent myEvent) {
        super.onEvent(myEvent);
        String event = myEvent.getBundle().getString("key_event");
        if ("app_refresh".equals(event)) {
            showAppsFromDb();
        } else if ("app_from_net".equals(event)) {
            // A new list or a downloaded bundle package: the stored apps not yet deployed are
            // queued for bundle work, which ends in "app_from_db".
            refreshLayout.setRefreshing(false);
            showAppsFromDb();
            appDataManager.getAllAppFromDbWithThread();
        } else if ("app_from_db".equals(event)) {
            refreshLayout.setRefreshing(false);
            showAppsFromDb();
            sendStoredMessages();
        }
    }

    private void initTitle(View view) {
        CommonTitleView titleView = (CommonTitleView) view.findViewById(R.id.common_title_view);
        titleView.setTiteText(R.string.app_name);
        titleView.setLfetRight(false, true);
        titleView.setTitleRightTxt(getString(R.string.active_more_prds));
        titleView.setOnTitleButtonClickListener(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                ActActiveMoreProducts.ActionStart(getActivity());
            }

            @Override
            public void onCenterClick() {

            }
        });
    }

    private void initBanner(View view) {
        ViewPager bannerPager = (ViewPager) view.findViewById(R.id.banner_pager);
        bannerAdapter = new BannerAdapter(getActivity());
        bannerAdapter.setItemClickListener(new BannerAdapter.ItemClickListener() {
            @Override
            public void onClick(ImageNewsResult imageNewsResult) {
                // The placeholder page has no article to open.
                if (!StringUtils.isEmpty(imageNewsResult.getArticleId())) {
                    CommonUtils.startH5Activity(getActivity(), YxOaApplication.getInstance().bannerPakage(),
                            YxOaApplication.getInstance().bannerUrl() + imageNewsResult.getArticleId());
                }
            }
        });
        bannerPager.setAdapter(bannerAdapter);
    }

    private void initAppView(View view) {
        refreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.scheme_main_black);
        refreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(int index) {
                loadNewsFromNet();
                loadAppsFromNet();
            }

            @Override
            public void onLoad(int index) {

            }
        });

        RecyclerView appRv = (RecyclerView) view.findViewById(R.id.app_rv);
        appRv.setLayoutManager(new GridLayoutManager(getActivity(), APP_COLUMNS));
        appAdapter = new AppAdapter(appEntities);
        appAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openApp(appEntities.get(position));
            }
        });
        appRv.setAdapter(appAdapter);
    }

    /**
     * An app out of time is not opened: the dialog tells so and offers to call the service line.
     */
    private void openApp(AppEntity appEntity) {
        if (appEntity.getDueFlag() == OUT_OF_TIME) {
            showAppExpire(appEntity);
        } else if (AppDataManager.isOrgDiskApp(appEntity.getAppKey())) {
            startActivity(new Intent(getActivity(), CloudPlateActivity.class));
        } else {
            // Bundle work waits while the app runs, see onResume.
            appDataManager.setAppOpen(true);
            CommonUtils.startH5Activity(getActivity(), appEntity.getAppKey(), appEntity.getPageDetailAddress());
        }
    }

    private void showAppExpire(AppEntity appEntity) {
        dialogAppExpire = new DialogAppExpire(getActivity());
        dialogAppExpire.setItemClick(new DialogAppExpire.OnItemClick() {
            @Override
            public void ok() {
                dialogAppExpire.cancel();
            }

            @Override
            public void connect() {
                dialogAppExpire.cancel();
                CommonUtils.intentToDial(getActivity(), getString(R.string.expire_dial_phone));
            }
        });
        dialogAppExpire.show();
        // The texts can be set only once the dialog is shown.
        dialogAppExpire.setContent(CommonUtils.moduleMessageTitle(appEntity.getAppKey()) + getString(R.string.prd_out_of_time));
        dialogAppExpire.setSubContent(getString(R.string.expire_dial_phone));
    }

    private void showAppsFromDb() {
        appEntities = appDataManager.getAllAppRefresh();
        appAdapter.updateList(appEntities);
    }

    private void loadAppsFromNet() {
        appDataManager.getAllAppFromNet(new AppDataManager.NetCallBack() {
            @Override
            public void onFinish(int count) {
                LoggerUtils.zrbUnWriteSd("FragApp: apps from net, last page " + count);
            }

            @Override
            public void onStart() {
                refreshLayout.setRefreshing(true);
            }
        });
    }

    /**
     * Messages kept for this student while nothing could show them are handed on now that the
     * app list is stored; the work touches the database, so it runs on its own thread.
     */
    private void sendStoredMessages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                appDataManager.sendMessageThread();
            }
        }).start();
    }

    private void showNewsFromDb() {
        List<NewsModel> newsModels = YxDbUtils.getYxEducationDbHelper().findALL(new NewsModel());
        List<ImageNewsResult> newsList = NewsModelCastor.valueOf(newsModels);
        if (newsList.isEmpty()) {
            ImageNewsResult defaultNews = new ImageNewsResult();
            defaultNews.setArticleTitle("");
            defaultNews.setPicUrl(DEFAULT_NEWS);
            newsList.add(defaultNews);
        }
        bannerAdapter.setDataList(newsList);
    }

    /**
     * The first articles of the forum replace the stored news.
     */
    private void loadNewsFromNet() {
        RequestHttp.inquireArticleListForMobile(NEWS_PAGE_SIZE, new RequestStringCallback() {
            @Override
            public void onSuccess(RequestStringResult requestResult, int id) {
                List<ImageNewsResult> results = JsonUtil.getList(requestResult.datas, ImageNewsResult.class);
                List<NewsModel> newsModels = new ArrayList<>();
                for (ImageNewsResult result : results) {
                    newsModels.add(result.toDbRecord());
                }
                YxDbUtils.getYxEducationDbHelper().deleteAll(new NewsModel());
                YxDbUtils.getYxEducationDbHelper().insertOrupdateAll(newsModels);
                showNewsFromDb();
            }

            @Override
            public void onFailed(RequestStringResult requestResult, int id) {
                LoggerUtils.zrbUnWriteSd("FragApp: news from net failed " + requestResult.message);
            }
        });
    }
}
