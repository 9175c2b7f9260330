/*
 * Shows the children linked to a family account and switches the app to the one the user taps. The
 * list comes either from an Intent extra (login mode, type 0) or from StudentContextManager
 * followed by a server refresh (mine mode, type 1). A tap calls selectFamilyStudent, whose success
 * calls inquireMine, which hands off to afterInquireMineSuccess. That method clears notifications,
 * saves the account info, student id and child list, then opens the main page. mActivityType sets
 * the title and makes both back paths either log out or simply finish.
 */
package com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectChild.view;

import android.content.Context;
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
import com.garlerel.baseframe.utils.ResourceUtil;
import com.garlerel.baseprojectframelibrary.adapter.CommonRecyclerAdapterWithDataBinding;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringCallback;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringResult;
import com.garlerel.baseprojectframelibrary.utils.ToastUtil;
import com.garlerel.baseprojectframelibrary.view.CommonTitleView;
import com.garlerel.h5frame.student.StudentContextManager;
import com.garlerel.remoteservice.RequestHttp;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.databinding.ActSelectChildBinding;
import com.garlerel.yxsmarteducationlibrary.db.entity.Company;
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectChild.model.FamilyStudentEntity;
import com.garlerel.yxsmarteducationlibrary.launch.login.model.CurrentAccountInfoEntity;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;
import com.garlerel.yxsmarteducationlibrary.utils.NotificationUtil;
import com.garlerel.yxsmarteducationlibrary.view.DividerLineDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 我的孩子，选择孩子
 */

public class ActSelectChild extends BaseActYx {
    /**
     * Intent key for a parcelable ArrayList of FamilyStudentEntity; its presence is what puts the
     * screen in login mode.
     */
    public static final String CHILD_LIST_ACCOUNT_ENTITY_LIST = "childListAccountEntityList";
    private ActSelectChildBinding mBinding;
    SelectChildAdapter mSelectChildAdapter;
    /**
     * Shared by the click handler and the saving step, so it must hold the same items, in the same
     * order, as the adapter.
     */
    private ArrayList mFamilyStudentEntityList;

