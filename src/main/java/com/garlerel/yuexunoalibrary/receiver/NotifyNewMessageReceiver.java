/*
 * Receives a local broadcast carrying a serialized PushMessage and turns it into two event-bus
 * events: one with key_event refresh_unread_count, then one with key_event new_message_filter and
 * the message id. When the extra is absent, nothing is posted.
 */
package com.garlerel.yuexunoalibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage;

public class NotifyNewMessageReceiver extends BroadcastReceiver {
	/**
	 * PushMessageReceiver builds its broadcast with this action and this extra key, and restricts
	 * it to the app's own package.
	 */
	public static final String INTENT_ACTION = "com.garlerel.push.notifyNewMessageReceiver";
	public static final String PUSH_MESSAGE = "pushMessage";

	@Override
	public void onReceive(Context context, Intent intent) {
		PushMessage pushMessage = (PushMessage) intent.getSerializableExtra(PUSH_MESSAGE);
		notifyNewMessage(pushMessage);
	}

	private void notifyNewMessage(PushMessage pushMessage) {
		if(pushMessage != null){
			Log.d("push-message:", "dddddddddddddddddddddnotifyNewMessage:"+pushMessage.getId());
			Bundle bundle_evt_unread = new Bundle();
			bundle_evt_unread.putString("key_event", "refresh_unread_count");
			MyEventBusUtil.post(new MyEventBusUtil.MyEvent(bundle_evt_unread));
			
			long filterMessageId = 0;
			if (pushMessage != null) {
				filterMessageId = pushMessage.getId();
			}
			Bundle bundle = new Bundle();
			bundle.putString("key_event", "new_message_filter");
			// filterMessageId stays 0 only when pushMessage is null, and that case never gets
			// here; otherwise it is the id of the received message.
			bundle.putLong("key_new_message_filter_id", filterMessageId);
			MyEventBusUtil.post(new MyEventBusUtil.MyEvent(bundle));
		}
	}
}
