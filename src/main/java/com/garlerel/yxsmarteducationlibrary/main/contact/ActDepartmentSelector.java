/*
 * Runs a screen for picking contacts and departments at one level of the organisation tree,
 * opening itself again for each child department and handing the choices back up the chain.
 * Department and employee lists for the current org id are read from the local store through
 * ContactDataManager and shown by SelectorAdapter, which holds the same list objects this activity
 * fills. Two kinds of list are kept: the selection visible at this level (selectorList,
 * selectorDepartmentList) and the selection across all levels (preSelectorList,
 * preSelectorDepartmentList), which arrives in the intent and leaves through onBack. Result code
 * 16385 means confirm, and each parent passes it on, so one tap on OK closes the whole chain.
 */
package com.garlerel.yxsmarteducationlibrary.main.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlerel.application.AppConfig;
import com.garlerel.application.BaseActYx;
import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseprojectframelibrary.utils.ToastUtil;
import com.garlerel.baseprojectframelibrary.view.CommonTitleView;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.main.contact.adapter.SelectorAdapter;
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.ContactEntity;
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.DepartmentEntity;
import com.garlerel.yxsmarteducationlibrary.main.contact.util.ContactDataManager;
import com.garlerel.yxsmarteducationlibrary.view.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description：联系人选择页面
 */
public class ActDepartmentSelector extends BaseActYx {

    /**
     * Fallback when the intent carries no org id; a negative id makes initConversationData skip
     * initData, so the lists and adapter are never created.
     */
    public static final long ORG_ID_DEFAULT = -1;
    /**
     * Only a refresh at this id also re-syncs the department hierarchy from the network; any other
     * level only re-fetches its own employees.
     */
    private static final long DEPT_ROOT_ID = 0;

    //构造视图
    public static final boolean DEPARTMENT_SEL = false;
    ProgressBar progerssBar;
    SwipeRefreshLayout refreshLayout;
    RecyclerView selectorRv;
    ImageView dialogImg;
    TextView dialogTxt;
    SideBar sideBar;
    private TextView okTxt;
    private TextView selectorCountTxt;
    CommonTitleView commonTitleView;
    /**
     * Comes from the parent, which sets it when the department opened here was selected. While
     * true, selecting a contact or toggling a department shows a toast and is refused, but a
     * contact that is already selected can still be cleared.
     */
    private boolean isParentSelected = false;

    //数据
    private long orgId;
    private String orgName;
    private boolean isRadio = false;
    /**
     * Set only by setIsSelect; decides whether the title's right button clears or selects every
     * contact at this level.
     */
    private boolean isSlectedAll = false;
    private boolean hasExistDb = false;
    /**
     * Employees of orgId from the local store; the adapter holds this same instance, so clear and
     * addAll here change what it shows.
     */
    List<ContactEntity> contactList;
    List<DepartmentEntity> departmentList;
    /**
     * Contacts at this level that are selected; setIsSelect compares its size with contactList to
     * detect select-all.
     */
    List<ContactEntity> selectorList;
    /**
     * Selected contacts across all levels, matched by employeeId. It starts from the intent extra
     * and is returned by onBack and passed to child screens.
     */
    List<ContactEntity> preSelectorList;
    List<DepartmentEntity> selectorDepartmentList;
    /**
     * Selected departments across all levels, matched by orgId; starts empty when the intent
     * carries none.
     */
    List<DepartmentEntity> preSelectorDepartmentList;
    /**
     * Department ids as strings from the JSON extra. paraseDepartment uses them once to rebuild
     * preSelectorDepartmentList and then clears them.
     */
    List<String> preExtraSelectorDepartmentList;
    String preDepartSeleted;
    ContactDataManager contactDataManager = new ContactDataManager();

    SelectorAdapter selectorAdapter;

