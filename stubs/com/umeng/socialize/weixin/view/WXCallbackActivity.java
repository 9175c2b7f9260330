/*
 * Stand-in for the Umeng social SDK's WeChat part (com.umeng.socialize.weixin, not served):
 * WXCallbackActivity, the activity WeChat starts (as <package>.wxapi.WXEntryActivity) to report a
 * share back. Without WeChat's SDK there is nothing to read from the Intent, so it just closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
