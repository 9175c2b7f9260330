/*
 * Drives the employee directory fragment inside two test hosts. Host adds FragContact to a plain
 * frame, and PagerHost makes it the only page of a ViewPager. Most tests start from directory(),
 * which sets up the main tabs, opens Host and waits for six rows. Row 0 opens the search, row 1
 * the school's departments, and rows 2 to 5 are people. row(), names() and text() read rows once
 * they are laid out, and the other contact tests in this package share them.
 */
package com.garlerel.yxsmarteducationlibrary.main.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlerel.AppRun;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.main.mine.FragMimeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The employee directory (FragContact, ActDepartment, ActContactInquery, ActOtherInfo). */
@RunWith(RobolectricTestRunner.class)
public class FragContactTest {

    /** A screen that holds the directory, as a host of the fragment does. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            // The frame takes the pager id so that the fragment has a container with that id.
            frame.setId(R.id.pager);
            setContentView(frame);
            // commitNow adds the fragment before onCreate returns, so its views exist as soon as
            // the activity opens.
            getSupportFragmentManager().beginTransaction().add(R.id.pager, new FragContact()).commitNow();
        }
    }

    /** A screen that holds the directory as a page of a pager, as a tabbed host does. */
    public static class PagerHost extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ViewPager pager = new ViewPager(this);
            pager.setId(R.id.pager);
            setContentView(pager);
            // A single page, built as a fresh FragContact. The pager attaches it itself, so the
            // test waits for the list view to exist as well as for its rows.
            pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return new FragContact();
                }

                @Override
                public int getCount() {
                    return 1;
                }
            });
        }
    }

    @Test
    public void aPagerShowsTheDirectoryAsItsPage() {
        FragMimeTest.mainTabs();
        final Activity host = AppRun.open(PagerHost.class);
        AppRun.until(() -> host.findViewById(R.id.contact_rv) != null
                && ((RecyclerView) host.findViewById(R.id.contact_rv)).getAdapter().getItemCount() == 6);
        // The rows from position 2 on are the four people.
        assertEquals(Arrays.asList("李强", "刘洋", "王芳", "赵敏"), names((RecyclerView) host.findViewById(R.id.contact_rv), 2));
    }

    @Test
    public void aTeachingParentFindsAColleagueThroughTheDepartments() {
        RecyclerView directory = directory();
        assertEquals(Arrays.asList("李强", "刘洋", "王芳", "赵敏"), names(directory, 2));

        // Row 1 opens the school screen, which lists two departments and then the four people.
        row(directory, 1).performClick();
        Activity school = AppRun.next();
        final RecyclerView departments = (RecyclerView) school.findViewById(R.id.department_rv);
        AppRun.until(() -> departments.getAdapter().getItemCount() == 6);
        assertEquals(Arrays.asList("教务处", "后勤处", "李强", "刘洋", "王芳", "赵敏"), names(departments, 0));

        // The first department lists three of the four people.
        row(departments, 0).performClick();
        Activity office = AppRun.next();
        final RecyclerView staff = (RecyclerView) office.findViewById(R.id.department_rv);
        AppRun.until(() -> staff.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("李强", "刘洋", "王芳"), names(staff, 0));

        // Row 2 of the department opens that person's details.
        row(staff, 2).performClick();
        Activity colleague = AppRun.next();
        assertEquals("王芳", text(colleague, R.id.name_txt));
        assertEquals("13900000001", text(colleague, R.id.phone_right_txt));
        assertEquals("0571-88880001", text(colleague, R.id.work_phone_right_txt));
        assertEquals("wangfang@xingchen-school.example", text(colleague, R.id.email_right_txt));
    }

    @Test
    public void theSearchFindsPeopleByPinyinInitialsPartOfANameOrANumberAndSaysWhenNoOneMatches() {
        row(directory(), 0).performClick();
        Activity search = AppRun.next();
        // Matches come from initials, part of a name and a run of work-phone digits. A query with
        // no match leaves the list empty and shows search_uncontent.
        assertEquals(Arrays.asList("王芳"), search(search, "wf"));
        assertEquals(Arrays.asList("刘洋"), search(search, "刘"));
        assertEquals(Arrays.asList("赵敏"), search(search, "88880003"));
        assertEquals(Arrays.asList(), search(search, "xyz"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_uncontent).getVisibility());

        // Two matches, in list order. Tapping the second opens its details.
        assertEquals(Arrays.asList("李强", "刘洋"), search(search, "l"));
        row((RecyclerView) search.findViewById(R.id.inquery_rv), 1).performClick();
        assertEquals("刘洋", text(AppRun.next(), R.id.name_txt));
    }

    @Test
    public void aNumberOnTheDetailsDialsAndARowWithoutOneDoesNothing() {
        // Row 3 opens the user's own details. Tapping the work-phone row shows no new dialog, so
        // the latest dialog is the same object as before, while the mobile row does show the dial
        // dialog.
        row(directory(), 3).performClick();
        Activity me = AppRun.next();
        Dialog shown = ShadowDialog.getLatestDialog();
        AppRun.tap(me, R.id.work_phone_layout);
        assertSame(shown, ShadowDialog.getLatestDialog());

        AppRun.tap(me, R.id.phne_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_dial_phone).performClick();
        Intent dial = AppRun.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }

    @Test
    public void aColleagueSavedToContactsGetsTheirPictureInARowOfItsOwn() {
        // Granted before the tap so that the save runs without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        row(directory(), 4).performClick();
        Activity colleague = AppRun.next();
        AppRun.tap(colleague, R.id.img_save_contact);
        // The toast signals that the save finished.
        AppRun.until(() -> "保存成功".equals(AppRun.toast()));

        ContentValues photo = null;
        // If several photo inserts appear, the last one is kept.
        for (ShadowContentResolver.InsertStatement insert : shadowOf(colleague.getContentResolver()).getInsertStatements()) {
            if ("vnd.android.cursor.item/photo".equals(insert.getContentValues().getAsString("mimetype"))) {
                photo = insert.getContentValues();
            }
        }
        // The photo row carries only the raw contact link, the mimetype and the picture bytes in
        // data15.
        assertEquals(new HashSet<>(Arrays.asList("raw_contact_id", "mimetype", "data15")), new HashSet<>(photo.keySet()));
    }

    private static List<String> search(Activity search, String words) {
        // Types the words, taps the title's right button, and reads every result row's name from
        // position 0.
        AppRun.type(search, R.id.filter_etxt, words);
        AppRun.tap(search, R.id.title_right_btn);
        return names((RecyclerView) search.findViewById(R.id.inquery_rv), 0);
    }

    /** Logs the parent who also teaches at school 1001 in, chooses the child there and opens the directory. */
    static RecyclerView directory() {
        FragMimeTest.mainTabs();
        // Host adds the fragment synchronously, so the list can be found right after opening.
        final RecyclerView list = (RecyclerView) AppRun.open(Host.class).findViewById(R.id.contact_rv);
        AppRun.until(() -> list.getAdapter().getItemCount() == 6);
        return list;
    }

    /** The row shown at this position, once the list has been laid out. */
    static View row(final RecyclerView list, final int position) {
        // findViewHolderForAdapterPosition is null until the row is bound and laid out, so the
        // wait covers both. A position that is never laid out never satisfies it.
        AppRun.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> names(RecyclerView list, int from) {
        List<String> names = new ArrayList<>();
        // Reads from the given position to the end in adapter order. A position at or past the
        // count gives an empty list.
        for (int i = from; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.name_txt)).getText().toString());
        }
        return names;
    }

    static String text(Activity activity, int id) {
        // A view that is missing or is not a TextView makes this throw.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
