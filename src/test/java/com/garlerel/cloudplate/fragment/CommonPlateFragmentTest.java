/*
 * Tests folder creation, renaming and deletion on the personal pan's list, in the root and in an
 * opened folder. personalRoot creates the named folders on the server, leaves the last one's id in
 * folder and opens the drive. Row 0 of any list holds the create-folder button. Each action goes
 * through a dialog and DriveRun.dialogOk, then is checked in the dialog's state, the server's
 * names, the list and the toast. The refusals separate local checks (a blank name) from server
 * checks (a taken name).
 */
package com.garlerel.cloudplate.fragment;

import static com.garlerel.cloudplate.DriveRun.PERSONAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garlerel.AppRun;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.garlerel.cloudplate.CloudPlateActivity;
import com.garlerel.cloudplate.DriveRun;
import com.garlerel.yxsmarteducationlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.TreeSet;

/** Create a folder, rename, delete: in a pan's root and in an opened folder. */
@RunWith(RobolectricTestRunner.class)
public class CommonPlateFragmentTest {

    private CloudPlateActivity drive;
    /**
     * folder holds the id of the last folder personalRoot made, so tests use it as the parent for
     * children.
     */
    private long pan, folder;

    /** The personal pan holding these names in its root, open on the drive; returns its list. */
    private RecyclerView personalRoot(String... names) {
        DriveRun.logIn();
        pan = DriveRun.pan(PERSONAL);
        for (String name : names) {
            // Each pass overwrites folder; with 旧照片 then 作业, folder ends as 作业's id.
            folder = DriveRun.folder(pan, 0, name);
        }
        drive = DriveRun.openDrive();
        return DriveRun.rootList(drive, PERSONAL);
    }

    private static Dialog newFolderDialog(RecyclerView list) {
        // Row 0 holds create_floder, in the root and in an opened folder alike.
        DriveRun.row(list, 0).findViewById(R.id.create_floder).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void createsAFolderInTheRoot() {
        RecyclerView root = personalRoot();

        assertEquals("新建文件夹", ((TextView) newFolderDialog(root).findViewById(R.id.title)).getText().toString());
        Dialog dialog = DriveRun.dialogOk("班级照片");

        // A successful create closes the dialog.
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("班级照片"), DriveRun.serverNames(pan, 0));
        assertEquals(Arrays.asList("班级照片"), DriveRun.names(root));
    }

