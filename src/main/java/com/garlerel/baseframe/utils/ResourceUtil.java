/*
 * Resource lookups that call the theme-aware Resources overloads on newer API levels, plus listing
 * of the "bundles" asset folder and drawable id lookup by name.
 */
package com.garlerel.baseframe.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ResourceUtil {

    // 颜色的获取
    public static int getColor(Context context, int resouceId) {
        int color;
        // Below API 23 the single-argument getColor is used; from 23 up the context theme is
        // passed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            color = context.getResources().getColor(resouceId);
        } else {
            color = context.getResources().getColor(resouceId, context.getTheme());
        }
        return color;

    }

    //drawable的获取
    public static Drawable getDrawable(Context context, int resouceId) {
        Drawable drawable;
        // The theme overload is used from API 22 (LOLLIPOP_MR1) upward.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            drawable = context.getResources().getDrawable(resouceId);
        } else {
            drawable = context.getResources().getDrawable(resouceId, context.getTheme());
        }
        return drawable;
    }

    public static List<String> getBundleChildList(Context context) {
        List<String> resList = new ArrayList<>();
        try {
            String[] list = context.getResources().getAssets().list("bundles");
            // A non-empty listing becomes a fixed-size list backed by the array, so callers cannot
            // add to or remove from it. An empty or failed listing keeps the modifiable empty
            // ArrayList.
            if (list != null && list.length > 0)
                resList = Arrays.asList(list);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resList;
    }

    public static int getResource(Context context, String imageName)  {
        // Looks the name up among this package's drawables; getIdentifier returns 0 when no
        // drawable has that name.
        int resId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
        return resId;
    }


}
