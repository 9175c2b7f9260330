/*
 * Bridges a JavaScript share request to native sharing. share parses the JSON argument into a
 * ShareDto and posts a ShareTask to the context's UI thread. It uses the Config stored by init, so
 * init must come first.
 */
package com.garlerel.h5frame.social;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.garlerel.h5frame.ActivityResultHandler;
import com.garlerel.h5frame.jscontext.Config;
import com.garlerel.h5frame.service.NativeService;
import com.garlerel.h5frame.social.dto.ShareDto;

import java.util.List;

public class SocialShareManager implements NativeService {

    Config config;

    @Override
    public String getName() {
        return "socialShareManager";
    }

    @Override
    public void init(Config config) {
        this.config=config;
        initHandler();
    }

    public void initHandler() {

    }

    @Override
    public List<ActivityResultHandler> getActivityResultHandler() {
        return null;
    }

    @Override
    public void onEvent(String eventName, String arg) {

    }

    @JavascriptInterface
    public void share(String param){
        // Parsing runs on the calling bridge thread; only the share dialog work is moved to the UI
        // thread.
        config.getCtx().runOnUiThread(new ShareTask(config, JSON.parseObject(param, ShareDto.class)));
    }
}
