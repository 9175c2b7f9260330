/*
 * Shows the details of one company (tenant) the user belongs to and lets them switch to it or
 * leave it. It first fills the bound view from the intent's CompanyListAccountEntity, then
 * replaces that with the server's school detail once inquireSchoolDetailGlobal succeeds. Switching
 * chains three calls: bindSchool binds the tenant to the session, inquireMine fetches the current
 * employee, and afterInquireMineSuccess saves the user and tenant ids, initialises the database,
 * stores records and opens the main screen. Leaving asks for confirmation, calls
 * quitCompanyAccount, and then either logs out (the current tenant) or posts an exit event and
 * closes.
 */
package com.garlerel.yxsmarteducationlibrary.main.mine;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.garlerel.application.AppConfig;
import com.garlerel.application.BaseActYx;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.application.YxDbUtils;
import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseframe.utils.StringUtils;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringCallback;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringResult;
import com.garlerel.baseprojectframelibrary.utils.ToastUtil;
import com.garlerel.baseprojectframelibrary.view.CommonTitleView;
import com.garlerel.bindingservice.ImageLoaderComponent;
import com.garlerel.remoteservice.RequestHttp;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.databinding.ActCompanyDetailBinding;
import com.garlerel.yxsmarteducationlibrary.db.entity.Company;
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectSchool.model.CompanyListAccountEntity;
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.netentity.EmployeeListResult;
import com.garlerel.yxsmarteducationlibrary.main.mine.entity.SchoolDetailEntity;
import com.garlerel.yxsmarteducationlibrary.main.mine.entity.SchoolPhaseEntity;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;
import com.garlerel.yxsmarteducationlibrary.utils.NotificationUtil;
import com.garlerel.yxsmarteducationlibrary.view.DialogEixtSchool;

import java.util.List;

import okhttp3.Request;

public class ActCompanyDetail extends BaseActYx{
	private ActCompanyDetailBinding binding;

	/**
	 * Starts as a placeholder copied from the intent entity and is swapped for the first server
	 * result in inquireSchoolDetailGlobal; whichever is current is also set on the binding.
	 */
	SchoolDetailEntity detailEntity;
	DialogEixtSchool dialogEixtSchool;
	/**
	 * The company this screen is about, read from the intent in initData; it is dereferenced right
	 * away, so the intent must carry it or initData throws a NullPointerException.
	 */
	CompanyListAccountEntity entity;

