/*
 * Shows one level of an organisation tree: the departments and employees under the org id passed
 * in the starting intent, in a single list. Tapping a department opens another instance of this
 * activity for that child id, tapping an employee opens ActOtherInfo, and the search text opens
 * ActContactInquery with this level's employees. Lists are filled from the data manager's Db
 * lookups on start and again when an "act_org_update" or "act_empolyee_update" event arrives.
 * Network fetches started on load or pull-to-refresh only drive the spinners here.
 */
package com.garlerel.yxsmarteducationlibrary.main.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.garlerel.application.AppConfig;
import com.garlerel.application.BaseActYx;
import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseprojectframelibrary.view.CommonTitleView;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.main.contact.adapter.DepartmentAdapter;
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.ContactEntity;
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.DepartmentEntity;
import com.garlerel.yxsmarteducationlibrary.main.contact.util.ContactDataManager;
import com.garlerel.yxsmarteducationlibrary.main.contact.util.PinyinComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActDepartment extends BaseActYx {
    CommonTitleView commonTitleView;
    SwipeRefreshLayout refreshLayout;
    /**
     * Fallback when the starting intent carries no org id; being negative, it makes initData skip
     * the initial load.
     */
    public static final long ORG_ID_DEFAULT = -1;
    /**
     * Org id of the top level; only at this id does updateOrgAndEmp also fetch the department list
     * from the network.
     */
    private static final long DEPT_ROOT_ID = 0;

    ContactDataManager contactDataManager;

    /**
     * Overwritten in initData by the intent extra, so this initial value is not what the screen
     * ends up using.
     */
    private long orgId = DEPT_ROOT_ID;
    private String orgName;

    /**
     * Shared with the adapter, which received this same instance in initData; it is refilled in
     * place rather than replaced so the adapter keeps pointing at the live data.
     */
    List<DepartmentEntity> depaartmentList;
    List<ContactEntity> contactList;
    RecyclerView departmentRv;
    DepartmentAdapter departmentAdapter;
    private PinyinComparator pinyinComparator;

    private static final String TAG = "ActDepartment>>>>>>>>>>>>";
    ProgressBar progerssBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_layout);
        // Created before initView and initData because initData loads through it; initView must
        // run before initData, which uses the title view, refresh layout and recycler view it
        // looks up.
        contactDataManager = new ContactDataManager();
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(MyEventBusUtil.MyEvent event) {
        super.onEvent(event);
        Bundle bundle = event.getBundle();
        String key_event = bundle.getString("key_event");
        final String updateEmployee = "act_empolyee_update";
        final String updateDepartment = "act_org_update";
        if (key_event.equals(updateEmployee)) {
            // Cleared before refilling so a reload replaces the rows instead of appending
            // duplicates.
            contactList.clear();
            contactList.addAll(contactDataManager.getEmployeeListByOrgIdFromDb(orgId));
            updataContact();
        } else if (key_event.equals(updateDepartment)) {
            depaartmentList.clear();
            depaartmentList.addAll(contactDataManager.getDepartmentListByOrgIdFromDb(orgId));
            updataDepartment();
        }
    }

    private void initView() {
        initTitle();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);

        departmentRv = (RecyclerView) findViewById(R.id.department_rv);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        departmentRv.setLayoutManager(layout);
        progerssBar = (ProgressBar) findViewById(R.id.progressBar);
        progerssBar.setVisibility(View.GONE);
    }

    private void initData() {
        depaartmentList = new ArrayList<>();
        contactList = new ArrayList<>();
        departmentAdapter = new DepartmentAdapter(depaartmentList, contactList, false);
        departmentAdapter.setOnItemClickListener(new DepartmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LoggerUtils.zrbUnWriteSd(TAG + "item click position: " + position);
                // positions below getTopItem() belong to the header; departments come first, then employees
                if (position >= departmentAdapter.getTopItem()) {
                    if (position < depaartmentList.size() + departmentAdapter.getTopItem()) {
                        intentToDepartmentContact(depaartmentList.get(position - departmentAdapter.getTopItem()).getOrgId(), depaartmentList.get(position - departmentAdapter.getTopItem()).getName());
                    } else {
                        intentToOtherInfo(contactList.get(position - departmentAdapter.getTopItem() - depaartmentList.size()).getEmployeeId());
                    }
                }
            }
        });
        departmentAdapter.setSearchTextClickListener(new DepartmentAdapter.SearchTextClickListener() {
            @Override
            public void txtClick() {
                intentToInquery();
            }
        });
        departmentRv.setAdapter(departmentAdapter);
        // Read after the adapter is attached, so the empty list is already showing when loading
        // starts.
        orgId = getIntent().getLongExtra(AppConfig.PARAM_ACT_DEPARTMENT_ORG_ID, ORG_ID_DEFAULT);
        orgName = getIntent().getStringExtra(AppConfig.PARAM_ACT_DEPARTMENT_ORG_NAME);
        if (orgName != null && orgName.length() > 0) {
            commonTitleView.setTiteText(orgName);
        }
        // A missing or negative id leaves both lists empty and makes no network call until the
        // user pulls to refresh.
        if (orgId >= 0) {
            loadDataFromDB();
        }
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateOrgAndEmp();
            }
        });
    }

    private void initTitle() {
        commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
        commonTitleView.setTiteText(R.string.department);
        commonTitleView.setLfetRight(true, false);
        commonTitleView.setTitleLeftBg(R.drawable.icon_left_arrow);
        commonTitleView.setOnTitleButtonClickListener(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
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

    private void loadDataFromDB() {
        // Appends without clearing, which is correct only because initData calls this once while
        // both lists are still empty.
        depaartmentList.addAll(contactDataManager.getDepartmentListByOrgIdFromDb(orgId));
        updataDepartment();
        contactList.addAll(contactDataManager.getEmployeeListByOrgIdFromDb(orgId));
        updataContact();
        // Network refresh runs after the local data is shown, so the screen is not empty while it
        // is in flight.
        updateOrgAndEmp();
    }

    private void updateOrgAndEmp() {
        if (orgId == DEPT_ROOT_ID) {
            // The department fetch takes no org id and runs only at the top level; child levels
            // refresh just their employees.
            contactDataManager.getDepartmentListByOrgIdFromNet(new ContactDataManager.NetCallBack() {
                @Override
                public void onStart() {
                    // During a pull-to-refresh the swipe indicator already shows progress, so the
                    // bar appears only for loads the user did not trigger by swiping.
                    if (!refreshLayout.isRefreshing()) {
                        progerssBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFinish() {
                    // At the top level two requests share the bar and the swipe indicator, so
                    // whichever finishes first hides both.
                    progerssBar.setVisibility(View.GONE);
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            });
        }
        contactDataManager.getEmployeeListByOrgIdFromNet(orgId, new ContactDataManager.NetCallBack() {
            @Override
            public void onStart() {
                if (!refreshLayout.isRefreshing()) {
                    progerssBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                progerssBar.setVisibility(View.GONE);
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void intentToOtherInfo(long employeeId) {
        Intent intent = new Intent(this, ActOtherInfo.class);
        intent.putExtra(AppConfig.PARAM_ACT_OTHERINFO_EMPLOYEE_ID, employeeId);
        startActivity(intent);
    }

    private void intentToDepartmentContact(long orgId, String departmentName) {

        Intent intent = new Intent();
        intent.setClass(this, ActDepartment.class);
        intent.putExtra(AppConfig.PARAM_ACT_DEPARTMENT_ORG_ID, orgId);
        intent.putExtra(AppConfig.PARAM_ACT_DEPARTMENT_ORG_NAME, departmentName);
        startActivity(intent);
    }

    private void intentToInquery() {
        Intent inqueryIntent = new Intent(this, ActContactInquery.class);
        // The cast holds because contactList is always the ArrayList made in initData; the inquiry
        // screen receives only this level's employees.
        inqueryIntent.putExtra(AppConfig.PARAM_ACT_CONTACT_INQUERY_SER, (Serializable) contactList);
        startActivity(inqueryIntent);
    }

    /**
     * Pushes both lists to the adapter, so calling either this or updataDepartment redraws
     * departments and employees alike.
     */
    public void updataContact() {
        departmentAdapter.updateListView(depaartmentList, contactList);
    }

    public void updataDepartment() {
        departmentAdapter.updateListView(depaartmentList, contactList);

    }


}
