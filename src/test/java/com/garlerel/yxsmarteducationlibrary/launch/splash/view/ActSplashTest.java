/*
 * The test opens ActSplash and reads the Intent it starts. With nothing stored it starts log-in,
 * and with a stored session id and student id it starts the main tabs. The third test moves the
 * splash through pause, stop, restart and resume with an ActivityController. It then advances the
 * main looper four seconds to confirm the return started no second log-in.
 */
package com.garlerel.yxsmarteducationlibrary.launch.splash.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.garlerel.AppRun;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.launch.login.view.ActLogin;
import com.garlerel.yxsmarteducationlibrary.main.ActMainTab;
import com.garlerel.yxsmarteducation.BuildConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The app starts, the splash shows the version and goes on to log in, or to the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class ActSplashTest {

    @Test
    public void showsTheVersionThenGoesOnToLogIn() {
        Activity splash = AppRun.open(ActSplash.class);
        // The label is V followed by the build's version name.
        assertEquals("V" + BuildConfig.VERSION_NAME, ((TextView) splash.findViewById(R.id.tv_splash_version)).getText().toString());

        assertEquals(ActLogin.class.getName(), AppRun.started().getComponent().getClassName());
    }

    @Test
    public void aStoredSessionAndChildGoStraightToTheMainTabs() {
        SharePreferencesManager.setSessionUuid("stored-session");
        SharePreferencesManager.setStudentId(5001L);
        AppRun.open(ActSplash.class);

        AppRun.next();
        assertEquals(ActMainTab.class.getName(), AppRun.started().getComponent().getClassName());
    }

    @Test
    public void leavingTheSplashAndComingBackOpensLogInOnce() {
        ActivityController<ActSplash> splash = Robolectric.buildActivity(ActSplash.class).setup();
        // This is the lifecycle of leaving the app and coming back, run on one activity.
        splash.pause().stop().restart().start().resume();

        assertEquals(ActLogin.class.getName(), AppRun.started().getComponent().getClassName());
        // Advancing the looper clock by four seconds lets any start scheduled within that span run
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