    @Override
    protected void onCreate(Bundle arg0) {
        // initTitle and initView must run before initConversationData, which sets the title text
        // and attaches the adapter to the RecyclerView that initView finds.
        super.onCreate(arg0);
        setContentView(R.layout.activity_selector_layout);
        initTitle();
        initView();
        initConversationData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Back returns RESULT_OK with the current selections instead of cancelling, so the parent
        // screen merges whatever was changed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack(RESULT_OK);
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onEvent(MyEventBusUtil.MyEvent myEvent) {
        super.onEvent(myEvent);
        // Events come through the base class; an employee update reloads only contacts and an org
        // update reloads only departments from the local store.
        String action = myEvent.getBundle().getString("key_event");
        if (action.equals("act_empolyee_update")) {
            pareseContact();
        } else if (action.equals("act_org_update")) {
            paraseDepartment();
        }
    }

    private void initTitle() {
        isSlectedAll = false;
        commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
        commonTitleView.setTiteText(R.string.selector_tip);
        commonTitleView.setTitleLeftBg(R.drawable.icon_left_arrow);
        commonTitleView.setTitleRightTxt(getString(R.string.cancel));
        commonTitleView.setOnTitleButtonClickListener(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                onBack(RESULT_OK);
            }

            @Override
            public void onRightClick() {
                // Clears every contact at this level and removes each from the cross-level list by
                // employeeId; contacts chosen at other levels stay.
                if (isSlectedAll) {
                    for (int i = 0; i < contactList.size(); i++) {
                        contactList.get(i).setIsSelector(false);
                        for (ContactEntity contactEntity : preSelectorList) {
                            if (contactEntity.getEmployeeId() == contactList.get(i).getEmployeeId()) {
                                preSelectorList.remove(contactEntity);
                                break;
                            }
                        }
                    }
                    selectorList.clear();
                } else {
                    // Marks every contact and adds those not yet in the cross-level list. Example:
                    // three contacts with A already chosen adds B and C, so the count grows by
                    // two.
                    for (int i = 0; i < contactList.size(); i++) {
                        contactList.get(i).setIsSelector(true);
                        boolean exist = false;
                        for (ContactEntity contactEntity : preSelectorList) {
                            if (contactEntity.getEmployeeId() == contactList.get(i).getEmployeeId()) {
                                exist = true;
                                break;
                            }
                        }
                        if (!exist)
                            preSelectorList.add(contactList.get(i));
                    }
                    selectorList.clear();
                    selectorList.addAll(contactList);
                }
                // The count is refreshed before setIsSelect flips the button text between cancel
                // and select all.
                updataContact();
                setIsSelect();
            }

            @Override
            public void onCenterClick() {

            }
        });
    }

    private void initView() {
        selectorRv = (RecyclerView) findViewById(R.id.contact_rv);
        dialogTxt = (TextView) findViewById(R.id.dialog_txt);
        dialogImg = (ImageView) findViewById(R.id.dialog_img);
        sideBar = (SideBar) findViewById(R.id.side_bar);
        // The side index and progress bar start hidden; the bar is shown only while a network
        // fetch runs without a pull-to-refresh.
        sideBar.setVisibility(View.GONE);
        progerssBar = (ProgressBar) findViewById(R.id.progressBar);
        progerssBar.setVisibility(View.GONE);
        okTxt = (TextView) findViewById(R.id.ok_txt);
        selectorCountTxt = (TextView) findViewById(R.id.selector_txt);
        okTxt.setOnClickListener(click);
        selectorCountTxt.setOnClickListener(click);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        final LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        selectorRv.setLayoutManager(layout);
        sideBar.setTextView(dialogTxt);
        sideBar.setImageView(dialogImg);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int position = selectorAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // Adapter rows are top items, then departments, then contacts, so a contact
                    // section index is shifted by both. Example: one top item, two departments and
                    // section start 0 scroll to row 3.
                    layout.smoothScrollToPosition(selectorRv, null, position + selectorAdapter.getTopItem() + departmentList.size());
                } else {
                    // Letters with no section use fixed rows: "*" scrolls to row 1 and "&" to row
                    // 0.
                    if (s.equals("*")) {
                        layout.smoothScrollToPosition(selectorRv, null, 1);
                    } else if (s.equals("&")) {
                        layout.smoothScrollToPosition(selectorRv, null, 0);
                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateOrgAndEmp();
            }
        });
    }

    private void initConversationData() {
        orgId = getIntent().getLongExtra(AppConfig.PARAM_ACT_DEPARTMENT_ORG_ID, ORG_ID_DEFAULT);
        orgName = getIntent().getStringExtra(AppConfig.PARAM_ACT_DEPARTMENT_ORG_NAME);
        // Lists arrive as serialized ArrayLists, so entries here are separate objects from any the
        // caller holds and are matched only by id.
        preSelectorList = (ArrayList<ContactEntity>) getIntent().getSerializableExtra(AppConfig.PARAM_ACT_CONTACT_SELECTOR_CONTACT_SER);
        preSelectorDepartmentList = (ArrayList<DepartmentEntity>) getIntent().getSerializableExtra(AppConfig.PARAM_ACT_CONTACT_SELECTOR_DEPARTMENT_SER);
        if (preSelectorDepartmentList == null) {
            preSelectorDepartmentList = new ArrayList<>();
        }
        isParentSelected = getIntent().getBooleanExtra(AppConfig.PARAM_ACT_CONTATCT_IS_PARENT_SELECT, false);

        // preparase must run before initData, because paraseDepartment reads the parsed ids.
        preDepartSeleted = getIntent().getStringExtra(AppConfig.PARAM_ACT_CONTACT_PRE_SELECTOR_DEPARTMENT_SER);
        preparase();
        isRadio = getIntent().getBooleanExtra(AppConfig.PARAM_ACT_CONTATCT_INQUERY_SELECTOR_ISRADIO, false);
        if (isRadio) {
            commonTitleView.setLfetRight(true, false);
        } else {
            commonTitleView.setLfetRight(true, true);
        }
        // With no org name the title keeps the resource text set in initTitle.
        if (orgName != null && orgName.length() > 0) {
            commonTitleView.setTiteText(orgName);
        }

        if (orgId >= 0) {
            initData();
        }
    }

    private void preparase() {
        // A null or blank extra yields an empty list, so paraseDepartment keeps the department
        // selection from the serialized extra.
        if (preDepartSeleted != null && preDepartSeleted.trim().length() > 0) {
            preExtraSelectorDepartmentList = JsonUtil.getList(preDepartSeleted, String.class);
        } else {
            preExtraSelectorDepartmentList = new ArrayList<String>();
        }

    }

    private void initData() {
        contactList = new ArrayList<ContactEntity>();
        departmentList = new ArrayList<DepartmentEntity>();
        selectorList = new ArrayList<ContactEntity>();
        selectorDepartmentList = new ArrayList<DepartmentEntity>();
        if (!isRadio) {
        }
        // The adapter gets the same list instances that the parse methods later clear and refill,
        // so later updates only need to notify it.
        selectorAdapter = new SelectorAdapter(departmentList, contactList, false, false, false);
        selectorAdapter.setOnItemClickListener(new SelectorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LoggerUtils.zrbUnWriteSd("actdepartmentselector item click position: " + position);
                // Rows at or after top items plus departments are contacts. Example: one top item
                // and three departments make position 5 contact index 1, while position 2 is
                // department index 1.
                if (position < selectorAdapter.getTopItem() || (position >= departmentList.size() + selectorAdapter.getTopItem())) {
                    ContactEntity dataEntity = contactList.get(position - selectorAdapter.getTopItem() - departmentList.size());
                    if (!isRadio) {
                        // Deselecting removes the contact from both lists by employeeId; break
                        // ends each loop right after the removal.
                        if (dataEntity.isSelector()) {
                            dataEntity.setIsSelector(false);

                            for (ContactEntity contactEntity : selectorList) {
                                if (dataEntity.getEmployeeId() == contactEntity.getEmployeeId()) {
                                    selectorList.remove(contactEntity);
                                    break;
                                }
                            }
                            for (ContactEntity contactEntity : preSelectorList) {
                                if (dataEntity.getEmployeeId() == contactEntity.getEmployeeId()) {
                                    preSelectorList.remove(contactEntity);
                                    break;
                                }
                            }
                        } else {
                            // A locked parent blocks new selections here, yet the branch above
                            // still lets existing ones be cleared.
                            if (isParentSelected) {
                                ToastUtil.showLong(getApplicationContext(), getString(R.string.un_selector));
                                return;
                            }
                            dataEntity.setIsSelector(true);
                            selectorList.add(dataEntity);
                            boolean exist = false;
                            for (ContactEntity contactEntity : preSelectorList) {
                                if (dataEntity.getEmployeeId() == contactEntity.getEmployeeId()) {
                                    exist = true;
                                    break;
                                }
                            }
                            if (!exist)
                                preSelectorList.add(dataEntity);
                        }
                    } else {
                        // Single choice acts only on an unselected contact: both lists become just
                        // this contact and every other flag at this level is cleared. Tapping the
                        // current choice changes nothing.
                        if (!dataEntity.isSelector()) {
                            dataEntity.setIsSelector(true);

                            preSelectorList.clear();
                            preSelectorList.add(dataEntity);

                            selectorList.clear();
                            selectorList.add(dataEntity);

                            for (int i = 0; i < contactList.size(); i++) {
                                ContactEntity tem = contactList.get(i);
                                if (tem.getEmployeeId() == dataEntity.getEmployeeId()) {
                                    tem.setIsSelector(true);
                                } else {
                                    tem.setIsSelector(false);
                                }
                            }
                        }
                    }
                    updataContact();
                    setIsSelect();
                } else {
                    DepartmentEntity departmentEntity = departmentList.get(position - selectorAdapter.getTopItem());
                    // The department's selected flag becomes the child's isParentSelected, so
                    // contacts and departments inside a selected department cannot be picked.
                    intentToDepartment(departmentEntity.getOrgId(), departmentEntity.getName(), departmentEntity.isSelected());
                }
            }

            @Override
            public void onImageSeletorClick(int position) {
                //点击选择器
                LoggerUtils.zrbUnWriteSd("onImageSelectorClick position:" + position);
                if (isParentSelected) {
                    ToastUtil.showLong(getApplicationContext(), getString(R.string.un_selector));
                } else {
                    DepartmentEntity entity = departmentList.get(position - selectorAdapter.getTopItem());
                    // Both branches end in cancelChildDepartment, so after a toggle none of this
                    // department's descendants stay in the cross-level department list.
                    if (entity.isSelected()) {
                        entity.setIsSelected(false);
                        for (DepartmentEntity departmentEntity : selectorDepartmentList) {
                            if (entity.getOrgId() == departmentEntity.getOrgId()) {
                                selectorDepartmentList.remove(departmentEntity);
                                break;
                            }
                        }
                        for (DepartmentEntity departmentEntity : preSelectorDepartmentList) {
                            if (entity.getOrgId() == departmentEntity.getOrgId()) {
                                preSelectorDepartmentList.remove(departmentEntity);
                                break;
                            }
                        }
                        cancelChildDepartment(entity);
                    } else {
                        entity.setIsSelected(true);
                        selectorDepartmentList.add(entity);
                        boolean exist = false;
                        // An entry already in the cross-level list is kept and re-flagged rather
                        // than added twice.
                        for (DepartmentEntity departmentEntity : preSelectorDepartmentList) {
                            if (entity.getOrgId() == departmentEntity.getOrgId()) {
                                exist = true;
                                departmentEntity.setName(departmentEntity.getName());
                                departmentEntity.setIsSelected(true);
                                break;
                            }
                        }
                        if (!exist) {
                            preSelectorDepartmentList.add(entity);
                        }
                        cancelChildDepartment(entity);
                    }
                    updataDepartment();
                }
            }
        });

        selectorAdapter.setSearchTextClickListener(new SelectorAdapter.SearchTextClickListener() {
            @Override
            public void txtClick() {
                intentToInquery();
            }
        });

        selectorRv.setAdapter(selectorAdapter);

        updataContact();

        loadDataFromDB();
        setIsSelect();
    }


    private void loadDataFromDB() {
        parseOrgAndEmpLists();
    }

    private void updateOrgAndEmp() {
        //只有在根节点（通讯录首页）下刷新才会同步整个关系网，其他情况只同步当前Id下的人员列表
        if (orgId == DEPT_ROOT_ID) {
            contactDataManager.getDepartmentListByOrgIdFromNet(new ContactDataManager.NetCallBack() {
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
        // Employees for the current orgId are fetched at every level, including the root.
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

    private void parseOrgAndEmpLists() {
        paraseDepartment();
        pareseContact();
    }


    private void paraseDepartment() {
        // Rebuilt from the local store on each call, so selection flags have to be put back from
        // the cross-level list below.
        departmentList.clear();
        departmentList.addAll(contactDataManager.getDepartmentListByOrgIdFromDb(orgId));
        // When ids came as JSON they replace the cross-level list with entries holding only an
        // orgId and the selected flag, without a name. The id list is then cleared so later
        // reloads keep the current choices.
        if (preExtraSelectorDepartmentList != null && preExtraSelectorDepartmentList.size() > 0) {
            preSelectorDepartmentList.clear();
            for (String selector : preExtraSelectorDepartmentList) {
                DepartmentEntity departmentEntity = new DepartmentEntity();
                departmentEntity.setOrgId(Long.valueOf(selector));
                departmentEntity.setIsSelected(true);
                preSelectorDepartmentList.add(departmentEntity);
            }
            preExtraSelectorDepartmentList.clear();
        }
        selectorDepartmentList.clear();
        // Only departments found at this level are flagged and put in selectorDepartmentList;
        // selected departments from other levels stay only in the cross-level list.
        for (DepartmentEntity departmentEntity : preSelectorDepartmentList) {
            for (DepartmentEntity departmentEntity1 : departmentList) {
                if (departmentEntity1.getOrgId() == departmentEntity.getOrgId()) {
                    departmentEntity1.setIsSelected(true);
                    selectorDepartmentList.add(departmentEntity1);
                    break;
                }
            }
        }
        updataDepartment();
    }

    private void pareseContact() {
        contactList.clear();
        // Contacts are re-read and re-flagged by employeeId the same way departments are, so the
        // two lists stay aligned after any reload.
        contactList.addAll(contactDataManager.getEmployeeListByOrgIdFromDb(orgId));
        selectorList.clear();
        for (ContactEntity contactEntity : preSelectorList) {
            for (ContactEntity contactEntity1 : contactList) {
                if (contactEntity1.getEmployeeId() == contactEntity.getEmployeeId()) {
                    contactEntity1.setIsSelector(true);
                    selectorList.add(contactEntity1);
                    break;
                }
            }
        }
        updataContact();
    }

    private void cancelChildDepartment(DepartmentEntity departmentEntity) {
        // childList gets every descendant but not the department itself, so the department's own
        // entry is unchanged. Example: A with child B and grandchild C gives [B, C].
        List<DepartmentEntity> childList = new ArrayList<DepartmentEntity>();
        getChildDepartment(childList, departmentEntity);
        List<DepartmentEntity> delList = new ArrayList<>();
        // Matches are gathered in delList and removed afterwards, because removing from a list
        // while a for-each walks it throws.
        for (DepartmentEntity departmentEntity1 : preSelectorDepartmentList) {
            for (DepartmentEntity departmentEntity2 : childList) {
                if (departmentEntity1.getOrgId() == departmentEntity2.getOrgId()) {
                    delList.add(departmentEntity1);
                }
            }
        }
        preSelectorDepartmentList.removeAll(delList);
    }

    private void getChildDepartment(List<DepartmentEntity> childList, DepartmentEntity departmentEntity) {
        // Depth-first over the local store: each child is added before its own children. The
        // recursion ends only at departments with no children, so the stored hierarchy must have
        // no cycles.
        List<DepartmentEntity> list = contactDataManager.getDepartmentListByOrgIdFromDb(departmentEntity.getOrgId());
        for (DepartmentEntity departmentEntity1 : list) {
            childList.add(departmentEntity1);
            getChildDepartment(childList, departmentEntity1);
        }
    }

    private void intentToInquery() {
        Intent inqueryIntent = new Intent(ActDepartmentSelector.this, ActContactInquerySelector.class);
        // The search screen gets every contact at this level and returns its selection under the
        // same key, handled with request code 12291.
        inqueryIntent.putExtra(AppConfig.PARAM_ACT_CONTACT_INQUERY_SER, (Serializable) contactList);
        inqueryIntent.putExtra(AppConfig.PARAM_ACT_CONTATCT_INQUERY_SELECTOR_ISRADIO, isRadio);
        startActivityForResult(inqueryIntent, 12291);
    }

    private void intentToDepartment(long orgId, String orgName, boolean isParentSelected) {
        Intent intent = new Intent();
        intent.setClass(ActDepartmentSelector.this, ActDepartmentSelector.class);
        intent.putExtra(AppConfig.PARAM_ACT_DEPARTMENT_ORG_ID, orgId);
        intent.putExtra(AppConfig.PARAM_ACT_DEPARTMENT_ORG_NAME, orgName);
        // The child starts with the same cross-level selections and returns them under these keys
        // with request code 12290.
        intent.putExtra(AppConfig.PARAM_ACT_CONTACT_SELECTOR_CONTACT_SER, (Serializable) preSelectorList);
        intent.putExtra(AppConfig.PARAM_ACT_CONTACT_SELECTOR_DEPARTMENT_SER, (Serializable) preSelectorDepartmentList);
        intent.putExtra(AppConfig.PARAM_ACT_CONTATCT_INQUERY_SELECTOR_ISRADIO, isRadio);
        intent.putExtra(AppConfig.PARAM_ACT_CONTATCT_IS_PARENT_SELECT, isParentSelected);
        startActivityForResult(intent, 12290);
    }

    private void intentToSelectedActivity() {
        Intent intent = new Intent(ActDepartmentSelector.this, ActContactSelected.class);
        intent.putExtra(AppConfig.PARAM_ACT_CONTACT_SELECTOR_CONTACT_SER, (Serializable) preSelectorList);
        // Unnamed departments, such as those rebuilt from JSON ids, are left out of the list sent
        // to the selected-items screen; no result is expected back.
        intent.putExtra(AppConfig.PARAM_ACT_CONTACT_SELECTOR_DEPARTMENT_SER, (Serializable) getShowDeparmentList());
        startActivity(intent);
    }

    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ok_txt) {
                //确定
                onBack(16385);
            } else if (v.getId() == R.id.selector_txt) {
                intentToSelectedActivity();
            }
        }
    };

    public void updataContact() {
        // Both update methods refresh the count first, because every selection change goes through
        // one of them.
        setSelectorCount();
        selectorAdapter.updateContactListView(contactList);
    }

    public void updataDepartment() {
        setSelectorCount();
        selectorAdapter.updateDepartmentListView(departmentList);
    }

    private void setSelectorCount() {
        // The count covers only contacts across all levels; selected departments are not included.
        String str = String.format(getString(R.string.selector_count), preSelectorList.size());
        if (!isRadio) {
        }
        selectorCountTxt.setText(str);
    }


    private List<DepartmentEntity> getShowDeparmentList() {
        List<DepartmentEntity> list = new ArrayList<>();
        for (DepartmentEntity departmentEntity : preSelectorDepartmentList) {
            // Entries with a null or empty name are dropped, which removes the id-only entries
            // made in paraseDepartment.
            if (departmentEntity.getName() != null && departmentEntity.getName().length() > 0) {
                list.add(departmentEntity);
            }
        }
        return list;
    }

    //    用来获取ACTIVITY的返回值
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        LoggerUtils.zrbUnWriteSd(requestCode + "dd:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12290) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // A child's plain return replaces both cross-level lists with what it sent
                    // back.
                    ArrayList<ContactEntity> selectors = (ArrayList<ContactEntity>) data.getSerializableExtra(AppConfig.PARAM_ACT_CONTACT_SELECTOR_CONTACT_SER);
                    preSelectorList.clear();
                    preSelectorList.addAll(selectors);
                    // Only single choice re-flags contacts at this level, because the child may
                    // have picked a different single contact that must replace the one shown here.
                    if (isRadio) {
                        selectorList.clear();
                        for (ContactEntity contactEntity : contactList) {
                            boolean exist = false;
                            for (ContactEntity select : selectors) {
                                if (contactEntity.getEmployeeId() == select.getEmployeeId()) {
                                    exist = true;
                                    break;
                                }
                            }
                            if (exist) {
                                contactEntity.setIsSelector(true);
                                selectorList.add(contactEntity);
                            } else {
                                contactEntity.setIsSelector(false);
                            }
                        }
                    }
                    ArrayList<DepartmentEntity> selectorsDepartment = (ArrayList<DepartmentEntity>) data.getSerializableExtra(AppConfig.PARAM_ACT_CONTACT_SELECTOR_DEPARTMENT_SER);
                    LoggerUtils.zrbUnWriteSd("resultok:" + selectorsDepartment.size());
                    preSelectorDepartmentList.clear();
                    preSelectorDepartmentList.addAll(selectorsDepartment);
                    updataDepartment();
                    updataContact();
                }
            } else if (resultCode == 16385) {
                if (data != null) {
                    ArrayList<ContactEntity> selectors = (ArrayList<ContactEntity>) data.getSerializableExtra(AppConfig.PARAM_ACT_CONTACT_SELECTOR_CONTACT_SER);
                    preSelectorList.clear();
                    preSelectorList.addAll(selectors);
                    ArrayList<DepartmentEntity> selectorsDepartment = (ArrayList<DepartmentEntity>) data.getSerializableExtra(AppConfig.PARAM_ACT_CONTACT_SELECTOR_DEPARTMENT_SER);
                    preSelectorDepartmentList.clear();
                    preSelectorDepartmentList.addAll(selectorsDepartment);
                    onBack(16385);
                }
            }
        } else if (requestCode == 12291 && resultCode == RESULT_OK && data != null) {
            // The search screen returns the selection among this level's contacts; flags here are
            // rebuilt from it by employeeId.
            ArrayList<ContactEntity> selectors = (ArrayList<ContactEntity>) data.getSerializableExtra(AppConfig.PARAM_ACT_CONTACT_INQUERY_SER);
            selectorList.clear();
            selectorList.addAll(selectors);
            for (ContactEntity contactEntity : contactList) {
                boolean exist = false;
                for (ContactEntity selector : selectors) {
                    if (contactEntity.getEmployeeId() == selector.getEmployeeId()) {
                        exist = true;
                        break;
                    }
                }
                if (exist) {
                    contactEntity.setIsSelector(true);
                } else {
                    contactEntity.setIsSelector(false);
                }
            }
            // Single choice takes the search result as the whole cross-level selection.
            // Multi-choice merges instead, dropping contacts at this level that were cleared and
            // adding newly selected ones, and leaves other levels' choices alone.
            if (isRadio) {
                preSelectorList.clear();
                preSelectorList.addAll(selectors);
            } else {
                for (ContactEntity contactEntity : contactList) {
                    boolean exist = false;
                    for (ContactEntity selector : preSelectorList) {
                        if (contactEntity.getEmployeeId() == selector.getEmployeeId()) {
                            exist = true;
                            if (!contactEntity.isSelector()) {
                                preSelectorList.remove(selector);
                            }
                            break;
                        }
                    }
                    if (!exist) {
                        if (contactEntity.isSelector())
                            preSelectorList.add(contactEntity);
                    }
                }
            }
            updataContact();
        }
        // Runs for every result, including ignored codes, so the select-all button matches the
        // current flags.
        setIsSelect();
    }

    public void setIsSelect() {
        // An empty level is never treated as all selected, so with no contacts the button offers
        // select all.
        if (selectorList.size() == contactList.size() && selectorList.size() > 0) {
            isSlectedAll = true;
            commonTitleView.setTitleRightTxt(getString(R.string.cancel));
        } else {
            isSlectedAll = false;
            commonTitleView.setTitleRightTxt(getString(R.string.selected_all));
        }
    }

    private void onBack(int result) {
        Intent intent = new Intent();
        // The result always carries both cross-level lists, which the parent reads in
        // onActivityResult for either result code.
        intent.putExtra(AppConfig.PARAM_ACT_CONTACT_SELECTOR_CONTACT_SER, (Serializable) preSelectorList);
        intent.putExtra(AppConfig.PARAM_ACT_CONTACT_SELECTOR_DEPARTMENT_SER, (Serializable) preSelectorDepartmentList);
        LoggerUtils.zrbUnWriteSd("onBack:" + preSelectorDepartmentList.size());
        setResult(result, intent);
        finish();
    }


}
