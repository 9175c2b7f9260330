/*
 * Receives push payloads from the Umeng message service and turns each one into a MessageEntity.
 * It broadcasts the entity as JSON to receivers that hold the app's receiver permission. It then
 * stores the raw payload with a timestamp in the local database. Both steps run inside one try
 * block. A malformed body or a failed broadcast is only logged, and the message is then not
 * archived.
 */
package com.garlerel.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;
import com.garlerel.umeng.database.helper.PushMessageHelper;
import com.garlerel.umeng.database.module.PushMessageModel;

import java.util.Date;

import org.json.JSONObject;

public class UmengPushIntentService extends UmengMessageService {

    public static final String RECEIVER_MESSAGE = "com.garlerel.push.messageReceiver";

    public static final String PERMISSION_RECEIVER = ".permission.RECEIVER_MESSAGE";

    public static final String PARAM_STRING_MESSAGE = "pushMessage";

    @Override
    public void onMessage(Context context, Intent intent) {
        Log.d("onMessage:", "receiverMessage");
        try {
            // The raw JSON under the "body" extra is parsed once and shared. UMessage reads the
            // title, text and ticker from it, while the "extra" field is copied as a string
            // straight from the JSON object.
            String messageBody = intent.getStringExtra("body");
            JSONObject jsonObject = new JSONObject(messageBody);
            UMessage message = new UMessage(jsonObject);
            MessageEntity messageEntity = new MessageEntity();
            messageEntity.setTitle(message.title);
            messageEntity.setText(message.text);
            messageEntity.setTicker(message.ticker);
            if (jsonObject.has("extra")) {
                messageEntity.setExtras(jsonObject.getString("extra"));
            }
            sendMessage(context, messageEntity);
            messageArchive(messageBody);
        } catch (Exception e) {
            Log.e("push-message e:", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 消息发送的接收方
     *
     * @param context       上下文
     * @param messageEntity 实体信息
     */
    private void sendMessage(Context context, MessageEntity messageEntity) {
        String json = JSON.toJSONString(messageEntity);
        Intent intent = new Intent(RECEIVER_MESSAGE);
        intent.putExtra(PARAM_STRING_MESSAGE, json);
        Log.d("sen dMessage:getPackageName()", getPackageName());
        // The required permission is the package name plus a fixed suffix. For a package
        // com.example.app it becomes com.example.app.permission.RECEIVER_MESSAGE.
        context.sendBroadcast(intent, getPackageName() + PERMISSION_RECEIVER);
    }

    /**
     * push消息缓存
     *
     * @param json 存储情报
     */
    private void messageArchive(String json) {
        PushMessageModel pushMessageModel = new PushMessageModel();
        pushMessageModel.setContent(json);
        // The time is stored as a formatted local-time string, not an epoch number, so sorting on
        // this column is by text.
        pushMessageModel.setCreateDateTime(DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date()).toString());
        PushMessageHelper.getInstance().insert(pushMessageModel);
    }
}
