/*
 * Lists the products already activated, loading cached rows from the database at once and then
 * refreshing them from the network. onCreate must run initManager, initView and initData in that
 * order, because the first database load uses the manager and the refresh callbacks use the
 * refresh layout. The single products list is created once and refilled in place, and the same
 * instance is handed to ActivedProductAdapter, which keeps that reference, so clearing and
 * refilling it changes what the adapter shows. The initial load and pull-to-refresh both go
 * through updataData, whose finish callback stops the spinner and rereads the database.
 */
package com.garlerel.yxsmarteducationlibrary.main.homepage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlerel.application.BaseActYx;
import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.utils.ResourceUtil;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.db.entity.ActivedProduct;
import com.garlerel.yxsmarteducationlibrary.main.homepage.adapter.ActivedProductAdapter;
import com.garlerel.yxsmarteducationlibrary.main.homepage.util.ProductDataManager;
import com.garlerel.yxsmarteducationlibrary.view.DividerLineDecoration;
import com.garlerel.yxsmarteducationlibrary.view.refreshview.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ActProductsActived extends BaseActYx {
    public int progressBarVisibility;

    private RecyclerView mRvProductActived;
    private List<ActivedProduct> products;
    private SwipyRefreshLayout mRefreshLayout;
    private ActivedProductAdapter adapter;
    /**
     * Built once in initManager and used for both the database read and the network fetch.
     */
    private ProductDataManager manager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initManager();
        initView();
        initData();
    }

    /**
     * Starts this screen from the given context with an explicit intent and no extras; the
     * unactivated-products screen calls it when its first row is tapped.
     */
    public static void ActionStart(Context activity) {
        Intent intent = new Intent(activity, ActProductsActived.class);
        activity.startActivity(intent);
    }

    private void initManager() {
        if (manager == null) {
            manager = new ProductDataManager();
        }
    }

    private void initView() {
        setContentView(R.layout.act_products_actived);
        initTitle(getString(R.string.actived_prds));
        mRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setColorSchemeResources(R.color.scheme_main_black);
        mRvProductActived = (RecyclerView) findViewById(R.id.rv_products_actived);
        mRvProductActived.setLayoutManager(new LinearLayoutManager(this));
        // The row divider takes its thickness from the space_0_5 dimension, cast down to whole
        // pixels.
        DividerLineDecoration dividerLine = new DividerLineDecoration(1);
        dividerLine.setSize((int) getResources().getDimension(R.dimen.space_0_5));
        dividerLine.setColor(ResourceUtil.getColor(YxOaApplication.getInstance(), R.color.gray_e1e1e1));
        mRvProductActived.addItemDecoration(dividerLine);
        mRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(int direction) {
                // Either pull direction runs the same full refresh.
                updataData();
            }

            @Override
            public void onLoad(int direction) {

            }
        });

    }

    private void initData() {
        // Filled before the adapter exists, so the notify inside loadDateFormDb is skipped on this
        // first pass.
        loadDateFormDb();
        adapter = new ActivedProductAdapter(products);
        adapter.setOnItemClickListener(new ActivedProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        mRvProductActived.setAdapter(adapter);
        // The fetch runs after the cached rows are bound, so they stay visible until it finishes.
        updataData();
    }

    private void updataData() {
        manager.getActivedProductsFromNet(new ProductDataManager.NetCallBack() {

            @Override
            public void onStart() {
                mRefreshLayout.setRefreshing(true);
            }

            @Override
            public void onFinish() {
                // Stops the spinner whether or not it is showing, then rereads the database, since
                // the callback brings no rows of its own.
                mRefreshLayout.setRefreshing(false);
                loadDateFormDb();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Clears and refills the shared list rather than assigning a new one, because the adapter
     * holds this exact list object; a fresh ArrayList here would leave the adapter showing the old
     * rows.
     */
    private void loadDateFormDb() {
        if (products == null) {
            products = new ArrayList<>();
        }
        products.clear();
        products.addAll(manager.getActivedProductsFromDb());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }
}
