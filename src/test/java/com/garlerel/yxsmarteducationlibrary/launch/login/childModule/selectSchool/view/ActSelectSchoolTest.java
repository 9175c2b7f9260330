/*
 * The test starts ActSelectSchool with an Intent that carries the school list extra and a phone
 * number, after a log-in through FragMimeTest.mainTabs. The schools helper waits for the last row
 * and then clears the start queue, so later checks see only what a tap starts. Tapping the
 * account's school stores the tenant, user and account and opens the main tabs. Tapping another
 * school keeps the screen open, stores no tenant and shows the server's word in the app's toast
 * layout.
 */
package com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectSchool.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garlerel.AppRun;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectSchool.model.CompanyListAccountEntity;
import com.garlerel.yxsmarteducationlibrary.main.ActMainTab;
import com.garlerel.yxsmarteducationlibrary.main.mine.FragMimeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/** Choosing the school to work in (ActSelectSchool, opened from its manifest entry) binds it and opens the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class ActSelectSchoolTest {

    @Test
    public void choosingASchoolBindsItAndOpensTheMainTabs() {
        // Tenant 1001 is the account's school, and 9999 is one it is not part of.
        RecyclerView list = schools(school(1001L, "星辰实验小学"), school(9999L, "别的学校"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("别的学校", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_company_name)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(ActMainTab.class.getName(), AppRun.started().getComponent().getClassName());
        assertEquals("1001", SharePreferencesManager.getTenantId());
        // The entity carries no user id, so this value comes from the server's answer for the
        // chosen school.
        assertEquals("2004", SharePreferencesManager.getUserId(RuntimeEnvironment.getApplication()));
        assertEquals("13800000002", SharePreferencesManager.getPreLoginAccount());
    }

    @Test
    public void aSchoolTheAccountIsNotPartOfIsRefusedWithTheServersWord() {
        RecyclerView list = schools(school(9999L, "别的学校"));
        Activity screen = (Activity) list.getContext();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The refusal arrives asynchronously, so the test polls until a toast exists.
        AppRun.until(() -> ShadowToast.getLatestToast() != null);

        // The app's toast uses its own view, so the text is read from toast_tip_txt.
        assertEquals("您不属于该学校",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tip_txt)).getText().toString());
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The tenant id stays empty because nothing was bound.
        assertEquals("", SharePreferencesManager.getTenantId());
    }

    /** The parent who also teaches at school 1001 is logged in; the screen opens with these schools. */
    private static RecyclerView schools(final CompanyListAccountEntity... schools) {
        // The log-in also queues starts of its own, and these are cleared after the screen is
        // ready.
        FragMimeTest.mainTabs();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActSelectSchool.class);
        ArrayList<CompanyListAccountEntity> list = new ArrayList<>();
        Collections.addAll(list, schools);
        open.putParcelableArrayListExtra(ActSelectSchool.COMPANY_LIST_ACCOUNT_ENTITY_LIST, list);
        open.putExtra("phoneNum", "13800000002");
        final RecyclerView rows = (RecyclerView) AppRun.open(open).findViewById(R.id.rv_select_school);
        // The test waits for the last position so every row can be clicked by its adapter
        // position.
        AppRun.until(() -> rows.findViewHolderForAdapterPosition(schools.length - 1) != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return rows;
    }

    private static CompanyListAccountEntity school(long tenantId, String name) {
        CompanyListAccountEntity school = new CompanyListAccountEntity();
        school.setTenantId(tenantId);
        school.setCompanyName(name);
        school.setEmployeeName("刘洋");
        return school;
    }
}
