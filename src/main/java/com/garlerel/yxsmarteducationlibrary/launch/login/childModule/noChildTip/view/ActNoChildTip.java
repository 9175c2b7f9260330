/*
 * Shows a dead-end screen whose only way out is logging out: the button, the title bar's left
 * arrow and the hardware back key each call CommonUtils.logoutSet. The progress bar in the layout
 * is hidden at creation, and nothing here makes it visible again.
 */
package com.garlerel.yxsmarteducationlibrary.launch.login.childModule.noChildTip.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.garlerel.application.BaseActYx;
import com.garlerel.baseprojectframelibrary.view.CommonTitleView;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;

public class ActNoChildTip extends BaseActYx implements View.OnClickListener {

    private Button btnNoSchool;
    ProgressBar progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_no_child_tip);
        btnNoSchool = (Button) findViewById(R.id.btn_no_school_tip_logout);
        // The activity itself is the click listener, so onClick below handles this button, the
        // only view registered with it.
        btnNoSchool.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        progressBar.setVisibility(View.GONE);
        //初始化标题
        initTitle();
    }

    private void initTitle() {
        CommonTitleView commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
        commonTitleView.setTiteText(R.string.un_belong_school);
        //设置左边按钮
        commonTitleView.setLfetRight(true, false);
        commonTitleView.setTitleLeftBg(R.drawable.icon_left_arrow);
        commonTitleView.setOnTitleButtonClickListener(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                CommonUtils.logoutSet();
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
    public void onClick(View v) {
        //注销当前操作
        CommonUtils.logoutSet();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not run and the
        // user cannot leave this screen except by logging out.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //注销当前操作
            CommonUtils.logoutSet();
            return true;
        }
        // Every other key keeps the normal activity behaviour.
        return super.onKeyDown(keyCode, event);
    }
}
