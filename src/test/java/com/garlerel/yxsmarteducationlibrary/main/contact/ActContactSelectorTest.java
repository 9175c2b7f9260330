package com.garlerel.yxsmarteducationlibrary.main.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.garlerel.AppRun;
import com.garlerel.yxsmarteducationlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

/** J15: the employee picker web apps open (ActContactSelector and the screens it opens). */
@RunWith(RobolectricTestRunner.class)
public class ActContactSelectorTest {

    @Test
    public void aWebAppGetsThePeopleChosenWithItsToken() {
        Activity picker = picker(false, "[\"2001\"]");
        RecyclerView list = refreshed(picker, R.id.contact_rv, 6);
        assertEquals(Arrays.asList("组织架构", "李强", "刘洋", "王芳", "赵敏"), FragContactTest.names(list, 1));
        assertEquals("已选择1人", FragContactTest.text(picker, R.id.selector_txt));

        FragContactTest.row(list, 5).performClick();
        assertEquals("已选择2人", FragContactTest.text(picker, R.id.selector_txt));
        AppRun.tap(picker, R.id.ok_txt);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("t-1", result.getStringExtra("token"));
        JSONArray chosen = JSON.parseArray(result.getStringExtra("data"));
        assertEquals(2, chosen.size());
        assertEquals(2001L, chosen.getJSONObject(0).getLongValue("employeeId"));
        assertEquals("王芳", chosen.getJSONObject(0).getString("name"));
        assertEquals(2003L, chosen.getJSONObject(1).getLongValue("employeeId"));
    }

    /** A parent who teaches at school 1001 is in the main tabs; a web app asks for one or several people. */
    static Activity picker(boolean single, String employeeIds) {
        Activity choose = AppRun.logIn("13800000002", "abc456");
        FragContactTest.row((RecyclerView) choose.findViewById(R.id.rv_select_school), 0).performClick();
        AppRun.next();
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), ActContactSelector.class);
        ask.putExtra("employeeIds", employeeIds);
        ask.putExtra("isRadio", single);
        ask.putExtra("token", "t-1");
        return AppRun.open(ask);
    }

    /** Pulls the screen's list down to refresh it and waits for the rows. */
    static RecyclerView refreshed(Activity screen, int listId, final int rows) {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) screen.findViewById(R.id.refresh_layout);
        layout.setRefreshing(true);
        try {
            // What the spinner starts when a finger lets go of the pulled list.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        final RecyclerView list = (RecyclerView) screen.findViewById(listId);
        AppRun.until(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }
}
