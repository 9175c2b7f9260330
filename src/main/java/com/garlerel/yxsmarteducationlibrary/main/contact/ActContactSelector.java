/*
 * Lets the user pick employees from a contact list read from the local database, optionally in
 * single-choice mode. The list is sorted with a pinyin comparator and shown by one adapter whose
 * rows are a search entry, then department rows, then contacts. Ids passed in through the intent
 * preselect people. The current choice lives in selectorList, while each contact's own selected
 * flag drives the row display, and the two are resynchronised after every change. Department,
 * search and selected-list screens are started from here, and the first two hand back choices in
 * onActivityResult. Confirming returns the picked people as JSON with the incoming token.
 */
package com.garlerel.yxsmarteducationlibrary.main.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlerel.application.AppConfig;
import com.garlerel.application.BaseActYx;
import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseprojectframelibrary.view.CommonTitleView;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.main.contact.adapter.SelectorAdapter;
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.ContactEntity;
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.DepartmentEntity;
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.netentity.SelectorEntity;
import com.garlerel.yxsmarteducationlibrary.main.contact.util.ContactDataManager;
import com.garlerel.yxsmarteducationlibrary.main.contact.util.PinyinComparator;
import com.garlerel.yxsmarteducationlibrary.view.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择联系人的activity
 */
public class ActContactSelector extends BaseActYx{

    /**
     * Prefix for the item-click log line.
     */
    private static final String TAG = "ActContactSelector>>>>>>>>>>>>>";
    CommonTitleView commonTitleView;
    RecyclerView selectorRv;
    ProgressBar progerssBar;
    /**
     * The contacts handed to the adapter; it is refilled in place and re-sorted, and people
     * returned by the department screen can be appended to it.
     */
    List<ContactEntity> contactList;
    /**
     * Holds only the single placeholder department row built in loadDataFromDB; its size is the
     * count of department rows used when turning adapter positions into contact indexes.
     */
    List<DepartmentEntity> departmentList;
    SelectorAdapter selectorAdapter;
    TextView dialogTxt;
    ImageView dialogImg;
    SideBar sideBar;
    SwipeRefreshLayout refreshLayout;

    /**
     * 拼音比较器
     */
    private PinyinComparator pinyinComparator;
    private TextView okTxt, selectorCountTxt;//确定和选择人数
    //选择的联系人
    List<ContactEntity> selectorList;
    //选择的部门
    List<DepartmentEntity> selectorDepartmentList;
    //从其他界面传进来的id
    List<String> preSelectorList;
    //选择某个人
    private boolean isRadio = false;

    /**
     * Mirrors whether selectorList is as long as contactList; set by setIsSelect and read by the
     * title's right button to decide between selecting and clearing everyone.
     */
    private boolean isSlectedAll = false;

    //token
    String token;

    /**
     * 前部门ids 部门预选
     */
    String preDepartmentSelector;

    private static final long ROOT_ORG_ID = 0;

    /**
     * The placeholder row with the department label and org id 0; tapping it opens the department
     * screen.
     */
    DepartmentEntity departmentEntity;

    //是否已经存在了数据 进行对 请求下来的数据刷新时候的处理
    private boolean hasExistDb = false;

    /**
     * Source of employees, from the local database and, for pull-to-refresh, from the network.
     */
    ContactDataManager contactDataManager = new ContactDataManager();

    /**
     * The order matters: initView must run first because data loading writes to the title view and
     * attaches the adapter to the RecyclerView, and the comparator must exist before
     * loadDataFromDB sorts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selector_layout);
        pinyinComparator = new PinyinComparator();
        //initViews
        initView();
        //获取联系人数据
        initConversationData();
    }

    /**
     * On the profile-update or contact-update event, contactList is refilled from the database
     * first and the selection is then reapplied, so it is matched against the fresh entities.
     */
    @Override
    public void onEvent(MyEventBusUtil.MyEvent event) {
        super.onEvent(event);
        String event_ = event.getBundle().getString("key_event");
        String event_ad_mine_upadet = "frag_mine_my_info_update";//我的fragment改变了
        String event_ad_contatc_update = "frag_contact_update";
        // The constants are the receivers of equals, so a bundle without a "key_event" entry gives
        // false here instead of throwing.
        if(event_ad_mine_upadet.equals(event_) || event_ad_contatc_update.equals(event_)){
            setContctListFromDb();
            reInitForNetBack();
        }
    }

