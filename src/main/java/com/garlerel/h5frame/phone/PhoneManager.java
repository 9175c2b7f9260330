/*
 * Exposes a JavaScript-callable method that opens the dialer prefilled with a number. init must
 * run before makePhoneCall, because the call reaches its context through the stored Config; the
 * other service hooks do nothing.
 */
package com.garlerel.h5frame.phone;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.garlerel.h5frame.ActivityResultHandler;
import com.garlerel.h5frame.jscontext.Config;
import com.garlerel.h5frame.service.NativeService;

import java.util.List;

public class PhoneManager implements NativeService {
    Config config=null;
    @JavascriptInterface
    public void makePhoneCall(String phone){
        // ACTION_DIAL only fills in the number in the dialer; the user still has to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        config.getCtx().startActivity(intent);
    }

    @Override
    public String getName() {
        return "phoneManager";
    }

    @Override
    public void init(Config config) {
        this.config=config;
    }

    @Override
    public List<ActivityResultHandler> getActivityResultHandler() {
        return null;
    }

    @Override
    public void onEvent(String eventName, String arg) {

    }
}
