package com.garlerel.h5frame.social;

import com.garlerel.h5frame.jscontext.Config;
import com.garlerel.h5frame.social.dto.ShareDto;

/**
 * Lets a share be posted to another thread; run only delegates to share.
 */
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

    }
}
