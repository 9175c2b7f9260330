/*
 * Exposes session-id operations to JavaScript under the name sessionManager, and StorageService
 * looks it up by that name to scope its rows. The id is read through SharePreferencesManager but
 * written through the SystemPropertiesManager built in init, so init must come before
 * setSessionUuid.
 */
package com.garlerel.h5frame.storage;

import android.webkit.JavascriptInterface;

import com.garlerel.application.SharePreferencesManager;
import com.garlerel.h5frame.ActivityResultHandler;
import com.garlerel.h5frame.config.SystemPropertiesManager;
import com.garlerel.h5frame.jscontext.Config;
import com.garlerel.h5frame.service.NativeService;

import java.util.List;

/**
 * 会话服务，提供一个通用的存储会话信息的方式。
 * 抽象的概念
 */
public class SessionService implements NativeService {
    Config config = null;
    SystemPropertiesManager systemPropertiesManager = null;


    @Override
    public String getName() {
        return "sessionManager";
    }

    @Override
    public void init(Config config) {
        this.config=config;
        systemPropertiesManager=new SystemPropertiesManager(config.getCtx());
    }

    @Override
    public List<ActivityResultHandler> getActivityResultHandler() {
        return null;
    }

    @Override
    public void onEvent(String eventName, String arg) {

    }

    @JavascriptInterface
    public String getCurrentSessionUuid() {
       return SharePreferencesManager.getSessionUuid();
    }


    @JavascriptInterface
    public void setSessionUuid(String sessionUuid) {
        systemPropertiesManager.setSystemProperty("sessionUuid",sessionUuid);
    }


    @JavascriptInterface
    public void removeSession() {
        // Ends the session by storing an empty string under the same property, not by deleting the
        // property.
        setSessionUuid("");
    }
}
