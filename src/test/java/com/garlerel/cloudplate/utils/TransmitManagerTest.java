/*
 * Robolectric tests of TransmitManager and the drive's download button. A file downloaded from the
 * drive must arrive in the download folder. A folder is refused, and a file already downloaded is
 * not added a second time. Uploads into a removed folder, or of a local file deleted before
 * starting, end with status 4 (error), while 5 means finished. A finished empty download must not
 * be fetched again when transfers resume. The test server's state is set through DriveRun before
 * each action, and the outcome is read from the upload and download tables.
 */
package com.garlerel.cloudplate.utils;

import static com.garlerel.cloudplate.DriveRun.COMMON;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garlerel.AppRun;
import com.garlerel.baseframe.storagecard.DirConfig;
import com.garlerel.baseframe.storagecard.StorageUtils;
import com.garlerel.cloudplate.CloudPlateActivity;
import com.garlerel.cloudplate.DriveRun;
import com.garlerel.cloudplate.db.entity.Download;
import com.garlerel.cloudplate.db.entity.Upload;
import com.garlerel.cloudplate.db.helper.DownloadDbHelper;
import com.garlerel.cloudplate.db.helper.UploadDbHelper;
import com.garlerel.cloudplate.fragment.DownloadFragment;
import com.garlerel.cloudplate.remoteservice.UploadTransmitDbHelper;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.main.homepage.AppDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Download from the drive into the download folder; the transfer rules of upload and download. */
@RunWith(RobolectricTestRunner.class)
public class TransmitManagerTest {

    @Test
    public void aFileDownloadedFromTheDriveLandsInTheDownloadFolder() throws IOException {
        DriveRun.logIn();
        byte[] bytes = "家长会下周三下午两点".getBytes(StandardCharsets.UTF_8);
        DriveRun.put(DriveRun.pan(COMMON), 0, "家长会通知.txt", bytes);
        CloudPlateActivity drive = DriveRun.openDrive();
        // First away to another screen (the search screen) and back.
        DriveRun.leave(drive);
        DriveRun.back(drive, 0, null);

        DriveRun.tapRow(DriveRun.rootList(drive, COMMON), "家长会通知.txt", R.id.download_layout);

        AppRun.until(() -> downloads().size() == 1 && downloads().get(0).getDownloadStatus() == 5);
        // The same folder the app saves downloads into, under the file's own name.
        File file = new File(StorageUtils.getConfigDirPath(RuntimeEnvironment.getApplication(), DirConfig.DOWNLOD_NAME), "家长会通知.txt");
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        // The completed count equals the file's full length in UTF-8 bytes.
        assertEquals(bytes.length, (long) downloads().get(0).getCompletedSize());
        // The transfer tab lists it among the finished downloads.
        AppRun.tap(drive, R.id.transmission_layout);
        View row = DriveRun.row(DriveRun.transferList(drive, DownloadFragment.class), "家长会通知.txt");
        assertEquals("下载完成（1）", ((TextView) row.findViewById(R.id.file_count_txt)).getText().toString());
    }

    @Test
    public void aFolderIsNotDownloaded() {
        DriveRun.logIn();
        // The folder is made directly through the API, with the parameter names that call takes.
        DriveRun.api("createFolder", "panId", DriveRun.pan(COMMON), "parnentFileId", 0, "name", "照片");
        CloudPlateActivity drive = DriveRun.openDrive();

        DriveRun.tapRow(DriveRun.rootList(drive, COMMON), "照片", R.id.download_layout);
        DriveRun.settle();

        assertEquals("暂不支持下载文件夹", AppRun.toast());
        // Refused before any row is written to the download table.
        assertEquals(0, downloads().size());
    }

