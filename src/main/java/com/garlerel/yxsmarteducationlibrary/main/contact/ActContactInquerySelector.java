/*
 * Search-and-pick screen over a contact list passed in the Intent, which returns the picked
 * contacts to the caller. isRadio, read from the Intent, chooses between toggling any number of
 * contacts and keeping at most one chosen. Each pick sets the isSelector flag on the tapped entry
 * and on the contactList entry with the same employee id, and keeps selectorList in step for the
 * count label. updataContact redraws the label and the list. The OK button gathers every flagged
 * entry in contactList into the result, so picks hidden by a later search are still returned.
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
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.main.contact.adapter.SelectorInqueryAdapter;
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.ContactEntity;
import com.garlerel.yxsmarteducationlibrary.main.contact.util.PinyinComparator;
import com.garlerel.yxsmarteducationlibrary.view.ClearEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 检索联系人(选择人)
 */
public class ActContactInquerySelector extends BaseActYx {
    private static final String TAG = "InqueryActivity>>>>>>>>";
    private ImageView backImg;
    private ClearEditText clearEditTxt;
    private TextView searchTxt;
    private TextView unSecrchTxt;
    private TextView okTxt;
    private TextView selectorCountTxt;
    SelectorInqueryAdapter inqueryAdapter;
    private PinyinComparator pinyinComparator;
    private RecyclerView inqueryRv;
    private List<ContactEntity> inqueryList;
    /**
     * False by default, so many picks are allowed unless the caller sets the extra to true.
     */
    private boolean isRadio = false;
    /**
     * Holds every contact from the Intent; its isSelector flags record what has been picked and
     * are the only source OK reads when building the result.
     */
    private List<ContactEntity> contactList = new ArrayList();
    /**
     * Drives only the count label; filterData rebuilds it from the flags in contactList.
     */
    List<ContactEntity> selectorList = new ArrayList();
    private long orgId = -1L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selector_inquery_layout);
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


    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.title_left_btn) {
                finish();
            } else if (v.getId() == R.id.title_right_btn) {
                filterData(clearEditTxt.getText().toString().trim());
            } else if (v.getId() == R.id.ok_txt) {
                // This local list shadows the field and is built fresh from contactList flags, so
                // it keeps contactList order and includes picks that the current filter hides.
                List<ContactEntity> selectorList = new ArrayList<>();
                for (ContactEntity entity : contactList) {
                    if (entity.isSelector()) selectorList.add(entity);
                }
                Intent intent = new Intent();
                intent.putExtra(AppConfig.PARAM_ACT_CONTACT_INQUERY_SER, (Serializable) selectorList);
                // -1 is Activity.RESULT_OK; the result list goes back under the same extra key the
                // caller used to pass the contacts in.
                setResult(-1, intent);
                finish();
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
        okTxt = (TextView) findViewById(R.id.ok_txt);
        selectorCountTxt = (TextView) findViewById(R.id.selector_txt);
        inqueryRv = (RecyclerView) findViewById(R.id.inquery_rv);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        inqueryRv.setLayoutManager(layout);
        unSecrchTxt = (TextView) findViewById(R.id.search_uncontent);
        unSecrchTxt.setVisibility(View.INVISIBLE);
        backImg.setOnClickListener(click);
        searchTxt.setOnClickListener(click);
        okTxt.setOnClickListener(click);
        clearEditTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The same trigger rule as the search screen without picking: the IME search
                // action or the Enter key. The event is checked for null before its key code is
                // read.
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
        isRadio = getIntent().getBooleanExtra(AppConfig.PARAM_ACT_CONTATCT_INQUERY_SELECTOR_ISRADIO, false);
        contactList = (ArrayList) getIntent().getSerializableExtra(AppConfig.PARAM_ACT_CONTACT_INQUERY_SER);
        // Starts over the empty inqueryList, so the list stays blank until the first search.
        inqueryAdapter = new SelectorInqueryAdapter(inqueryList);
        inqueryAdapter.setOnItemClickListener(new SelectorInqueryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LoggerUtils.zrbUnWriteSd(TAG + "item click position: " + position);
                ContactEntity entity = inqueryList.get(position);
                // Multi-pick mode: a tap flips the entry's flag and adds it to or removes it from
                // selectorList.
                if (!isRadio) {
                    if (entity.isSelector()) {
                        entity.setIsSelector(false);
                        // Matches by employee id rather than by object, and leaves the loop right
                        // after remove, which stops the for-each iterator from throwing
                        // ConcurrentModificationException.
                        for (ContactEntity selectorEnttiy : selectorList) {
                            if (entity.getEmployeeId() == selectorEnttiy.getEmployeeId()) {
                                selectorList.remove(selectorEnttiy);
                                break;
                            }
                        }
                    } else {
                        entity.setIsSelector(true);
                        selectorList.add(entity);
                    }
                    // Copies the new flag onto the contactList entry with the same id, because OK
                    // and the count rebuild in filterData read contactList, not the filtered list.
                    for (ContactEntity contactEntity : contactList) {
                        if (entity.getEmployeeId() == contactEntity.getEmployeeId()) {
                            contactEntity.setIsSelector(entity.isSelector());
                            break;
                        }
                    }
                } else {
                    // Tapping the contact that is already chosen changes nothing. Picking A and
                    // then B leaves selectorList as [B], with only B flagged in contactList.
                    if (!entity.isSelector()) {
                        entity.setIsSelector(true);
                        selectorList.clear();
                        selectorList.add(entity);
                        for (ContactEntity contactEntity : contactList) {
                            if (entity.getEmployeeId() == contactEntity.getEmployeeId()) {
                                contactEntity.setIsSelector(entity.isSelector());
                            } else {
                                contactEntity.setIsSelector(false);
                            }
                        }

                    }
                }
                // Runs in both modes, so even a tap that changes nothing refreshes the count and
                // the list.
                updataContact();
            }
        });
        inqueryRv.setAdapter(inqueryAdapter);
        // Fills the count label before any search; selectorList is still empty here, so it shows
        // zero.
        updataContact();
    }

    /**
     * 根据输入框的关键字过滤数据
     * 过滤完成及时更新数据
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // The count is rebuilt from the flags in contactList, the same source that OK reads,
        // so contacts picked earlier but hidden by the current search are still counted.
        selectorList.clear();
        List<ContactEntity> filterDateList = PinyinComparator.filterData(filterStr, contactList);
        // Same object the adapter gets through updataContact, so the in-place sort below also
        // orders the rows that click positions index.
        this.inqueryList = filterDateList;
        for (ContactEntity entity : contactList) {
            if (entity.isSelector()) selectorList.add(entity);
        }
        //排序完成，通知更新
        // 根据a-z进行排序源数据
        Collections.sort(filterDateList, pinyinComparator);
        // Runs after selectorList is rebuilt, so the label shows the full count. Two picks made
        // under one search still show 2 after a search that shows neither of them.
        updataContact();

        if (filterDateList == null || filterDateList.size() <= 0) {
            unSecrchTxt.setVisibility(View.VISIBLE);
            unSecrchTxt.setText(String.format(getString(R.string.search_uncontent), filterStr));
        } else {
            unSecrchTxt.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Formats selector_count with the number of picked contacts and hands the current inqueryList
     * to the adapter; it is called after every pick, every search and at setup.
     */
    public void updataContact() {
        selectorCountTxt.setText(String.format(getString(R.string.selector_count), selectorList.size()));
        inqueryAdapter.updateListView(inqueryList);
    }
}
