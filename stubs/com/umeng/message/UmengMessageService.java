/*
 * Stand-in for the Umeng push SDK (com.umeng.message, not served): UmengMessageService, the
 * service push messages are delivered to. Each Intent it is started with is handed, one after
 * the other on a worker thread, to onMessage (the message text is in its "body" extra).
 */
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class UmengMessageService extends IntentService {

    public UmengMessageService() {
        super("UmengMessageService");
    }

    /** One push message. */
    public abstract void onMessage(Context context, Intent intent);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            onMessage(this, intent);
        }
    }
}
