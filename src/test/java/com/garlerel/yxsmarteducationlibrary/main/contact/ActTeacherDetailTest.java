/*
 * Exercises the teacher card reached from the contacts tab. wangFang() opens the main tabs, taps
 * the contacts tab and then the second teacher row. The tests check what taps and long presses on
 * the card start: plain Intents come from AppRun.started(), and chosen() unwraps chooser Intents
 * from EXTRA_INTENT. Saving to contacts is checked by answering the permission request by hand and
 * reading the rows written to the content resolver. The last test instead calls ContactDataManager
 * directly and checks which teacher details end up in the Teacher table.
 */
package com.garlerel.yxsmarteducationlibrary.main.contact;

import static com.garlerel.yxsmarteducationlibrary.main.MainRun.dialog;
import static com.garlerel.yxsmarteducationlibrary.main.MainRun.row;
import static com.garlerel.yxsmarteducationlibrary.main.MainRun.text;
import static com.garlerel.yxsmarteducationlibrary.main.MainRun.texts;
import static com.garlerel.AppRun.toast;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlerel.AppRun;
import com.garlerel.application.YxDbUtils;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.db.entity.Teacher;
import com.garlerel.yxsmarteducationlibrary.main.ActMainTab;
import com.garlerel.yxsmarteducationlibrary.main.MainRun;
import com.garlerel.yxsmarteducationlibrary.main.contact.util.ContactDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

/** The child's teachers from the server, and a teacher's card: dial, SMS, e-mail, copy, share, save to contacts. */
@RunWith(RobolectricTestRunner.class)
public class ActTeacherDetailTest {

    /**
     * The two contact permissions, granted together before the second save attempt.
     */
    private static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    @Test
    public void theTeachersAreListedAndOneIsDialled() {
        ActTeacherDetail card = wangFang();
        View screen = card.getWindow().getDecorView();
        // Identity, work phone, mobile and e-mail as the card shows them, compared in that order.
        assertEquals(asList("班主任", "0571-88880001", "13900000001", "wangfang@xingchen-school.example"),
                asList(text(screen, R.id.tv_identity), text(screen, R.id.tv_telephone_right), text(screen, R.id.tv_mobile_right),
                        text(screen, R.id.tv_email_right)));

        AppRun.tap(card, R.id.rl_mobile);
        // The tap shows a dialog, and its dial item starts ACTION_DIAL with a tel: Uri of the
        // mobile number.
        dialog().findViewById(R.id.txt_dial_phone).performClick();
        Intent dial = AppRun.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }

