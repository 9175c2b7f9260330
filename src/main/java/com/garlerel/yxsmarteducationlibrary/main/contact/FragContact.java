/*
 * Shows the contact directory as a vertical list where row 0 opens search, row 1 opens my
 * organization, and contacts from the local database start at row 2, sorted with PinyinComparator.
 * A side index bar scrolls the list to a letter's section, and scrolling the list moves the bar's
 * highlighted index in turn. On resume, and when the fragment becomes visible, a network download
 * runs if the cached list looks incomplete or stale; pull-to-refresh always runs it. EventBus
 * events for profile or contact updates reload the list from the database, and row clicks open the
 * search, department or employee detail screen.
 */
package com.garlerel.yxsmarteducationlibrary.main.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlerel.application.AppConfig;
import com.garlerel.application.BaseFragYx;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseframe.utils.DateUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseprojectframelibrary.view.CommonTitleView;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.main.contact.adapter.ContactAdapter;
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.ContactEntity;
import com.garlerel.yxsmarteducationlibrary.main.contact.util.ContactDataManager;
import com.garlerel.yxsmarteducationlibrary.main.contact.util.PinyinComparator;
import com.garlerel.yxsmarteducationlibrary.view.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @类名 FragContact
 * @描述 通信录
 */
public class FragContact extends BaseFragYx {
    private static final String TAG = "ContactFragment>>>>>>>>>>>>>";

    RecyclerView conversationRv;
    ContactAdapter contactAdapter;
    TextView dialogTxt;
    ImageView dialogImg;
    SideBar sideBar;

    SwipeRefreshLayout refreshLayout;

    ProgressBar progressBar;

    /**
     * Created once by loadDateFormDb and afterwards only cleared and refilled, so the object
     * passed to the ContactAdapter constructor stays the same ArrayList the fragment keeps
     * updating.
     */
    List<ContactEntity> contactList;
    ContactDataManager contactDataManager;

    // 根机构id
    private static final long ROOT_ORG_ID = 0;

    private PinyinComparator pinyinComparator;

