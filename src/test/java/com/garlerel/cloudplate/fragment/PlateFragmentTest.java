/*
 * Robolectric tests of the drive screen's pan tabs, all driven through DriveRun and AppRun. Each
 * test logs in, puts pans, folders and files on the test server, opens CloudPlateActivity and
 * reads the rows a pan's RecyclerView shows. The server and the local tables (MyPlateListDbHelper
 * for pans, PCPlateDbHelper for cached listings) both feed the screen, so the order of steps
 * matters. What is on the server or in the tables before openDrive is what opening reconciles and
 * lists first. Anything added after opening shows only once the list is pulled.
 */
package com.garlerel.cloudplate.fragment;

import static com.garlerel.cloudplate.DriveRun.COMMON;
import static com.garlerel.cloudplate.DriveRun.PERSONAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garlerel.AppRun;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckedTextView;

import com.alibaba.fastjson.JSONArray;
import com.garlerel.cloudplate.CloudPlateActivity;
import com.garlerel.cloudplate.DriveRun;
import com.garlerel.cloudplate.db.entity.MyPlateList;
import com.garlerel.cloudplate.db.entity.PersonOrCommonPlate;
import com.garlerel.cloudplate.db.helper.MyPlateListDbHelper;
import com.garlerel.cloudplate.db.helper.PCPlateDbHelper;
import com.garlerel.yxsmarteducation.application.TestYxApplication;
import com.garlerel.yxsmarteducationlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

/** The drive opens, its pans are set up, a root and a folder are listed. */
@RunWith(RobolectricTestRunner.class)
public class PlateFragmentTest {

    @Test
    public void opensTheDriveMakingBothPansThenListsTheRootAndAFolder() {
        DriveRun.logIn();
        CloudPlateActivity drive = DriveRun.openDrive();

        // No pan was made by the test before opening, so both pans the server now reports were
        // made by opening the drive.
        JSONArray pans = DriveRun.api("inquireMyPanList");
        assertEquals(2, pans.size());
        long common = DriveRun.pan(COMMON);
        // Parent id 0 is the pan's root, here and in every call below.
        long homework = DriveRun.folder(common, 0, "作业");
        DriveRun.file(common, homework, "周末作业.png");
        RecyclerView root = DriveRun.rootList(drive, COMMON);
        // The folder was made after the drive opened, so a pull down (false) reloads the first
        // page; without it the list would still be empty.
        DriveRun.pull(root, false);
        assertEquals(Arrays.asList("作业"), DriveRun.names(root));

        DriveRun.tapRow(root, "作业");
        // Lets the folder's listing load before the opened folder's rows are read.
        DriveRun.settle();
        assertEquals(Arrays.asList("周末作业.png"), DriveRun.names(DriveRun.openedFolder(drive)));
    }

    @Test
    public void thePersonalPanChosenOnTheFirstOpeningStaysChosenAfterGoingAwayAndBack() {
        DriveRun.logIn();
        CloudPlateActivity drive = DriveRun.openDrive();
        // Chooses the personal pan on the first opening of the screen.
        AppRun.tap(drive, R.id.person_plate);

        DriveRun.leave(drive);
        // Returns with result code 0 and no data, as a plain back from the other screen would.
        DriveRun.back(drive, 0, null);

        assertTrue(((CheckedTextView) drive.findViewById(R.id.person_plate)).isChecked());
        // The choice is also kept in the static currentPanType, which survives the activity going
        // away and back.
        assertEquals(PERSONAL, CloudPlateActivity.currentPanType);
    }

    @Test
    public void onlyTheMissingPanIsMadeAndTheSchoolsPanIsKept() {
        DriveRun.logIn();
        // Only the common pan exists on the server before opening; the personal one is missing.
        long common = DriveRun.pan(COMMON);

        DriveRun.openDrive();

        // A total of two proves opening made the personal pan alone and no second common pan.
        assertEquals(2, DriveRun.api("inquireMyPanList").size());
        // The local table keeps the server's own id for the pan that already existed.
        assertEquals(common, MyPlateListDbHelper.getInstance().getMyPanListByType(COMMON).getPanId());
        assertEquals(DriveRun.pan(PERSONAL), MyPlateListDbHelper.getInstance().getMyPanListByType(PERSONAL).getPanId());
    }

