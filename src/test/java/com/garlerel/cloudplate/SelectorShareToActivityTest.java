/*
 * Tests sharing a file from one pan into a folder or root of the other pan through the folder
 * picker. Each test fills both pans on the server, opens the drive, taps a row's share button and
 * then the dialog's share-to entry. It follows the chain of screens started for a result: picker
 * takes the next such intent from a given activity, keeps it in started and opens it. Results go
 * back through DriveRun.answer or DriveRun.back with the stored request codes, innermost screen
 * first, and are checked on the server, in lists and in the toast.
 */
package com.garlerel.cloudplate;

import static com.garlerel.cloudplate.DriveRun.COMMON;
import static com.garlerel.cloudplate.DriveRun.PERSONAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garlerel.AppRun;
import com.garlerel.yxsmarteducationlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/** A file copied into a folder of the other pan, the folder picked in SelectorShareToActivity. */
@RunWith(RobolectricTestRunner.class)
public class SelectorShareToActivityTest {

    private CloudPlateActivity drive;
    /**
     * Ids of the common pan, the personal pan, and the target folder whose server contents the
     * first test reads back.
     */
    private long common, personal, folder;

    private void drive() {
        DriveRun.logIn();
        common = DriveRun.pan(COMMON);
        personal = DriveRun.pan(PERSONAL);
    }

    /** Taps a row's share and, in the dialog, "share to" (checking its label); opens the picker. */
    private SelectorShareToActivity shareTo(RecyclerView list, String name, String label) {
        DriveRun.tapRow(list, name, R.id.share_layout);
        // The label on share_to names the target pan, so the assertion also checks which pan the
        // share goes to.
        TextView shareTo = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.share_to);
        assertEquals(label, shareTo.getText().toString());
        shareTo.performClick();
        return picker(drive);
    }

    /**
     * Overwritten by each picker call; with nested pickers, a test copies it first, as toTop does,
     * to keep the outer request code.
     */
    private IntentForResult started;

    private SelectorShareToActivity picker(Activity from) {
        // Reads from the given activity's shadow, so it must be called after the tap and on the
        // activity that started the picker.
        started = shadowOf(from).getNextStartedActivityForResult();
        SelectorShareToActivity picker = AppRun.open(started.intent);
        DriveRun.settle();
        return picker;
    }

    private static RecyclerView folders(SelectorShareToActivity picker) {
        return (RecyclerView) picker.findViewById(R.id.common_palte_rv);
    }

    @Test
    public void copiesAFileOfTheSchoolsPanIntoAFolderOfThePersonalPan() {
        drive();
        DriveRun.file(common, 0, "校历.pdf");
        folder = DriveRun.folder(personal, 0, "我的资料");
        drive = DriveRun.openDrive();
        // First away to another screen (the search screen) and back.
        DriveRun.leave(drive);
        // Back with request code 0 and no answering screen, since nothing has been started for a
        // result yet.
        DriveRun.back(drive, 0, null);

        SelectorShareToActivity top = shareTo(DriveRun.rootList(drive, COMMON), "校历.pdf", "分享到个人盘");
        // leave is called once the picker is up; the matching back call at the end passes toTop's
        // request code and top.
        DriveRun.leave(drive);
        // started is about to be replaced by the nested picker's intent, so the top-level one is
        // saved here.
        IntentForResult toTop = started;
        assertEquals(Collections.singletonList("我的资料"), DriveRun.names(folders(top)));
        DriveRun.tapRow(folders(top), "我的资料");
        // Tapping a folder opens a second picker from the first, so picker is given top rather
        // than the drive.
        SelectorShareToActivity inFolder = picker(top);
        AppRun.tap(inFolder, R.id.select_txt);
        // Answers go innermost first: the folder picker answers the top picker, then the top
        // picker answers the drive.
        DriveRun.answer(top, started.requestCode, inFolder);
        DriveRun.back(drive, toTop.requestCode, top);

        // The file sits in the personal folder and still in the common root, so sharing copies
        // rather than moves.
        assertEquals(Collections.singletonList("校历.pdf"), DriveRun.serverNames(personal, folder));
        assertEquals(Collections.singletonList("校历.pdf"), DriveRun.serverNames(common, 0));
        assertEquals(drive.getString(R.string.share_sucess), AppRun.toast());
    }

    @Test
    public void aFileOfAnOpenedPersonalFolderGoesToTheSchoolsRootWhichShowsIt() {
        drive();
        DriveRun.file(personal, DriveRun.folder(personal, 0, "照片"), "运动会.jpg");
        drive = DriveRun.openDrive();
        DriveRun.tapRow(DriveRun.rootList(drive, PERSONAL), "照片");
        DriveRun.settle();

        SelectorShareToActivity top = shareTo(DriveRun.openedFolder(drive), "运动会.jpg", "分享到公共盘");
        // With a personal source, select_txt on the top picker targets the common pan's root, as
        // the share_pos label states.
        assertEquals("将分享到“公共盘”", ((TextView) top.findViewById(R.id.share_pos)).getText().toString());
        AppRun.tap(top, R.id.select_txt);
        // Only one picker was opened, so started still holds its request code.
        DriveRun.answer(drive, started.requestCode, top);

        assertEquals(Collections.singletonList("运动会.jpg"), DriveRun.serverNames(common, 0));
        // The common root list on the drive shows the copy without a pull.
        assertEquals(Collections.singletonList("运动会.jpg"), DriveRun.names(DriveRun.rootList(drive, COMMON)));
    }

    @Test
    public void thePickerListsOnlyFoldersAndMakesANamedFolderWhereItStands() {
        drive();
        DriveRun.file(common, 0, "校历.pdf");
        DriveRun.folder(personal, 0, "我的资料");
        DriveRun.file(personal, 0, "便条.txt");
        drive = DriveRun.openDrive();
        SelectorShareToActivity top = shareTo(DriveRun.rootList(drive, COMMON), "校历.pdf", "分享到个人盘");
        // 便条.txt is a file in the personal root and is absent from the picker; only the folder
        // 我的资料 is listed.
        assertEquals(Collections.singletonList("我的资料"), DriveRun.names(folders(top)));

        AppRun.tap(top, R.id.create_txt);
        // A name of one space is refused: the dialog stays open and the blank-name toast shows.
        Dialog dialog = DriveRun.dialogOk(" ");
        assertTrue(dialog.isShowing());
        assertEquals(top.getString(R.string.file_name_no_blank), AppRun.toast());
        DriveRun.dialogOk("作业");

        // The new folder appears in the picker and on the server in the personal root, where the
        // picker stands, listed before 我的资料.
        assertEquals(Arrays.asList("作业", "我的资料"), DriveRun.names(folders(top)));
        assertEquals(Arrays.asList("作业", "我的资料", "便条.txt"), DriveRun.serverNames(personal, 0));
    }
}
