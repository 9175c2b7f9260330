/*
 * Lists already chosen departments and contacts, which arrive as two serializable Intent extras,
 * through a SelectedAdapter. The title bar's left button closes the screen. onCreate sets up the
 * title, then the RecyclerView, then the data. The last step needs the RecyclerView found in
 * initView to attach the adapter.
 */
package com.garlerel.yxsmarteducationlibrary.main.contact;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garlerel.application.AppConfig;
import com.garlerel.application.BaseActYx;
import com.garlerel.baseprojectframelibrary.view.CommonTitleView;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.main.contact.adapter.SelectedAdapter;
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.ContactEntity;
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.DepartmentEntity;
import com.garlerel.yxsmarteducationlibrary.main.contact.util.PinyinComparator;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选人员列表
 */
public class ActContactSelected extends BaseActYx {
    private static final String TAG = "SelectorActivity>>>>>>>>>>>>>";
    CommonTitleView commonTitleView;
    RecyclerView selectorRv;
    SelectedAdapter selectorAdapter;
    private PinyinComparator pinyinComparator;
    List<DepartmentEntity> departmentList;
    List<ContactEntity> contactList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_layout);
        pinyinComparator = new PinyinComparator();
        initTitle();
        initView();
        initConversationData();
    }

    private void initTitle() {
        // The title view must be looked up before its text, buttons and click listener are set
        // below.
        commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
        commonTitleView.setTiteText(R.string.selected_tip);
        commonTitleView.setLfetRight(true, false);
        commonTitleView.setTitleLeftBg(R.drawable.icon_left_arrow);
        commonTitleView.setTitleRightTxt(getString(R.string.selected_all));
        commonTitleView.setOnTitleButtonClickListener(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                // The left title button only closes this screen and sends no result back.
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

    private void initView() {
        selectorRv = (RecyclerView) findViewById(R.id.contact_rv);
        // A vertical linear layout shows the chosen entries as a single scrolling column.
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        selectorRv.setLayoutManager(layout);
    }

    private void initConversationData() {
        contactList = new ArrayList<>();
        departmentList = new ArrayList<>();
        // Each extra is cast to a list under its own AppConfig key; contacts and departments are
        // read separately.
        contactList = (ArrayList) getIntent().getSerializableExtra(AppConfig.PARAM_ACT_CONTACT_SELECTOR_CONTACT_SER);
        departmentList = (ArrayList) getIntent().getSerializableExtra(AppConfig.PARAM_ACT_CONTACT_SELECTOR_DEPARTMENT_SER);
        // The adapter gets both lists in the order departments, then contacts, and is attached at
        // once, so the chosen entries show as soon as the screen opens.
        selectorAdapter = new SelectedAdapter<>(departmentList, contactList);
        selectorRv.setAdapter(selectorAdapter);
    }
}
