/*
 * Builds the profile tab: the signed-in account's name and avatar, an on/off switch for the
 * incoming-call display preference, and rows that open other screens. Account details come from
 * the JSON stored through SharePreferencesManager and are reloaded in onResume, when the tab
 * becomes visible, and on a profile-update event. The isInit flag records that onCreateView has
 * already found the views, so visibility callbacks that arrive earlier do not touch null fields.
 * The switch state is held in isComingPhoneShow and written back to preferences on every toggle.
 */
package com.garlerel.yxsmarteducationlibrary.main.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlerel.application.BaseFragYx;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseframe.storagecard.StorageUtils;
import com.garlerel.baseframe.utils.BitmapUtil;
import com.garlerel.baseframe.utils.ImageLoaderUtil;
import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseprojectframelibrary.view.CommonTitleView;
import com.garlerel.setting.SettingActivity;
import com.garlerel.setting.SettingConfig;
import com.garlerel.setting.entity.SettingInterfaceParams;
import com.garlerel.yuexunoalibrary.remoteservice.RequestConfig;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectChild.view.ActSelectChild;
import com.garlerel.yxsmarteducationlibrary.launch.login.model.CurrentAccountInfoEntity;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.changeMobile.view.ActChangeMobileStepOne;
import com.garlerel.yxsmarteducationlibrary.settingservice.AboutActService;
import com.garlerel.yxsmarteducationlibrary.settingservice.FeedBackActService;
import com.garlerel.yxsmarteducationlibrary.settingservice.HelperActService;
import com.garlerel.yxsmarteducationlibrary.settingservice.SettingActService;

import java.io.File;

/**
 * 我的主界面
 */
public class FragMime extends BaseFragYx {

	private RelativeLayout headNameLayout;
	private ImageView headImg;
	private TextView nameTxt;
	private TextView empCodeTxt;
	private RelativeLayout exchangeCompanyLayout;
	private RelativeLayout modifyPasswordLayout;
	private RelativeLayout modifyPhoneLayout;
	private TextView phoneBindTxt;
	private RelativeLayout comingPhoneLayout;
	private ImageView comingPhoneSwitchImg;
	private RelativeLayout settingLayout;
	private RelativeLayout shareLayout;
	private ProgressBar progressBar;

	/**
	 * Mirror of the stored preference; read in initData and flipped by the switch click.
	 */
	private boolean isComingPhoneShow;  //是否来电显示
	
