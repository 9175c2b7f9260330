/*
 * Shows the products that are not yet activated, first from the local database and then again
 * after a network refresh. onCreate builds the data manager, then the views, then loads data, and
 * that order matters because loading reads the manager and toggles the all-activated banner view.
 * Each load clears and refills the one products list handed to the adapter, so that list object is
 * never replaced. Opening the screen or pulling the refresh layout fetches through
 * ProductDataManager, whose finish callback stops the spinner and rereads the database. Tapping
 * the first row opens the activated-products screen.
 */
package com.garlerel.yxsmarteducationlibrary.main.homepage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.garlerel.application.BaseActYx;
import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.utils.ResourceUtil;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.db.entity.UnActivedProduct;
import com.garlerel.yxsmarteducationlibrary.main.homepage.adapter.UnActivedProductAdapter;
import com.garlerel.yxsmarteducationlibrary.main.homepage.util.ProductDataManager;
import com.garlerel.yxsmarteducationlibrary.view.DividerLineDecoration;
import com.garlerel.yxsmarteducationlibrary.view.refreshview.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 未激活的商品界面
 */
public class ActActiveMoreProducts extends BaseActYx {
    public int progressBarVisibility;
    private RelativeLayout relativeLayout;
    private RecyclerView mRvActMoreProducts;
    private List<UnActivedProduct> products;
    private SwipyRefreshLayout mRefreshLayout;
    private UnActivedProductAdapter adapter;
    /**
     * Created once in initManager; every database read and network fetch on this screen goes
     * through it.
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
     * Opens this screen from the given context with a plain explicit intent and no extras.
     */
    public static void ActionStart(Context activity) {
        Intent intent = new Intent(activity, ActActiveMoreProducts.class);
        activity.startActivity(intent);
    }

    /**
     * Guarded so a second call keeps the existing manager instead of making a new one.
     */
    private void initManager() {
        if (manager == null) {
            manager = new ProductDataManager();
        }
    }

    private void initView() {
        setContentView(R.layout.act_active_more_products);
        initTitle(getString(R.string.active_more_prds));
        relativeLayout = (RelativeLayout) findViewById(R.id.rl_all_active);
        // The banner starts hidden; showIsActiveAll decides on each load whether to show it.
        relativeLayout.setVisibility(View.GONE);
        mRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setColorSchemeResources(R.color.scheme_main_black);
        mRvActMoreProducts = (RecyclerView) findViewById(R.id.rv_active_more_products);
        mRvActMoreProducts.setLayoutManager(new LinearLayoutManager(this));
        // The row divider takes its thickness from the space_0_5 dimension, cast down to whole
        // pixels.
        DividerLineDecoration dividerLine = new DividerLineDecoration(1);
        dividerLine.setSize((int) getResources().getDimension(R.dimen.space_0_5));
        dividerLine.setColor(ResourceUtil.getColor(YxOaApplication.getInstance(), R.color.gray_e1e1e1));
        mRvActMoreProducts.addItemDecoration(dividerLine);
        mRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(int direction) {
                // A pull in either direction runs the same full network refresh; the direction
                // argument is ignored.
                updateData();
            }

            @Override
            public void onLoad(int direction) {

            }
        });
    }

    private void initData() {

        // Fills products before the adapter is built so cached rows are ready at once; the adapter
        // is still null here, so no notify happens on this pass.
        loadDateFormDb();
        adapter = new UnActivedProductAdapter(products);
        adapter.setOnItemClickListener(new UnActivedProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the first row reacts to taps, opening the activated-products list.
                if (position == 0) {
                    ActProductsActived.ActionStart(ActActiveMoreProducts.this);
                }
            }
        });
        mRvActMoreProducts.setAdapter(adapter);
        // The network refresh follows the cached load, so the cached rows stay on screen until the
        // fetch finishes.
        updateData();

    }

    private void updateData() {
        manager.getUnActivedProductsFromNet(new ProductDataManager.NetCallBack() {
            @Override
            public void onStart() {

                mRefreshLayout.setRefreshing(true);
            }

            @Override
            public void onFinish() {

                // Checked first so stopping the spinner is skipped when it is already idle.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                // onFinish carries no data of its own, so the rows shown come from a fresh
                // database read.
                loadDateFormDb();
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Makes sure the shared list exists, then hands the latest database rows to showIsActiveAll to
     * copy in.
     */
    private void loadDateFormDb() {
        if (products == null) {
            products = new ArrayList<>();
        }

        List<UnActivedProduct> tempUnActivedProducts = manager.getUnActivedProductsFromDb();
        showIsActiveAll(tempUnActivedProducts);
    }


    /**
     * Copies the given rows into the shared list in place and notifies the adapter once it exists.
     * The banner shows only when exactly one row came back and that row reports more than zero
     * activated products: one row with count 3 shows it, while zero rows or two rows hide it, and
     * the size test runs first so an empty list never reaches get(0).
     */
    private synchronized void showIsActiveAll(List<UnActivedProduct> unActivedProducts) {
        products.clear();
        products.addAll(unActivedProducts);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        //这个承载的还是未激活的商品的UI；但是数据是已激活的商品的条数
        if (products.size() == 1 && products.get(0).getActivedProductCount() > 0) {
            relativeLayout.setVisibility(View.VISIBLE);
        } else {
            relativeLayout.setVisibility(View.GONE);
        }
    }

}
