/*
 * Asks a server whether a newer app version exists and reports the answer through one registered
 * listener or an upgrade dialog. A single shared instance holds the listener, the context passed
 * to init and a flag that blocks a second check while one is running. checkUpdate posts the app
 * key, version and session id as a form, and the response callbacks raise start, finish, failure
 * or already-latest events. Upgrade codes 1 and 2 open UpgradeDialog on the saved context, so init
 * must be given an Activity before such an answer can arrive.
 */
package com.garlerel.baseprojectframelibrary.update;

import android.app.Activity;
import android.content.Context;

import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseprojectframelibrary.entity.CheckUpdateParams;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringCallback;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringResult;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 软件系统更新管理类
 * 
 */
public class CheckUpdateManager {

	private OnUpgradeListener upgradeListener;
	private Context context;
	/**
	 * Set to true in onBefore and back to false in onAfter or onFailed; while it is true,
	 * checkUpdate sends nothing.
	 */
	private boolean isCheck = false;// 检查更新是否已经开始

	/**
	 * 软件更新监听器
	 */
	public interface OnUpgradeListener {
		public void onUpdateStart();// 开始更新时调用

		public void onUpdateFinish();// 更新完毕时调用

		public void onUpgradeAlreadyLatest();// 已是最新版本

		public void onUpgradeFailure();// 更新过程中出现或检查过程中错误
	}

	private static final CheckUpdateManager instance = new CheckUpdateManager();

	// 设置为私有构造，避免创建新单例
	private CheckUpdateManager() {
	}

	/**
	 * 单例访问获取单例方法
	 */
	public static CheckUpdateManager getInstance() {
		return instance;
	}

	/**
	 * 初始化管理器，保存用于弹出更新对话框的上下文
	 */
	public void init(Context context) {
		this.context = context;
	}

	public void destory() {
	}

	/**
	 * 检查软件更新
	 */
	public void checkUpdate(final CheckUpdateParams checkUpdateParams) {
		// A repeated call made while a check is in flight is ignored rather than queued.
		if (!isCheck) {
			RequestStringCallback requestInterface = new RequestStringCallback() {

				@Override
				public void onBefore(Request request, int id) {
					LoggerUtils.zrbUnWriteSd("checkUpdate before:"
							+ request.url());
					super.onBefore(request, id);
					isCheck = true;
					if (upgradeListener != null) {
						upgradeListener.onUpdateStart();
					}
				}

				@Override
				public void onAfter(int id) {
					super.onAfter(id);
					isCheck = false;
					if (upgradeListener != null) {
						upgradeListener.onUpdateFinish();
					}
				}

				@Override
				public void onFailed(RequestStringResult requestResult, int id) {
					// A failure also clears the flag, so a later call can retry.
					isCheck = false;
					if (upgradeListener != null) {
						upgradeListener.onUpgradeFailure();
					}
				}

				@Override
				public void onSuccess(RequestStringResult requestResult, int id) {
					LoggerUtils.zrbUnWriteSd("checkUpdate:"
							+ requestResult.datas);

					// datas is parsed as a JSON array of UpdateBean and only its first element is
					// used; an empty array raises no listener event here.
					List<UpdateBean> lrs = JsonUtil.getList(
							requestResult.datas, UpdateBean.class);

					if (lrs.size() > 0) {
						UpdateBean bean = lrs.get(0);

						// upgrade must be a numeric string: 0 means already latest, 1 shows an
						// optional upgrade dialog and 2 a forced one, and any other number does
						// nothing.
						switch (Integer.parseInt(bean.upgrade)) {
						case 0:
							if (upgradeListener != null) {
								upgradeListener.onUpgradeAlreadyLatest();
							}
							break;
						case 1:
						case 2:
							// Skips the dialog when the Activity is already finishing.
							if (!((Activity) context).isFinishing()) {
								new UpgradeDialog(context, bean).show();
							}
							break;
						}
					}
				}

			};

			// LinkedHashMap keeps the form fields in insertion order.
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("appKey", checkUpdateParams.appKey);
			params.put("appVersion", checkUpdateParams.appVersion);
			params.put("sessionUuid", checkUpdateParams.sessiongUUUid);

			PostFormBuilder postFormBuilder = OkHttpUtils.post();
			postFormBuilder.url(checkUpdateParams.url);
			postFormBuilder.params(params);
			RequestCall requestCall = postFormBuilder.build();
			requestCall.execute(requestInterface);
		}
	}

	/**
	 * 设置程序升级监听器
	 */
	public void setUpgradeListener(OnUpgradeListener upgradeListener) {
		// Only one listener is kept and a new one replaces the old; null is allowed because every
		// callback checks it.
		this.upgradeListener = upgradeListener;
	}
}