	/**
	 * The caller's full company list, possibly null when the intent lacks it; it is only
	 * persisted, as JSON, when non-null.
	 */
	private List<CompanyListAccountEntity> entities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The third argument is the DataBindingComponent the layout's binding adapters are
		// resolved from.
		binding = DataBindingUtil.setContentView(this,R.layout.act_company_detail,new ImageLoaderComponent());
		initView();
		initData();
	}

	private void initView() {
		initTitle();
		// Hidden until a request's onBefore shows it.
		binding.progressBar.setVisibility(View.GONE);
	}

	private void initData() {
		entity = getIntent().getParcelableExtra(AppConfig.PARAM_ACT_COMPANY_DETAIL_ENTITY);
		entities = getIntent().getParcelableArrayListExtra(AppConfig.PARAM_ACT_COMPANY_DETAIL_ENTITY_LIST);
		// Filled from the intent so the name and logo can be shown before the detail request
		// returns; the address starts blank.
		detailEntity = new SchoolDetailEntity();
		detailEntity.setLogoUuid(entity.getLogoUuid());
		detailEntity.setSchoolName(entity.getCompanyName());
		detailEntity.setAddress("");
		detailEntity.setSchoolId(String.valueOf(entity.getTenantId()));
		binding.setEntity(detailEntity);

		inquireSchoolDetailGlobal(String.valueOf(entity.getTenantId()));

		binding.tvExchangeCompany.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tenant ids are compared as strings because the stored tenant id is a String,
				// e.g. tenantId 12 becomes "12"; tapping the already bound company only shows a
				// toast.
				if(String.valueOf(entity.getTenantId()).equals(SharePreferencesManager.getTenantId())){
					ToastUtil.showShort(ActCompanyDetail.this, getString(R.string.current_school_is_bind));
					return;
				}
				// Starts the bind, employee lookup and save chain that ends on the main screen.
				bindSchool(entity);
			}
		});

		binding.tvExitCompany.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogEixtSchool = new DialogEixtSchool(ActCompanyDetail.this);
				dialogEixtSchool.setItemClick(new DialogEixtSchool.OnItemClick() {
					@Override
					public void okClick() {
						// The dialog is dismissed before the quit request is sent.
						dialogEixtSchool.cancel();
						exitSchool(entity);
					}
				});
				dialogEixtSchool.show();
				dialogEixtSchool.setContent("您被" + entity.getCompanyName() + "管理员加入该单位，若你您不属于该单位，可以选择退出");
			}
		});
	}

	private void initTitle() {
		CommonTitleView commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
		commonTitleView.setTiteText(R.string.my_company_detail);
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

	private void inquireSchoolDetailGlobal(final String schoolId) {
		RequestHttp.inquireSchoolDetailGlobal(schoolId, new RequestStringCallback() {

			@Override
			public void onBefore(Request request, int id) {
				super.onBefore(request, id);
				binding.progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAfter(int id) {
				super.onAfter(id);
				binding.progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onFailed(RequestStringResult requestResult, int id) {
				Toast.makeText(getApplicationContext(), requestResult.message, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(RequestStringResult requestResult, int id) {
				// Only the first parsed element is used; an empty list leaves the placeholder from
				// initData on screen.
				List<SchoolDetailEntity> schoolDetailEntitys = JsonUtil.getList(requestResult.datas, SchoolDetailEntity.class);
				if (schoolDetailEntitys.size() > 0) {
					SchoolDetailEntity detailEntity = schoolDetailEntitys.get(0);
					if(detailEntity != null && !StringUtils.isEmpty(detailEntity.getPhaseList())) {
						JsonUtil.getList(detailEntity.getPhaseList(), SchoolPhaseEntity.class);
					}
					// The local variable shadows the field, so the field is named through
					// ActCompanyDetail.this before it is rebound to the view.
					ActCompanyDetail.this.detailEntity = detailEntity;
					binding.setEntity(ActCompanyDetail.this.detailEntity);
				}
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// When this test matches, the application instance is cleared and the event is consumed;
		// every other key event goes to the superclass.
		if (event.getAction() == KeyEvent.KEYCODE_BACK) {
			YxOaApplication.getInstance().clear();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	private void bindSchool(final CompanyListAccountEntity companyListAccountEntity) {
		// No onBefore here, so the progress bar is not shown during the bind; inquireMine's
		// onAfter is what hides it.
		RequestHttp.bindTenantIdToSession(String.valueOf(companyListAccountEntity.getTenantId()), "", new RequestStringCallback() {
			@Override
			public void onFailed(RequestStringResult requestResult, int id) {
				ToastUtil.showLong(ActCompanyDetail.this, requestResult.message);
			}

			@Override
			public void onSuccess(RequestStringResult requestResult, int id) {
				inquireMine(companyListAccountEntity);
			}
		});
	}

	/**
	 * 获取当前用户信息
	 */
	private void inquireMine(final CompanyListAccountEntity companyListAccountEntity) {
		RequestHttp.inquireCurrentEmployeeDetailByAccountIdTenant(new RequestStringCallback() {
			@Override
			public void onAfter(int id) {
				super.onAfter(id);
				binding.progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onFailed(RequestStringResult requestResult, int id) {
				ToastUtil.showLong(ActCompanyDetail.this, requestResult.message);
			}

			@Override
			public void onSuccess(RequestStringResult requestResult, int id) {
				List<EmployeeListResult> employeeListResult = JsonUtil.getList(requestResult.datas, EmployeeListResult.class);
				// An empty employee list ends the chain silently: nothing is saved and the screen
				// stays open.
				if (employeeListResult.size() > 0) {
					afterInquireMineSuccess(companyListAccountEntity, employeeListResult.get(0));
				}
			}
		});

	}

	/**
	 * 当前用户查询成功后，保存用户信息
	 */
	public void afterInquireMineSuccess(CompanyListAccountEntity companyListAccountEntity, EmployeeListResult beanEmployeeListResult) {
		boolean isBindUMC = YxOaApplication.getInstance().isBindUMC();
		if (isBindUMC) {

		}


		NotificationUtil.clearAll(YxOaApplication.getInstance());
		//保存当前用户的employeeId
		SharePreferencesManager.setUserId(getApplicationContext(), String.valueOf(beanEmployeeListResult.getEmployeeId()));
		//保存当前用户的工作的远学校的tenantId
		SharePreferencesManager.setTenantId(String.valueOf(companyListAccountEntity.getTenantId()));

		//初始化数据库
		CommonUtils.initDb();

		//保存用户信息
		YxDbUtils.getYxEducationDbHelper().insertOrUpdate(beanEmployeeListResult.toDbRecord());

		//公司列表
		if(entities != null){
			// One Company row keyed by the chosen tenant id holds the whole company list
			// serialised as a JSON string.
			Company company = new Company(companyListAccountEntity.getTenantId(),JsonUtil.toJSON(entities));
			YxDbUtils.getYxEducationDbHelper().insertOrUpdate(company);
			System.out.println("dddddd entity not null");
		}else{
			System.out.println("dddddd entity is null");
		}

		//跳转到主界面
		CommonUtils.goToMain(ActCompanyDetail.this, getIntent());
	}

	private void exitSchool(final CompanyListAccountEntity companyListAccountEntity) {
		RequestHttp.quitCompanyAccount(String.valueOf(companyListAccountEntity.getTenantId()), new RequestStringCallback() {
			@Override
			public void onBefore(Request request, int id) {
				super.onBefore(request, id);
				binding.progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAfter(int id) {
				super.onAfter(id);
				binding.progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onFailed(RequestStringResult requestResult, int id) {
				ToastUtil.showLong(ActCompanyDetail.this, "退出该学校失败");
			}

			@Override
			public void onSuccess(RequestStringResult requestResult, int id) {
				ToastUtil.showLong(ActCompanyDetail.this, "成功退出单位-" + companyListAccountEntity.getCompanyName());
				// Uses the field entity, which is the same object passed in from the exit button;
				// leaving the currently bound tenant ends the session through
				// CommonUtils.logoutSet.
				if(String.valueOf(entity.getTenantId()).equals(SharePreferencesManager.getTenantId())){
					CommonUtils.logoutSet();
				}else {
					//发送退出单位事件
					Bundle bundle = new Bundle();
					bundle.putString("key_event", "act_company_detail_exit");
					bundle.putLong("key_act_company_detail_exit",companyListAccountEntity.getTenantId());
					MyEventBusUtil.post(new MyEventBusUtil.MyEvent(bundle));
					finish();
				}
			}
		});
	}
}