    @Test
    public void pansKeptForPansTheServerNoLongerHasAreDroppedWithTheirListsAndFetchedAgain() {
        DriveRun.logIn();
        // Both rows point at pan ids 1 and 2, which the server does not have.
        MyPlateListDbHelper.getInstance().insert(new MyPlateList(null, 1, "旧个人网盘", PERSONAL));
        MyPlateListDbHelper.getInstance().insert(new MyPlateList(null, 2, "旧共享网盘", COMMON));
        // A cached root listing (parent 0) for the stale pan 2, holding one old folder.
        PCPlateDbHelper.getInstance().insert(new PersonOrCommonPlate(null, 2, 0, "[{\"fileId\":9,\"fileName\":\"旧文件夹\",\"fileType\":2,\"updateDate\":\"2020-01-01 08:00:00\"}]"));
        long common = DriveRun.pan(COMMON);
        DriveRun.folder(common, 0, "新文件夹");

        CloudPlateActivity drive = DriveRun.openDrive();

        assertEquals(common, MyPlateListDbHelper.getInstance().getMyPanListByType(COMMON).getPanId());
        // Two rows, not four: the stale rows are replaced, not added to.
        assertEquals(2, MyPlateListDbHelper.getInstance().getAllData().size());
        // The cached listing of the dropped pan is gone along with its row.
        assertNull(PCPlateDbHelper.getInstance().getPersonOrCommonPlateBy(2, 0));
        // With no pull, the root shows the server's folder right after opening and not the cached
        // old one.
        assertEquals(Arrays.asList("新文件夹"), DriveRun.names(DriveRun.rootList(drive, COMMON)));
    }

    @Test
    public void pullingUpLoadsTheNextPageAndStopsAfterAShortOneUntilPulledDownAgain() {
        DriveRun.logIn();
        long common = DriveRun.pan(COMMON);
        // 25 files make one full first page of 20 and a short second page of 5.
        for (int i = 1; i <= 25; i++) {
            DriveRun.file(common, 0, "图" + i + ".png");
        }
        RecyclerView root = DriveRun.rootList(DriveRun.openDrive(), COMMON);
        assertEquals(20, DriveRun.names(root).size());

        DriveRun.pull(root, true);
        // Compared as sets, so only the names count and not their order after the second page is
        // appended.
        assertEquals(new HashSet<>(DriveRun.serverNames(common, 0)), new HashSet<>(DriveRun.names(root)));
        DriveRun.file(common, 0, "图26.png");
        // The last page was short (5 of 20), so this pull fetches nothing, and the 26th file stays
        // unlisted.
        DriveRun.pull(root, true);
        assertEquals(25, DriveRun.names(root).size());

        DriveRun.pull(root, false);
        // The pull down keeps the first 20 in the server's order and resets the end-of-list state.
        assertEquals(DriveRun.serverNames(common, 0).subList(0, 20), DriveRun.names(root));
        DriveRun.pull(root, true);
        // Page two now holds 6 files, so a pull up brings the list to 20 + 6 = 26.
        assertEquals(26, DriveRun.names(root).size());
    }

    @Test
    public void withTheServerAwayTheRootAndAnOpenedFolderShowTheirCachedFirstPage() {
        DriveRun.logIn();
        long common = DriveRun.pan(COMMON);
        DriveRun.file(common, DriveRun.folder(common, 0, "作业"), "周末作业.png");
        CloudPlateActivity drive = DriveRun.openDrive();
        DriveRun.tapRow(DriveRun.rootList(drive, COMMON), "作业");
        DriveRun.settle();
        // This first run, with the server up, fills the local cache for the root and for the
        // folder.
        drive.finish();

        // From here every request fails, so only cached data can show.
        TestYxApplication.server().stop();
        drive = DriveRun.openDrive();
        RecyclerView root = DriveRun.rootList(drive, COMMON);
        assertEquals(Arrays.asList("作业"), DriveRun.names(root));
        // Opening still tries the server and reports the network error as a toast.
        assertEquals("网络错误，请检查网络连接", AppRun.toast());
        DriveRun.tapRow(root, "作业");
        DriveRun.settle();
        // The folder shows its cached first page too, not just the root.
        assertEquals(Arrays.asList("周末作业.png"), DriveRun.names(DriveRun.openedFolder(drive)));
    }

    @Test
    public void aFileThatCannotBePreviewedOnlyShowsATip() {
        DriveRun.logIn();
        DriveRun.file(DriveRun.pan(PERSONAL), 0, "资料.zip");
        CloudPlateActivity drive = DriveRun.openDrive();

        DriveRun.tapRow(DriveRun.rootList(drive, PERSONAL), "资料.zip");

        // A .zip file only gets the unsupported-type tip as a toast.
        assertEquals(drive.getString(R.string.un_suport_type), AppRun.toast());
        // No activity is started for the file.
        assertNull(shadowOf(drive).getNextStartedActivity());
    }
}
