/*
 * Checks the manifest entry WeChat's SDK calls back into: a component named after the application
 * package plus .wxapi.WXEntryActivity must resolve, be exported and point at WXEntryActivity. That
 * activity must already be finishing once it is set up.
 */
package com.garlerel.umengsocialsdk.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The WeChat callback screen is registered where WeChat looks for it and starts. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void weChatsIntentReachesTheCallbackWhichStartsAndCloses() {
        Context app = RuntimeEnvironment.getApplication();
        // The component name is built from the application's package, where the callback is looked
        // for, not from the test class's package.
        Intent fromWeChat = new Intent().setComponent(new ComponentName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity"));
        ActivityInfo found = app.getPackageManager().resolveActivity(fromWeChat, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        // A set targetActivity means the resolved entry is an activity-alias forwarding to
        // WXEntryActivity.
        assertEquals(WXEntryActivity.class.getName(), found.targetActivity);
        // Must be exported, or another app could not start it.
        assertTrue(found.exported);

        // setup runs create through resume, and the screen is already finishing afterwards.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get().isFinishing());
    }
}
