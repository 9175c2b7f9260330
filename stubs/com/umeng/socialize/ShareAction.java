/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize, not served), not a rebuild of it: no
 * platform SDKs are here, so open() hands the title, text and link to Android's own share sheet
 * (Intent.ACTION_SEND through Intent.createChooser, started from the activity), where the user
 * picks the app to share with, and reports the result to the listeners.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA[] mDisplayList;
    private ShareContent[] mContentList;
    private final ShareContent mContent = new ShareContent();
    private UMShareListener[] mListeners;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    /** The platforms offered, in order. */
    public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
        mDisplayList = displayList;
        return this;
    }

    /** One content per platform of the display list, in the same order. */
    public ShareAction setContentList(ShareContent... contentList) {
        mContentList = contentList;
        return this;
    }

    public ShareAction withTitle(String title) {
        mContent.mTitle = title;
        return this;
    }

    public ShareAction withText(String text) {
        mContent.mText = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        mContent.mTargetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        mContent.mMedia = media;
        return this;
    }

    public ShareAction withExtra(UMImage extra) {
        mContent.mExtra = extra;
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        mListeners = listeners;
        return this;
    }

    /**
     * Opens the share sheet for the first platform of the display list and its content (the
     * first of the content list when one is set): the title as subject, the text followed by
     * the link as text. The listeners get onResult once the sheet is shown, onError when no app
     * can share text.
     */
    public void open() {
        SHARE_MEDIA platform = mDisplayList[0];
        ShareContent content = mContentList != null && mContentList.length > 0 ? mContentList[0] : mContent;

        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(content.mText)) {
            text.append(content.mText);
        }
        if (!TextUtils.isEmpty(content.mTargetUrl)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(content.mTargetUrl);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!TextUtils.isEmpty(content.mTitle)) {
            send.putExtra(Intent.EXTRA_SUBJECT, content.mTitle);
        }
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            mActivity.startActivity(Intent.createChooser(send, content.mTitle));
        } catch (ActivityNotFoundException e) {
            if (mListeners != null) {
                for (UMShareListener listener : mListeners) {
                    listener.onError(platform, e);
                }
            }
            return;
        }
        if (mListeners != null) {
            for (UMShareListener listener : mListeners) {
                listener.onResult(platform);
            }
        }
    }
}
