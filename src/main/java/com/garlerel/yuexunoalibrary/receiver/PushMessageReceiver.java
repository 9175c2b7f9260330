/*
 * Handles push broadcasts on a new background thread. The JSON payload is parsed into a
 * MessageEntity and is dropped unless a user is logged in, its extras carry a positive isolationId
 * and a positive student id is stored. The payload is then checked against every student from
 * StudentContextManager. For the currently selected student in that class it is saved as a
 * PushMessage, may raise a notification and is forwarded to NotifyNewMessageReceiver. For other
 * students in the same class it is queued as a MessageUnWithAccount, unless it came from a local
 * source.
 */
package com.garlerel.yuexunoalibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.application.YxDbUtils;
import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.h5frame.bundle.BundleManager;
import com.garlerel.h5frame.student.StudentContextManager;
import com.garlerel.yxsmarteducationlibrary.db.entity.MessageUnWithAccount;
import com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage;
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectChild.model.FamilyStudentEntity;
import com.garlerel.yxsmarteducationlibrary.launch.login.view.ActLogin;
import com.garlerel.yxsmarteducationlibrary.main.message.MessageDataManager;
import com.garlerel.yxsmarteducationlibrary.main.message.entity.MessageEntity;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;
import com.garlerel.yxsmarteducationlibrary.utils.NotificationUtil;

import java.util.List;

public class PushMessageReceiver extends BroadcastReceiver {

	public static final String RECEIVER_MESSAGE = "com.garlerel.push.messageReceiver";
	public static final String PERMISSION_RECEIVER = ".permission.RECEIVER_MESSAGE";
	public static final String PARAM_PUSH_MESSAGE = "pushMessage";
	/**
	 * Boolean extra, false when absent; when true, the message is not queued for the other
	 * students in the class.
	 */
	public static final String PARAM_PUSH_MESSAGE_FROM_LOCAL = "pushMessage_from_local";

	private static final String PARAM_STRING_MODULE_NAME = "messagePluginKey";
	private static final String PARAM_STRING_ARTICLE_ID = "messageRefId";
	private static final String PARAM_MESSAGE_ID = "messageId";
	private static final String PARAM_CREATE_DATE = "messageCreateDateTime";
	public static final String PARAM_STRING_TO = "pushMessageTo";
	public static final String PARAM_PARASE_MESSAGE_ID = "paraseMessage";
	/**
	 * This key's value is compared with each student's classId and is also stored as the tenant id
	 * of queued messages.
	 */
	private static final String PARAM_CLASS_ID = "isolationId";
	private static final String PARAM_TENANT_ID = "tenantId";

	@Override
	public void onReceive(Context context, Intent intent) {
		String message = intent.getStringExtra(PushMessageReceiver.PARAM_PUSH_MESSAGE);
		boolean isFromlocal = intent.getBooleanExtra(PushMessageReceiver.PARAM_PUSH_MESSAGE_FROM_LOCAL,
				false);
		// The work runs on a separate thread, so onReceive returns without waiting for it; only
		// the application context is handed to the thread.
		Thread messageHandleThreaad = new Thread(new MessageHandleRunnable(context.getApplicationContext(),
				message, isFromlocal));
		messageHandleThreaad.start();
	}

	/**
	 * Holds one payload and its source flag. run should be called once, because its finally block
	 * sets context to null.
	 */
	public class MessageHandleRunnable implements Runnable {

		Context context;
		String message;
		boolean isFromlocal = false;

		public MessageHandleRunnable(Context context, String message, boolean isFromlocal) {
			this.context = context;
			this.message = message;
			this.isFromlocal = isFromlocal;
		}