    public FragContact() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.frag_contact, null);
        // The comparator and the data manager must exist before initConversationData reads and
        // sorts the database contacts. initView must also run first, because initConversationData
        // sets the adapter on the RecyclerView that initView finds.
        pinyinComparator = new PinyinComparator();
        initContactManager();
        initView(view);
        initConversationData();

        return view;
    }

    /**
     * 当fragment显示/隐藏时调用
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before onCreateView, so the manager is created here as
        // well. The adapter null check below then skips the update until onCreateView has built
        // the list and the adapter.
        initContactManager();
        if (isVisibleToUser) {
            // 显示
            if (contactAdapter != null) {
                checkUpdateFromNet();
            }
            LoggerUtils.zrbd("setUserVisibleHint:" + isVisibleToUser);
        } else {
            // 隐藏
            LoggerUtils.zrbd("setUserVisibleHint:" + isVisibleToUser);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume checks again whether the cached contacts need a network download, and
        // re-sorts the list. contactList and contactAdapter are set in onCreateView, which runs
        // before onResume.
        checkUpdateFromNet();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(MyEventBusUtil.MyEvent myEvent) {
        super.onEvent(myEvent);
        // Events carry their name in the bundle under "key_event". Only the profile-update and
        // contact-update names trigger a reload; any other event is ignored here once the base
        // class has handled it.
        final String key = "frag_contact_update";

        Bundle bundle = myEvent.getBundle();
        String event = bundle.getString("key_event");

        String UPDATE_EVENT_MINE_MY_INFO = "frag_mine_my_info_update";
        String UPDATE_EVENT_CONTACT = key;

        // 个人信息或通信录更新后EventBus传递过来的事件，重新进行数据加载
        if (UPDATE_EVENT_MINE_MY_INFO.equals(event)
                || UPDATE_EVENT_CONTACT.equals(event)) {
            loadDateFormDb();
        }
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
        dialogTxt = (TextView) v.findViewById(R.id.dialog_txt);
        dialogImg = (ImageView) v.findViewById(R.id.dialog_img);
        sideBar = (SideBar) v.findViewById(R.id.side_bar);

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        final LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        conversationRv.setLayoutManager(layout);
        sideBar.setTextView(dialogTxt);
        sideBar.setImageView(dialogImg);
        // 索引点击
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // getPositionForSection gives the contact index of the letter's first entry, or
                // -1. Adding 2 skips the search and organization rows, so a section starting at
                // contact index 4 scrolls to row 6.
                int position = contactAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // 平滑滚动
                    layout.smoothScrollToPosition(conversationRv, null, position + 2);
                } else if (s.equals("*")) {
                    layout.smoothScrollToPosition(conversationRv, null, 1);
                } else if (s.equals("&")) {
                    layout.smoothScrollToPosition(conversationRv, null, 0);
                }

            }
        });

        // 列表滚动
        conversationRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Maps the first visible row back to a side-bar index. Rows 0 and 1 map to indexes
                // 0 and 1. A contact row at position p takes the sort letters of contact p-2 and
                // highlights the first SideBar.b entry equal to them; if none matches, the index
                // stays unchanged.
                int position = layout.findFirstVisibleItemPosition();
                if (position == 0) {
                    sideBar.setCurrentIndex(0);
                } else if (position == 1) {
                    sideBar.setCurrentIndex(1);
                } else {
                    for (int i = 0; i < SideBar.b.length; i++) {
                        if (SideBar.b[i].equals(contactAdapter.getSortLettersForPosition(position - 2))) {
                            sideBar.setCurrentIndex(i);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // 列表下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always downloads, skipping the staleness checks that
                // checkUpdateFromNet applies.
                loadDataFromNet();
            }
        });

    }

    private void initTitle(View v) {
        CommonTitleView titleView = (CommonTitleView) v.findViewById(R.id.common_title_view);
        titleView.setTiteText(R.string.activity_tab_contact);
        titleView.setLfetRight(false, false);
        titleView.setTitleRightTxt(getString(R.string.contact_more));
        titleView.setOnTitleButtonClickListener(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onCenterClick() {

            }
        });
    }

    private void initConversationData() {
        loadDateFormDb();
        // loadDateFormDb runs first, so contactList is non-null and already sorted when it is
        // handed to the adapter.
        contactAdapter = new ContactAdapter(contactList);
        contactAdapter.setOnItemClickListener(new ContactAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LoggerUtils.zrbUnWriteSd(TAG + "item click position: " + position);
                // Row 0 is search, row 1 is my organization, and row p at 2 or more is contact
                // p-2. A click on row 5 therefore opens the employee at contactList index 3.
                if (position == 0) {
                    // 搜索
                    intentToInquery();
                }
                if (position == 1) {
                    // 我的组织
                    intentToDepartment();
                } else if (position >= 2) {
                    // 其他教员信息
                    intentToOtherInfo(contactList.get(position - 2).getEmployeeId());
                }
            }
        });
        contactAdapter.setSearchTextClickListener(new ContactAdapter.SearchTextClickListener() {
            @Override
            public void txtClick() {
                // 搜索
                intentToInquery();
            }
        });
        conversationRv.setAdapter(contactAdapter);
    }

    /**
     * 需要时从网络更新数据
     */
    private void checkUpdateFromNet() {
        // A download starts when at most one contact is cached, when the stored update time string
        // differs from today's date string, or when the full-employee fetch flag is false. The
        // list is re-sorted and redrawn whether or not a download starts.
        String nowString = DateUtil.getNowDateString();
        if (contactList.size() <= 1
                || !nowString.equals(SharePreferencesManager.getMailListUpdateTime())
                || !SharePreferencesManager.getHasFullGetEmployee()) {
            // 从网络下载
            loadDataFromNet();
        }
        // 重新排序
        Collections.sort(contactList, pinyinComparator);
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * 从数据库更新数据
     */
    private void loadDateFormDb() {
        // Clears and refills the existing list rather than assigning a new one, so references to
        // contactList keep seeing the current data. The adapter is notified only once it exists,
        // because the first call happens before it is built.
        if (contactList == null) {
            contactList = new ArrayList<>();
        }
        List<ContactEntity> dataEntityList = contactDataManager.getAllEmployeeFromDb();
        contactList.clear();
        contactList.addAll(dataEntityList);
        Collections.sort(contactList, pinyinComparator);
        if (contactAdapter != null) {
            contactAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 从网络下载
     */
    private void loadDataFromNet() {
        // The callback only switches the progress indicators and does not reload contactList. In
        // this class the list is reloaded from the database only by onEvent and
        // initConversationData.
        contactDataManager.getAllEmployeeFromNet(new ContactDataManager.NetCallBack() {
            @Override
            public void onStart() {
                // The centre progress bar is shown only for downloads not started by a pull
                // gesture, so the two indicators never appear together.
                if (!refreshLayout.isRefreshing()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                // 数据加载完成
                progressBar.setVisibility(View.GONE);
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void intentToInquery() {
        Intent inqueryIntent = new Intent(getActivity(), ActContactInquery.class);
        // The cast holds because contactList is the ArrayList made in loadDateFormDb, and
        // ArrayList implements Serializable. The whole sorted list is passed to the search screen.
        inqueryIntent.putExtra(AppConfig.PARAM_ACT_CONTACT_INQUERY_SER, (Serializable) contactList);
        startActivity(inqueryIntent);
    }

    private void intentToDepartment() {
        Intent dpIntent = new Intent(getActivity(), ActDepartment.class);
        // ROOT_ORG_ID (0) is passed as a long, so the department screen opens at the root
        // organization.
        dpIntent.putExtra(AppConfig.PARAM_ACT_DEPARTMENT_ORG_ID, ROOT_ORG_ID);
        startActivity(dpIntent);
    }

    private void intentToOtherInfo(long id) {
        Intent intent = new Intent(getActivity(), ActOtherInfo.class);
        intent.putExtra(AppConfig.PARAM_ACT_OTHERINFO_EMPLOYEE_ID, id);
        startActivity(intent);
    }
}
