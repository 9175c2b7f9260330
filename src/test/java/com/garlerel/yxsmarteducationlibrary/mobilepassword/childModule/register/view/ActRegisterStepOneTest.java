/*
 * Runs a new parent's whole sign-up, starting from the login screen and going through the three
 * register steps. The texted code is read back from the test application's server. The test then
 * checks what follows the success dialog: the no-child tip screen opens, the session is live, the
 * number is saved and step three is finished.
 */
package com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.register.view;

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
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.noChildTip.view.ActNoChildTip;
import com.garlerel.yxsmarteducationlibrary.launch.login.view.ActLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Register (ActRegisterStepOne, Two, Three), then the new account logs in. */
@RunWith(RobolectricTestRunner.class)
public class ActRegisterStepOneTest {

    @Test
    public void aNewParentRegistersWithTheTextedCodeAndIsLoggedIn() {
        Activity login = AppRun.open(ActLogin.class);
        // Registration is reached through the login screen's register button, not by opening step
        // one directly, so the whole path from login is exercised.
        AppRun.tap(login, R.id.btn_login_register);
        Activity one = AppRun.next();
        Steps.sendCode(one, "13700000009");

        Activity two = AppRun.next();
        // The code is the last SMS the test server sent to this number, so the test needs no fixed
        // code.
        Steps.enterCode(two, TestYxApplication.server().lastSms("13700000009"));

        // Binding views 2 and 3 of step three get the same password, so the match check passes
        // before the request is sent.
        Activity three = AppRun.next();
        ((TextView) AppRun.bound(three, 2)).setText("pass123");
        ((TextView) AppRun.bound(three, 3)).setText("pass123");
        AppRun.tap(three, R.id.btn_register_complete);
        // Completing registration answers asynchronously, so the test waits for a dialog to exist
        // before it reads one.
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertEquals("注册成功", ((TextView) welcome.findViewById(R.id.tv_dialog_title)).getText().toString());
        welcome.findViewById(R.id.btn_ok).performClick();

        assertEquals(ActNoChildTip.class.getName(), AppRun.started().getComponent().getClassName());
        // The session id kept in shared preferences must be one the server holds as live, which
        // shows the account was logged in, not just created.
        assertTrue(TestYxApplication.server().isSessionLive(SharePreferencesManager.getSessionUuid()));
        assertEquals("13700000009", SharePreferencesManager.getPreLoginAccount());
        // Step three closes itself once the welcome dialog is confirmed.
        assertTrue(three.isFinishing());
    }
}
