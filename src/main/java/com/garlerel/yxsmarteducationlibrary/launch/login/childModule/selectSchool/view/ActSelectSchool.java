/*
 * Lists the schools (tenants) an account belongs to, taken from an intent extra, and logs the user
 * into the one they pick. A row click and a row's unbelong action both start the same chain.
 * First, bindSchool binds the tenant to the session. Next, inquireMine fetches the employee
 * details, and then afterInquireMineSuccess saves ids to preferences and records to the database
 * before opening the main screen. exitSchool leaves a tenant on the server; it then either opens
 * the no-child tip screen or refreshes the list from the server. The list field is shared with the
 * adapter and later stored as JSON, so edits to it show in both places.
 */
package com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectSchool.view;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.garlerel.application.BaseActYx;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.application.YxDbUtils;
import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseframe.utils.ResourceUtil;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringCallback;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringResult;
import com.garlerel.baseprojectframelibrary.utils.ToastUtil;
import com.garlerel.baseprojectframelibrary.view.CommonTitleView;
import com.garlerel.remoteservice.RequestHttp;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.databinding.ActSelectSchoolBinding;
import com.garlerel.yxsmarteducationlibrary.db.entity.Company;
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.noChildTip.view.ActNoChildTip;
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectSchool.model.CompanyListAccountEntity;
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.netentity.EmployeeListResult;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;
import com.garlerel.yxsmarteducationlibrary.view.DialogEixtSchool;
import com.garlerel.yxsmarteducationlibrary.view.DividerLineDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ActSelectSchool extends BaseActYx {
    /**
     * Raw list of CompanyListAccountEntity items. The adapter receives this same instance, and
     * afterInquireMineSuccess serializes it into the Company record.
     */
    private ArrayList companyListAccountEntityList;//首次登陆列表的数据
    /**
     * Saved as the pre-login account once a school has been chosen.
     */
    private String phoneNum;
    public static final String COMPANY_LIST_ACCOUNT_ENTITY_LIST = "companyListAccountEntityList";

    private ActSelectSchoolBinding actSelectSchoolBinding;

    SelectSchoolAdapter selectSchoolAdapter;
    DialogEixtSchool dialogEixtSchool;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actSelectSchoolBinding = DataBindingUtil.setContentView(this, R.layout.act_select_school);
        // This extra is required: a missing list is null, and the size call just below would
        // throw.
        companyListAccountEntityList = getIntent().getParcelableArrayListExtra(COMPANY_LIST_ACCOUNT_ENTITY_LIST);
        phoneNum = getIntent().getStringExtra("phoneNum");
        System.out.println("dddddd:size" + companyListAccountEntityList.size());
        // The bar starts hidden; only exitSchool shows it, in onBefore.
        actSelectSchoolBinding.progressBar.setVisibility(View.GONE);
        //添加分割线
        DividerLineDecoration dividerLine = new DividerLineDecoration(1);
        // Sets the divider thickness from the space_0_5 dimension, converted to whole pixels.
        dividerLine.setSize((int) getResources().getDimension(R.dimen.space_0_5));
        dividerLine.setColor(ResourceUtil.getColor(YxOaApplication.getInstance(),R.color.scheme_divider));
        actSelectSchoolBinding.rvSelectSchool.addItemDecoration(dividerLine);
        initView(actSelectSchoolBinding.rvSelectSchool);
    }

    private void initView(RecyclerView recyclerView) {
        //初始化 标题栏
        initTitle();
        //设置 文本内容
        actSelectSchoolBinding.tvExchangeCompany.setText(R.string.click_enter_company);
        //初始化adapter
        selectSchoolAdapter = new SelectSchoolAdapter(ActSelectSchool.this, companyListAccountEntityList, true);
        // A row click and an unbelong click both lead to bindSchool, so either one logs into that
        // tenant.
        selectSchoolAdapter.setIItemClick(new SelectSchoolAdapter.IItemClick() {
            @Override
            public void onItemClick(CompanyListAccountEntity entity) {
                bindSchool(entity);
            }
        });
        selectSchoolAdapter.setIUnBelongClick(new SelectSchoolAdapter.IUnBelongClick() {
            @Override
            public void onUnBelogClick(CompanyListAccountEntity entity) {
                bindSchool(entity);
            }
        });

        recyclerView.setAdapter(selectSchoolAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(ActSelectSchool.this));

    }

    private void initTitle() {
        CommonTitleView title = (CommonTitleView) findViewById(R.id.common_title_view);
        title.setTiteText(R.string.belong_companys);
        title.setLfetRight(true, false);
        title.setTitleLeftBg(R.drawable.icon_left_arrow);

        title.setOnTitleButtonClickListener(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                // The left arrow logs out instead of going back to the previous screen.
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

    /**
     * The tenant id is sent as a string with an empty second argument. On failure, the server's
     * message is shown as a toast. The employee query runs only after the bind succeeds.
     */
    private void bindSchool(final CompanyListAccountEntity entity) {
        RequestHttp.bindTenantIdToSession(String.valueOf(entity.getTenantId()), "", new RequestStringCallback() {
            @Override
            public void onFailed(RequestStringResult requestResult, int id) {
                ToastUtil.showLong(ActSelectSchool.this, requestResult.message);
            }

            @Override
            public void onSuccess(RequestStringResult requestResult, int id) {
                inquireMine(entity);
            }
        });
    }

    /**
     * 查询 我的信息
     */

    private void inquireMine(final CompanyListAccountEntity entity) {
        RequestHttp.inquireCurrentEmployeeDetailByAccountIdTenant(new RequestStringCallback() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Hides the progress bar whether the query succeeds or fails.
                actSelectSchoolBinding.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(RequestStringResult requestResult, int id) {
                ToastUtil.showLong(ActSelectSchool.this, requestResult.message);
            }

            @Override
            public void onSuccess(RequestStringResult requestResult, int id) {

                List<EmployeeListResult> employeeListResult = JsonUtil.getList(requestResult.datas, EmployeeListResult.class);
                // Only the first employee record is used; an empty result does nothing and leaves
                // the user on this screen.
                if (employeeListResult.size() > 0) {
                    afterInquireMineSuccess(entity, employeeListResult.get(0));
                }

            }
        });
    }

    /**
     * 退出学校
     */

    private void exitSchool(final CompanyListAccountEntity entity) {
        // Each callback steps in at a fixed point: onBefore shows the progress bar and onAfter
        // hides it. In between, onFailed shows a fixed failure toast and onSuccess updates the
        // list.
        RequestHttp.quitCompanyAccount(String.valueOf(entity.getTenantId()), new RequestStringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                actSelectSchoolBinding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                actSelectSchoolBinding.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(RequestStringResult requestResult, int id) {
                ToastUtil.showLong(ActSelectSchool.this, "退出该学校失败");
            }

            @Override
            public void onSuccess(RequestStringResult requestResult, int id) {
                ToastUtil.showLong(ActSelectSchool.this, "成功退出单位-" + entity.getCompanyName());
                // When this was the only school, the list is emptied and the no-child tip screen
                // replaces this one.
                if (companyListAccountEntityList.size() == 1) {
                    //如果是单个,直接跳转到 我还不属于学校界面
                    companyListAccountEntityList.clear();
                    startToActNoSchoolTip();
                } else if (companyListAccountEntityList.size() > 1) {
                    //从集合中移除已退出的学校
                    for (int i = 0; i < companyListAccountEntityList.size(); i++) {
                        // Removes only the first entry whose tenant id equals the exited one. For
                        // example, leaving tenant 7 from entries with ids 3, 7 and 9 leaves 3 and
                        // 9. A null tenant id on the exited entity removes nothing.
                        if (entity.getTenantId() != null && entity.getTenantId().equals(((CompanyListAccountEntity) (companyListAccountEntityList.get(i))).getTenantId())) {
                            companyListAccountEntityList.remove(i);
                            break;
                        }
                    }
                    selectSchoolAdapter.updateData(companyListAccountEntityList);
                    // The local list is updated first for an immediate redraw, then replaced with
                    // the server's list.
                    inquireCompanyListAccount();
                }
            }
        });

    }

    /**
     * 重新查询所属单位列表
     */

    private void inquireCompanyListAccount() {
        // A failure is ignored, so the list removed locally stays on screen.
        RequestHttp.inquireCompanyListAccount(new RequestStringCallback() {
            @Override
            public void onFailed(RequestStringResult requestResult, int id) {
            }

            @Override
            public void onSuccess(RequestStringResult requestResult, int id) {
                // This local list shadows the field of the same name.
                List<CompanyListAccountEntity> companyListAccountEntityList = JsonUtil.getList(requestResult.datas, CompanyListAccountEntity.class);
                LoggerUtils.zrbUnWriteSd("companyListAccountEntityList.size:" + companyListAccountEntityList.size());
                // The field is refilled in place, so the instance the adapter was built with stays
                // current. The adapter itself then switches to the new local list.
                ActSelectSchool.this.companyListAccountEntityList.clear();
                ActSelectSchool.this.companyListAccountEntityList.addAll(companyListAccountEntityList);
                selectSchoolAdapter.updateData(companyListAccountEntityList);

            }
        });
    }

    public void afterInquireMineSuccess(CompanyListAccountEntity entity, EmployeeListResult resultEntity) {
        if (YxOaApplication.getInstance().isBindUMC()) {
        }
        // The phone number, employee id and tenant id are saved before CommonUtils.initDb and the
        // database writes below.
        SharePreferencesManager.setPreLoginAccount(phoneNum);
        SharePreferencesManager.setUserId(getApplicationContext(), String.valueOf(resultEntity.getEmployeeId()));
        SharePreferencesManager.setTenantId(String.valueOf(entity.getTenantId()));
        CommonUtils.initDb();
        //数据入库
        YxDbUtils.getYxEducationDbHelper().insertOrUpdate(resultEntity.toDbRecord());
        // The entity's tenant id must be non-null for longValue. The record is keyed by that id
        // and holds the whole school list as JSON.
        Company company = new Company(entity.getTenantId().longValue(),
                JsonUtil.toJSON(companyListAccountEntityList));
        YxDbUtils.getYxEducationDbHelper().insertOrUpdate(company);
        intentToMain();
    }

    private void startToActNoSchoolTip() {
        Intent intent = new Intent(this, ActNoChildTip.class);
        startActivity(intent);
        finish();
    }

    public void intentToMain() {
        // Passes this screen's launch intent on to the main-screen navigation.
        CommonUtils.goToMain(this, getIntent());
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the application instance and consumes the event, so the default back
        // handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            YxOaApplication.getInstance().clear();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
