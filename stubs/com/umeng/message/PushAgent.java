/*
 * Stand-in for the Umeng push SDK (com.umeng.message, not served), not a rebuild of it: there
 * is no push server to register with, so registering makes this device's token itself (a random
 * UUID kept in the app's SharedPreferences, the same on every start) and push messages reach the
 * app by starting its UmengMessageService with the message in the Intent's "body" extra.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class PushAgent {

    private static final String TAG = "PushAgent";
    private static final String PREFERENCES = "umeng_push_stand_in";
    private static final String KEY_DEVICE_TOKEN = "device_token";

    private static PushAgent sInstance;

    private final Context mContext;
    private boolean mDebugMode;

    private PushAgent(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    /** With debug mode on, the agent logs what it does. */
    public void setDebugMode(boolean debugMode) {
        mDebugMode = debugMode;
    }

    /** How a push notification sounds; this stand-in shows no notifications itself (the app does). */
    public void setNotificationPlaySound(int notificationPlaySound) {
        log("notification sound " + notificationPlaySound);
    }

    /**
     * Makes (the first time) and keeps this device's token, then hands it to callback.onSuccess.
     */
    public void register(IUmengRegisterCallback callback) {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String token = preferences.getString(KEY_DEVICE_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_DEVICE_TOKEN, token).apply();
        }
        log("registered, device token " + token);
        callback.onSuccess(token);
    }

    /**
     * The service the push messages are handed to: it is started with each message (it must be
     * in the manifest).
     */
    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
        log("push messages go to " + serviceClass.getName());
    }

    /** The app has started (for the push statistics, which this stand-in does not keep). */
    public void onAppStart() {
        log("app start");
    }

    /**
     * The device token made by register, "" before the first registration.
     */
    public String getRegistrationId() {
        return mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_DEVICE_TOKEN, "");
    }

    private void log(String message) {
        if (mDebugMode) {
            Log.d(TAG, message);
        }
    }
}
