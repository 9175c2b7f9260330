/*
 * The test covers ActMainTab, reached through MainRun.mainTabs. Tapping a tab's layout must move
 * the ViewPager to its page and check its label, and turning off AppConfig.isShowMessageTab shifts
 * contact and mine down one page. The token and update checks wait on the test server and on
 * ShadowDialog. The once-a-day rule depends on the upgrade date in SharePreferencesManager. The
 * exit test needs real time and a SecurityManager because the second back press calls exit.
 */
package com.garlerel.yxsmarteducationlibrary.main;

import static com.garlerel.yxsmarteducationlibrary.main.MainRun.dialog;
import static com.garlerel.yxsmarteducationlibrary.main.MainRun.text;
import static com.garlerel.AppRun.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garlerel.AppRun;
import com.garlerel.application.AppConfig;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.baseframe.utils.DateUtil;
import com.garlerel.baseprojectframelibrary.update.UpgradeDialog;
import com.garlerel.umeng.UmengSDK;
import com.garlerel.yxsmarteducation.application.TestYxApplication;
import com.garlerel.yxsmarteducationlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

/** The main tabs switch, send the push token to the server and check for an update once a day; back twice leaves. */
@RunWith(RobolectricTestRunner.class)
public class ActMainTabTest {

    private static final String MOBILE = "13800000001";

    @Test
    public void theTabsSwitchTheTokenIsSentAndAnUpdateIsOffered() {
        ActMainTab main = MainRun.mainTabs();
        assertEquals(View.VISIBLE, main.findViewById(R.id.message_layout).getVisibility());
        // With the message tab shown, messages are page 1 and apps page 0, ahead of contact and
        // mine.
        assertTab(main, R.id.message_layout, R.id.message_checked_txt, 1);
        assertTab(main, R.id.contact_layout, R.id.contact_checked_txt, 2);
        assertTab(main, R.id.my_layout, R.id.my_checked_txt, 3);
        assertTab(main, R.id.app_layout, R.id.app_checked_txt, 0);

        // The push platform and the Umeng device token reach the server asynchronously after
        // log-in, so the test polls.
        AppRun.until(() -> "YX_STUDENT_MOBILE".equals(TestYxApplication.server().pushPlatform(MOBILE)));
        assertEquals(UmengSDK.getInstance().getDeviceToken(), TestYxApplication.server().pushToken(MOBILE));
        AppRun.until(() -> dialog() instanceof UpgradeDialog);
        // The update dialog's content begins with the server's latest version.
        assertTrue(text(dialog().getWindow().getDecorView(), R.id.content).startsWith("最新版本:1.3.0"));
        // The check stores today as the upgrade date, and the once-a-day test builds on this.
        assertEquals(DateUtil.getNowDateString(), SharePreferencesManager.getUpgradeTime(main));
    }

    @Test
    public void withoutTheMessageTabContactAndMineTakeTheSecondAndThirdPage() {
        // The flag is static, so the finally block restores it and later tests in the same JVM see
        // the message tab again.
        AppConfig.isShowMessageTab = false;
        try {
            ActMainTab main = MainRun.mainTabs();
            assertEquals(View.GONE, main.findViewById(R.id.message_layout).getVisibility());
            assertTab(main, R.id.contact_layout, R.id.contact_checked_txt, 1);
            assertTab(main, R.id.my_layout, R.id.my_checked_txt, 2);
        } finally {
            AppConfig.isShowMessageTab = true;
        }
    }

    @Test
    public void theUpdateIsCheckedOnceADay() {
        ActMainTab main = MainRun.mainTabs();
        AppRun.until(() -> dialog() instanceof UpgradeDialog);
        dialog().findViewById(R.id.btn_cancel).performClick();

        // The parent comes back to the tabs later the same day, and on the next day.
        resume(main);
        // A full second of real time with no new dialog shows that a resume on the same day does
        // not check again.
        long end = System.currentTimeMillis() + 1000;
        AppRun.until(() -> System.currentTimeMillis() > end);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // A past upgrade date makes the next resume check again and show a second dialog.
        SharePreferencesManager.setUpgradeTime(main, "2000-01-01");
        resume(main);
        AppRun.until(() -> ShadowDialog.getShownDialogs().size() == 2);
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinTwoSeconds() throws InterruptedException {
        ActMainTab main = MainRun.mainTabs();
        back(main);
        assertEquals("再按一次退出程序", toast());
        // The tab times the presses by the wall clock.
        Thread.sleep(2100);
        back(main);
        // That press only showed the toast again and did not finish the tabs.
        assertFalse(main.isFinishing());

        // An exit would end the test JVM, so checkExit throws with the status instead. The empty
        // checkPermission lets every other check pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // This press falls within two seconds of the last one, so the tabs finish and exit is
            // called with status 0.
            back(main);
            fail("the app went on");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Removing the manager restores normal exits for later tests.
            System.setSecurityManager(null);
        }
        assertTrue(main.isFinishing());
    }

    private static void assertTab(ActMainTab main, int layout, int checked, int page) {
        AppRun.tap(main, layout);
        assertEquals(page, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(((CheckedTextView) main.findViewById(checked)).isChecked());
    }

    private static void resume(ActMainTab main) {
        // Pausing and then resuming through the instrumentation runs onResume again on the same
        // activity, which is where the update check is triggered.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
    }

    private static void back(ActMainTab main) {
        // Calls onKeyDown directly with a back key-down event, as a press of the back key would.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
