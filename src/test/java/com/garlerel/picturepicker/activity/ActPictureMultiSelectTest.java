/*
 * Tests the multi-picture picker against a fake media store filled before each test with three
 * pictures: newest.jpg (time 3000) and older.jpg (1000) in Camera, and shot.png (2000) in
 * Screenshots. The grid lists them newest first, so in all pictures row 0 is newest, row 1 is shot
 * and row 2 is older. start opens the picker through PicturePickerFinal.startMulti with a maximum
 * and request code 7. Its callback appends each returned path to picked in the order handed back.
 * Results of the screens the picker starts, the folder chooser and the preview, are fed back by
 * hand with Gallery.answer.
 */
package com.garlerel.picturepicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garlerel.AppRun;
import com.garlerel.picturepicker.R;
import com.garlerel.picturepicker.base.PicturePickerFinal;
import com.garlerel.picturepicker.entity.PictureInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Picking several pictures: listed by folder, chosen up to the maximum, previewed, handed back. */
@RunWith(RobolectricTestRunner.class)
public class ActPictureMultiSelectTest {

    private final List<String> picked = new ArrayList<>();
    private int pickedCode;
    private File older, newest, shot;

    @Before
    public void gallery() throws Exception {
        Gallery.install();
        older = Gallery.add("Camera", "older.jpg", 1000);
        newest = Gallery.add("Camera", "newest.jpg", 3000);
        shot = Gallery.add("Screenshots", "shot.png", 2000);
    }