    @Test
    public void aFileDownloadedOnceIsNotAddedAgain() {
        DriveRun.logIn();
        DriveRun.put(DriveRun.pan(COMMON), 0, "课表.xls", new byte[]{9, 8, 7});
        CloudPlateActivity drive = DriveRun.openDrive();
        DriveRun.tapRow(DriveRun.rootList(drive, COMMON), "课表.xls", R.id.download_layout);
        AppRun.until(() -> downloads().size() == 1 && downloads().get(0).getDownloadStatus() == 5);

        // The download button is clicked a second time on the same, already finished file.
        DriveRun.row(DriveRun.rootList(drive, COMMON), "课表.xls").findViewById(R.id.download_layout).performClick();
        DriveRun.settle();

        assertEquals("该文件已下载", AppRun.toast());
        assertEquals(1, downloads().size());
    }

    @Test
    public void anUploadWhoseFolderWasRemovedMeanwhileEndsInError() throws IOException {
        DriveRun.logIn();
        long panId = DriveRun.pan(COMMON);
        long folderId = DriveRun.api("createFolder", "panId", panId, "parnentFileId", 0, "name", "作业").getJSONObject(0).getLongValue("fileId");
        // The folder id is now stale: the upload below targets a folder the server no longer has.
        DriveRun.api("removeFile", "fileId", folderId);

        TransmitManager.addUploadTask(localFile("作文.doc"), folderId, panId, null, new UploadTransmitDbHelper());

        AppRun.until(() -> uploads().size() == 1 && uploads().get(0).getDownloadStatus() == 4);
        // The file was not filed into the root instead.
        assertEquals(0, DriveRun.serverList(panId, 0).size());
    }

    @Test
    public void anUploadOfAFileGoneBeforeItStartsEndsInError() throws IOException {
        DriveRun.logIn();
        File file = localFile("作文.doc");
        // The task is added for a path that no longer exists.
        assertTrue(file.delete());

        TransmitManager.addUploadTask(file, 0, DriveRun.pan(COMMON), null, new UploadTransmitDbHelper());

        AppRun.until(() -> uploads().size() == 1 && uploads().get(0).getDownloadStatus() == 4);
    }

    @Test
    public void aFinishedDownloadOfAnEmptyFileIsNotFetchedAgainWhenTransfersResume() throws Exception {
        DriveRun.logIn();
        AppRun.until(() -> new AppDataManager(RuntimeEnvironment.getApplication()).getIsExist("YX_DISK_APP"));
        // Zero bytes, so the finished row has a completed size of 0 equal to its total.
        DriveRun.put(DriveRun.pan(COMMON), 0, "空白.txt", new byte[0]);
        CloudPlateActivity drive = DriveRun.openDrive();
        DriveRun.tapRow(DriveRun.rootList(drive, COMMON), "空白.txt", R.id.download_layout);
        AppRun.until(() -> downloads().size() == 1 && downloads().get(0).getDownloadStatus() == 5);
        AppRun.tap(drive, R.id.transmission_layout);
        RecyclerView list = DriveRun.transferList(drive, DownloadFragment.class);
        AppRun.until(() -> list.getAdapter().getItemCount() == 1);

        // Asks TransmitManager to resume transfers, as when Wi-Fi connects.
        TransmitManager.tansmitFromWifiConneted(RuntimeEnvironment.getApplication());
        // For about 3 seconds, lets queued main-looper work run and sleeps 50 ms between turns,
        // giving a wrong re-fetch time to show up.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
            AppRun.until(() -> true);
            Thread.sleep(50);
        }

        // Still a single row, still finished: the empty file was neither re-added nor restarted.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("下载完成（1）", ((TextView) DriveRun.row(list, "空白.txt").findViewById(R.id.file_count_txt)).getText().toString());
    }

    private static File localFile(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        // Writes 3 bytes, replacing any earlier file of the same name.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    private static List<Upload> uploads() {
        return UploadDbHelper.getInstance().getAllData();
    }

    private static List<Download> downloads() {
        return DownloadDbHelper.getInstance().getAllData();
    }
}
