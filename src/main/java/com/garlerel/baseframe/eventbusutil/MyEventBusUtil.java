package com.garlerel.baseframe.eventbusutil;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus, handed on to the default EventBus. Each event carries a Bundle whose
 * "key_event" entry names it.
 * <p>
 * BaseAct and BaseFrag declare {@code onEvent(MyEvent)} with {@code @Subscribe}. Subclasses
 * override it without the annotation; EventBus finds the annotated base method and invokes it on
 * the subscriber, so the override is the one that runs.
 */
public class MyEventBusUtil {

    /**
     * Throws if the subscriber is already registered or has no {@code @Subscribe} method.
     */
    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unRegister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * Delivered to every registered subscriber; MAIN-mode subscribers get it on the main thread.
     */
    public static void post(MyEvent event) {
        EventBus.getDefault().post(event);
    }

    public static class MyEvent {
        private Bundle bundle;

        public MyEvent(Bundle bundle) {
            this.bundle = bundle;
        }

        public Bundle getBundle() {
            return bundle;
        }
    }
}