    @Test
    public void renamesAFolder() {
        RecyclerView root = personalRoot("草稿");

        DriveRun.tapRow(root, "草稿", R.id.rename_layout);
        // The rename dialog starts with the current name in its content field.
        assertEquals("草稿", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        DriveRun.dialogOk("定稿");

        assertEquals(Arrays.asList("定稿"), DriveRun.serverNames(pan, 0));
        assertEquals(Arrays.asList("定稿"), DriveRun.names(root));
        assertEquals(drive.getString(R.string.rename_sucess), AppRun.toast());
    }

    @Test
    public void deletesAFolderAfterAsking() {
        RecyclerView root = personalRoot("旧照片", "作业");

        DriveRun.tapRow(root, "旧照片", R.id.delete_layout);
        assertEquals("确定删除“旧照片”吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_txt)).getText().toString());
        DriveRun.dialogOk(null);

        assertEquals(Arrays.asList("作业"), DriveRun.serverNames(pan, 0));
        assertEquals(Arrays.asList("作业"), DriveRun.names(root));
        assertEquals(drive.getString(R.string.delete_sucess), AppRun.toast());
    }

    @Test
    public void aBlankFolderNameIsRefusedAndATakenOneIsRefusedByTheServer() {
        RecyclerView root = personalRoot("作业");

        newFolderDialog(root);
        // Three spaces are refused like an empty name, and the dialog stays showing.
        Dialog dialog = DriveRun.dialogOk("   ");
        assertTrue(dialog.isShowing());
        assertEquals(drive.getString(R.string.file_name_no_blank), AppRun.toast());

        // The same dialog takes the taken name. The refusal is the server's message, and neither
        // the server nor the list gains a second 作业.
        DriveRun.dialogOk("作业");
        assertEquals("已存在同名文件", AppRun.toast());
        assertEquals(Arrays.asList("作业"), DriveRun.serverNames(pan, 0));
        assertEquals(Arrays.asList("作业"), DriveRun.names(root));
    }

    @Test
    public void renamingToABlankNameIsRefusedAndToTheSameNameJustCloses() {
        RecyclerView root = personalRoot("作业");
        DriveRun.tapRow(root, "作业", R.id.rename_layout);

        Dialog dialog = DriveRun.dialogOk("");
        assertTrue(dialog.isShowing());
        assertEquals(drive.getString(R.string.file_name_no_blank), AppRun.toast());

        // The toast is reset so that the null check below proves the same-name rename showed no
        // toast at all.
        ShadowToast.reset();
        DriveRun.dialogOk("作业");
        // Renaming to the current name closes the dialog with no toast, and the server keeps a
        // single 作业.
        assertFalse(dialog.isShowing());
        assertNull(ShadowToast.getLatestToast());
        assertEquals(Collections.singletonList("作业"), DriveRun.serverNames(pan, 0));
    }

    @Test
    public void aRenameToATakenNameIsRefusedByTheServerAndTheDialogStays() {
        RecyclerView root = personalRoot("作业", "草稿");

        DriveRun.tapRow(root, "草稿", R.id.rename_layout);
        Dialog dialog = DriveRun.dialogOk("作业");

        assertTrue(dialog.isShowing());
        assertEquals("已存在同名文件", AppRun.toast());
        // Compared as sets, since order after a refused rename is not under test.
        assertEquals(new TreeSet<>(Arrays.asList("作业", "草稿")), new TreeSet<>(DriveRun.serverNames(pan, 0)));
    }

    @Test
    public void inAnOpenedFolderARenameToATakenNameIsRefusedByTheServerAndTheDialogStays() {
        RecyclerView root = personalRoot("作业");
        // These children are added on the server after the drive opened and show once 作业 is tapped
        // below.
        DriveRun.folder(pan, folder, "数学");
        DriveRun.folder(pan, folder, "语文");
        DriveRun.tapRow(root, "作业");
        DriveRun.settle();
        RecyclerView opened = DriveRun.openedFolder(drive);

        DriveRun.tapRow(opened, "语文", R.id.rename_layout);
        Dialog dialog = DriveRun.dialogOk("数学");

        assertTrue(dialog.isShowing());
        assertEquals("已存在同名文件", AppRun.toast());
        assertEquals(new TreeSet<>(Arrays.asList("数学", "语文")), new TreeSet<>(DriveRun.serverNames(pan, folder)));
    }

    @Test
    public void aRenameInAFolderThatEndsAfterGoingBackStillRenamesAndSaysSo() {
        RecyclerView root = personalRoot("作业");
        DriveRun.folder(pan, folder, "数学");
        DriveRun.tapRow(root, "作业");
        DriveRun.settle();
        DriveRun.tapRow(DriveRun.openedFolder(drive), "数学", R.id.rename_layout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.content)).setText("语文");
        dialog.findViewById(R.id.btn_ok).performClick();

        // Back, done at once (before the server's answer is handled), closes the folder.
        drive.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Runs each PlateFragment's pending child transactions now, so the check below sees the
        // folder already closed.
        for (Fragment tab : drive.getSupportFragmentManager().getFragments()) {
            if (tab instanceof PlateFragment) {
                tab.getChildFragmentManager().executePendingTransactions();
            }
        }
        // No common_palte_rv remains under fragment_container_layout, so the folder's list is gone
        // before settle handles the rename's answer.
        assertNull(drive.findViewById(R.id.fragment_container_layout).findViewById(R.id.common_palte_rv));
        DriveRun.settle();

        // The rename still reaches the server and the success toast still shows, though the
        // folder's view is gone.
        assertEquals(Arrays.asList("语文"), DriveRun.serverNames(pan, folder));
        assertEquals(drive.getString(R.string.rename_sucess), AppRun.toast());
    }

    @Test
    public void inAnOpenedFolderANewFolderGoesUnderItAndARenameShowsThere() {
        RecyclerView root = personalRoot("作业");
        DriveRun.tapRow(root, "作业");
        DriveRun.settle();
        RecyclerView opened = DriveRun.openedFolder(drive);

        newFolderDialog(opened);
        DriveRun.dialogOk("数学");
        // The new folder lands under 作业, whose id is in folder, not in the root.
        assertEquals(Arrays.asList("数学"), DriveRun.serverNames(pan, folder));
        assertEquals(Arrays.asList("数学"), DriveRun.names(opened));

        DriveRun.tapRow(opened, "数学", R.id.rename_layout);
        DriveRun.dialogOk("语文");
        assertEquals(Arrays.asList("语文"), DriveRun.names(opened));
        // The server root still holds only 作业, so neither the create nor the rename touched it.
        assertEquals(Arrays.asList("作业"), DriveRun.serverNames(pan, 0));
    }
}