    private Activity start(int max) {
        // Tests that pick without a limit pass a maximum of -1. Failures are ignored, so a test
        // that expects no hand-back checks that picked stays empty.
        PicturePickerFinal.startMulti(Robolectric.setupActivity(Activity.class), max, 7, new PicturePickerFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int requestCode, List<PictureInfo> resultList) {
                pickedCode = requestCode;
                for (PictureInfo picture : resultList) {
                    picked.add(picture.getPicturePath());
                }
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
            }
        });
        return AppRun.next();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void picksInAFolderPreviewsAndHandsThePicturesBack() {
        Activity picker = start(2);
        RecyclerView grid = Gallery.grid(picker);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("所有图片", text(picker, R.id.select_folder_txt));

        AppRun.tap(picker, R.id.select_folder_ll);
        Intent chooser = AppRun.started();
        Activity folders = AppRun.open(chooser);
        RecyclerView list = (RecyclerView) folders.findViewById(R.id.folder_rv);
        // There are three rows for two folders; row 1 picks Camera, as the folder label then
        // shows.
        assertEquals(3, list.getAdapter().getItemCount());
        Gallery.tapRow(list, 1, 0);
        Gallery.answer(picker, chooser, folders);
        assertEquals("Camera", text(picker, R.id.select_folder_txt));
        // Inside Camera only newest and older remain, with newest at row 0.
        assertEquals(2, grid.getAdapter().getItemCount());

        Gallery.tapRow(grid, 0, R.id.check_rl);
        Gallery.tapRow(grid, 1, R.id.check_rl);
        // The counter reads chosen/maximum, here 2 of a maximum of 2.
        assertEquals("完成(2/2)", Gallery.title(picker, R.id.title_right_txt));
        assertEquals("预览(2)", text(picker, R.id.preview_txt));

        AppRun.tap(picker, R.id.preview_txt);
        Intent previewing = AppRun.started();
        Activity preview = AppRun.open(previewing);
        assertEquals("1/2", Gallery.title(preview, R.id.title_txt));
        AppRun.tap(preview, R.id.title_right_layout);
        Gallery.answer(picker, previewing, preview);

        assertEquals(7, pickedCode);
        // Paths come back in the order they were checked: newest, then older.
        assertEquals(List.of(newest.getPath(), older.getPath()), picked);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aLimitStopsOneMorePictureButNotTakingOneOff() {
        Activity picker = start(2);
        RecyclerView grid = Gallery.grid(picker);
        // The select-all control is hidden when a maximum is set.
        assertEquals(View.GONE, picker.findViewById(R.id.cancel_txt).getVisibility());
        Gallery.tapRow(grid, 0, R.id.check_rl);
        Gallery.tapRow(grid, 1, R.id.check_rl);

        // A third check at the maximum is refused with a toast, and the count stays at 2/2.
        Gallery.tapRow(grid, 2, R.id.check_rl);
        assertEquals("已达到可选图片的上限", AppRun.toast());
        assertEquals("完成(2/2)", Gallery.title(picker, R.id.title_right_txt));

        Gallery.tapRow(grid, 0, R.id.check_rl);
        Gallery.tapRow(grid, 2, R.id.check_rl);
        AppRun.tap(picker, R.id.title_right_layout);
        // Trace: rows 0 and 1 give newest, shot; unchecking row 0 leaves shot; row 2 adds older,
        // so the result is shot then older.
        assertEquals(List.of(shot.getPath(), older.getPath()), picked);
    }

    @Test
    public void withoutALimitSelectAllTogglesAndFinishingWithNoneKeepsTheScreen() {
        Activity picker = start(-1);
        Gallery.grid(picker);
        AppRun.tap(picker, R.id.cancel_txt);
        assertEquals("取消全选", text(picker, R.id.cancel_txt));
        // Without a maximum, the counter's second number is the three pictures listed.
        assertEquals("完成(3/3)", Gallery.title(picker, R.id.title_right_txt));
        AppRun.tap(picker, R.id.cancel_txt);
        assertEquals("全选", text(picker, R.id.cancel_txt));

        AppRun.tap(picker, R.id.title_right_layout);
        // Finishing with nothing chosen neither closes the picker nor calls back.
        assertFalse(picker.isFinishing());
        assertTrue(picked.isEmpty());
    }

    @Test
    public void changesMadeInThePreviewStayWhenItIsLeft() {
        Activity picker = start(-1);
        RecyclerView grid = Gallery.grid(picker);
        // Tapping a whole row with nothing checked opens the preview of all three pictures at that
        // row, hence 2/3.
        Gallery.tapRow(grid, 1, 0);
        Intent previewing = AppRun.started();
        Activity preview = AppRun.open(previewing);
        assertEquals("2/3", Gallery.title(preview, R.id.title_txt));
        AppRun.tap(preview, R.id.select_ll);
        // The preview is left by its back control, not its finish control, yet the check of shot
        // made there survives: the picker shows 1/3 and later hands back shot.
        AppRun.tap(preview, R.id.title_left_layout);
        Gallery.answer(picker, previewing, preview);

        assertFalse(picker.isFinishing());
        assertEquals("完成(1/3)", Gallery.title(picker, R.id.title_right_txt));
        AppRun.tap(picker, R.id.title_right_layout);
        assertEquals(List.of(shot.getPath()), picked);
    }

    @Test
    public void aPictureTappedWhenAllAreCheckedInAnotherOrderIsTheOnePreviewed() {
        Activity picker = start(-1);
        RecyclerView grid = Gallery.grid(picker);
        Gallery.tapRow(grid, 2, R.id.check_rl);
        Gallery.tapRow(grid, 1, R.id.check_rl);
        Gallery.tapRow(grid, 0, R.id.check_rl);
        // The checked order is older, shot, newest. Tapping row 0 previews newest, and unchecking
        // it there leaves older then shot.
        Gallery.tapRow(grid, 0, 0);
        Intent previewing = AppRun.started();
        Activity preview = AppRun.open(previewing);
        AppRun.tap(preview, R.id.select_ll);
        AppRun.tap(preview, R.id.title_right_layout);
        Gallery.answer(picker, previewing, preview);

        assertEquals(List.of(older.getPath(), shot.getPath()), picked);
    }

    @Test
    public void picturesWhoseFileIsGoneOrEmptyAreNotListed() throws Exception {
        assertTrue(older.delete());
        // older is deleted, and empty.jpg, the newest of all at 4000, is cut to zero bytes. Of the
        // four store rows, only newest and shot are listed.
        File empty = Gallery.add("Camera", "empty.jpg", 4000);
        new java.io.FileOutputStream(empty).close();

        RecyclerView grid = Gallery.grid(start(-1));
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
