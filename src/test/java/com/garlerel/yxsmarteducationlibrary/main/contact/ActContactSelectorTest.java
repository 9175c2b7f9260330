/*
 * Drives the contact picker through Robolectric the way a web app uses it. picker() opens it with
 * the employeeIds, isRadio and token extras, refreshed() loads a screen's list, and taps on rows
 * change the count shown in selector_txt. Screens the picker starts are opened by next(), which
 * copies their Intent through a Parcel, and answer() carries each screen's result back to the
 * screen that started it. Several tests then read the RESULT_OK Intent: its data extra is a JSON
 * array of the chosen people, and its token extra repeats the token that picker() sent.
 */
package com.garlerel.yxsmarteducationlibrary.main.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garlerel.AppRun;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.main.mine.FragMimeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The employee picker web apps open (ActContactSelector and the screens it opens). */
@RunWith(RobolectricTestRunner.class)
public class ActContactSelectorTest {

    @Test
    public void aWebAppGetsThePeopleChosenWithItsToken() {
        // One employee id is preselected, so the count reads one before any tap.
        Activity picker = picker(false, "[\"2001\"]");
        // Row 0 opens the search and row 1 opens the organisation, as the later tests show, so
        // names are read from position 1 on.
        RecyclerView list = refreshed(picker, R.id.contact_rv, 6);
        assertEquals(Arrays.asList("组织架构", "李强", "刘洋", "王芳", "赵敏"), FragContactTest.names(list, 1));
        assertEquals("已选择1人", FragContactTest.text(picker, R.id.selector_txt));

        // Row 5, the last of the six, adds a second person to the preselected one.
        FragContactTest.row(list, 5).performClick();
        assertEquals("已选择2人", FragContactTest.text(picker, R.id.selector_txt));
        AppRun.tap(picker, R.id.ok_txt);

        // The result echoes the token that picker() sent and lists both people with ids 2001 and
        // 2003, in the order the names are read.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("t-1", result.getStringExtra("token"));
        JSONArray chosen = JSON.parseArray(result.getStringExtra("data"));
        assertEquals(Arrays.asList("王芳", "赵敏"), names(result));
        assertEquals(2001L, chosen.getJSONObject(0).getLongValue("employeeId"));
        assertEquals(2003L, chosen.getJSONObject(1).getLongValue("employeeId"));
    }

