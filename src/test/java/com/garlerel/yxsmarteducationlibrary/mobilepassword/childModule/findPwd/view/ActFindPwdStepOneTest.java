/*
 * Runs the find-password flow from the log-in screen: ask for a code, enter the code the test
 * server texted, then set a new password on step three. Step three's fields are reached through
 * the screen's binding object by reflection, and completing the flow leads straight to the main
 * tabs. The test then logs out and tries the old password, which the server refuses with a hint
 * and no session stored.
 */
package com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.findPwd.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.garlerel.AppRun;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.yxsmarteducation.application.TestYxApplication;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.Steps;
import com.garlerel.yxsmarteducationlibrary.launch.login.view.ActLogin;
import com.garlerel.yxsmarteducationlibrary.main.ActMainTab;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Find password (ActFindPwdStepOne, Two, Three); the old password then fails. */
@RunWith(RobolectricTestRunner.class)
public class ActFindPwdStepOneTest {

    @Test
    public void aParentSetsANewPasswordWithTheTextedCodeAndTheOldOneNoLongerWorks() {
        Activity login = AppRun.open(ActLogin.class);
        AppRun.tap(login, R.id.tv_login_forget_pwd);
        Activity one = AppRun.next();
        Steps.sendCode(one, "13800000001");

        Activity two = AppRun.next();
        Steps.enterCode(two, TestYxApplication.server().lastSms("13800000001"));

        Activity three = AppRun.next();
        // Step three's fields are fetched by their names in the binding object rather than by view
        // id.
        field(three, "etPwd").setText("newpw1");
        field(three, "etResetPwd").setText("newpw1");
        AppRun.tap(three, R.id.btn_register_complete);
        // Completing step three logs in at once and finishes that step.
        assertTrue(AppRun.next() instanceof ActMainTab);
        assertTrue(three.isFinishing());

        // Logging out starts the log-in screen, which AppRun.next() returns.
        CommonUtils.logoutSet();
        Activity again = AppRun.next();
        AppRun.type(again, R.id.et_login_pwd, "abc123");
        // Bound view 4 of the log-in screen is tapped to submit.
        AppRun.bound(again, 4).performClick();
        TextView hint = (TextView) again.findViewById(R.id.tv_login_hint);
        // The hint stays empty until the server answers, so its length marks the reply.
        AppRun.until(() -> hint.length() > 0);
        assertEquals("账号或密码错误", hint.getText().toString());
        assertEquals("", SharePreferencesManager.getSessionUuid());
    }

    /** A bound view the binding keeps under a name of its own. */
    private static TextView field(Activity activity, String name) {
        // Takes the binding object from the tag of the first child of the content view; a wrong
        // tag or a missing name fails below.
        Object binding = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getTag();
        try {
            Field field = binding.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (TextView) field.get(binding);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
