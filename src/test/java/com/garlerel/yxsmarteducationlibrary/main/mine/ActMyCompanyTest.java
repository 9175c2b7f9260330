/*
 * Tests the account's school list (ActMyCompany) and one school's detail screen
 * (ActCompanyDetail). firstSchool logs in through FragMimeTest.mainTabs when no session is stored,
 * opens the list and waits for its single row to be bound. Leaving a school confirms through a
 * dialog and removes it on the server; choosing a school stores its tenant and user ids. Choosing
 * the school already chosen only shows a toast, and leaving the school in use logs out.
 */
package com.garlerel.yxsmarteducationlibrary.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garlerel.AppRun;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.noChildTip.view.ActNoChildTip;
import com.garlerel.yxsmarteducationlibrary.launch.login.view.ActLogin;
import com.garlerel.yxsmarteducationlibrary.main.ActMainTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account's schools (ActMyCompany) and one school (ActCompanyDetail): shown, left on the server, chosen. */
@RunWith(RobolectricTestRunner.class)
public class ActMyCompanyTest {

    @Test
    public void aTeacherLeavesTheirSchoolOnTheServerAndTheListNoLongerShowsIt() {
        View row = firstSchool();
        // Kept so the test can later see the same list empty once the school is left.
        final RecyclerView list = (RecyclerView) row.getParent();
        assertEquals("星辰实验小学", text(row, R.id.tv_company_name));
        assertEquals("姓名：刘洋", text(row, R.id.tv_employee_name));
        row.performClick();
        final Activity school = AppRun.next();
        // The detail fills in after the server answers; the test waits until bound view 4 shows
        // the loaded text before reading bound view 3.
        AppRun.until(() -> "星辰市学府路1号".equals(((TextView) AppRun.bound(school, 4)).getText().toString()));
        assertEquals("星辰实验小学", ((TextView) AppRun.bound(school, 3)).getText().toString());

        AppRun.tap(school, R.id.tv_exit_company);
        // The exit asks for confirmation; its OK button sends the request to leave.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        AppRun.until(school::isFinishing);
        // With no school left the app goes on to ActNoChildTip.
        assertEquals(ActNoChildTip.class.getName(), AppRun.started().getComponent().getClassName());
        // Asks the test server directly, so the empty list is checked apart from what the screen
        // shows.
        assertEquals(0, AppRun.ask("/store/api/v1.0/inquireCompanyListAccount.json").getJSONArray("datas").size());
        // The list captured before leaving updates to no rows.
        AppRun.until(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void choosingASchoolBindsItChoosingItAgainOnlySaysSoAndLeavingItLogsOut() {
        firstSchool().performClick();
        Activity school = AppRun.next();
        AppRun.tap(school, R.id.tv_exchange_company);
        assertEquals(ActMainTab.class.getName(), AppRun.started().getComponent().getClassName());
        // Choosing the school stores tenant 1001 and user 2004 before the main tabs start.
        assertEquals("1001", SharePreferencesManager.getTenantId());
        assertEquals("2004", SharePreferencesManager.getUserId(RuntimeEnvironment.getApplication()));

        firstSchool().performClick();
        final Activity again = AppRun.next();
        // The same school is chosen a second time, now as the one already bound.
        AppRun.tap(again, R.id.tv_exchange_company);
        assertEquals(again.getString(R.string.current_school_is_bind),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tip_txt)).getText().toString());
        // The second choice starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        AppRun.tap(again, R.id.tv_exit_company);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Leaving the school in use sends the app to the log-in screen with the session cleared.
        assertEquals(ActLogin.class.getName(), AppRun.started().getComponent().getClassName());
        assertEquals("", SharePreferencesManager.getSessionUuid());
    }

    /** The first school of the list ActMyCompany shows a parent who teaches at school 1001. */
    private static View firstSchool() {
        // An empty session means nobody is logged in; a second call in the same test reuses the
        // current session.
        if (SharePreferencesManager.getSessionUuid().isEmpty()) {
            FragMimeTest.mainTabs();
        }
        Activity schools = AppRun.open(ActMyCompany.class);
        final RecyclerView list = (RecyclerView) schools.findViewById(R.id.rv_my_company);
        // Waits for exactly one item and for its row to be bound, since
        // findViewHolderForAdapterPosition returns null for a position with no laid-out row.
        AppRun.until(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
