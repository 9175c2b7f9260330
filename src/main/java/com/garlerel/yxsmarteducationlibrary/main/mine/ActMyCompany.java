/*
 * Shows the list of companies (tenants) under the signed-in account in a pull-to-refresh list,
 * first from a locally cached JSON copy and then from the server. onCreate builds the views before
 * loading data because initData passes entries to the adapter created in initView.
 * listAccountEntities is the shared list: the cache load, each successful server reply and the
 * exit event all replace or edit it, then push it into selectSchoolAdapter. When an event reports
 * that the account left a company, that entry is dropped and the list is queried again. If it was
 * the only company, this screen is replaced by the no-child tip screen.
 */
package com.garlerel.yxsmarteducationlibrary.main.mine;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.garlerel.application.BaseActYx;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.application.YxDbUtils;
import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseframe.utils.ResourceUtil;
import com.garlerel.baseframe.utils.StringUtils;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringCallback;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringResult;
import com.garlerel.baseprojectframelibrary.view.CommonTitleView;
import com.garlerel.remoteservice.RequestHttp;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.databinding.ActMyCompanyBinding;
import com.garlerel.yxsmarteducationlibrary.db.entity.Company;
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.noChildTip.view.ActNoChildTip;
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectSchool.model.CompanyListAccountEntity;
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectSchool.view.SelectSchoolAdapter;
import com.garlerel.yxsmarteducationlibrary.view.DividerLineDecoration;
import com.garlerel.yxsmarteducationlibrary.view.refreshview.SwipyRefreshLayout;
import com.garlerel.yxsmarteducationlibrary.view.refreshview.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ActMyCompany extends BaseActYx {

	private ActMyCompanyBinding binding;

	private SwipyRefreshLayout swipyRefreshLayout;

	SelectSchoolAdapter selectSchoolAdapter;

	/**
	 * Backing list for the adapter; it is replaced wholesale by the cache load and by each server
	 * reply, and edited in place by the exit event.
	 */
	List<CompanyListAccountEntity> listAccountEntities = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.act_my_company);
		// initView must run first: initData calls selectSchoolAdapter.updateData, and the adapter
		// is only created in initView.
		initView();
		initData();
	}

	@Override
	public void onEvent(MyEventBusUtil.MyEvent myEvent) {
		super.onEvent(myEvent);
		Bundle bundle = myEvent.getBundle();
		// Only the company-exit event is handled here; calling equals on the literal means a
		// missing key_event is simply ignored rather than throwing.
		if ("act_company_detail_exit".equals(bundle.get("key_event")))
		{
			// With exactly one company left, leaving it empties the list, so the user is sent to
			// the tip screen, which also finishes this activity.
			if(listAccountEntities.size()==1)
			{
				listAccountEntities.clear();
				startToActNoSchoolTip();
			}
			else if(listAccountEntities.size()>1)
			{
				// Removes only the first entry whose tenant id matches the id carried in the
				// event, then redraws before a server reply replaces the list.
				for(int i=0;i<listAccountEntities.size();i++)
				{
					if(listAccountEntities.get(i).getTenantId() == bundle.getLong("key_act_company_detail_exit"))
					{
						listAccountEntities.remove(i);
						break;
					}
				}
				selectSchoolAdapter.updateData(listAccountEntities);
				inquireCompanyListAccount();
			}

			// The query runs after either branch; its reply replaces the list again.
			inquireCompanyListAccount();
		}
	}

	/**
	 * 初始化视图
	 */
	private void initView()
	{
		initTitle();
		binding.tvExchangeCompany.setText(R.string.exchange_company);
		// The refresh layout is looked up by id rather than through the binding; only a pull from
		// the top is enabled below, and it re-queries the server.
		swipyRefreshLayout=(SwipyRefreshLayout) findViewById(R.id.refresh_layout);
		swipyRefreshLayout.setColorSchemeResources(R.color.scheme_main_black);

		DividerLineDecoration dividerLine = new DividerLineDecoration(1);
		dividerLine.setSize((int) getResources().getDimension(
				R.dimen.space_0_5));// px
		dividerLine.setColor(ResourceUtil.getColor(YxOaApplication.getInstance(), R.color.scheme_divider));

		LinearLayoutManager layout = new LinearLayoutManager(this);
		layout.setOrientation(LinearLayoutManager.VERTICAL);
		binding.rvMyCompany.setLayoutManager(layout);
		binding.rvMyCompany.addItemDecoration(dividerLine);

		swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
		swipyRefreshLayout
				.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh(int index) {
						inquireCompanyListAccount();
					}

					@Override
					public void onLoad(int direction) {
					}
				});

		// The adapter starts with the same list object that listAccountEntities holds at this
		// point.
		selectSchoolAdapter = new SelectSchoolAdapter(ActMyCompany.this,listAccountEntities,false);
		binding.rvMyCompany.addItemDecoration(new DividerLineDecoration());
		binding.rvMyCompany.setAdapter(selectSchoolAdapter);
		binding.rvMyCompany.setLayoutManager(new LinearLayoutManager(this));
		// The progress bar stays hidden until a request's onBefore shows it.
		binding.progressBar.setVisibility(View.GONE);
	}

	/**
	 * 初始化数据
	 */
	private void initData()
	{

			// The cache is read only when a tenant id is stored; the id string is parsed to a long
			// to find the Company row holding the last saved company-list JSON.
			if(!SharePreferencesManager.getTenantId().isEmpty()) {
				//(获取总帐号,初始化数据)
				Company company = YxDbUtils.getYxEducationDbHelper().findById(new Company(), Long.valueOf(SharePreferencesManager.getTenantId()));
				if (company != null && !StringUtils.isEmpty(company.getCompanyContent())) {
					listAccountEntities = JsonUtil.getList(company.getCompanyContent(), CompanyListAccountEntity.class);
					selectSchoolAdapter.updateData(listAccountEntities);
				}
			}
		// The server query runs whether or not a cache existed, so cached entries shown above are
		// replaced once the reply arrives.
		inquireCompanyListAccount();
	}

	/**
	 * 初始头部
	 */
	private void initTitle() {
		CommonTitleView commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
		commonTitleView.setTiteText(R.string.mine_exchange_child);
		commonTitleView.setLfetRight(true, false);
		commonTitleView.setTitleLeftBg(R.drawable.icon_left_arrow);
		commonTitleView
				.setOnTitleButtonClickListener(new CommonTitleView.OnTitleClickListener() {

					@Override
					public void onRightClick() {

					}

					@Override
					public void onLeftClick() {
						finish();
					}

					@Override
					public void onCenterClick() {

					}
				});
	}

	/**
	 * 查询该总帐号下的企业列表
	 */
	private void inquireCompanyListAccount()
	{
		// onBefore shows the progress bar; onAfter hides it and stops the pull-to-refresh spinner.
		RequestHttp.inquireCompanyListAccount(new RequestStringCallback() {
			@Override
			public void onBefore(Request request, int id) {
				super.onBefore(request, id);

				binding.progressBar.setVisibility(View.VISIBLE);

			}

			@Override
			public void onAfter(int id) {
				super.onAfter(id);
				binding.progressBar.setVisibility(View.GONE);
				swipyRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onFailed(RequestStringResult requestResult, int id) {
				Toast.makeText(getApplicationContext(),requestResult.message,Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(RequestStringResult requestResult, int id) {
				List<CompanyListAccountEntity> companyListAccountEntityList = JsonUtil.getList(requestResult.datas,CompanyListAccountEntity.class);
				// The raw reply is cached only when the current tenant appears in it, stored as a
				// Company row keyed by that tenant id so initData can show it next time. Example:
				// a stored tenant id "12" matches an entry whose getTenantId() is 12, and the loop
				// stops at that first match.
				for(CompanyListAccountEntity companyListAccountEntity:companyListAccountEntityList)
				{
					if(String.valueOf(companyListAccountEntity.getTenantId()).equals(SharePreferencesManager.getTenantId()))
					{
						Company company = new Company(companyListAccountEntity.getTenantId(),requestResult.datas);
						YxDbUtils.getYxEducationDbHelper().insertOrUpdate(company);
						break;
					}
				}
				// The adapter gets the server list, and listAccountEntities is reassigned so the
				// exit handler works on the same list.
				listAccountEntities = companyListAccountEntityList;
				selectSchoolAdapter.updateData(companyListAccountEntityList);
			}
		});
	}
	/**
	 * Opens the no-child tip screen and finishes this one, so back navigation does not return to
	 * an empty list.
	 */
	private void startToActNoSchoolTip() {
		Intent intent = new Intent(ActMyCompany.this,ActNoChildTip.class);
		startActivity(intent);
		finish();
	}
}