    @Test
    public void aSingleChoiceKeepsTheLastPersonTappedAndTappingThemAgainChangesNothing() {
        // Single choice with no preselection: isRadio is true and employeeIds is null.
        Activity picker = picker(true, null);
        RecyclerView list = refreshed(picker, R.id.contact_rv, 6);
        // In single-choice mode the title's right button is hidden.
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.title_right_btn).getVisibility());

        // Tapping row 5 replaces the choice made on row 2, and tapping row 5 again must not
        // deselect it, so the count stays at one.
        FragContactTest.row(list, 2).performClick();
        FragContactTest.row(list, 5).performClick();
        FragContactTest.row(list, 5).performClick();
        assertEquals("已选择1人", FragContactTest.text(picker, R.id.selector_txt));
        AppRun.tap(picker, R.id.ok_txt);

        assertEquals(Arrays.asList("赵敏"), names(shadowOf(picker).getResultIntent()));
    }

    @Test
    public void peopleFoundBySearchJoinTheChoiceAndTheChosenListShowsThem() {
        Activity picker = picker(false, null);
        // Row 0 of the picker opens the search screen.
        FragContactTest.row(refreshed(picker, R.id.contact_rv, 6), 0).performClick();
        Activity search = next();
        AppRun.type(search, R.id.filter_etxt, "xyz");
        AppRun.tap(search, R.id.title_right_btn);
        // A query that matches no one shows the empty-result text, which quotes the words typed.
        assertEquals("没有找到与“xyz”相关的结果", FragContactTest.text(search, R.id.search_uncontent));

        AppRun.type(search, R.id.filter_etxt, "zm");
        AppRun.tap(search, R.id.title_right_btn);
        RecyclerView found = (RecyclerView) search.findViewById(R.id.inquery_rv);
        assertEquals(Arrays.asList("赵敏"), FragContactTest.names(found, 0));
        FragContactTest.row(found, 0).performClick();
        AppRun.tap(search, R.id.ok_txt);
        // The search's answer comes back through a Parcel, so the picker's count must reflect the
        // person chosen in the search.
        answer(picker, search);
        assertEquals("已选择1人", FragContactTest.text(picker, R.id.selector_txt));

        // Tapping the count opens the list of chosen people.
        AppRun.tap(picker, R.id.selector_txt);
        Activity chosen = next();
        assertEquals(Arrays.asList("赵敏"), FragContactTest.names((RecyclerView) chosen.findViewById(R.id.contact_rv), 0));
    }

    @Test
    public void peopleChosenInOneSearchStayCountedInTheNext() {
        Activity picker = picker(false, null);
        FragContactTest.row(refreshed(picker, R.id.contact_rv, 6), 0).performClick();
        Activity search = next();
        // "l" matches at least two people, and rows 0 and 1 of the result are both chosen.
        AppRun.type(search, R.id.filter_etxt, "l");
        AppRun.tap(search, R.id.title_right_btn);
        RecyclerView found = (RecyclerView) search.findViewById(R.id.inquery_rv);
        FragContactTest.row(found, 0).performClick();
        FragContactTest.row(found, 1).performClick();
        assertEquals("已选择2人", FragContactTest.text(search, R.id.selector_txt));

        // A new search replaces the result rows but must keep the two people already chosen in the
        // count.
        AppRun.type(search, R.id.filter_etxt, "zm");
        AppRun.tap(search, R.id.title_right_btn);
        assertEquals("已选择2人", FragContactTest.text(search, R.id.selector_txt));
    }

    @Test
    public void theChosenListOfADepartmentAlsoShowsThePeopleChosenInAnother() {
        Activity picker = picker(false, null);
        // Row 1 opens the organisation. From there the school screen opens its departments, and
        // each department opens a new screen of staff.
        FragContactTest.row(refreshed(picker, R.id.contact_rv, 6), 1).performClick();
        Activity school = next();
        // The school screen loads seven rows, and rows 1 and 2 are the two departments tapped
        // below.
        RecyclerView offices = refreshed(school, R.id.contact_rv, 7);
        FragContactTest.row(offices, 1).performClick();
        Activity teaching = next();
        FragContactTest.row(refreshed(teaching, R.id.contact_rv, 4), 1).performClick();
        // Leaving with the title's left button still hands the choice made in the department back
        // to the school screen.
        AppRun.tap(teaching, R.id.title_left_btn);
        answer(school, teaching);

        // The second department must count two: the person chosen in the first department plus the
        // tap here. So the choice travels down through the Intents.
        FragContactTest.row(offices, 2).performClick();
        Activity service = next();
        FragContactTest.row(refreshed(service, R.id.contact_rv, 2), 1).performClick();
        assertEquals("已选择2人", FragContactTest.text(service, R.id.selector_txt));
        AppRun.tap(service, R.id.selector_txt);
        Activity chosen = next();
        // The chosen list holds people from both departments.
        assertEquals(Arrays.asList("李强", "赵敏"), FragContactTest.names((RecyclerView) chosen.findViewById(R.id.contact_rv), 0));
    }

    @Test
    public void aPersonChosenInADepartmentGoesStraightBackToTheWebApp() {
        Activity picker = picker(false, null);
        FragContactTest.row(refreshed(picker, R.id.contact_rv, 6), 1).performClick();
        Activity school = next();
        FragContactTest.row(refreshed(school, R.id.contact_rv, 7), 1).performClick();
        Activity office = next();
        RecyclerView staff = refreshed(office, R.id.contact_rv, 4);
        assertEquals(Arrays.asList("李强", "刘洋", "王芳"), FragContactTest.names(staff, 1));

        // OK in the department answers the school screen, and the school screen passes that answer
        // on to the picker with no further tap. This ends the picker with RESULT_OK.
        FragContactTest.row(staff, 1).performClick();
        AppRun.tap(office, R.id.ok_txt);
        answer(school, office);
        answer(picker, school);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList("李强"), names(shadowOf(picker).getResultIntent()));
    }

    /** Opens the screen the app started, its Intent copied through a Parcel as Android does. */
    private static Activity next() {
        // The Parcel copy mirrors the copy Android makes when it starts an activity, so the opened
        // screen sees only what survives that copy.
        return AppRun.open(parceled(AppRun.started()));
    }

    /** Hands the answer of a screen back to the one that started it for a result, as Android does. */
    private static void answer(Activity caller, Activity callee) {
        // The caller's pending start-for-result supplies the Intent that receiveResult matches to
        // its request.
        Intent asked = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(asked, shadowOf(callee).getResultCode(), parceled(shadowOf(callee).getResultIntent()));
    }

    /**
     * Writes the Intent to a new Parcel, rewinds it to position 0 so reading starts at the first
     * byte written, and builds a fresh Intent from it. The finally block recycles the Parcel even
     * if reading throws.
     */
    private static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Takes the name field of each object in the data JSON array, keeping the array's order.
     */
    private static List<String> names(Intent result) {
        List<String> names = new ArrayList<>();
        for (Object person : JSON.parseArray(result.getStringExtra("data"))) {
            names.add(((JSONObject) person).getString("name"));
        }
        return names;
    }

    /** A parent who teaches at school 1001 is in the main tabs; a web app asks for one or several people. */
    static Activity picker(boolean single, String employeeIds) {
        // Opens the picker with the three extras it reads. employeeIds is either a JSON array
        // string or null, and the token is a fixed value that the first test checks in the result.
        FragMimeTest.mainTabs();
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), ActContactSelector.class);
        ask.putExtra("employeeIds", employeeIds);
        ask.putExtra("isRadio", single);
        ask.putExtra("token", "t-1");
        return AppRun.open(ask);
    }

    /** Pulls the screen's list down to refresh it and waits for the rows. */
    static RecyclerView refreshed(Activity screen, int listId, final int rows) {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) screen.findViewById(R.id.refresh_layout);
        // Turning the spinner on does not call the refresh listener by itself. So the listener is
        // read from the private field and invoked directly.
        layout.setRefreshing(true);
        try {
            // What the spinner starts when a finger lets go of the pulled list.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // If the field cannot be read, the test fails instead of going on without a refresh.
            throw new AssertionError(e);
        }
        final RecyclerView list = (RecyclerView) screen.findViewById(listId);
        // The wait ends only when the adapter count equals rows exactly, so an extra row cannot
        // pass early.
        AppRun.until(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }
}