	/** 视图是否已初始化 */
	private boolean isInit = false;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.frag_mine, null);
		// Set right after inflation so setUserVisibleHint, which a pager may call before the view
		// exists, only refreshes the account once the fields are bound.
		isInit = true;
		initTitle(view);
		// initView must precede initData, which writes to the views found here.
		initView(view);
		initData();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		initEmployee();
		LoggerUtils.zrbd("setUserVisibleHint:"+"onResume");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The account is refreshed only when the tab becomes visible after onCreateView has run;
		// in the other cases the hint is only logged.
		if (isVisibleToUser) {
			if (isInit) {
				initEmployee();
				LoggerUtils.zrbd("setUserVisibleHint:"+isVisibleToUser);
			}
		}
		else {
			LoggerUtils.zrbd("setUserVisibleHint:"+isVisibleToUser);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are only logged; nothing here reacts to them.
		LoggerUtils.zrbUnWriteSd(requestCode+"dd:"+resultCode);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	

	
	@Override
	public void onEvent(MyEventBusUtil.MyEvent event) {
		super.onEvent(event);
		// A clear-data event empties the bound-phone text, while an info-update event reloads the
		// name and avatar from preferences.
		if ("frag_mine_clear_data".equals(event.getBundle().getString("key_event")))
		{
			initBindPhone();
		}
		else if ("frag_mine_my_info_update".equals(event.getBundle().getString("key_event")))
		{
			initEmployee();
		}
	}


	/**
	 * 初始头部
	 */
	private void initTitle(View view) {
		CommonTitleView commonTitleView = (CommonTitleView) view.findViewById(R.id.common_title_view);
		commonTitleView.setTiteText(R.string.activity_tab_my);
	}
	private void initView(View view) {
		headNameLayout=(RelativeLayout)view.findViewById(R.id.my_head_name_layout);
		headImg=(ImageView)view.findViewById(R.id.head_img);
		nameTxt=(TextView)view.findViewById(R.id.name_txt);
		empCodeTxt=(TextView)view.findViewById(R.id.emp_code_txt);
		exchangeCompanyLayout = (RelativeLayout)view.findViewById(R.id.exchange_company_layout);
		modifyPasswordLayout = (RelativeLayout)view.findViewById(R.id.modify_login_password_layout);
		modifyPhoneLayout=(RelativeLayout)view.findViewById(R.id.modify_login_phone_layout);
		phoneBindTxt=(TextView)view.findViewById(R.id.bind);
		comingPhoneLayout=(RelativeLayout)view.findViewById(R.id.coming_phone_layout);
		comingPhoneSwitchImg=(ImageView)view.findViewById(R.id.coming_phone_switch_img);
		settingLayout=(RelativeLayout)view.findViewById(R.id.setting_layout);
		shareLayout=(RelativeLayout)view.findViewById(R.id.share_layout);
		progressBar=(ProgressBar)view.findViewById(R.id.progress_bar);

		// Listeners are attached only after every view field has been found, since initClick uses
		// those fields.
		initClick();;
	}
	
	
	private void initData() {
		// The preference is read with the application context, and the switch icon is painted from
		// it before the account info and phone text are filled.
		isComingPhoneShow = SharePreferencesManager.getIsComingPhoneShow(getContext().getApplicationContext());
		progressBar.setVisibility(View.GONE);
		setViewState(comingPhoneSwitchImg, isComingPhoneShow);
		initEmployee();
		initBindPhone();
	}
	
	
	/**
	 * 点击按键
	 */
	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.my_head_name_layout || id == R.id.head_img || id == R.id.name_txt) {
				// 头像和名字的点击不做处理
			}
			else if (id == R.id.exchange_company_layout) {
				Intent actSelectChild = new Intent(getActivity(),ActSelectChild.class);
				startActivity(actSelectChild);
			}
			else if (id == R.id.modify_login_password_layout) {
				Intent modifyIntent = new Intent(getActivity(), ActModifyPassword.class);
				startActivity(modifyIntent);
			}
			else if (id == R.id.modify_login_phone_layout) {
				Intent modifyPhoneIntent = new Intent(getActivity(), ActChangeMobileStepOne.class);
				startActivity(modifyPhoneIntent);
			}
			else if (id == R.id.coming_phone_switch_img) {
				// Toggle order: flip the flag, persist it, then redraw the icon, so the icon shows
				// the value just stored.
				isComingPhoneShow=changeSwitchState(isComingPhoneShow);
				SharePreferencesManager.setComingPhoneShow(getContext().getApplicationContext(), isComingPhoneShow);
				setViewState(comingPhoneSwitchImg, isComingPhoneShow);
			}
			else if (id == R.id.setting_layout) {
				Intent settingIntent=new Intent(getActivity(), SettingActivity.class);

				//设置页面的当用模块传值
				SettingInterfaceParams settingInterfaceParams=new SettingInterfaceParams();
				// The settings screen receives the four service implementations by class name,
				// packed into one Serializable object under SettingConfig.SETTING_ACT_PARAMS.
				settingInterfaceParams.aboutActInterface = AboutActService.class.getName();
				settingInterfaceParams.feedBackActInterface = FeedBackActService.class.getName();
				settingInterfaceParams.settingActInterface = SettingActService.class.getName();
				settingInterfaceParams.helperActInterface = HelperActService.class.getName();
				Bundle bundle=new Bundle();
				bundle.putSerializable(SettingConfig.SETTING_ACT_PARAMS,settingInterfaceParams);
				settingIntent.putExtras(bundle);
				startActivity(settingIntent);
			}
			else if (id == R.id.share_layout) {
				Intent shareIntent=new Intent(getActivity(), ShareActivity.class);
				startActivity(shareIntent);
			}
		}
	};


	/**
	 * 初始化帐号信息
	 */
	private void initEmployee() {

		String data = SharePreferencesManager.getCurrentAccountInfo();
		// If the stored JSON does not yield an account object, the else branch clears the texts
		// and shows the default avatar.
		CurrentAccountInfoEntity currentAccountInfoEntity = JsonUtil.getObject(data, CurrentAccountInfoEntity.class);
		if(currentAccountInfoEntity != null ) {
			LoggerUtils.zrbUnWriteSd("mine frag  currentAccountInfoEntity accountName" + currentAccountInfoEntity.accountName);
			nameTxt.setText(currentAccountInfoEntity.accountName);
			// The avatar is layered: a gender default first (gender 2 selects the female image),
			// then a locally saved file named by picUuid if it decodes, then, when picUuid is
			// non-empty, a remote load from the URL built from it.
			if(currentAccountInfoEntity.gender == 2)
				headImg.setImageResource(R.drawable.ic_head_female);
			else
				headImg.setImageResource(R.drawable.icon_head_default);
			// The local file path is the config directory's image/ folder joined with picUuid.
			File fileTemp = new File(StorageUtils.getConfigDirPath(YxOaApplication.getInstance(), "image/"));
			if (fileTemp!=null)
			{
				Bitmap map = BitmapUtil.getImageByPath(fileTemp.getPath() + File.separator + currentAccountInfoEntity.picUuid);
				if (map!=null){
					headImg.setImageBitmap(map);
				}
			}
			if (!TextUtils.isEmpty(currentAccountInfoEntity.picUuid)){
				ImageLoaderUtil.displayHead(headImg, RequestConfig.buildHeadImgUrl(currentAccountInfoEntity.picUuid), -1);
			}
		}
			else {
			empCodeTxt.setText("");
			nameTxt.setText("");
			headImg.setImageResource(R.drawable.icon_head_default);
		}
	}
	


	/**
	 * 绑定手机号
	 */
	private void initBindPhone() {
		// The bound-phone label is only set to empty text, both at startup and on the clear-data
		// event.
		phoneBindTxt.setText("");
	}
	
	
	/**
	 * 初始化点击事件
	 */
	private void initClick() {
		// All of these views share the one click listener, which dispatches on view id.
		headImg.setOnClickListener(click);
		nameTxt.setOnClickListener(click);
		exchangeCompanyLayout.setOnClickListener(click);
		modifyPasswordLayout.setOnClickListener(click);
		modifyPhoneLayout.setOnClickListener(click);
		comingPhoneSwitchImg.setOnClickListener(click);
		settingLayout.setOnClickListener(click);
		shareLayout.setOnClickListener(click);
	}
	
	




	
	
	/**
	 * 设置状态值
	 */
	private void setViewState(ImageView img,boolean state) {
		// true shows the on icon, false the off icon.
		if(state == true) {
			img.setImageResource(R.drawable.icon_switch_on);
		}
		else {
			img.setImageResource(R.drawable.icon_switch_off);
		}
	}
	/**
	 * 修改状态值
	 */
	private boolean changeSwitchState(boolean state) {
		return !state;
	}

	
}
