/*
 * Holds one parsed unactived-product response: the count of actived products and the list of
 * unactived product entries. ProductDataManager turns each of these objects into a header entry
 * that carries the count, followed by one entry per product.
 */
package com.garlerel.yxsmarteducationlibrary.main.homepage.entity;

import java.util.List;

public class UnActivedProductListResult {

    /**
     * unActivedProductList : [{"freeFlag":1,"targetData":null,"version":"1.0","downloadUrl":null,"photoUuid":"9df1fd94b5394960b7c3789db5f3195f","description":"","state":1,"productName":"开发者通道2","dueFlag":0,"productId":"12","versionFlag":0,"shortName":"帐号开通"}]
     * activedProductCount : 1
     */

    private int activedProductCount;
    /**
     * This is null when the data holds no list, and ProductDataManager checks for that before
     * iterating.
     */
    private List<UnActivedProductList> unActivedProductList;

    public List<UnActivedProductList> getUnActivedProductList() {
        return unActivedProductList;
    }

    public void setUnActivedProductList(List<UnActivedProductList> unActivedProductList) {
        this.unActivedProductList = unActivedProductList;
    }

    public int getActivedProductCount() {
        return activedProductCount;
    }

    public void setActivedProductCount(int activedProductCount) {
        this.activedProductCount = activedProductCount;
    }
}
