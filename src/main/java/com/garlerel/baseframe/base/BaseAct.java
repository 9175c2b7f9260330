/*
 * Base screen that ties every subclass to ActManager and MyEventBusUtil: onCreate adds it to the
 * shared list and registers it, and onDestroy removes it and unregisters it. This lets
 * ActManager.clear finish it, and onEvent subscribes to MyEvent in the MAIN thread mode.
 */
package com.garlerel.baseframe.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseframe.utils.LoggerUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActManager.getInstance().pushActivity(this);
        MyEventBusUtil.register(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyEventBusUtil.MyEvent event){
        Log.d("Activity", "on event");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoggerUtils.zrbe("Fragment is destroyed");
        // Removing the screen here stops ActManager's list from holding screens that are already
        // destroyed.
        ActManager.getInstance().removeActivity(this);
         MyEventBusUtil.unRegister(this);
    }
}
