/*
 * Shows a search screen over a contact list passed in through the launching Intent, and opens the
 * employee info screen for a tapped result. onCreate builds the views first and the data second,
 * because initData attaches the adapter to the RecyclerView that initView looks up. The title-bar
 * search button, the keyboard search action and the Enter key all run filterData with the trimmed
 * input. filterData filters contactList, sorts the result by pinyin and hands it to the adapter.
 * inqueryList holds the list the adapter last received, so a tapped row's position indexes into
 * it.
 */
package com.garlerel.yxsmarteducationlibrary.main.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlerel.application.AppConfig;
import com.garlerel.application.BaseActYx;
import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.main.contact.adapter.InqueryAdapter;
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.ContactEntity;
import com.garlerel.yxsmarteducationlibrary.main.contact.util.PinyinComparator;
import com.garlerel.yxsmarteducationlibrary.view.ClearEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 检索联系人
 */
public class ActContactInquery extends BaseActYx {
    private ImageView backImg;//后退按钮
    private ClearEditText clearEditTxt;//搜索框
    private TextView searchTxt;//搜索按钮
    private TextView unSecrchTxt;//未搜到内容提示框
    InqueryAdapter inqueryAdapter;//adapter
    private PinyinComparator pinyinComparator;//拼音匹配器
    private RecyclerView inqueryRv;
    private List<ContactEntity> inqueryList;
    /**
     * Replaced in initData by the serializable Intent extra; it is the unfiltered source that each
     * search reads, and this screen only reads it.
     */
    private List contactList = new ArrayList();//从上一个activity传过来的联系人list
    private long orgId = -1L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquery_layout);
        pinyinComparator = new PinyinComparator();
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


    /**
     * 处理事件
     *
     * @param event
     */
    @Override
    public void onEvent(MyEventBusUtil.MyEvent event) {
        super.onEvent(event);
    }

    /**
     * 点击事件
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both ids belong to the title bar wired in initView; the right-hand button runs the
            // same search as the keyboard action.
            if (v.getId() == R.id.title_left_btn) {
                finish();
            } else if (v.getId() == R.id.title_right_btn) {
                filterData(clearEditTxt.getText().toString().trim());
            }
        }
    };

    /**
     * 初始化显示
     */
    private void initView() {
        backImg = (ImageView) findViewById(R.id.title_left_btn);
        searchTxt = (TextView) findViewById(R.id.title_right_btn);
        clearEditTxt = (ClearEditText) findViewById(R.id.filter_etxt);
        inqueryRv = (RecyclerView) findViewById(R.id.inquery_rv);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        inqueryRv.setLayoutManager(layout);
        unSecrchTxt = (TextView) findViewById(R.id.search_uncontent);
        unSecrchTxt.setVisibility(View.INVISIBLE);
        backImg.setOnClickListener(click);
        searchTxt.setOnClickListener(click);
        clearEditTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The KeyEvent can be null when the call comes from an IME action, so it is
                // checked before its key code is read. Returning true consumes the action, and any
                // other action returns false so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    filterData(clearEditTxt.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        inqueryList = new ArrayList<>();
        contactList = (ArrayList) getIntent().getSerializableExtra(AppConfig.PARAM_ACT_CONTACT_INQUERY_SER);
        // The adapter starts over the empty inqueryList, so nothing is listed until the first
        // search.
        inqueryAdapter = new InqueryAdapter(inqueryList);
        inqueryAdapter.setOnItemClickListener(new InqueryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LoggerUtils.zrbUnWriteSd("item click position: " + position);
                // position indexes inqueryList, which filterData points at the same list it hands
                // to the adapter, so the employee id belongs to the row that was tapped.
                intentToOtherInfo(inqueryList.get(position).getEmployeeId());
            }
        });
        inqueryRv.setAdapter(inqueryAdapter);
    }

    /**
     * 根据输入框的关键字过滤数据
     * 过滤完成及时更新数据
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<ContactEntity> filterDateList = PinyinComparator.filterData(filterStr, contactList);
        // Must be the same object the adapter receives below; the in-place sort that follows then
        // reorders both at once and keeps click positions aligned.
        inqueryList = filterDateList;
        //排序完成，通知更新
        // 根据a-z进行排序源数据
        Collections.sort(filterDateList, pinyinComparator);
        inqueryAdapter.updateListView(filterDateList);

        if (filterDateList == null || filterDateList.size() <= 0) {
            unSecrchTxt.setVisibility(View.VISIBLE);
            // search_uncontent is used as a format pattern that receives the search text; a search
            // for "li" with no match shows the pattern filled with "li".
            unSecrchTxt.setText(String.format(getString(R.string.search_uncontent), filterStr));
        } else {
            unSecrchTxt.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * 跳转到员工信息显示页面
     *
     * @param employeeId
     */
    private void intentToOtherInfo(long employeeId) {
        // Only the employee id is sent, under AppConfig's key, and ActOtherInfo is started without
        // asking for a result.
        Intent intent = new Intent(this, ActOtherInfo.class);
        intent.putExtra(AppConfig.PARAM_ACT_OTHERINFO_EMPLOYEE_ID, employeeId);
        startActivity(intent);
    }
}
