/*
 * Tests the Mine tab, FragMime, and supplies helpers that other tests use to reach it. mainTabs
 * logs in as a parent of two children and chooses the first, which leads to the main tabs. mine
 * taps the Mine button there and finds FragMime among the fragments. opened taps a row and returns
 * the intent it started. The tests check the account name, where each row leads, and that the
 * caller-id switch is stored across a new main-tabs activity.
 */
package com.garlerel.yxsmarteducationlibrary.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlerel.AppRun;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.setting.SettingActivity;
import com.garlerel.setting.SettingConfig;
import com.garlerel.setting.entity.SettingInterfaceParams;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectChild.view.ActSelectChild;
import com.garlerel.yxsmarteducationlibrary.main.ActMainTab;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.childModule.changeMobile.view.ActChangeMobileStepOne;
import com.garlerel.yxsmarteducationlibrary.settingservice.SettingActService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Mine tab (FragMime): the account, the caller-id switch and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class FragMimeTest {

    @Test
    public void mineShowsTheAccountAndEachRowOpensItsScreen() {
        View mine = mine();
        assertEquals("刘洋", ((TextView) mine.findViewById(R.id.name_txt)).getText().toString());

        // Each tap's intent is taken by AppRun.started before the next row is tapped.
        assertEquals(ActSelectChild.class.getName(), opened(mine, R.id.exchange_company_layout).getComponent().getClassName());
        assertEquals(ActModifyPassword.class.getName(), opened(mine, R.id.modify_login_password_layout).getComponent().getClassName());
        assertEquals(ActChangeMobileStepOne.class.getName(), opened(mine, R.id.modify_login_phone_layout).getComponent().getClassName());
        assertEquals(ShareActivity.class.getName(), opened(mine, R.id.share_layout).getComponent().getClassName());
        Intent settings = opened(mine, R.id.setting_layout);
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        // The settings intent carries a serialized params object that names SettingActService by
        // its class name.
        SettingInterfaceParams params = (SettingInterfaceParams) settings.getSerializableExtra(SettingConfig.SETTING_ACT_PARAMS);
        assertEquals(SettingActService.class.getName(), params.settingActInterface);
    }

    @Test
    public void theCallerIdSwitchIsKeptForTheNextTimeAndTappingTheNameOpensNothing() {
        View mine = mine();
        // The caller-id switch starts off for this account.
        assertFalse(SharePreferencesManager.getIsComingPhoneShow(RuntimeEnvironment.getApplication()));
        mine.findViewById(R.id.coming_phone_switch_img).performClick();
        // A single tap turns it on and stores the new value in preferences.
        assertTrue(SharePreferencesManager.getIsComingPhoneShow(RuntimeEnvironment.getApplication()));

        // A fresh main-tabs activity rereads the stored value, so the switch now shows its on
        // drawable.
        View again = tab(AppRun.open(ActMainTab.class));
        assertEquals(R.drawable.icon_switch_on,
                shadowOf(((ImageView) again.findViewById(R.id.coming_phone_switch_img)).getDrawable()).getCreatedFromResId());

        // Pending started activities are cleared so the check below sees only what the name tap
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        again.findViewById(R.id.name_txt).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The parent of server/seed.json who also teaches at school 1001 logs in and chooses the child there. */
    public static AppCompatActivity mainTabs() {
        AppCompatActivity choose = AppRun.logIn("13800000002", "abc456");
        final RecyclerView children = (RecyclerView) choose.findViewById(R.id.rv_select_school);
        // Waits until the first child's row is bound, since the list fills after the server
        // answers.
        AppRun.until(() -> children.findViewHolderForAdapterPosition(0) != null);
        children.findViewHolderForAdapterPosition(0).itemView.performClick();
        return AppRun.next();
    }

    /** That parent opens Mine. */
    public static View mine() {
        return tab(mainTabs());
    }

    /** The Mine tab of the main tabs, chosen. */
    private static View tab(AppCompatActivity main) {
        AppRun.tap(main, R.id.my_layout);
        // Searches every fragment rather than one index, so the tab order of the manager does not
        // matter.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof FragMime) {
                return tab.getView();
            }
        }
        // Fails the calling test when no FragMime is attached after the tap.
        throw new AssertionError("no Mine tab");
    }

    private static Intent opened(View mine, int row) {
        mine.findViewById(row).performClick();
        return AppRun.started();
    }
}