    /**
     * 0--login
     * 1--mine
     */
    Integer mActivityType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.act_select_child);
        // Null when the launcher supplied no list, as with startActivity below.
        mFamilyStudentEntityList = getIntent().getParcelableArrayListExtra(CHILD_LIST_ACCOUNT_ENTITY_LIST);
        if (mFamilyStudentEntityList != null) {
            System.out.println("dddddd:size" + mFamilyStudentEntityList.size());
            mBinding.progressBar.setVisibility(View.GONE);
            // Login mode already has its list, so the spinner is hidden at once and no request is
            // made.
            mActivityType = 0;
        } else {
            // Mine mode first shows the students StudentContextManager holds, then asks the server
            // for the current list.
            mFamilyStudentEntityList = (ArrayList) StudentContextManager.getAllStudents();
            inquireFamilyStudent();
            mActivityType = 1;
        }
        DividerLineDecoration dividerLine = new DividerLineDecoration(LinearLayoutManager.VERTICAL);
        // The divider thickness is the space_0_5 dimension truncated to whole pixels; for example,
        // 1.5 px becomes 1.
        dividerLine.setSize((int) (getResources().getDimension(R.dimen.space_0_5)));
        dividerLine.setColor(ResourceUtil.getColor(YxOaApplication.getInstance(), R.color.scheme_divider));
        mBinding.rvSelectSchool.addItemDecoration(dividerLine);
        // Must run after mActivityType is set, because initTitle unboxes it and a null value would
        // throw.
        initView(mBinding.rvSelectSchool);
    }

    /**
     * Sends no list extra, so a screen opened this way always runs in mine mode and fetches from
     * the server.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ActSelectChild.class);
        context.startActivity(intent);
    }

    private void initView(RecyclerView mRvSelectSchool) {
        initTitle();
        //初始化适配器
        mSelectChildAdapter = new SelectChildAdapter(this, mFamilyStudentEntityList, true);
        //适配器条目点击监听
        mSelectChildAdapter.setOnItemClickListener(new CommonRecyclerAdapterWithDataBinding.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes mFamilyStudentEntityList, which works only while that list
                // matches what the adapter shows.
                selectFamilyStudent((FamilyStudentEntity) mFamilyStudentEntityList.get(position));
            }
        });

        mRvSelectSchool.setAdapter(mSelectChildAdapter);
        mRvSelectSchool.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initTitle() {
        CommonTitleView commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
        // 0--login
        // 1--mine
        if (mActivityType == 0) {
            commonTitleView.setTiteText(R.string.choose_child);
        } else {
            commonTitleView.setTiteText(R.string.my_child);
        }
        commonTitleView.setLfetRight(true, false);
        commonTitleView.setTitleLeftBg(R.drawable.icon_left_arrow);
        commonTitleView.setOnTitleButtonClickListener(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                // In login mode the back arrow calls CommonUtils.logoutSet instead of returning,
                // the same as the hardware back key in onKeyDown.
                if (mActivityType == 0) {
                    CommonUtils.logoutSet();
                } else {
                    finish();
                }

            }

            @Override
            public void onCenterClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
    }

    /**
     * 获取关联的家庭学生信息
     */
    private void inquireFamilyStudent() {
        RequestHttp.inquireFamilyStudentListAccount(200, 0, new RequestStringCallback() {
            @Override
            public void onSuccess(RequestStringResult requestResult, int id) {
                List<FamilyStudentEntity> familyStudentEntityList = JsonUtil.getList(requestResult.datas, FamilyStudentEntity.class);
                // An empty server result also passes this check, so it clears the shown list and
                // replaces the field.
                if (familyStudentEntityList.size() >= 0) {
                    mBinding.progressBar.setVisibility(View.GONE);
                    // The adapter and the field are both switched to the server list, so later
                    // clicks and the saved child list use the same data.
                    mSelectChildAdapter.updateData(familyStudentEntityList);
                    mFamilyStudentEntityList = (ArrayList) familyStudentEntityList;
                }
            }

            @Override
            public void onFailed(RequestStringResult requestResult, int id) {
                // On failure only the spinner is hidden; the list from StudentContextManager stays
                // on screen.
                mBinding.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }

    private void selectFamilyStudent(final FamilyStudentEntity familyStudentEntity) {
        // familyStudentId must be non-null, since toString is called on it directly.
        RequestHttp.selectFamilyStudent(familyStudentEntity.familyStudentId.toString(), new RequestStringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The spinner stays visible across both requests. It is hidden here on failure, or
                // in inquireMine's onAfter.
                mBinding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(RequestStringResult requestResult, int id) {
                // The selection is finished only after a second request loads the account info for
                // the new child.
                inquireMine(familyStudentEntity);
            }

            @Override
            public void onFailed(RequestStringResult requestResult, int id) {
                mBinding.progressBar.setVisibility(View.GONE);
                ToastUtil.showLong(ActSelectChild.this, requestResult.message);
            }
        });
    }

    private void inquireMine(final FamilyStudentEntity familyStudentEntity) {
        RequestHttp.inquireCurrentAccountInfo(new RequestStringCallback() {
            @Override
            public void onSuccess(RequestStringResult requestResult, int id) {
                List<CurrentAccountInfoEntity> currentAccountInfoEntityList = JsonUtil.getList(requestResult.datas, CurrentAccountInfoEntity.class);
                // Only the first account entry is used. An empty list passes null, and
                // afterInquireMineSuccess then skips saving account info.
                if (currentAccountInfoEntityList.size() > 0) {
                    afterInquireMineSuccess(familyStudentEntity, currentAccountInfoEntityList.get(0));
                } else {
                    afterInquireMineSuccess(familyStudentEntity, null);
                }
            }

            @Override
            public void onFailed(RequestStringResult requestResult, int id) {
                // A failure shows the server message and stays on this screen; the main page is
                // not opened.
                ToastUtil.showLong(ActSelectChild.this, requestResult.message);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Hides the spinner started in selectFamilyStudent's onBefore, without doing so
                // separately in onSuccess and onFailed.
                mBinding.progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The steps run in a fixed order: notifications are cleared and the plugin update time
     * deleted, then account info, studentId and the child list are saved, and the main page is
     * opened last.
     */
    public void afterInquireMineSuccess(FamilyStudentEntity familyStudentEntity, CurrentAccountInfoEntity currentAccountInfoEntity) {
        if (YxOaApplication.getInstance().isBindUMC()) {
        }

        //清除所有推送信息
        NotificationUtil.clearAll(this);
        //清除插件更新监测时间点
        SharePreferencesManager.deleteAppPluginUpdateTime();

        //保存currentAccountInfoEntity
        if (currentAccountInfoEntity != null) {
            SharePreferencesManager.setCurrentAccountInfo(JsonUtil.toJSON(currentAccountInfoEntity));
        }

        //保存studentId
        SharePreferencesManager.setStudentId(familyStudentEntity.studentId);

        // The database is set up after studentId is saved and before the child list is written to
        // it.
        CommonUtils.initDb();
        //保存孩子列表
        if (mFamilyStudentEntityList != null) {
            // The whole current child list is stored as JSON in one Company row keyed by the
            // selected student's id.
            Company company = new Company(familyStudentEntity.studentId, JsonUtil.toJSON(mFamilyStudentEntityList));
            YxDbUtils.getYxEducationDbHelper().insertOrUpdate(company);
        }

        //进入应用
        intentToMain();
    }

    /**
     * 进入主页面
     */
    public void intentToMain() {
        // Passes this screen's own launch Intent along to CommonUtils.goToMain.
        CommonUtils.goToMain(ActSelectChild.this, getIntent());
    }

    /**
     * 重写返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 0--login
            // 1--mine
            if (mActivityType == 0) {
                CommonUtils.logoutSet();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default handling does not run on top of
            // logout or finish.
            return true;
        } else {//其他按键交给父类处理
            return super.onKeyDown(keyCode, event);
        }
    }


}
