package com.garlerel.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.garlerel.AppRun;
import com.garlerel.baseprojectframelibrary.view.DialogAccountException;
import com.garlerel.yxsmarteducation.application.TestYxApplication;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.launch.login.view.ActLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** J08: a session the server has ended raises the account-exception dialog, whose OK logs out. */
@RunWith(RobolectricTestRunner.class)
public class BaseActYxTest {

    @Test
    public void theNextRequestAfterTheSessionEndedLeadsBackToLogIn() throws Exception {
        Activity main = AppRun.logIn("13800000001", "abc123");
        endOnTheServer(SharePreferencesManager.getSessionUuid());

        AppRun.tap(main, R.id.my_layout);
        AppRun.tap(main, R.id.exchange_company_layout);
        AppRun.next();
        AppRun.until(() -> accountException() != null);
        accountException().findViewById(R.id.btn_ok).performClick();

        assertTrue(AppRun.next() instanceof ActLogin);
        assertEquals("", SharePreferencesManager.getSessionUuid());
        assertEquals(0L, (long) SharePreferencesManager.getStudentId());
        assertTrue(main.isFinishing());
    }

    /** The session ends as when the parent logs out on another phone. */
    private static void endOnTheServer(String session) throws Exception {
        String url = "http://" + TestYxApplication.server().address() + "/store/api/v1.0/logout.json";
        Request logout = new Request.Builder().url(url).post(new FormBody.Builder().add("sessionUuid", session).build()).build();
        new OkHttpClient().newCall(logout).execute().close();
    }

    private static Dialog accountException() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof DialogAccountException && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }
}
