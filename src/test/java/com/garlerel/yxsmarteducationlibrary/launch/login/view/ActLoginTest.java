/*
 * The test drives ActLogin through its views. AppRun.bound reaches the account field and the
 * submit button by position, and ids reach the password field and the hint. submit fills both
 * fields, clicks and lets queued work run. loginStarts returns the Intent that log-in starts: a
 * two-child account goes to ActSelectChild with no student id stored, and an account with no child
 * goes to ActNoChildTip. A one-child account reaches the main tabs with the student id stored.
 * Form errors appear in the hint.
 */
package com.garlerel.yxsmarteducationlibrary.launch.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garlerel.AppRun;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.application.YxDbUtils;
import com.garlerel.yxsmarteducation.application.TestYxApplication;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.db.entity.Company;
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.noChildTip.view.ActNoChildTip;
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectChild.view.ActSelectChild;
import com.garlerel.yxsmarteducationlibrary.main.ActMainTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in (ActLogin, LoginViewModel). */
@RunWith(RobolectricTestRunner.class)
public class ActLoginTest {

    @Test
    public void aWrongPasswordShowsTheServersMessageThenTheParentOfOneChildReachesTheMainTabs() {
        Activity login = AppRun.open(ActLogin.class);
        submit(login, "13800000001", "abc124");
        // The wrong-password answer arrives asynchronously, so the test waits for the hint to
        // fill.
        AppRun.until(() -> hint(login).length() > 0);
        assertEquals("账号或密码错误", hint(login));

        Activity main = AppRun.logIn(login, "13800000001", "abc123");

        assertTrue(main instanceof ActMainTab);
        String session = SharePreferencesManager.getSessionUuid();
        // The stored session must be live on the test server, not only non-empty.
        assertTrue(TestYxApplication.server().isSessionLive(session));
        assertEquals(4001L, (long) SharePreferencesManager.getStudentId());
        assertEquals("13800000001", SharePreferencesManager.getPreLoginAccount());
        assertTrue(SharePreferencesManager.getCurrentAccountInfo().contains("\"accountName\":\"张伟\""));
        // The child data is kept in the Company table under student id 4001, and its JSON holds
        // family student 5001.
        Company children = YxDbUtils.getYxEducationDbHelper().findById(new Company(), 4001L);
        assertTrue(children.getCompanyContent().contains("\"familyStudentId\":5001"));
    }

    @Test
    public void twoChildrenAreOfferedForChoiceAndNoChildEndsOnTheTip() {
        Intent choice = loginStarts("13800000002", "abc456");
        assertEquals(ActSelectChild.class.getName(), choice.getComponent().getClassName());
        assertEquals(2, choice.getParcelableArrayListExtra(ActSelectChild.CHILD_LIST_ACCOUNT_ENTITY_LIST).size());
        // With two children none is chosen yet, so the stored student id stays 0.
        assertEquals(0L, (long) SharePreferencesManager.getStudentId());

        assertEquals(ActNoChildTip.class.getName(), loginStarts("13800000003", "abc789").getComponent().getClassName());
        assertEquals(0L, (long) SharePreferencesManager.getStudentId());
    }

    @Test
    public void theFormIsCheckedBeforeAnythingIsSent() {
        Activity login = AppRun.open(ActLogin.class);
        submit(login, "", "");
        assertEquals("请输入账号和密码", hint(login));
        // Ten digits, one short of the eleven in the accepted numbers, fail the mobile check.
        submit(login, "1380000000", "abc123");
        assertEquals("手机号不合法，请重新输入", hint(login));
        // Bound view 7 stays hidden after a rejected form.
        assertEquals(View.GONE, AppRun.bound(login, 7).getVisibility());
    }

    private static Intent loginStarts(String mobile, String password) {
        submit(AppRun.open(ActLogin.class), mobile, password);
        return AppRun.started();
    }

    private static void submit(Activity login, String mobile, String password) {
        ((TextView) AppRun.bound(login, 1)).setText(mobile);
        AppRun.type(login, R.id.et_login_pwd, password);
        AppRun.bound(login, 4).performClick();
        // The always-true condition only lets AppRun.until run its step once, and callers that
        // need an answer wait again themselves.
        AppRun.until(() -> true);
    }

    private static String hint(Activity login) {
        return ((TextView) login.findViewById(R.id.tv_login_hint)).getText().toString();
    }
}
