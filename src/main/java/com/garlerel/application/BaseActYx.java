/*
 * Base Activity that adds analytics and session handling. onCreate starts Umeng app-start tracking
 * only while isBindUMC() is false, and onResume and onPause report to MobclickAgent in pairs.
 * onRestoreInstanceState reopens the database, and an "unLoginError" event shows an
 * account-exception dialog whose confirm logs the user out. initTitle wires the shared title bar.
 */
package com.garlerel.application;

import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseprojectframelibrary.activity.BaseProjectAct;
import com.garlerel.baseprojectframelibrary.view.CommonTitleView;
import com.garlerel.baseprojectframelibrary.view.DialogAccountException;
import com.garlerel.umeng.UmengSDK;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;

/**
 * Activity 基类
 */
public class BaseActYx extends BaseProjectAct{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracking starts only while the application reports no binding; once isBindUMC() returns
        // true, nothing is started here.
        if(!YxOaApplication.getInstance().isBindUMC()) {//处于未绑定
            UmengSDK.getInstance().onAppStart(); //统计时长
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * init common title
     *
     * @param title text title
     */
    protected void initTitle(String title) {
        // Precondition: call after setContentView with a layout containing R.id.common_title_view,
        // otherwise the cast result is null and the next call throws.
        CommonTitleView titleView = (CommonTitleView) findViewById(R.id.common_title_view);
        titleView.setTiteText(title);
        titleView.setLfetRight(true, false);
        titleView.setTitleLeftBg(R.drawable.icon_left_arrow);
        titleView.setOnTitleButtonClickListener(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                // Only the left button acts, by finishing the Activity; the right and center
                // handlers do nothing.
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onCenterClick() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must stay paired with MobclickAgent.onPause below so each page session is closed.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * 在时间轴内存不足时被回收话之后重新进入Activity
     * 因为在Application中绑定了Activity的生命周期，会在onResume中进行数据初始化的操作
     * 此操作在Application为空时会将用于数据库操作的控件置空
     * 恢复的时候需要在此重新初始化
     */
    @Override
    protected void onRestoreInstanceState(Bundle saveInstance) {
        super.onRestoreInstanceState(saveInstance);
        CommonUtils.initDb();
        LoggerUtils.zrbe("onRestoreInstanceState ： initDb");
    }

    @Override
    public void onEvent(MyEventBusUtil.MyEvent myEvent) {
        super.onEvent(myEvent);
        // Only the "unLoginError" value opens the dialog; any other event gets just the superclass
        // handling.
        if (myEvent.getBundle().get("key_event").equals("unLoginError")) {
            DialogAccountException dialogAccountException = new DialogAccountException(this);
            dialogAccountException.setItemClick(new DialogAccountException.OnItemClick() {
                @Override
                public void ok() {
                    // Confirming the dialog runs CommonUtils.logoutSet.
                    CommonUtils.logoutSet();
                }
            });
            dialogAccountException.show();
        }
    }
}
