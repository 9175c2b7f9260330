/*
 * Data-binding observable base that holds a Context until onDestroy clears it; onEvent receives a
 * Bundle and does nothing by default.
 */
package com.garlerel.application;

import android.content.Context;
import android.databinding.BaseObservable;
import android.os.Bundle;

/**
 * Description：页面层的逻辑
 */
public class BaseViewModel extends BaseObservable {
    protected Context context;


    public  BaseViewModel(Context context){
        this.context=context;
    }

    /**
     * 释放对 Context 的引用
     */
    public void  onDestroy(){
        context = null;
    }
    public void onEvent(Bundle bundle){

    }

}
