/*
 * Shows a list of teachers in a pull-to-refresh RecyclerView, reading them from the local database
 * through ContactDataManager and sorting them with TeacherComparator. After the first database
 * load it immediately starts a network fetch. When that fetch finishes, the list is read from the
 * database again and pushed to the adapter with updateData. Pull-to-refresh repeats the same
 * fetch-then-reload cycle, and tapping a row opens the teacher detail screen for that row's
 * teacher id.
 */
package com.garlerel.yxsmarteducationlibrary.main.contact;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlerel.application.BaseFragYx;
import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseprojectframelibrary.view.CommonTitleView;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.db.entity.Teacher;
import com.garlerel.yxsmarteducationlibrary.main.contact.adapter.ContactListAdapter;
import com.garlerel.yxsmarteducationlibrary.main.contact.util.ContactDataManager;
import com.garlerel.yxsmarteducationlibrary.main.contact.util.TeacherComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @类名 FragContactList
 * @描述 通信录
 */
public class FragContactList extends BaseFragYx {
    private static final String TAG = "ContactListFragment>>>>>>>>>>>>>";

    RecyclerView conversationRv;
    ContactListAdapter adapter;

    /**
     * Replaced on each reload by the list the manager returns. Rows map one-to-one to indexes,
     * with no header offset.
     */
    List<Teacher> teacherList;
    ContactDataManager contactDataManager;

    // 根机构id
    private static final long ROOT_ORG_ID = 0;

    private TeacherComparator teacherComparator;
    SwipeRefreshLayout refreshLayout;

    public FragContactList() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.frag_contact_list, null);

        // The manager must exist before initConversationData reads the database. initView must run
        // first so that the RecyclerView and the refresh layout are found before the adapter is
        // set and the fetch turns on its spinner.
        initContactManager();
        initView(view);
        initConversationData();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(MyEventBusUtil.MyEvent myEvent) {
        super.onEvent(myEvent);
    }


    private void initContactManager() {
        if (contactDataManager == null) {
            contactDataManager = new ContactDataManager();
        }
    }

    private void initView(View v) {
        initTitle(v);
        conversationRv =
                (RecyclerView) v.findViewById(R.id.contact_rv);

        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(
                android.R.color.black);

        conversationRv.setLayoutManager(new LinearLayoutManager(getContext()));

        // 列表下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDataFromNet();
            }
        });

    }

    private void initTitle(View v) {
        CommonTitleView titleView = (CommonTitleView) v.findViewById(R.id.common_title_view);
        titleView.setTiteText(R.string.activity_tab_contact);
        titleView.setLfetRight(false, false);
    }

    private void initConversationData() {
        loadDataFormDb();
        adapter = new ContactListAdapter(teacherList);
        adapter.setOnItemClickListener(new ContactListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 老师详情
                ActTeacherDetail.ActionStart(getContext(), teacherList.get(position).getTeacherId());
            }
        });
        conversationRv.setAdapter(adapter);

        // The network fetch starts right after the cached data is shown, and its completion
        // rereads the database.
        loadDataFromNet();
    }


    /**
     * 从数据库更新数据
     */
    private void loadDataFormDb() {
        if (teacherComparator == null) {
            teacherComparator = new TeacherComparator();
        }

        if (teacherList == null) {
            teacherList = new ArrayList<>();
        }

        // clear() empties the previous list object, then the field is pointed at the new list from
        // the manager. The comparator is created lazily because this method is the first to need
        // it.
        teacherList.clear();
        teacherList = contactDataManager.getAllTeachersFromDb();
        LoggerUtils.zrbe(JsonUtil.toJSON(teacherList));

        // An empty result skips sorting and updateData, so the adapter keeps whatever it showed
        // before. On the first call the adapter is still null, so only the field is set.
        if (!teacherList.isEmpty()) {
            Collections.sort(teacherList, teacherComparator);
            if (adapter != null) {
                adapter.updateData(teacherList);
            }
        }
    }

    /**
     * 从网络下载
     */
    private void loadDataFromNet() {
        contactDataManager.getAllTeachersFromNet(new ContactDataManager.NetCallBack() {
            @Override
            public void onStart() {
                // Turns on the pull-to-refresh spinner for fetches not started by a pull, such as
                // the initial one.
                if (!refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(true);
                }

            }

            @Override
            public void onFinish() {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }

                // Rereads the database once the fetch ends, so the list shows whatever is stored
                // at that point.
                loadDataFormDb();
            }
        });
    }


}
