/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics, not served): the app reports each
 * activity's resume and pause for usage statistics; there is no statistics server here, so the
 * reports are dropped.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
