package com.garlerel.umengsocialsdk.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信分享回调用。微信事件的接收方【固定写法】
 */
public class WXEntryActivity extends WXCallbackActivity {}
