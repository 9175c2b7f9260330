/*
 * Checks the input rules of the three register steps, each driven through its screen. A shared
 * helper taps the step's action and returns the hint text the user would see. Some hints come from
 * app resources and are compared by id. Others come from the test server and are compared as
 * literal text. Each test reaches a later step by going through the earlier ones with a fresh code
 * from the server.
 */
package com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garlerel.AppRun;
import com.garlerel.yxsmarteducation.application.TestYxApplication;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.Steps;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.register.view.ActRegisterStepOne;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.register.view.ActRegisterStepThree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The checks of the step view models (phone number, verification code, passwords), on the register screens. */
@RunWith(RobolectricTestRunner.class)
public class StepViewModelsTest {

    /**
     * Step two is reached by sending a code to this number, so the server must accept it as not
     * yet registered.
     */
    private static final String MOBILE = "13700000008";

    @Test
    public void thePhoneNumberIsCheckedBeforeACodeIsSent() {
        Activity one = AppRun.open(ActRegisterStepOne.class);
        // An empty number and a ten-digit number are each answered with a resource hint.
        assertEquals(string(R.string.hint_input_register_phone_number), sendCodeTo(one, ""));
        assertEquals(string(R.string.hint_error_phone_number), sendCodeTo(one, "1370000000"));

        // This hint is the server's answer, not a resource string, so it is compared as literal
        // text.
        assertEquals("该手机号已注册，请直接登录", sendCodeTo(one, "13800000001"));
        // No activity was started, so every rejected number left the flow on step one.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aCodeIsNeededAndAfterTheCountDownAResentCodeReplacesTheFirst() {
        Activity two = stepTwo();
        String first = TestYxApplication.server().lastSms(MOBILE);
        // An empty code gets a hint without leaving step two.
        assertEquals(string(R.string.input_the_verification_code), checkCode(two, ""));

        View resend = two.findViewById(R.id.tv_register_resend);
        assertEquals(View.GONE, resend.getVisibility());
        // Moves the main looper's clock 61 seconds on, past the countdown, so the resend link
        // shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, resend.getVisibility());
        resend.performClick();
        // Waits until the server's last SMS differs from the first one, which shows the resend
        // reached it.
        AppRun.until(() -> !first.equals(TestYxApplication.server().lastSms(MOBILE)));
        // Once a code has been resent, the server rejects the first code.
        assertEquals("验证码错误或已过期", checkCode(two, first));

        // Only the newest code moves the flow on to step three.
        checkCode(two, TestYxApplication.server().lastSms(MOBILE));
        assertEquals(ActRegisterStepThree.class.getName(), AppRun.started().getComponent().getClassName());
    }

    @Test
    public void theTwoPasswordsMustMatchAndTheServerSetsTheLength() {
        Activity two = stepTwo();
        checkCode(two, TestYxApplication.server().lastSms(MOBILE));
        Activity three = AppRun.next();
        // The empty and mismatched cases are rejected with resource hints, while the
        // five-character password is rejected by the server.
        assertEquals(string(R.string.hint_set_pwd), setPassword(three, "pass123", ""));
        assertEquals(string(R.string.hint_pwd_difference), setPassword(three, "pass123", "pass124"));
        assertEquals("密码长度须为6-20位", setPassword(three, "pass1", "pass1"));
        // No dialog was shown, so none of the three attempts completed registration.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static Activity stepTwo() {
        // Step one is opened directly here, not through login, and MOBILE must pass its checks for
        // a next activity to exist.
        sendCodeTo(AppRun.open(ActRegisterStepOne.class), MOBILE);
        return AppRun.next();
    }

    /** Types the number on step one, taps next and returns the hint shown. */
    private static String sendCodeTo(Activity one, String mobile) {
        Steps.sendCode(one, mobile);
        // Binding 5 is step one's progress bar and binding 3 its hint view.
        return answered(AppRun.bound(one, 5), AppRun.bound(one, 3));
    }

    private static String checkCode(Activity two, String code) {
        Steps.enterCode(two, code);
        // Step two's hint is found by its id, not by binding index.
        return answered(AppRun.bound(two, 8), two.findViewById(R.id.tv_register_hint));
    }

    private static String setPassword(Activity three, String password, String again) {
        ((TextView) AppRun.bound(three, 2)).setText(password);
        ((TextView) AppRun.bound(three, 3)).setText(again);
        three.findViewById(R.id.btn_register_complete).performClick();
        return answered(AppRun.bound(three, 6), AppRun.bound(three, 4));
    }

    /** The hint shown once the progress bar of a request sent (if any) is gone again. */
    private static String answered(View progress, View hint) {
        // Runs the main-thread tasks that are already posted, including binding rebinds, before
        // checking the bar. If no request was made, the bar is already gone and the wait ends at
        // once.
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.until(() -> progress.getVisibility() == View.GONE);
        return ((TextView) hint).getText().toString();
    }
}
