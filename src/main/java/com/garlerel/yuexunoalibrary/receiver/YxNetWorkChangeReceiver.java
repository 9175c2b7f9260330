/*
 * Reacts to connectivity broadcasts only while a user is logged in. It always posts an
 * event_net_work_state event, then starts TransmitManager's Wi-Fi transfer when Wi-Fi is
 * connected; mobile and disconnected states are only logged.
 */
package com.garlerel.yuexunoalibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseframe.utils.NetWorkUtils;
import com.garlerel.cloudplate.utils.TransmitManager;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;

public class YxNetWorkChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// 非登录状态不处理
		if (!CommonUtils.isLogin()) {
			return;
		}

		// 通知网络状态变化
		Bundle bundle = new Bundle();
		bundle.putString("key_event",
				"event_net_work_state");
		MyEventBusUtil.post(new MyEventBusUtil.MyEvent(bundle));

		// 如果是wifi连接上，获取上传列表
		if (NetWorkUtils.isWifi(context) && NetWorkUtils.isConnected(context)) {
			LoggerUtils.zrbe("YxNetWorkChangeReceiver:" + "wifi 连接");
			TransmitManager.tansmitFromWifiConneted(context);
		} else if (!NetWorkUtils.isWifi(context)
				&& NetWorkUtils.isConnected(context)) {
			LoggerUtils.zrbe("YxNetWorkChangeReceiver:" + "mobile 连接");
		} else {
			LoggerUtils.zrbe("YxNetWorkChangeReceiver:" + "不连接");
		}
	}
}
