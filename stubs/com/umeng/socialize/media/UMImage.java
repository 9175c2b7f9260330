/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize, not served): UMImage, an image to
 * share, from a drawable resource or from a url. The share sheet of this stand-in (see
 * ShareAction) carries title, text and link only, so the image is kept but not sent.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int mResourceId;
    private final String mUrl;

    public UMImage(Context context, int resourceId) {
        mResourceId = resourceId;
        mUrl = null;
    }

    public UMImage(Context context, String url) {
        mResourceId = 0;
        mUrl = url;
    }
}
