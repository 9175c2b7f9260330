/*
 * Tests the change-password form that the Mine tab opens. open logs in, taps Mine and the
 * change-password row, and returns the form. change fills the three fields, submits, waits until
 * the progress bar is gone and returns the error text. A correct change logs the app out and the
 * new password then works. Each wrong field is refused in turn on the form, and a wrong old
 * password is refused by the server.
 */
package com.garlerel.yxsmarteducationlibrary.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.garlerel.AppRun;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.launch.login.view.ActLogin;
import com.garlerel.yxsmarteducationlibrary.main.ActMainTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Change password (ActModifyPassword) from Mine; the app logs out. */
@RunWith(RobolectricTestRunner.class)
public class ActModifyPasswordTest {

    @Test
    public void theServerTakesTheNewPasswordAndTheAppLogsOut() {
        Activity form = open();
        // A matching new password and confirmation with the right old password makes the server
        // accept the change.
        change(form, "abc123", "xyz789", "xyz789");

        Activity login = AppRun.next();
        assertTrue(login instanceof ActLogin);
        // Logging out clears the stored session to an empty string.
        assertEquals("", SharePreferencesManager.getSessionUuid());
        // The new password is accepted by the server at the next log-in.
        assertTrue(AppRun.logIn(login, "13800000001", "xyz789") instanceof ActMainTab);
    }

    @Test
    public void eachFieldIsCheckedInTurnAndAWrongOldPasswordIsRefusedByTheServer() {
        Activity form = open();
        // A single space counts as an empty old password, and the old field is checked before the
        // others.
        assertEquals(form.getString(R.string.old_password_not_null), change(form, " ", "xyz789", "xyz789"));
        assertEquals(form.getString(R.string.comfirm_new_passwd_not_null), change(form, "abc123", "xyz789", ""));
        // Two new passwords that differ in one character are refused before any request is sent.
        assertEquals(form.getString(R.string.two_input_unaccord), change(form, "abc123", "xyz789", "xyz788"));
        // Passes every check on the form; only the server refuses it, and its message is shown in
        // the same error view.
        assertEquals("原密码错误", change(form, "abc124", "xyz789", "xyz789"));
        // None of the four failed attempts started an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Activity open() {
        Activity main = AppRun.logIn("13800000001", "abc123");
        AppRun.tap(main, R.id.my_layout);
        AppRun.tap(main, R.id.modify_login_password_layout);
        return AppRun.next();
    }

    /** Fills the form, submits it and returns the error shown once any request is answered. */
    private static String change(Activity form, String old, String password, String again) {
        AppRun.type(form, R.id.old_passwd_etxt, old);
        AppRun.type(form, R.id.new_passwd_etxt, password);
        AppRun.type(form, R.id.renew_passwd_etxt, again);
        AppRun.tap(form, R.id.modify_tv);
        View progress = form.findViewById(R.id.progressbar);
        // When the form refuses the input no request is sent, and the wait ends at once if the bar
        // never shows.
        AppRun.until(() -> progress.getVisibility() == View.GONE);
        return ((TextView) form.findViewById(R.id.error_txt)).getText().toString();
    }
}
