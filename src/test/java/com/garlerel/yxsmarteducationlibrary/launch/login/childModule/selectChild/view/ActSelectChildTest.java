/*
 * The test drives ActSelectChild in both of its roles: after log-in as a two-child account, and
 * when opened from Mine or directly. The choose helper waits for a row, checks its name, clicks it
 * and returns the next activity. currentOnTheServer asks the test server which child it marks
 * active. Each choice is checked in the stored student id and on the server, so it must reach
 * both.
 */
package com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectChild.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garlerel.AppRun;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.launch.login.view.ActLogin;
import com.garlerel.yxsmarteducationlibrary.main.ActMainTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Choose a child (ActSelectChild), at log-in and from Mine's "exchange" row. */
@RunWith(RobolectricTestRunner.class)
public class ActSelectChildTest {

    @Test
    public void theChosenChildBecomesCurrentAtLogInAndFromMine() {
        Activity choice = AppRun.logIn("13800000002", "abc456");
        Activity main = choose(choice, 1, "刘小刚 【初一(3)班】");
        assertTrue(main instanceof ActMainTab);
        // Row 1 is the second child, whose student id is 4003.
        assertEquals(4003L, (long) SharePreferencesManager.getStudentId());
        assertEquals("刘小刚", currentOnTheServer());

        AppRun.tap(main, R.id.my_layout);
        AppRun.tap(main, R.id.exchange_company_layout);
        Activity exchange = AppRun.next();
        RecyclerView list = list(exchange);
        // The rows come from a fetch, so the test waits until both are laid out. The marker icon
        // then shows only on the current child, row 1.
        AppRun.until(() -> list.getChildCount() == 2);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_current).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_current).getVisibility());

        assertTrue(choose(exchange, 0, "刘小红 【五年级(2)班】") instanceof ActMainTab);
        assertEquals(4002L, (long) SharePreferencesManager.getStudentId());
        assertEquals("刘小红", currentOnTheServer());
        // Choosing again finishes the old main tabs, so only the new one remains.
        assertTrue(main.isFinishing());
    }

    @Test
    public void theBackArrowLogsOutAtLogInAndOnlyClosesFromMine() {
        Activity choice = AppRun.logIn("13800000002", "abc456");
        // During log-in the back arrow starts ActLogin and clears the session.
        AppRun.tap(choice, R.id.title_left_btn);
        assertEquals(ActLogin.class.getName(), AppRun.started().getComponent().getClassName());
        assertEquals("", SharePreferencesManager.getSessionUuid());

        // When the screen is opened directly without extras, back only finishes it and starts
        // nothing.
        Activity fromMine = AppRun.open(ActSelectChild.class);
        AppRun.tap(fromMine, R.id.title_left_btn);
        assertTrue(fromMine.isFinishing());
    }

    /** The child the server holds as chosen for the stored session. */
    private static String currentOnTheServer() {
        // Each child carries an actived flag. The first child flagged wins, and null means no
        // child is flagged.
        for (Object child : AppRun.ask("/store/api/v1.0/inquireFamilyStudentListAccount.json").getJSONArray("datas")) {
            if (((JSONObject) child).getBooleanValue("actived")) {
                return ((JSONObject) child).getString("studentName");
            }
        }
        return null;
    }

    private static RecyclerView list(Activity choice) {
        return (RecyclerView) choice.findViewById(R.id.rv_select_school);
    }

    /** Taps the child at this row, after checking what the row shows, and opens the next screen. */
    private static Activity choose(Activity choice, int row, String shown) {
        RecyclerView list = list(choice);
        // getChildAt(row) needs at least row+1 children laid out, so the test polls until the list
        // has them.
        AppRun.until(() -> list.getChildCount() > row);
        View item = list.getChildAt(row);
        assertEquals(shown, ((TextView) item.findViewById(R.id.tv_student_name)).getText().toString());
        item.performClick();
        return AppRun.next();
    }
}