    @Test
    public void theCardTextsGoToSmsMailClipboardAndShare() {
        ActTeacherDetail card = wangFang();
        AppRun.tap(card, R.id.rl_telephone);
        // The work-phone row's message item starts an smsto: Intent. The e-mail row goes through a
        // chooser that wraps a mailto: Intent.
        dialog().findViewById(R.id.txt_send_message).performClick();
        assertEquals("smsto:0571-88880001", AppRun.started().getDataString());
        AppRun.tap(card, R.id.rl_email);
        assertEquals("mailto:wangfang@xingchen-school.example", chosen().getDataString());

        // A long press opens a copy and share dialog. Copy puts the row's number on the clipboard
        // and shows a toast.
        card.findViewById(R.id.rl_mobile).performLongClick();
        dialog().findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) card.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13900000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
        card.findViewById(R.id.rl_email).performLongClick();
        // Sharing the e-mail sends a title line, the name and the e-mail, while the share button
        // sends the whole card.
        dialog().findViewById(R.id.tv_share).performClick();
        assertEquals("王芳的邮箱\n姓名:王芳\n邮箱:wangfang@xingchen-school.example", chosen().getStringExtra(Intent.EXTRA_TEXT));
        AppRun.tap(card, R.id.img_share);
        assertEquals("王芳的信息\n姓名:王芳\n工作电号:0571-88880001\n手机号:13900000001\n邮箱:wangfang@xingchen-school.example",
                chosen().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theCardIsSavedToContactsOnceThePermissionIsGiven() {
        ActTeacherDetail card = wangFang();
        // The rationale flag is set for READ_CONTACTS, and the answer is a denial, so nothing may
        // be written.
        shadowOf(card.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        AppRun.tap(card, R.id.img_save_contact);
        answer(card, PackageManager.PERMISSION_DENIED);
        assertTrue(inserted(card).isEmpty());

        // A second tap asks again. This time the permissions are granted before the answer
        // arrives, so the card writes a name row and a mobile-phone row.
        AppRun.tap(card, R.id.img_save_contact);
        shadowOf(card.getApplication()).grantPermissions(CONTACTS);
        answer(card, PackageManager.PERMISSION_GRANTED);
        List<String> rows = inserted(card);
        assertTrue(rows.toString(), rows.contains("vnd.android.cursor.item/name 王芳"));
        assertTrue(rows.toString(), rows.contains("vnd.android.cursor.item/phone_v2 13900000001"));
        assertEquals("保存成功", toast());
    }

    @Test
    public void theServerAnswersTheDetailOfTheChildsTeachersOnly() {
        // The main tabs store the child's two teachers. Waiting for that count before deleting
        // keeps that store from landing after the delete.
        MainRun.mainTabs();
        // The contacts tab has stored the list; only the detail requests below store a teacher again.
        AppRun.until(() -> YxDbUtils.getYxEducationDbHelper().totalCount(new Teacher()) == 2);
        YxDbUtils.getYxEducationDbHelper().deleteAll(new Teacher());
        ContactDataManager manager = new ContactDataManager();
        // A detail fetch for 2003 must store nothing, while a fetch for 2002 stores that teacher.
        fetch(manager, 2003L);
        assertNull(YxDbUtils.getYxEducationDbHelper().findById(new Teacher(), 2003L));
        fetch(manager, 2002L);
        assertEquals("李强", YxDbUtils.getYxEducationDbHelper().findById(new Teacher(), 2002L).getTeacherName());
    }

    /** The parent opens the contacts tab and taps the class teacher. */
    private static ActTeacherDetail wangFang() {
        ActMainTab main = MainRun.mainTabs();
        AppRun.tap(main, R.id.contact_layout);
        RecyclerView teachers = (RecyclerView) main.findViewById(R.id.contact_rv);
        // Exactly two teacher rows, read through name_txt. Row 1 is the one tapped.
        assertEquals(asList("李强", "王芳"), texts(teachers, 2, R.id.name_txt));
        row(teachers, 1).performClick();
        return AppRun.next();
    }

    /** The Intent inside the chooser the app started. */
    private static Intent chosen() {
        // Treats the most recently started Intent as a chooser and returns the Intent held in its
        // EXTRA_INTENT.
        return AppRun.started().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The person answers the contacts permission request of the card. */
    private static void answer(ActTeacherDetail card, int result) {
        // Using the card's last request makes the request code and permission array match what the
        // card asked for. Both permissions get the same result.
        ShadowActivity.PermissionsRequest request = shadowOf(card).getLastRequestedPermission();
        card.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, result});
        // Waiting on an always-true condition gives AppRun.until one pass before the caller reads
        // the inserts.
        AppRun.until(() -> true);
    }

    /** "mimetype value" of each data row the card wrote to the contacts provider. */
    private static List<String> inserted(ActTeacherDetail card) {
        List<String> rows = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement insert : shadowOf(card.getContentResolver()).getInsertStatements()) {
            ContentValues values = insert.getContentValues();
            // Only data rows carry a mimetype, so raw-contact inserts are skipped. The value is
            // data1 when present, otherwise data2.
            if (values.containsKey("mimetype")) {
                rows.add(values.getAsString("mimetype") + " " + values.getAsString(values.containsKey("data1") ? "data1" : "data2"));
            }
        }
        return rows;
    }

    private static void fetch(ContactDataManager manager, long teacherId) {
        // A one-element array lets the anonymous callback set the flag, since captured locals must
        // be effectively final.
        boolean[] done = {false};
        manager.getTeacherDetailByIdFromNet(teacherId, new ContactDataManager.NetCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                done[0] = true;
            }
        });
        // Waits for onFinish, so the database check after fetch sees what the fetch stored.
        AppRun.until(() -> done[0]);
    }
}