		@Override
		public void run() {
			try {
				// An empty or null payload returns at once; the finally block still runs.
				if (TextUtils.isEmpty(message)) {
					return;
				}
				Log.d("push-message:", message);
				Log.d("push-message:", "isFromlocal:" + isFromlocal);
				MessageEntity messageEntity = (MessageEntity) JsonUtil.getObject(message, MessageEntity.class);
				if (!CommonUtils.isLogin()) {
					LoggerUtils.zrbUnWriteSd("push-message : is un login");
					return;
				}
				// Messages whose extras fail to parse or lack the isolationId key are discarded.
				JSONObject jsonExgras = JsonUtil.getObject(messageEntity.getExtras());
				if (jsonExgras == null || !jsonExgras.containsKey(PARAM_CLASS_ID)) {
					// 无效消息
					LoggerUtils.zrbUnWriteSd("push-message : no tenantId");
					return;
				}

				Long classId = jsonExgras.getLong(PARAM_CLASS_ID);
				Log.d("push-message:", "classId:" + classId);
				// A class id of 0 or less ends handling; a missing or zero selected student id
				// below does the same.
				if (classId <= 0) {
					LoggerUtils.zrbUnWriteSd("push-message tenantId is 0");
					return;
				}
				Long currentStudentId = SharePreferencesManager.getStudentId();
				if (currentStudentId <= 0) {
					LoggerUtils.zrbUnWriteSd("push-message studentId is null");
					return;
				}
				// The database is opened before students are read and before anything is saved.
				YxDbUtils.open(context);
				new StudentContextManager();
				List<FamilyStudentEntity> allStudents = StudentContextManager.getAllStudents();
				// One pass can both save the message for the current student and queue it for
				// siblings. For example, with current student 5 in class 9 and sibling 6 also in
				// class 9, the message is saved for 5 and queued for 6.
				for (FamilyStudentEntity familyStudentEntity : allStudents) {
					if (currentStudentId.equals(familyStudentEntity.studentId)
							&& classId.equals(familyStudentEntity.classId)) {
						LoggerUtils.zrbUnWriteSd("push-message creentId an currentStudentid");
						PushMessage pushMessage = saveMessage(context, messageEntity, familyStudentEntity, message);
						if (pushMessage == null) {
							// A failed save returns from run entirely, so students later in the
							// list are not processed.
							return;
						}
						BundleManager bundleManager = new BundleManager(this.context);
						// Only modules reported as deployed by BundleManager lead to a
						// notification and the in-app broadcast.
						if (bundleManager.isDeploy(pushMessage.getModuleName())) {
							long messageType = YxOaApplication.getInstance().curMessageType;
							// The notification is skipped when the app's current message type
							// equals this message's module model id; the broadcast is still sent.
							if (messageType != pushMessage.getModuleMessageModelId()) {
								showNotification(context, messageEntity, pushMessage);
							}
							Intent intent = new Intent(
									NotifyNewMessageReceiver.INTENT_ACTION);
							// setPackage limits delivery to receivers inside this application.
							intent.setPackage(context.getPackageName());
							intent.putExtra(NotifyNewMessageReceiver.PUSH_MESSAGE, pushMessage);
							context.sendBroadcast(intent);
						}
					} else if (classId.equals(familyStudentEntity.classId) && !isFromlocal) {
						LoggerUtils.zrbUnWriteSd("push-message : tenantId un ==");
						// The raw JSON is stored under the sibling's student id, with the
						// isolationId value as the tenant id.
						YxDbUtils.getYxEducationDbHelperUnWithAccount().open(context);
						MessageUnWithAccount messageUnWithAccount = new MessageUnWithAccount();
						messageUnWithAccount.setEmployeeId(familyStudentEntity.studentId);
						messageUnWithAccount.setTenantId(jsonExgras.getLong(PARAM_CLASS_ID));
						messageUnWithAccount.setMessages(message);
						long id = YxDbUtils.getYxEducationDbHelperUnWithAccount().insert(messageUnWithAccount);
						LoggerUtils.zrbUnWriteSd("push-message : tenantId un == id:" + id);
					}
				}
			} finally {
				// 处理结束后释放对Context的引用
				context = null;
			}
		}
	}

	/**
	 * Builds an intent that opens ActLogin, carrying the module key under "package", a url and the
	 * message id. The url is the message target when extras contain messageRefId, otherwise empty.
	 * Nothing is shown when extras lack messagePluginKey.
	 */
	private void showNotification(Context context, MessageEntity messageEntity, PushMessage message) {
		if (message != null) {
			Intent intent = new Intent(context, ActLogin.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Here the PARAM_PUSH_MESSAGE extra is a boolean true, while incoming broadcasts carry
			// the JSON string under the same key.
			intent.putExtra(PushMessageReceiver.PARAM_PUSH_MESSAGE, true);

			JSONObject jsonExtras = JsonUtil.getObject(messageEntity.getExtras(), JSONObject.class);
			if (!jsonExtras.containsKey(PushMessageReceiver.PARAM_STRING_MODULE_NAME)) {
				return;
			}
			String packageName = jsonExtras.getString(PushMessageReceiver.PARAM_STRING_MODULE_NAME);
			intent.putExtra("package", packageName);
			String url = "";
			if (jsonExtras.containsKey(PushMessageReceiver.PARAM_STRING_ARTICLE_ID)) {
				jsonExtras.getString(PushMessageReceiver.PARAM_STRING_ARTICLE_ID);
				url = message.getTarget();
			}
			intent.putExtra("url", url);
			intent.putExtra("message_id", message.getId().longValue());
			NotificationUtil.showNotification(context, messageEntity.getTitle(), messageEntity.getText(),
					intent);
		}
	}

	/**
	 * Reads the module key, reference id, message id and creation date from the extras and passes
	 * them to MessageDataManager.savePushMessage with false as the last argument. Returns null
	 * when extras lack messagePluginKey or no positive student id is stored, and run then stops.
	 */
	private PushMessage saveMessage(Context context, MessageEntity messageEntity,
			FamilyStudentEntity familyStudentEntity, String extras) {
		JSONObject jsonExgras = JsonUtil.getObject(messageEntity.getExtras());
		if (jsonExgras == null || !jsonExgras.containsKey(PushMessageReceiver.PARAM_STRING_MODULE_NAME)) {
			LoggerUtils.zrbUnWriteSd("push-message PARAM_STRING_MODULE_NAME is null");
			return null;
		}
		Long studentId = SharePreferencesManager.getStudentId();
		if (studentId <= 0) {
			LoggerUtils.zrbUnWriteSd("push-message student is null");
			return null;
		}
		String moduleName = jsonExgras.getString(PushMessageReceiver.PARAM_STRING_MODULE_NAME);
		// fastjson's getString returns null for a missing key, so absent reference id, message id
		// or date are passed on as null.
		String reMessageId = jsonExgras.getString(PushMessageReceiver.PARAM_STRING_ARTICLE_ID);
		String messageId = jsonExgras.getString(PushMessageReceiver.PARAM_MESSAGE_ID);
		String date = jsonExgras.getString(PushMessageReceiver.PARAM_CREATE_DATE);
		PushMessage pushMessage = (PushMessage) MessageDataManager.savePushMessage(reMessageId, moduleName,
				messageEntity.getText(), messageEntity.getTitle(), messageId, date, false);
		Log.d("push-message:", "save-message");
		return pushMessage;
	}

}
