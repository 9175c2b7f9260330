/*
 * Runnable that opens the share dialog for one ShareDto, passing its title, content and URL to
 * ShareManager with a fixed list of three platforms; SocialShareManager posts it to the UI thread.
 */
package com.garlerel.h5frame.social;

import com.garlerel.h5frame.jscontext.Config;
import com.garlerel.h5frame.social.dto.ShareDto;
import com.garlerel.socialshare.ShareManager;
import com.garlerel.socialshare.SharePlatform;

public class ShareTask implements Runnable {
    Config config=null;
    ShareDto dto=null;
    public ShareTask(Config config,ShareDto dto){
        this.config=config;
        this.dto=dto;
    }
    public void run(){
        share();
    }

    public void share() {
        new ShareManager.Builder(config.getCtx(), new SharePlatform[]{SharePlatform.WEIXIN, SharePlatform.EMAIL, SharePlatform.SMS})
                .setTitile(dto.getTitle()).setContent(dto.getContent()).setTargetUrl(dto.getUrl()).share();
    }
}
