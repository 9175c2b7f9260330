/*
 * Tests the share-link path from a personal-pan row. The row's share button opens a dialog, and
 * its create_share_link entry asks the server for a link, after which a ShareDetailActivity is
 * expected. personalRootWith logs in, stores the new file's id in fileId and opens the drive. The
 * expected texts are built from the server's share list rather than fixed values.
 */
package com.garlerel.cloudplate;

import static com.garlerel.cloudplate.DriveRun.PERSONAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garlerel.AppRun;
import com.garlerel.yuexunoalibrary.remoteservice.RequestConfig;
import com.garlerel.yxsmarteducationlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A share link made from a row; the server's code and password shown; copy takes both. */
@RunWith(RobolectricTestRunner.class)
public class ShareDetailActivityTest {

    private CloudPlateActivity drive;
    private long fileId;

    private RecyclerView personalRootWith(String name) {
        DriveRun.logIn();
        fileId = DriveRun.file(DriveRun.pan(PERSONAL), 0, name);
        drive = DriveRun.openDrive();
        return DriveRun.rootList(drive, PERSONAL);
    }

    private static void shareLink(RecyclerView list, String name) {
        DriveRun.tapRow(list, name, R.id.share_layout);
        // The latest dialog is the share dialog opened by the tap just before.
        ShadowDialog.getLatestDialog().findViewById(R.id.create_share_link).performClick();
        DriveRun.settle();
    }

    private static String text(ShareDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServersCodeAndPasswordAndCopiesBoth() {
        shareLink(personalRootWith("期末复习.pdf"), "期末复习.pdf");
        ShareDetailActivity screen = AppRun.next();

        // With a single share, the server list's first entry is the one just made; its shareCode
        // and sharePassword build the expected texts.
        JSONObject share = DriveRun.api("inquireMyShareFilesList", "keyword", "", "pageSize", 20, "pageIndex", 1).getJSONObject(0);
        assertEquals("期末复习.pdf", share.getString("fileName"));
        // The expected link is the RequestConfig server address, the fixed share path and the
        // shareCode.
        String link = "链接：http://" + RequestConfig.getServerAddress() + "/yunpan/files/#files.list-share-files?id=" + share.getString("shareCode");
        String password = "提取码：" + share.getString("sharePassword");
        assertEquals("期末复习.pdf", text(screen, R.id.name_txt));
        assertEquals(link, text(screen, R.id.link_txt));
        assertEquals(password, text(screen, R.id.passwd_txt));

        AppRun.tap(screen, R.id.copy_btn);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the link and then the password on the clipboard, joined by one newline.
        assertEquals(link + "\n" + password, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(screen.getString(R.string.copy_sucess), AppRun.toast());
    }

    @Test
    public void sharingAFileRemovedMeanwhileSaysSoAndOpensNothing() {
        RecyclerView root = personalRootWith("旧通知.txt");
        // The file is removed on the server after the list was shown, so the row remains while its
        // file is gone.
        DriveRun.api("removeFile", "fileId", fileId);

        shareLink(root, "旧通知.txt");

        assertEquals("文件不存在", AppRun.toast());
        // No screen is started, and the server's share list stays empty, so no share was made for
        // the missing file.
        assertNull(shadowOf(drive).getNextStartedActivity());
        assertEquals(0, DriveRun.api("inquireMyShareFilesList", "keyword", "", "pageSize", 20, "pageIndex", 1).size());
    }
}
