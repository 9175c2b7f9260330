/*
 * Wraps the Umeng push agent in one shared instance. init stores the context and configures the
 * agent. It then registers the device, routes incoming messages to UmengPushIntentService and
 * opens the local message database. Call init before onAppStart, getDeviceToken or getPushAgent,
 * because those use the agent that init assigns.
 */
package com.garlerel.umeng;

import android.content.Context;
import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.garlerel.umeng.database.helper.DBHelper;
import com.garlerel.umeng.message.UmengPushIntentService;

@SuppressWarnings("FieldCanBeLocal")
public class UmengSDK {

    private static final UmengSDK INSTANCE = new UmengSDK();

    private UmengSDK() {
    }

    private PushAgent mPushAgent;

    private Context mContext;

    public static UmengSDK getInstance() {
        return INSTANCE;
    }

    public UmengSDK init(Context context, boolean isDeveloperMode) {
        mContext = context;
        mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setDebugMode(isDeveloperMode);
        mPushAgent.setNotificationPlaySound(1);
        // The registration result is only logged; read the token later through getDeviceToken.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.d("push-message uuuu", "umeng-deviceToken:" + deviceToken);
            }

            @Override
            public void onFailure(String deviceToken, String code) {
                Log.d("push-message uuuu", "umeng-deviceToken:" + deviceToken + ":error:" + code);
            }
        });

        mPushAgent.setPushIntentServiceClass(UmengPushIntentService.class);

        // Opening the database here also stores the context that DBHelper reuses if its session is
        // missing later.
        DBHelper.getInstance().open(context);
        return INSTANCE;
    }

    public void onAppStart() {
        mPushAgent.onAppStart();
    }

    public String getDeviceToken() {
        return mPushAgent.getRegistrationId();
    }

    public PushAgent getPushAgent() {
        return mPushAgent;
    }
}
