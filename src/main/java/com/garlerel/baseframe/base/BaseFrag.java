/*
 * Base fragment that registers with MyEventBusUtil in onCreate and unregisters in onDestroy, with
 * onEvent subscribing to MyEvent in the MAIN thread mode. It also keeps its child FragmentManager
 * for subclasses.
 */
package com.garlerel.baseframe.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;

import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseframe.utils.LoggerUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFrag extends Fragment {
    /**
     * Set in onCreate from getChildFragmentManager, so it is null before onCreate runs.
     */
    protected FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getChildFragmentManager();
        MyEventBusUtil.register(this);//注册订阅者
    }

    /**
     * Fragment has no key callback of its own, so this runs only when hosting code calls it; the
     * default false leaves the key unhandled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyEventBusUtil.MyEvent event){
        Log.d("Fragment", "on event");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LoggerUtils.zrbe("Fragment is destroyed");
        MyEventBusUtil.unRegister(this);//解除订阅者
    }
}
