/*
 * Checks that once the server has ended the session, the app's next request raises the
 * account-exception dialog, whose message says why, and whose OK returns to the log-in screen with
 * the stored session cleared. AppRun drives the app throughout: it logs in, ends the session on
 * the server, opens a screen that asks the server, and waits for the dialog.
 */
package com.garlerel.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.garlerel.AppRun;
import com.garlerel.baseprojectframelibrary.view.DialogAccountException;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.launch.login.view.ActLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A session the server has ended raises the account-exception dialog, which says why, and whose OK logs out. */
@RunWith(RobolectricTestRunner.class)
public class BaseActYxTest {

    @Test
    public void theNextRequestAfterTheSessionEndedLeadsBackToLogIn() {
        Activity main = AppRun.logIn("13800000001", "abc123");
        // The logout goes out with the app's own session, so the app still holds that session
        // while the server no longer accepts it.
        AppRun.ask("/store/api/v1.0/logout.json"); // as when the parent logs out on another phone

        AppRun.tap(main, R.id.my_layout);
        AppRun.tap(main, R.id.exchange_company_layout);
        AppRun.next();
        // The dialog comes only after an answer has arrived, so the test polls instead of checking
        // at once.
        AppRun.until(() -> accountException() != null);
        assertEquals("登录已失效，请重新登录", ((TextView) accountException().findViewById(R.id.content_txt)).getText().toString());
        accountException().findViewById(R.id.btn_ok).performClick();

        assertTrue(AppRun.next() instanceof ActLogin);
        // Logging out leaves an empty session id and a student id of 0 in the preferences.
        assertEquals("", SharePreferencesManager.getSessionUuid());
        assertEquals(0L, (long) SharePreferencesManager.getStudentId());
        assertTrue(main.isFinishing());
    }

    /**
     * Returns the first shown dialog that is an account-exception dialog and is still showing, or
     * null when there is none.
     */
    private static Dialog accountException() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof DialogAccountException && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }
}
