/*
 * Loads the actived and unactived product lists either from the local database or from the
 * network. A network success wipes the matching table and writes the fresh list into it. Both
 * network fetches share the isGetContactFormNet flag, so while any request is in flight, a later
 * call of either kind is only logged and dropped; onSuccess and onFailed clear the flag.
 * NetCallBack hears onStart from onBefore and onFinish after success or failure. Unactived results
 * are flattened into one list that starts each response element with a header entry carrying the
 * actived count, the layout UnActivedProductAdapter expects.
 */
package com.garlerel.yxsmarteducationlibrary.main.homepage.util;

import com.garlerel.application.YxDbUtils;
import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringCallback;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringResult;
import com.garlerel.remoteservice.RequestHttp;
import com.garlerel.yxsmarteducationlibrary.db.entity.ActivedProduct;
import com.garlerel.yxsmarteducationlibrary.db.entity.UnActivedProduct;
import com.garlerel.yxsmarteducationlibrary.main.homepage.entity.UnActivedProductList;
import com.garlerel.yxsmarteducationlibrary.main.homepage.entity.UnActivedProductListResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 有关产品页面的数据管理器
 */

public class ProductDataManager {
    /**
     * Replaced on success by the parsed list, which may be null.
     */
    List<ActivedProduct> activedProducts;
    /**
     * Cleared at the start of each request and refilled on success; this is the list written to
     * the database.
     */
    List<UnActivedProduct> unActivedProducts;
    /**
     * With pageSize 2000 and pageIndex 1, each call asks for a single page, and neither value
     * changes here.
     */
    int pageSize = 2000;
    int pageIndex = 1;
    /**
     * One guard shared by both network fetches.
     */
    boolean isGetContactFormNet = false;


    /**
     * Reads only the stored table and makes no network call.
     */
    public List<UnActivedProduct> getUnActivedProductsFromDb() {
        List<UnActivedProduct> products = YxDbUtils.getYxEducationDbHelper().findALL(new UnActivedProduct());
        return products;
    }


    public List<ActivedProduct> getActivedProductsFromDb() {
        List<ActivedProduct> products = YxDbUtils.getYxEducationDbHelper().findALL(new ActivedProduct());
        return products;
    }

    /**
     * The flag is set before the request goes out, so a second call of either fetch made before a
     * callback is dropped.
     */
    public void getUnActivedProductsFromNet(final NetCallBack netCallBack) {
        if (isGetContactFormNet) {
            LoggerUtils.zrbUnWriteSd("Loading unactived products from net.");
        } else {
            isGetContactFormNet = true;
            getUnActivedProductListResultFromNet(netCallBack);
        }
    }

    public void getActivedProductsFromNet(final NetCallBack netCallBack) {
        if (isGetContactFormNet) {
            LoggerUtils.zrbUnWriteSd("Loading actived products from net.");
        } else {
            isGetContactFormNet = true;
            getActivedProductListFromNet(netCallBack);
        }
    }


    /*未开通产品*/
    //获取未开通产品列表
    private void getUnActivedProductListResultFromNet(final NetCallBack netCallBack) {
        RequestHttp.inquireProductUnActivedAccount(pageSize, pageIndex, new RequestStringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                // The list is created on first use and cleared each time, so a refetch does not
                // keep earlier entries.
                super.onBefore(request, id);
                if (unActivedProducts == null) {
                    unActivedProducts = new ArrayList<>();
                }
                unActivedProducts.clear();
                if (netCallBack != null) {
                    netCallBack.onStart();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void onFailed(RequestStringResult requestResult, int id) {
                // A failure only resets the flag and notifies the caller; the database keeps its
                // old rows.
                isGetContactFormNet = false;
                if (netCallBack != null) {
                    netCallBack.onFinish();
                }
            }

            @Override
            public void onSuccess(RequestStringResult requestResult, int id) {
                List<UnActivedProduct> unActivedProductList = new ArrayList<>();
                // Each parsed element yields its header entry followed by its products, and each
                // product also carries the count; one element with count 3 and 2 products adds 3
                // entries.
                List<UnActivedProductListResult> datas = JsonUtil.getList(requestResult.datas, UnActivedProductListResult.class);
                if (datas != null) {
                    for (UnActivedProductListResult data : datas) {
                        List<UnActivedProductList> dataProductLists = data.getUnActivedProductList();
                        // Header entry that only carries the actived product count
                        unActivedProducts.add(new UnActivedProduct(null, null, null, null, null, null, null, null, null, null, null, null, data.getActivedProductCount()));
                        if (dataProductLists != null) {
                            for (UnActivedProductList dataProductList : dataProductLists) {
                                unActivedProducts.add(new UnActivedProduct(dataProductList.getVersionFlag(), dataProductList.getDueFlag(), dataProductList.getState(),
                                        dataProductList.getTargetData(), dataProductList.getPhotoUuid(), dataProductList.getFreeFlag(), dataProductList.getDownloadUrl(), dataProductList.getVersion(),
                                        dataProductList.getDescription(), dataProductList.getProductName(), dataProductList.getShortName(), dataProductList.getProductId(), data.getActivedProductCount()));
                            }
                        }
                    }
                }

                // deleteAll before insertOrupdateAll makes the table mirror this response; if
                // parsing gave null, nothing was added here, so the table ends up holding only
                // what the list held before.
                if (unActivedProducts != null) {
                    YxDbUtils.getYxEducationDbHelper().deleteAll(new UnActivedProduct());
                    YxDbUtils.getYxEducationDbHelper().insertOrupdateAll(unActivedProducts);
                }
                // The flag is reset before onFinish so that the callback can start another fetch.
                isGetContactFormNet = false;
                if (netCallBack != null) {
                    netCallBack.onFinish();
                }
            }
        });
    }

    /*开通的产品*/

    //获取已开通产品列表
    private void getActivedProductListFromNet(final NetCallBack netCallBack) {
        RequestHttp.inquireProductActivedAccount(pageSize, pageIndex, new RequestStringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                if (activedProducts == null) {
                    activedProducts = new ArrayList<>();
                }
                activedProducts.clear();
                if (netCallBack != null) {
                    netCallBack.onStart();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void onFailed(RequestStringResult requestResult, int id) {
                isGetContactFormNet = false;
                if (netCallBack != null) {
                    netCallBack.onFinish();
                }
            }

            @Override
            public void onSuccess(RequestStringResult requestResult, int id) {
                // The list reference is replaced, so a null parse leaves it null and skips the
                // database write below.
                activedProducts = JsonUtil.getList(requestResult.datas, ActivedProduct.class);
                if (activedProducts != null && !activedProducts.isEmpty()) {
                    LoggerUtils.zrbe(activedProducts.get(0).toString());
                }
                if (activedProducts != null) {
                    // The table is wiped and then refilled, so it matches this response exactly.
                    YxDbUtils.getYxEducationDbHelper().deleteAll(new ActivedProduct());
                    YxDbUtils.getYxEducationDbHelper().insertOrupdateAll(activedProducts);
                }
                isGetContactFormNet = false;
                if (netCallBack != null) {
                    netCallBack.onFinish();
                }
            }
        });
    }

    /**
     * Carries no data: after onFinish, callers read results through the database methods.
     */
    public interface NetCallBack {
        void onStart();

        void onFinish();

    }
}
