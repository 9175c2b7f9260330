package com.garlerel.baseframe.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Window;

/**
 * Screen sizes in pixels. screenWidth and screenHeight are set by the application at start from
 * the display metrics.
 */
public class ScreenUtil {
    public static int screenWidth;
    public static int screenHeight;

    /**
     * Height of the status bar, 0 when the system has none.
     */
    public static int getStatusBar(Activity activity) {
        return getSystemDimension(activity, "status_bar_height");
    }

    /**
     * Height of the navigation bar, 0 when the system has none.
     */
    public static int getNavigationBarHeight(Activity activity) {
        return getSystemDimension(activity, "navigation_bar_height");
    }

    /**
     * Space above the content view inside the window, i.e. the title or action bar. 0 before
     * the window is laid out.
     */
    public static int getTitleBarHeight(Activity activity) {
        return activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
    }

    private static int getSystemDimension(Activity activity, String name) {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier(name, "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
