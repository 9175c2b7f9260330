/*
 * Shows a share page whose single button opens sharing for the WEIXIN, EMAIL and SMS platforms,
 * using the app name as title, a fixed share text and the about-page URL from RequestConfig. The
 * lifecycle overrides only call through to the base class, and initData does nothing.
 */
package com.garlerel.yxsmarteducationlibrary.main.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garlerel.application.BaseActYx;
import com.garlerel.baseprojectframelibrary.view.CommonTitleView;
import com.garlerel.remoteservice.RequestConfig;
import com.garlerel.socialshare.ShareManager;
import com.garlerel.socialshare.SharePlatform;
import com.garlerel.yxsmarteducationlibrary.R;

/**
 * 分享页面
 */
public class ShareActivity extends BaseActYx {
	private static final String TAG = "OtherInfoMoreActivity>>>>>>>>>>>>>>>>";

	private TextView shareBtn;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_layout);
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


	private void initView(){
		initTitle();
		shareBtn=(TextView)findViewById(R.id.share_btn);
		// Any click on the share button goes straight to showShare.
		shareBtn.setOnClickListener(click);
	}

	private void initData(){

	}

	/**
	 * 初始头部
	 */
	private void initTitle() {
		CommonTitleView commonTitleView =(CommonTitleView) findViewById(R.id.common_title_view);
		commonTitleView.setTiteText(R.string.mine_share);
		// Only the left title button is shown and it closes the page; the right and center
		// callbacks are empty.
		commonTitleView.setLfetRight(true, false);
		commonTitleView.setTitleLeftBg(R.drawable.icon_left_arrow);
		commonTitleView.setOnTitleButtonClickListener(new CommonTitleView.OnTitleClickListener() {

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
	
	
	
	/****************************各种点击事件***********************************/
	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showShare();
		}
	};
	
	/****************************分享***********************************/


	private void showShare() {
		// share() is called last, after the title, content and target URL are set on the builder;
		// the URL comes from RequestConfig.buildAboutUrl on each click.
		new ShareManager.Builder(this, new SharePlatform[]{SharePlatform.WEIXIN, SharePlatform.EMAIL, SharePlatform.SMS})
				.setTitile(getString(R.string.app_name)).setContent(getString(R.string.mine_share_text))
				.setTargetUrl(RequestConfig.buildAboutUrl()).share();
	}

}