    /**
     * 初始换各个view
     */
    private void initView(){
        //title
        initTitle();
        //rv
        selectorRv = (RecyclerView) findViewById(R.id.contact_rv);
        //选中的文本控件
        dialogTxt = (TextView) findViewById(R.id.dialog_txt);
        //选中的img
        dialogImg = (ImageView) findViewById(R.id.dialog_img);
        //侧边栏
        sideBar= (SideBar) findViewById(R.id.side_bar);
        //progressbar
        progerssBar = (ProgressBar) findViewById(R.id.progressBar);
        progerssBar.setVisibility(View.GONE);
        //确定
        okTxt = (TextView) findViewById(R.id.ok_txt);
        //已选择人数
        selectorCountTxt = (TextView) findViewById(R.id.selector_txt);
        //设置点击事件
        selectorCountTxt.setOnClickListener(click);
        //确定事件
        okTxt.setOnClickListener(click);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        // Declared final so the side-bar and scroll listeners below can use it to scroll and to
        // read the first visible row.
        final LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        selectorRv.setLayoutManager(layout);

        sideBar.setTextView(dialogTxt);
        sideBar.setImageView(dialogImg);

        // Maps a touched side-bar letter to an adapter position. The adapter gives the index of
        // the first contact with that letter, which is shifted past the top items and the
        // department rows. For example, if getTopItem returned 1 and there is one department row,
        // a letter first found at contact index 3 scrolls to position 5. "*" and "&" jump to
        // positions 1 and 0, and any other unmatched letter does nothing.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = selectorAdapter.getPositionForSection(s.charAt(0));
                if(position != -1){
                    layout.smoothScrollToPosition(selectorRv, null, position + selectorAdapter.getTopItem() + departmentList.size());
                }else if(s.equals("*")){
                    layout.smoothScrollToPosition(selectorRv, null, 1);//最近联系人
                }else if(s.equals("&")){
                    layout.smoothScrollToPosition(selectorRv, null, 0);//从上往下滚动到第0个
                }
            }
        });

        // Keeps the side-bar highlight in step with the list. First visible positions 0 and 1 map
        // straight to side-bar indexes 0 and 1. Any later position is shifted back by 2 to look up
        // that contact's sort letter in sideBar.b, and the first matching entry is highlighted. If
        // none matches, the highlight is left as it was.
        selectorRv.addOnScrollListener(new RecyclerView.OnScrollListener(){

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = layout.findFirstVisibleItemPosition();
                if(position == 0){
                    sideBar.setCurrentIndex(0);
                }else if(position == 1){
                    sideBar.setCurrentIndex(1);//最近联系人
                }else{
                    for(int i = 0; i < sideBar.b.length; i++){
                        if( sideBar.b[i].equals(selectorAdapter.getSortLettersForPosition(position - 2))){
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

        // Pull-to-refresh only starts a network fetch; the spinner is stopped in that fetch's
        // onFinish callback.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //获取所有的联系人
                updateDbData();
            }
        });
    }


    /**
     * Sets up the title bar with a back button and a right button that toggles select-all.
     * isSlectedAll is reset first because the right-button handler reads it to choose between
     * clearing and selecting.
     */
    private void initTitle(){
        isSlectedAll = false;
        commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
        commonTitleView.setTiteText(R.string.selector_tip);
        commonTitleView.setLfetRight(true, true);
        commonTitleView.setTitleLeftBg(R.drawable.icon_left_arrow);
        commonTitleView.setTitleRightTxt(getString(R.string.selected_all));//全选
        commonTitleView.setOnTitleButtonClickListener(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            // Select-all flags every contact and replaces selectorList with all of contactList;
            // the reverse unflags everyone and empties the selection. setIsSelect then recomputes
            // the flag and button text from the new sizes, so repeated taps alternate.
            @Override
            public void onRightClick() {
                if(isSlectedAll){
                    for(int i = 0; i < contactList.size(); i++){
                        ContactEntity temp = contactList.get(i);
                        temp.setIsSelector(false);
                    }
                    selectorList.clear();
                }else{
                    for(int i = 0; i < contactList.size(); i++){
                        ContactEntity temp = contactList.get(i);
                        temp.setIsSelector(true);
                    }
                    selectorList.clear();
                    selectorList.addAll(contactList);
                }

                updataContact();
                setIsSelect();
            }

            @Override
            public void onCenterClick() {

            }
        });
    }

    private void initConversationData(){

        // Created before the contact data is loaded; afterwards only onActivityResult changes its
        // contents.
        selectorDepartmentList = new ArrayList<>();

        loadDataFromDB();
    }

    /**
     * Builds the initial state: fresh lists, the department placeholder, contacts from the
     * database, the passed-in selection, then the adapter and its click handling. updataContact
     * runs only after the adapter exists, since it pushes the list into it.
     */
    private void loadDataFromDB(){
        //初始化list
        contactList = new ArrayList<>();
        departmentList = new ArrayList<>();
        selectorList = new ArrayList<>();
        preSelectorList = new ArrayList<>();

        departmentEntity = new DepartmentEntity();
        departmentEntity.setName(getString(R.string.department));
        departmentEntity.setOrgId(0);
        departmentList.add(departmentEntity);

        setContctListFromDb();

        getPreSelectorList();

        // Every passed-in id is parsed as a long and compared with every contact; each match gets
        // its flag set and is added to the selection. A non-numeric id makes Long.valueOf throw
        // NumberFormatException.
        for(String selectorEntity : preSelectorList){
            for(ContactEntity contactEntity : contactList){
                LoggerUtils.zrbUnWriteSd("selectorEntity:"+selectorEntity);
                if(contactEntity.getEmployeeId() == Long.valueOf(selectorEntity)){
                    contactEntity.setIsSelector(true);
                    selectorList.add(contactEntity);
                }
            }
        }

        // Sorted before the adapter is created, so the first displayed order already follows the
        // pinyin comparator.
        Collections.sort(contactList, pinyinComparator);

        selectorAdapter = new SelectorAdapter(departmentList, contactList, true, false, true);
        selectorAdapter.setOnItemClickListener(new SelectorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the search row, positions 1 to departmentList.size() are
                // department rows, and anything later is a contact.
                LoggerUtils.zrbUnWriteSd(TAG + "item click position: " + position);
                //搜索
                if(position == 0){
                    intentToInquery();
                }else if(position > 0 && position <= departmentList.size()){//部门
                    intentToDepartment();
                }else{//人员
                    // The contact index subtracts the adapter's top items and the department rows;
                    // with getTopItem returning 1 and one department row, position 4 maps to
                    // contact index 2.
                    ContactEntity entity = contactList.get(position- selectorAdapter.getTopItem() - departmentList.size());
                    // In single-choice mode, tapping an unselected person makes them the only
                    // selection and clears every other flag; tapping the already selected person
                    // changes nothing. In multi-choice mode the tap toggles the person in or out
                    // of selectorList.
                    if(isRadio){
                        //如果没被选中了 那就选中
                        if(!entity.isSelector()){
                            entity.setIsSelector(true);

                            selectorList.clear();
                            selectorList.add(entity);
                            for(int i = 0; i < contactList.size(); i++){
                                ContactEntity tem = contactList.get(i);
                                if(tem.getEmployeeId() == entity.getEmployeeId()){
                                    tem.setIsSelector(true);
                                }else{
                                    tem.setIsSelector(false);
                                }
                            }
                        }
                    }else{
                        if(entity.isSelector()){
                            entity.setIsSelector(false);

                            // The entry is found by employee id rather than by object, and the
                            // loop breaks right after removing it, so the for-each never continues
                            // over the list it just changed, which would throw
                            // ConcurrentModificationException.
                            for(ContactEntity selectorEnttiy: selectorList){
                                if(entity.getEmployeeId() == selectorEnttiy.getEmployeeId()){
                                    selectorList.remove(selectorEnttiy);
                                    break;
                                }
                            }
                        }else{
                            entity.setIsSelector(true);
                            selectorList.add(entity);
                        }
                    }
                    setIsSelect();
                    updataContact();
                }
            }

            @Override
            public void onImageSeletorClick(int position) {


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
        setIsSelect();
    }

    /**
     * Refills contactList in place instead of replacing it, so the list object handed to the
     * adapter stays the same one.
     */
    private void setContctListFromDb(){
        //从数据库获取数据
        List<ContactEntity> allContactEntitys = contactDataManager.getAllEmployeeFromDb();
        contactList.clear();
        contactList.addAll(allContactEntitys);
    }

    /**
     * onStart does nothing; onFinish clears the spinner only if it is still showing.
     */
    private void updateDbData(){
        //获取底层数据
        contactDataManager.getAllEmployeeFromNet(new ContactDataManager.NetCallBack() {

            @Override
            public void onStart() {
                if(!refreshLayout.isRefreshing()){
                }
            }

            @Override
            public void onFinish() {
                if(refreshLayout.isRefreshing()){
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Reapplies the selection after contactList has been refilled, then re-sorts, redraws contacts
     * and departments and recomputes select-all.
     */
    private void reInitForNetBack(){
        // Until something is selected the ids passed in are taken in; after that the selection is
        // kept, so a reload never adds the same person twice.
        hasExistDb = !selectorList.isEmpty();
        //第一次保持之前的数据
        if(!hasExistDb){
            for(String selectorEntity : preSelectorList){
                for(ContactEntity contactEntity : contactList){
                    if(contactEntity.getEmployeeId() == Long.valueOf(selectorEntity)){
                        contactEntity.setIsSelector(true);
                        selectorList.add(contactEntity);
                    }
                }
            }
        }else{
            // Each selected entry is swapped for the fresh contact with the same employee id,
            // whose flag is set; an entry with no match is kept as it was. selectorList keeps its
            // order and ends up holding the current list objects.
            List<ContactEntity> contactEntities = new ArrayList<>();
            for(ContactEntity selectorEntity : selectorList){
                boolean isExist = false;
                for(ContactEntity contactEntity : contactList){
                    if(contactEntity.getEmployeeId() == selectorEntity.getEmployeeId()){
                        contactEntity.setIsSelector(true);
                        contactEntities.add(contactEntity);
                        isExist = true;
                    }
                }
                if(!isExist){
                    contactEntities.add(selectorEntity);
                }
            }
            selectorList.clear();
            selectorList.addAll(contactEntities);
        }

        Collections.sort(contactList, pinyinComparator);

        updataContact();

        updataDepartment();
        setIsSelect();
    }

    /**
     * Reads the caller's extras: the token returned on confirm, the single-choice flag, a JSON
     * array of preselected employee ids and the raw org-id string forwarded to the department
     * screen. It writes to commonTitleView, so initTitle must already have run; the second title
     * flag is false in single-choice mode and true otherwise.
     */
    private List<String> getPreSelectorList(){
        //从其他界面传来的参数
        token = getIntent().getStringExtra("token");
        isRadio = getIntent().getBooleanExtra("isRadio", false);
        //预先存在的员工ids
        String preSelector = getIntent().getStringExtra("employeeIds");
        preDepartmentSelector = getIntent().getStringExtra("orgIds");
        if(isRadio){
            commonTitleView.setLfetRight(true, false);
        }else{
            commonTitleView.setLfetRight(true, true);
        }

        // A missing or blank id string empties the list; otherwise preSelectorList is replaced by
        // the list parsed from the JSON.
        if(preSelector != null && preSelector.trim().length() > 0){
            preSelectorList = JsonUtil.getList(preSelector, String.class);
        }else{
            preSelectorList.clear();
        }

        return preSelectorList;
    }

    /**
     * 跳转 - 确定
     */
    private void comfirmSelected(){
        //选中部门ids
        List<String> selectorDepartmentEntities = new ArrayList<>();
        // Chosen departments are turned into their org ids as strings and serialized, with a null
        // or blank result normalised to an empty string before logging.
        for(DepartmentEntity departmentEntity : selectorDepartmentList){
            selectorDepartmentEntities.add(String.valueOf(departmentEntity.getOrgId()));
        }
        String departmentJson = JsonUtil.toJSON(selectorDepartmentEntities);
        if(departmentJson == null || departmentJson.trim().length() <= 0){
            departmentJson = "";
        }
        LoggerUtils.zrbUnWriteSd("departmentJson"+departmentJson);

        //选中的人员json
        List<SelectorEntity> selectorEntities = new ArrayList<>();
        // Each selected person is reduced to a SelectorEntity with employee id, name, account id
        // and head image URL; the JSON array of these is what the caller receives under "data".
        for(ContactEntity contactEntity : selectorList){
            selectorEntities.add(new SelectorEntity(contactEntity.getEmployeeId(), contactEntity.getName(), contactEntity.getAccountId(), contactEntity.getHeadImgUrl()));
        }
        String jsonString = JsonUtil.toJSON(selectorEntities);
        if(jsonString == null || jsonString.trim().length() <= 0){
            jsonString = "";
        }

        //传送给上一页面
        Intent intent = new Intent();
        intent.putExtra("data", jsonString);
        LoggerUtils.zrbUnWriteSd("data"+jsonString);
        intent.putExtra("token", token);
        // -1 is the value of Activity.RESULT_OK, so the caller sees a successful result carrying
        // "data" and "token".
        setResult(-1, intent);
        finish();
    }

    /**
     * 跳转 - 搜索
     */
    private void intentToInquery(){
        // Passes the whole contact list and the single-choice flag; request code 12291 routes the
        // returned selection to the search branch of onActivityResult.
        Intent inqueryIntent = new Intent(this, ActContactInquerySelector.class);
        inqueryIntent.putExtra(AppConfig.PARAM_ACT_CONTACT_INQUERY_SER, (Serializable) contactList);
        inqueryIntent.putExtra(AppConfig.PARAM_ACT_CONTATCT_INQUERY_SELECTOR_ISRADIO, isRadio);
        startActivityForResult(inqueryIntent, 12291);
    }

    /**
     * 对应的部门 如果存在了那就传部门 或者传 预先计算的prepartment 的id
     */
    private void intentToDepartment(){
        // Opens the department screen at root org 0 with the current people selection. Departments
        // already chosen here are sent as a list; when there are none, the raw org-id string from
        // the caller is forwarded instead. Request code 12290 routes the reply back.
        Intent departmentIntent = new Intent(this, ActDepartmentSelector.class);
        //根部门id
        departmentIntent.putExtra(AppConfig.PARAM_ACT_DEPARTMENT_ORG_ID, 0l);
        //传递值 部门名字
        departmentIntent.putExtra(AppConfig.PARAM_ACT_DEPARTMENT_ORG_NAME, getString(R.string.department));
        //是否是单选
        departmentIntent.putExtra(AppConfig.PARAM_ACT_CONTATCT_INQUERY_SELECTOR_ISRADIO, isRadio);
        //上一层传递的选中部门ids
        if(selectorDepartmentList.size() > 0){
            departmentIntent.putExtra(AppConfig.PARAM_ACT_CONTACT_SELECTOR_DEPARTMENT_SER, (Serializable) selectorDepartmentList);
        }else{
            departmentIntent.putExtra(AppConfig.PARAM_ACT_CONTACT_PRE_SELECTOR_DEPARTMENT_SER, preDepartmentSelector);
        }
        //上一层传递的选中的人
        departmentIntent.putExtra(AppConfig.PARAM_ACT_CONTACT_SELECTOR_CONTACT_SER, (Serializable) selectorList);

        departmentIntent.putExtra(AppConfig.PARAM_ACT_CONTATCT_IS_PARENT_SELECT, false);

        startActivityForResult(departmentIntent, 12290);
    }
    /**
     * 跳转 - 已选择
     */
    private void intentToSelectedActivity(){
        // Shows the current people and the departments that have a non-empty name; it is started
        // without a result, so nothing comes back from it.
        Intent intent = new Intent(this, ActContactSelected.class);
        //传送选择的联系人
        intent.putExtra(AppConfig.PARAM_ACT_CONTACT_SELECTOR_CONTACT_SER, (Serializable) selectorList);
        //选择的部门
        intent.putExtra(AppConfig.PARAM_ACT_CONTACT_SELECTOR_DEPARTMENT_SER, (Serializable) getShowDeparmentList());
        startActivity(intent);
    }

    //设置选择数
    private void setSelectorCount(){
        // The count is the number of selected people only; departments are not counted.
        String selectorString = String.format(getString(R.string.selector_count), selectorList.size());
        if(!isRadio){
        }
        selectorCountTxt.setText(selectorString);
    }

    /**
     * Skips departments whose name is null or empty.
     */
    private List<DepartmentEntity> getShowDeparmentList(){
        List<DepartmentEntity> showDepartmentList = new ArrayList<>();
        for(DepartmentEntity departmentEntity : selectorDepartmentList){
            if(departmentEntity.getName() != null && departmentEntity.getName().length() > 0){
                showDepartmentList.add(departmentEntity);
            }
        }
        return showDepartmentList;
    }

    /**
     * Sorting on every refresh places contacts appended in onActivityResult before the count and
     * adapter update.
     */
    public void updataContact(){
        Collections.sort(contactList, pinyinComparator);
        setSelectorCount();
        selectorAdapter.updateContactListView(contactList);
    }

    public void updataDepartment(){
        setSelectorCount();
        selectorAdapter.updateDepartmentListView(departmentList);
    }

    /**
     * setIsSelect runs after every result, cancelled ones included, so the select-all state
     * follows whatever the branches changed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoggerUtils.zrbUnWriteSd(requestCode + "dd:"+resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Request 12290 is the department screen; with RESULT_OK its people and department lists
        // replace the current ones.
        if (requestCode == 12290) {
            if (RESULT_OK == resultCode) {
                if (null != data) {
                    //修改选中的人选的数据
                    ArrayList<ContactEntity> selectors = (ArrayList<ContactEntity>) data.getSerializableExtra(AppConfig.PARAM_ACT_CONTACT_SELECTOR_CONTACT_SER);
                    selectorList.clear();
                    selectorList.addAll(selectors);

                    // Clearing every flag first means people dropped on the department screen lose
                    // their mark; the loop below then flags each returned person matched by
                    // employee id.
                    for(ContactEntity entity : contactList){
                        entity.setIsSelector(false);
                    }

                    for (ContactEntity selector : selectorList) {
                        boolean isExist = false;
                        for (ContactEntity contactEntity : contactList) {
                            if (contactEntity.getEmployeeId() == selector.getEmployeeId()) {
                                contactEntity.setIsSelector(true);
                                isExist = true;
                                break;
                            }
                        }

                        // A returned person missing from contactList is flagged and appended, and
                        // updataContact then sorts it into place.
                        if (!isExist) {
                            selector.setIsSelector(true);
                            contactList.add(selector);
                        }
                    }

                    updataContact();

                    //设置部门
                    ArrayList<DepartmentEntity> departmentEntities = (ArrayList<DepartmentEntity>) data.getSerializableExtra(AppConfig.PARAM_ACT_CONTACT_SELECTOR_DEPARTMENT_SER);
                    selectorDepartmentList.clear();
                    selectorDepartmentList.addAll(departmentEntities);
                }
            }else if(16385 == resultCode){
                // Result 16385 replaces both selections and confirms straight away, which returns
                // to the caller and closes this screen; contact flags are not updated on this
                // path.
                if (null != data) {
                    //修改选中的人选的数据
                    ArrayList<ContactEntity> selectors = (ArrayList<ContactEntity>) data.getSerializableExtra(AppConfig.PARAM_ACT_CONTACT_SELECTOR_CONTACT_SER);
                    selectorList.clear();
                    selectorList.addAll(selectors);

                    //设置部门
                    ArrayList<DepartmentEntity> departmentEntities = (ArrayList<DepartmentEntity>) data.getSerializableExtra(AppConfig.PARAM_ACT_CONTACT_SELECTOR_DEPARTMENT_SER);
                    LoggerUtils.zrbUnWriteSd("onBack:"+departmentEntities.size());
                    selectorDepartmentList.clear();
                    selectorDepartmentList.addAll(departmentEntities);

                    comfirmSelected();
                }
            }
        } else if (requestCode == 12291) {
            if (RESULT_OK == resultCode) {
                if (null != data) {
                    // Request 12291 is the search screen; its returned people replace the
                    // selection, and each contact is flagged or unflagged depending on whether its
                    // id appears among them.
                    ArrayList<ContactEntity> selectors = (ArrayList<ContactEntity>) data.getSerializableExtra(AppConfig.PARAM_ACT_CONTACT_INQUERY_SER);
                    selectorList.clear();
                    selectorList.addAll(selectors);

                    //同步联系人的选中状态
                    for (ContactEntity contactEntity : contactList) {
                        boolean isExist = false;
                        for (ContactEntity selector : selectorList) {
                            if (contactEntity.getEmployeeId() == selector.getEmployeeId()) {
                                contactEntity.setIsSelector(true);
                                isExist = true;
                                break;
                            }
                        }

                        if (!isExist) {
                            contactEntity.setIsSelector(false);
                        }
                    }

                    updataContact();
                }
            }

        }

        //是否选择了全部
        setIsSelect();
    }

    /**
     * Routes the confirm text to comfirmSelected and the count text to the selected-people screen.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.ok_txt){
                comfirmSelected();
            }else if(v.getId() == R.id.selector_txt){
                intentToSelectedActivity();
            }
        }
    };

    /**
     * 设置是否全选了
     */
    public void setIsSelect(){
        // Compares sizes only: with 0 contacts and 0 selected the flag becomes true and the right
        // button shows cancel; with 10 contacts and 3 selected it shows select-all.
        if(selectorList.size() == contactList.size()){
            isSlectedAll = true;
            commonTitleView.setTitleRightTxt(getString(R.string.cancel));
        }else{
            isSlectedAll = false;
            commonTitleView.setTitleRightTxt(getString(R.string.selected_all));
        }
    }
}
