/*
 * Moves an account to a new mobile from the Mine tab and checks that the app logs out.
 * Steps.sendCode asks for a code for the new mobile, and Steps.enterCode enters the code the test
 * server last texted to it. Once the server accepts, a DialogHint reports the change; its OK
 * button leads to the log-in screen with the session cleared. The new mobile then logs in with the
 * unchanged password.
 */
package com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.changeMobile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.garlerel.AppRun;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.yxsmarteducation.application.TestYxApplication;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.Steps;
import com.garlerel.yxsmarteducationlibrary.launch.login.view.ActLogin;
import com.garlerel.yxsmarteducationlibrary.main.ActMainTab;
import com.garlerel.yxsmarteducationlibrary.view.DialogHint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Change mobile (ActChangeMobileStepOne, Two) from Mine; the app logs out. */
@RunWith(RobolectricTestRunner.class)
public class ActChangeMobileStepOneTest {

    @Test
    public void theAccountMovesToTheNewMobileAndLogsOut() {
        Activity main = AppRun.logIn("13800000001", "abc123");
        AppRun.tap(main, R.id.my_layout);
        AppRun.tap(main, R.id.modify_login_phone_layout);
        Activity one = AppRun.next();
        Steps.sendCode(one, "13700000010");

        Activity two = AppRun.next();
        // The code is read from the test server, which keeps the last message it texted to each
        // mobile.
        Steps.enterCode(two, TestYxApplication.server().lastSms("13700000010"));
        // The confirmation appears only after the server answers, so the test waits for it.
        AppRun.until(() -> done() != null);
        assertEquals("手机号已更换为13700000010，请使用新手机号登录",
                ((TextView) done().findViewById(R.id.tv_dialog_content)).getText().toString());
        done().findViewById(R.id.btn_ok).performClick();

        Activity login = AppRun.next();
        assertTrue(login instanceof ActLogin);
        assertEquals("", SharePreferencesManager.getSessionUuid());
        // Logging out finishes both the main tabs and step two, not only the dialog.
        assertTrue(two.isFinishing() && main.isFinishing());
        assertTrue(AppRun.logIn(login, "13700000010", "abc123") instanceof ActMainTab);
    }

    /** The dialog that tells of the change (the main tabs may show an update dialog as well). */
    private static Dialog done() {
        // The first DialogHint among all shown dialogs is the one wanted, whatever other dialogs
        // were shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof DialogHint) {
                return dialog;
            }
        }
        return null;
    }
}
