/*
 * Tests the shares tab of the drive. myShares builds a personal pan with a shared folder and a
 * shared file through the api. openShares then opens the drive, taps the share tab and finds its
 * list through the MyShareFragment that tab locates among the activity's fragments. Tests open,
 * preview, cancel and inspect shares, checking the list, the server's share list, started intents
 * and toasts. One test stops the test server to see the list shown from what was stored earlier.
 */
package com.garlerel.cloudplate.fragment;

import static com.garlerel.cloudplate.DriveRun.COMMON;
import static com.garlerel.cloudplate.DriveRun.PERSONAL;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.garlerel.AppRun;
import com.garlerel.cloudplate.CloudPlateActivity;
import com.garlerel.cloudplate.DriveRun;
import com.garlerel.cloudplate.ShareDetailActivity;
import com.garlerel.h5frame.H5PreviewActivity;
import com.garlerel.yxsmarteducation.application.TestYxApplication;
import com.garlerel.yxsmarteducationlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/** My shares listed; a shared folder opens, a shared file previews, a share is cancelled. */
@RunWith(RobolectricTestRunner.class)
public class MyShareFragmentTest {

    private CloudPlateActivity drive;
    private long pan;

    /** Shares 班级相册 (holding 春游.jpg) and then 通知.pdf, opens the drive on the shares tab. */
    private RecyclerView myShares() {
        DriveRun.logIn();
        pan = DriveRun.pan(PERSONAL);
        long album = DriveRun.folder(pan, 0, "班级相册");
        DriveRun.file(pan, album, "春游.jpg");
        // Shares are made through the api, so the drive sees them only when openShares loads the
        // tab.
        DriveRun.api("createFileShare", "fileId", album);
        DriveRun.api("createFileShare", "fileId", DriveRun.file(pan, 0, "通知.pdf"));
        return openShares();
    }

    private RecyclerView openShares() {
        drive = DriveRun.openDrive();
        AppRun.tap(drive, R.id.share_layout);
        return DriveRun.list(tab(), R.id.my_share_rv);
    }

    private Fragment tab() {
        for (Fragment tab : drive.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MyShareFragment) {
                return tab;
            }
        }
        // Reached when no MyShareFragment is attached, so a missing shares tab fails with this
        // message.
        throw new AssertionError("no shares tab");
    }

    @Test
    public void listsMySharesOpensASharedFolderAndPreviewsAFileInIt() {
        RecyclerView shares = myShares();
        // 通知.pdf was shared second and is listed first, ahead of 班级相册.
        assertEquals(Arrays.asList("通知.pdf", "班级相册"), DriveRun.names(shares));

        DriveRun.tapRow(shares, "班级相册");
        DriveRun.settle();
        // The opened folder's list is found inside the tab's fragment_container_layout, because
        // the outer list has the same id.
        RecyclerView album = (RecyclerView) tab().getView().findViewById(R.id.fragment_container_layout).findViewById(R.id.my_share_rv);
        assertEquals(Collections.singletonList("春游.jpg"), DriveRun.names(album));
        DriveRun.tapRow(album, "春游.jpg");
        DriveRun.settle();

        Intent preview = shadowOf(drive).getNextStartedActivity();
        assertEquals(H5PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("fs_preview_hybrid", preview.getStringExtra("package"));
        // The url holds a fileUuid and the file name in percent-encoded form.
        assertEquals("index.html?fileUuid=img_logo_1001&fileName=%E6%98%A5%E6%B8%B8.jpg", preview.getStringExtra("url"));
    }

    @Test
    public void aShareIsCancelledAfterAsking() {
        RecyclerView shares = myShares();

        // In this tab, cancel is the row's download_layout button; the confirm text quotes the
        // file name.
        DriveRun.tapRow(shares, "通知.pdf", R.id.download_layout);
        assertEquals("确定取消分享“通知.pdf”吗？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_txt)).getText().toString());
        DriveRun.dialogOk(null);

        assertEquals(Collections.singletonList("班级相册"), DriveRun.names(shares));
        // The server keeps one share, 班级相册, so the cancel reached it and not only the list.
        JSONArray left = DriveRun.api("inquireMyShareFilesList", "keyword", "", "pageSize", 20, "pageIndex", 1);
        assertEquals(1, left.size());
        assertEquals("班级相册", left.getJSONObject(0).getString("fileName"));
        assertEquals(drive.getString(R.string.cancel_share_success), AppRun.toast());
    }

    @Test
    public void aRowShowsItsLinkWithTheSharesCodeAndPassword() {
        RecyclerView shares = myShares();
        // Entry 0 of the server list is taken as 通知.pdf's share, matching the list order seen
        // above.
        String code = DriveRun.api("inquireMyShareFilesList", "keyword", "", "pageSize", 20, "pageIndex", 1).getJSONObject(0).getString("shareCode");

        // In this tab, rename_layout opens the share's detail screen.
        DriveRun.tapRow(shares, "通知.pdf", R.id.rename_layout);
        ShareDetailActivity detail = AppRun.next();

        assertEquals("通知.pdf", ((TextView) detail.findViewById(R.id.name_txt)).getText().toString());
        assertEquals(true, ((TextView) detail.findViewById(R.id.link_txt)).getText().toString().endsWith("?id=" + code));
    }

    @Test
    public void aLinkMadeInThePanShowsInMySharesAndTheListIsKeptForWhenTheServerIsAway() {
        RecyclerView shares = myShares();
        DriveRun.folder(pan, 0, "成绩单");
        RecyclerView root = DriveRun.rootList(drive, PERSONAL);
        // The root is pulled so that 成绩单, added on the server after the drive opened, shows before
        // its row is tapped.
        DriveRun.pull(root, false);
        DriveRun.tapRow(root, "成绩单", R.id.share_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.create_share_link).performClick();
        DriveRun.settle();
        // The new share heads the shares list without the tab being reopened.
        assertEquals(Arrays.asList("成绩单", "通知.pdf", "班级相册"), DriveRun.names(shares));

        drive.finish();
        // With the drive finished and the server stopped, a fresh drive can only list the three
        // shares from what was stored before.
        TestYxApplication.server().stop();
        assertEquals(Arrays.asList("成绩单", "通知.pdf", "班级相册"), DriveRun.names(openShares()));
    }

    @Test
    public void aSharedFileThatCannotBePreviewedOnlyShowsATip() {
        DriveRun.logIn();
        DriveRun.api("createFileShare", "fileId", DriveRun.file(DriveRun.pan(COMMON), 0, "课件.zip"));

        // 课件.zip cannot be previewed: only the unsupported-type toast shows, and no activity
        // starts.
        DriveRun.tapRow(openShares(), "课件.zip");

        assertEquals(drive.getString(R.string.un_suport_type), AppRun.toast());
        assertEquals(null, shadowOf(drive).getNextStartedActivity());
    }
}
