/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize, not served): SHARE_MEDIA, the
 * platforms a share can go to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SMS,
    EMAIL,
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
