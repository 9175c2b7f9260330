/*
 * Delivers HandlerCenter messages to the page. The handler is bound to the main looper, so
 * handleMessage runs on the UI thread and passes the Bundle's event and data strings to
 * ParentActivity.onEvent.
 */
package com.garlerel.h5frame;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 事件处理器：把 HandlerCenter 发来的消息（Bundle 中的 "event" 和 "data"）交给页面的 onEvent，
 * 在主线程中执行。
 */
public class EventHandler extends Handler {

    private ParentActivity activity;

    public EventHandler(ParentActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        activity.onEvent(bundle.getString("event"), bundle.getString("data"));
    }
}
