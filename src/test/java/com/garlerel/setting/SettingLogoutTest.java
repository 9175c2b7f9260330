/*
 * Drives a full log-out through the UI under Robolectric: log in, open the My tab's settings and
 * tap log out, then check both sides. The server must no longer accept the session captured before
 * log-out and must have dropped the account's push token. Locally, the preferences are emptied,
 * both earlier screens finish and the login screen comes up with the phone number filled in.
 */
package com.garlerel.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.garlerel.AppRun;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.yxsmarteducation.application.TestYxApplication;
import com.garlerel.yxsmarteducationlibrary.launch.login.view.ActLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log out from Settings (the server's logout, then CommonUtils.logoutSet). */
@RunWith(RobolectricTestRunner.class)
public class SettingLogoutTest {

    @Test
    public void theServerEndsTheSessionAndTheAppForgetsItThenShowsLogIn() {
        Activity main = AppRun.logIn("13800000001", "abc123");
        // Read before log-out, because afterwards the preference holds an empty string and the
        // server check below needs the old value.
        String session = SharePreferencesManager.getSessionUuid();
        // Precondition: login registered a push token, so the null check after log-out shows it
        // was removed rather than never set.
        assertNotNull(TestYxApplication.server().pushToken("13800000001"));
        AppRun.tap(main, com.garlerel.yxsmarteducationlibrary.R.id.my_layout);
        AppRun.tap(main, com.garlerel.yxsmarteducationlibrary.R.id.setting_layout);
        Activity settings = AppRun.next();
        AppRun.tap(settings, R.id.logout_layout);

        Activity login = AppRun.next();
        assertTrue(login instanceof ActLogin);
        assertFalse(TestYxApplication.server().isSessionLive(session));
        assertNull(TestYxApplication.server().pushToken("13800000001"));
        assertEquals("", SharePreferencesManager.getSessionUuid());
        assertEquals(0L, (long) SharePreferencesManager.getStudentId());
        assertTrue(settings.isFinishing() && main.isFinishing());
        // The view AppRun.bound gives for index 1 of the login screen must still show the phone
        // number just used.
        assertEquals("13800000001", ((TextView) AppRun.bound(login, 1)).getText().toString());
    }
}
