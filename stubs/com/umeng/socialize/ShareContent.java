/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize, not served): ShareContent, what is
 * shared to one platform (see ShareAction.setContentList).
 */
package com.umeng.socialize;

import com.umeng.socialize.media.UMImage;

public class ShareContent {
    public String mTitle;
    public String mText;
    /** The link shared. */
    public String mTargetUrl;
    public UMImage mMedia;
    public UMImage mExtra;
}
