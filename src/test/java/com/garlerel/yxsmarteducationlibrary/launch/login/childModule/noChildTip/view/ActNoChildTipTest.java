/*
 * The test logs in as an account with no child, which lands on ActNoChildTip, and taps its log-out
 * button. It then checks that the next screen is log-in, that the stored session id is cleared to
 * empty and that the tip screen finishes.
 */
package com.garlerel.yxsmarteducationlibrary.launch.login.childModule.noChildTip.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garlerel.AppRun;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.launch.login.view.ActLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parent without a child logs out from ActNoChildTip. */
@RunWith(RobolectricTestRunner.class)
public class ActNoChildTipTest {

    @Test
    public void logOutForgetsTheSessionAndShowsLogIn() {
        Activity tip = AppRun.logIn("13800000003", "abc789");
        assertTrue(tip instanceof ActNoChildTip);
        AppRun.tap(tip, R.id.btn_no_school_tip_logout);

        assertTrue(AppRun.next() instanceof ActLogin);
        assertEquals("", SharePreferencesManager.getSessionUuid());
        assertTrue(tip.isFinishing());
    }
}
