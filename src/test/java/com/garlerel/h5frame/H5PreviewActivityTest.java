/*
 * Robolectric tests of previewing a drive file in H5PreviewActivity and using its bottom bar.
 * preview() logs in, puts a text file on the common pan's root, taps it in CloudPlateActivity, and
 * builds the preview from the intent the drive started. It records the pan and file ids in fields
 * that the assertions use. Each test then checks the server's file list, toasts or started intents
 * through DriveRun, with DriveRun.settle letting pending work finish between steps. leavePreview
 * pauses any preview still alive after each test.
 */
package com.garlerel.h5frame;

import static com.garlerel.cloudplate.DriveRun.COMMON;
import static com.garlerel.cloudplate.DriveRun.PERSONAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.garlerel.AppRun;
import com.garlerel.baseframe.storagecard.DirConfig;
import com.garlerel.baseframe.storagecard.StorageUtils;
import com.garlerel.cloudplate.CloudPlateActivity;
import com.garlerel.cloudplate.ShareDetailActivity;
import com.garlerel.cloudplate.DriveRun;
import com.garlerel.cloudplate.db.entity.Download;
import com.garlerel.cloudplate.db.helper.DownloadDbHelper;
import com.garlerel.cloudplate.entity.CreateFileShareEntity;
import com.garlerel.h5frame.config.PathConfigure;
import com.garlerel.yxsmarteducationlibrary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A drive file previewed in the fs_preview_hybrid bundle, and the preview's bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class H5PreviewActivityTest {

    /**
     * The name holds a space and non-ASCII text, so the URL encoding of the file name is
     * exercised.
     */
    private static final String NAME = "家长会 通知.txt";
    /**
     * The file's contents, compared again after the download.
     */
    private static final byte[] BYTES = "周三下午两点".getBytes(StandardCharsets.UTF_8);

    private long panId;
    private long fileId;
    /**
     * Kept so that leavePreview can pause the activity this test built.
     */
    private ActivityController<H5PreviewActivity> opened;

    @Test
    public void aFileTappedOnTheDriveIsPreviewedInTheBundleWithItsUuidAndName() throws IOException {
        H5PreviewActivity preview = preview();

        // The file's uuid is asked of the server by the fileId that preview() stored.
        String fileUuid = DriveRun.api("inquireFileFileUUID", "fileId", fileId).getJSONObject(0).getString("fileUuid");
        File bundle = new PathConfigure(preview).getDeployFileDir("fs_preview_hybrid");
        assertTrue(new File(bundle, "index.html").isFile());
        // URLEncoder turns the space in the name into "+", and the query carries the server's uuid
        // with the encoded name.
        assertEquals("file://" + bundle.getAbsolutePath() + "/index.html?fileUuid=" + fileUuid + "&fileName="
                + URLEncoder.encode(NAME, "UTF-8"), shadowOf((WebView) preview.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(NAME, title(preview));
    }

    @Test
    public void theBottomBarRenamesTheFile() {
        H5PreviewActivity preview = preview();

        AppRun.tap(preview, R.id.rename_layout);
        // Confirms the rename dialog with the new name.
        DriveRun.dialogOk("家长会.txt");

        // The server's root listing of the pan must show the new name.
        assertEquals("家长会.txt", DriveRun.serverList(panId, 0).getJSONObject(0).getString("fileName"));
        assertEquals("家长会.txt", title(preview));
        assertEquals("重命名成功", AppRun.toast());
    }

    @Test
    public void theBottomBarRenamesTheFileBackToItsFormerName() {
        H5PreviewActivity preview = preview();

        AppRun.tap(preview, R.id.rename_layout);
        DriveRun.dialogOk("家长会.txt");
        AppRun.tap(preview, R.id.rename_layout);
        // Renaming back to the first name must work the same as any other rename.
        DriveRun.dialogOk(NAME);

        assertEquals(NAME, DriveRun.serverList(panId, 0).getJSONObject(0).getString("fileName"));
        assertEquals(NAME, title(preview));
    }

    @Test
    public void theBottomBarRefusesABlankName() {
        H5PreviewActivity preview = preview();

        AppRun.tap(preview, R.id.rename_layout);
        // A name of a single space counts as blank, so the server keeps the old name.
        DriveRun.dialogOk(" ");

        assertEquals("文件名不能为空", AppRun.toast());
        assertEquals(NAME, DriveRun.serverList(panId, 0).getJSONObject(0).getString("fileName"));
    }

    @Test
    public void theBottomBarDownloadsTheFile() throws IOException {
        H5PreviewActivity preview = preview();

        AppRun.tap(preview, R.id.download_layout);

        // Waits until the download table holds exactly one row and that row has status 5.
        AppRun.until(() -> DownloadDbHelper.getInstance().getAllData().size() == 1
                && ((Download) DownloadDbHelper.getInstance().getAllData().get(0)).getDownloadStatus() == 5);
        // The file is saved in the configured download directory under its drive name.
        File file = new File(StorageUtils.getConfigDirPath(RuntimeEnvironment.getApplication(), DirConfig.DOWNLOD_NAME), NAME);
        assertEquals(new String(BYTES, StandardCharsets.UTF_8), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void theBottomBarMakesAShareLink() {
        H5PreviewActivity preview = preview();

        AppRun.tap(preview, R.id.share_layout);
        // In the share dialog, the link option creates a share and opens its detail screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.create_share_link).performClick();
        DriveRun.settle();

        Intent detail = shadowOf(preview).getNextStartedActivity();
        assertEquals(ShareDetailActivity.class.getName(), detail.getComponent().getClassName());
        CreateFileShareEntity share = (CreateFileShareEntity) detail.getSerializableExtra(ShareDetailActivity.CREATE_SHARE_FILE);
        JSONArray shares = DriveRun.api("inquireMyShareFilesList", "keyword", "", "pageSize", 20, "pageIndex", 1);
        // The detail screen shows the share code the server lists first among this user's shares.
        assertEquals(shares.getJSONObject(0).getString("shareCode"), share.getFileShareCode());
        assertEquals(NAME, share.getFileName());
    }

    @Test
    public void theBottomBarSharesTheFileToThePersonalPan() {
        H5PreviewActivity preview = preview();

        AppRun.tap(preview, R.id.share_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_to).performClick();
        // Sharing to a pan opens a folder picker for a result; the test opens that picker itself.
        IntentForResult pick = shadowOf(preview).getNextStartedActivityForResult();
        Activity personalRoot = AppRun.open(pick.intent);
        DriveRun.settle();
        AppRun.tap(personalRoot, R.id.select_txt);
        // Picks the personal root and sends the picker's answer back to the preview under the
        // original request code.
        DriveRun.answer(preview, pick.requestCode, personalRoot);

        JSONArray personal = DriveRun.serverList(DriveRun.pan(PERSONAL), 0);
        assertEquals(NAME, personal.getJSONObject(0).getString("fileName"));
        // The original stays on the common pan; the share only adds a copy to the personal one.
        assertEquals(1, DriveRun.serverList(panId, 0).size());
        assertEquals("分享成功", AppRun.toast());
    }

    @Test
    public void theBottomBarDeletesTheFileAndClosesThePreview() {
        H5PreviewActivity preview = preview();

        AppRun.tap(preview, R.id.delete_layout);
        // The delete dialog is confirmed with no text to enter.
        DriveRun.dialogOk(null);

        assertEquals(0, DriveRun.serverList(panId, 0).size());
        // After deleting, the preview closes itself.
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aFileThePreviewCannotShowIsNotOpened() {
        DriveRun.logIn();
        DriveRun.put(DriveRun.pan(COMMON), 0, "安装包.apk", BYTES);
        CloudPlateActivity drive = DriveRun.openDrive();
        // Clears launches made so far, so the check below sees only what the tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        DriveRun.tapRow(DriveRun.rootList(drive, COMMON), "安装包.apk");
        DriveRun.settle();

        // A type the preview cannot show gets a toast, and no activity is started.
        assertEquals("暂不支持预览该类型的文件", AppRun.toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A text file put on the drive's common root, tapped there; the preview the drive opens. */
    private H5PreviewActivity preview() {
        DriveRun.logIn();
        panId = DriveRun.pan(COMMON);
        fileId = DriveRun.put(panId, 0, NAME, BYTES);
        CloudPlateActivity drive = DriveRun.openDrive();
        // Launches from opening the drive are cleared, so AppRun.started below returns the preview
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        DriveRun.tapRow(DriveRun.rootList(drive, COMMON), NAME);
        DriveRun.settle();
        // setup() runs the preview through create, start and resume with the drive's intent.
        opened = Robolectric.buildActivity(H5PreviewActivity.class, AppRun.started()).setup();
        DriveRun.settle();
        return opened.get();
    }

    /** Leaves the preview as Android does, which takes its handler off the app's event center. */
    @After
    public void leavePreview() {
        // Skipped when the test built no preview, or when the preview is already destroyed.
        if (opened != null && !opened.get().isDestroyed()) {
            opened.pause();
        }
    }

    private static String title(Activity preview) {
        return ((TextView) preview.findViewById(R.id.common_title_view).findViewById(R.id.title_txt)).getText().toString();
    }
}
