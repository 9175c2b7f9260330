/*
 * Robolectric tests of the drive's transfer tab: downloads started from a row's download button,
 * uploads queued with TransmitManager.addUploadTask. Progress is read from the DownloadDbHelper
 * and UploadDbHelper rows and from the DownloadFragment and UploadFragment lists. The tests rely
 * on these status numbers: 5 finished, 6 paused (downloads) and 3 for an upload stopped by a tap.
 * Transfers run off the main thread, so waitFor polls the tables and leaves the main looper alone,
 * while AppRun.until waits on what the screen shows. jamTheServer holds every server worker on a
 * request that never finishes, so an upload can be caught partway through and released later.
 */
package com.garlerel.cloudplate.fragment;

import static com.garlerel.cloudplate.DriveRun.COMMON;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.garlerel.AppRun;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.baseframe.storagecard.DirConfig;
import com.garlerel.baseframe.storagecard.StorageUtils;
import com.garlerel.baseframe.yxtransmit.upload.UploadManager;
import com.garlerel.cloudplate.CloudPlateActivity;
import com.garlerel.cloudplate.DriveRun;
import com.garlerel.cloudplate.db.entity.Download;
import com.garlerel.cloudplate.db.entity.Upload;
import com.garlerel.cloudplate.db.helper.DownloadDbHelper;
import com.garlerel.cloudplate.db.helper.UploadDbHelper;
import com.garlerel.cloudplate.remoteservice.UploadTransmitDbHelper;
import com.garlerel.cloudplate.utils.TransmitManager;
import com.garlerel.yuexunoalibrary.remoteservice.RequestConfig;
import com.garlerel.yxsmarteducation.application.TestYxApplication;
import com.garlerel.yxsmarteducationlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Callable;

/** The transfer list: pause and resume a download, cancel and re-add an upload, delete, open, rename. */
@RunWith(RobolectricTestRunner.class)
public class TransferListTest {

    @Test
    public void aDownloadPausedAndResumedCompletes() throws IOException {
        DriveRun.logIn();
        // 8 << 20 = 8,388,608 bytes, large enough for a pause to land before the end. Random(7)
        // makes the content fixed, so a partial file cannot equal it by chance.
        byte[] bytes = new byte[8 << 20];
        new Random(7).nextBytes(bytes);
        DriveRun.put(DriveRun.pan(COMMON), 0, "运动会.mp4", bytes);
        CloudPlateActivity drive = DriveRun.openDrive();
        download(drive, "运动会.mp4");
        AppRun.tap(drive, R.id.transmission_layout);

        // The ring is tapped only once bytes are arriving, so the tap pauses a running download
        // rather than one not yet started.
        waitFor(() -> downloads().get(0).getCompletedSize() > 0);
        tapRing(drive, "运动会.mp4");
        AppRun.until(() -> "已暂停".equals(text(drive, "运动会.mp4", R.id.size_txt)));
        assertEquals(6, (int) downloads().get(0).getDownloadStatus());
        // The partial file left by the pause is shorter than the whole.
        assertTrue(downloaded("运动会.mp4").length() < bytes.length);

        tapRing(drive, "运动会.mp4");
        waitFor(() -> downloads().get(0).getDownloadStatus() == 5);
        // A byte-for-byte match shows the resumed download carried on correctly from the bytes
        // already written.
        assertArrayEquals(bytes, Files.readAllBytes(downloaded("运动会.mp4").toPath()));
        AppRun.until(() -> "下载完成（1）".equals(text(drive, "运动会.mp4", R.id.file_count_txt)));
    }

    @Test
    public void aPausedDownloadLeftByAnEarlierRunGoesOnFromWhereItStopped() throws IOException {
        // 300000 bytes, of which pausedEarlier writes the first 100000 and marks the row as
        // paused.
        byte[] bytes = new byte[300000];
        new Random(3).nextBytes(bytes);
        pausedEarlier("讲座.mp3", bytes, 100000);
        CloudPlateActivity drive = DriveRun.openDrive();
        AppRun.tap(drive, R.id.transmission_layout);
        // The row is shown as paused before any tap, straight from the table.
        assertEquals("已暂停", text(drive, "讲座.mp3", R.id.size_txt));

        tapRing(drive, "讲座.mp3");

        waitFor(() -> downloads().get(0).getDownloadStatus() == 5);
        assertArrayEquals(bytes, Files.readAllBytes(downloaded("讲座.mp3").toPath()));
        // The total kept for the row is still the full 300000.
        assertEquals(bytes.length, (long) downloads().get(0).getTotalSize());
        AppRun.until(() -> "下载完成（1）".equals(text(drive, "讲座.mp3", R.id.file_count_txt)));
    }

    @Test
    public void aPausedDownloadIsListedOnAPhoneSetToGerman() throws IOException {
        Locale locale = Locale.getDefault();
        // Makes the JVM's default locale German, which can change how numbers and dates are
        // formatted.
        Locale.setDefault(Locale.GERMANY);
        try {
            pausedEarlier("讲座.mp3", new byte[300000], 100000);
            CloudPlateActivity drive = DriveRun.openDrive();
            AppRun.tap(drive, R.id.transmission_layout);

            assertEquals("已暂停", text(drive, "讲座.mp3", R.id.size_txt));
        } finally {
            // The default locale is restored even if the assertion fails, so later tests run under
            // the usual locale.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void anUploadCancelledAndAddedAgainIsFiledOnce() throws IOException {
        CloudPlateActivity drive = DriveRun.openDrive();
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "录像.mp4");
        // 16 << 20 = 16,777,216 zero bytes, too many for the jammed server to take at once.
        Files.write(file.toPath(), new byte[16 << 20]);
        long panId = DriveRun.pan(COMMON);
        AppRun.tap(drive, R.id.transmission_layout);
        AppRun.tap(drive, R.id.du_text_upload_layout);
        RecyclerView uploadList = DriveRun.transferList(drive, UploadFragment.class);
        // The server is jammed before the task is added, so the upload cannot finish before it is
        // cancelled.
        List<Socket> jam = jamTheServer();
        TransmitManager.addUploadTask(file, 0, panId, null, new UploadTransmitDbHelper());
        AppRun.until(() -> DriveRun.row(uploadList, "录像.mp4") != null);

        // The file's bytes are on their way (the server, busy, has not read them all): cancel.
        waitFor(() -> UploadManager.getInstance().getCurrentTaskById(uploads().get(0).getUploadId()).getUploadEntity().getCompletedSize() > 0);
        // A tap on the ring of an uploading row stops it.
        DriveRun.row(uploadList, "录像.mp4").findViewById(R.id.frame).performClick();
        AppRun.until(() -> uploads().get(0).getDownloadStatus() == 3);
        AppRun.until(() -> "等待上传".equals(((TextView) DriveRun.row(uploadList, "录像.mp4").findViewById(R.id.size_txt)).getText().toString()));
        // Frees the server's workers so the next attempt can go through.
        for (Socket socket : jam) {
            socket.close();
        }

        // A second tap on the same row queues the upload again.
        DriveRun.row(uploadList, "录像.mp4").findViewById(R.id.frame).performClick();
        waitFor(() -> uploads().get(0).getDownloadStatus() == 5);
        JSONArray root = DriveRun.serverList(panId, 0);
        // One entry in the root: the cancelled attempt left no file of its own on the server.
        assertEquals(1, root.size());
        // The filed entry has the full 16,777,216 bytes.
        assertEquals(16 << 20, root.getJSONObject(0).getLongValue("fileSize"));
    }

    @Test
    public void anUploadCancelledWhileItWaitsForAnotherIsNotSent() throws IOException {
        CloudPlateActivity drive = DriveRun.openDrive();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        File video = new File(dir, "录像.mp4");
        Files.write(video.toPath(), new byte[16 << 20]);
        File photo = new File(dir, "作业.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        File notes = new File(dir, "成绩单.txt");
        Files.write(notes.toPath(), "语文 95".getBytes(StandardCharsets.UTF_8));
        long panId = DriveRun.pan(COMMON);
        AppRun.tap(drive, R.id.transmission_layout);
        AppRun.tap(drive, R.id.du_text_upload_layout);
        RecyclerView uploadList = DriveRun.transferList(drive, UploadFragment.class);
        List<Socket> jam = jamTheServer();
        TransmitManager.addUploadTask(video, 0, panId, null, new UploadTransmitDbHelper());
        // The photo is queued behind the video, which the jammed server cannot take.
        TransmitManager.addUploadTask(photo, 0, panId, null, new UploadTransmitDbHelper());
        AppRun.until(() -> DriveRun.row(uploadList, "作业.jpg") != null);

        // The photo waits for the video, which the busy server has not taken: cancel the photo.
        DriveRun.row(uploadList, "作业.jpg").findViewById(R.id.frame).performClick();
        for (Socket socket : jam) {
            socket.close();
        }

        // Uploads run one at a time in order: once a later one is filed, the queue before it is done.
        TransmitManager.addUploadTask(notes, 0, panId, null, new UploadTransmitDbHelper());
        waitFor(() -> {
            for (Upload upload : uploads()) {
                if ("成绩单.txt".equals(upload.getFileName()) && upload.getDownloadStatus() == 5) {
                    return true;
                }
            }
            return false;
        });
        List<String> names = DriveRun.serverNames(panId, 0);
        // The server's names are printed if the count is wrong. Two entries mean the video and the
        // notes.
        assertEquals(names.toString(), 2, names.size());
        assertFalse(names.contains("作业.jpg"));
    }

    @Test
    public void aFinishedDownloadOpensInAViewerAndIsRenamed() throws IOException {
        CloudPlateActivity drive = downloaded("成绩单.txt", "语文 95");

        DriveRun.tapRow(downloadList(drive), "成绩单.txt");
        // The tap on a finished row starts a viewer intent with the file's URI and a MIME type
        // from its extension.
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.fromFile(downloaded("成绩单.txt")), viewer.getData());
        assertEquals("text/plain", viewer.getType());

        DriveRun.tapRow(downloadList(drive), "成绩单.txt", R.id.rename_layout);
        // Confirms the rename dialog with the new name typed in.
        DriveRun.dialogOk("期末成绩单.txt");
        // The local file itself is renamed, content kept.
        assertEquals("语文 95", new String(Files.readAllBytes(downloaded("期末成绩单.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals("期末成绩单.txt", downloads().get(0).getFileName());
        assertNotNull(DriveRun.row(downloadList(drive), "期末成绩单.txt"));
    }

    @Test
    public void unfinishedAndFinishedRowsAreDeleted() throws IOException {
        pausedEarlier("讲座.mp3", new byte[300000], 100000);
        CloudPlateActivity drive = downloaded("成绩单.txt", "语文 95");

        // An unfinished row is deleted by a long press, then the confirm dialog.
        DriveRun.row(downloadList(drive), "讲座.mp3").performLongClick();
        DriveRun.dialogOk(null);
        // A finished row is deleted from its own delete button.
        DriveRun.tapRow(downloadList(drive), "成绩单.txt", R.id.delete_layout);
        DriveRun.dialogOk(null);

        assertEquals(0, downloads().size());
        // Both local files are removed along with their rows, the partial one included.
        assertFalse(downloaded("讲座.mp3").exists() || downloaded("成绩单.txt").exists());
        // With no rows left, the list's empty view shows.
        assertEquals(View.VISIBLE, ((View) downloadList(drive).getParent()).findViewById(R.id.no_content_ll).getVisibility());
    }

    @Test
    public void aFinishedRowWhoseFileIsGoneIsNotOpened() throws IOException {
        CloudPlateActivity drive = downloaded("成绩单.txt", "语文 95");
        // The row stays, but its file is removed from the disk.
        assertTrue(downloaded("成绩单.txt").delete());

        DriveRun.tapRow(downloadList(drive), "成绩单.txt");

        assertEquals("本地文件不存在", AppRun.toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aFinishedRowIsNotRenamedToABlankName() throws IOException {
        CloudPlateActivity drive = downloaded("成绩单.txt", "语文 95");

        DriveRun.tapRow(downloadList(drive), "成绩单.txt", R.id.rename_layout);
        // A name of spaces only counts as blank.
        DriveRun.dialogOk("  ");

        assertEquals("文件名不能为空", AppRun.toast());
        assertTrue(downloaded("成绩单.txt").exists());
        // Both the file and the stored name stay unchanged after the refusal.
        assertEquals("成绩单.txt", downloads().get(0).getFileName());
    }

    /**
     * Keeps each of the server's eight workers reading a request body that does not come, so a
     * new request waits unread (a busy network).
     */
    private static List<Socket> jamTheServer() throws IOException {
        // address() must be host:port. Index 0 is the host, index 1 the port.
        String[] host = TestYxApplication.server().address().split(":");
        List<Socket> jam = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            Socket socket = new Socket(host[0], Integer.parseInt(host[1]));
            // Headers promise a 100-byte multipart body that is never sent, so the worker reading
            // it blocks until the socket closes.
            socket.getOutputStream().write(("POST /fs/api/v1.0/uploadFile.json HTTP/1.1\r\nHost: " + host[0]
                    + "\r\nContent-Type: multipart/form-data; boundary=b\r\nContent-Length: 100\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            jam.add(socket);
        }
        return jam;
    }

    /** A file put on the drive's common root, downloaded through the drive; the transfer tab shown. */
    private static CloudPlateActivity downloaded(String name, String text) {
        // Logs in only when there is no session yet. This is so a test that already called
        // pausedEarlier, which logs in, does not log in twice.
        if (SharePreferencesManager.getSessionUuid().isEmpty()) {
            DriveRun.logIn();
        }
        DriveRun.put(DriveRun.pan(COMMON), 0, name, text.getBytes(StandardCharsets.UTF_8));
        CloudPlateActivity drive = DriveRun.openDrive();
        download(drive, name);
        AppRun.tap(drive, R.id.transmission_layout);
        // Waits until the row of this name is bound and carries an up_down_img view.
        AppRun.until(() -> {
            View row = DriveRun.row(downloadList(drive), name);
            return row != null && row.findViewById(R.id.up_down_img) != null;
        });
        // Drops activities started so far, so a test's checks of getNextStartedActivity see only
        // what its own taps start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return drive;
    }

    /**
     * The state a download paused in an earlier run of the app leaves: the file on the server, the
     * first bytes in the download folder, its row paused (6) and no task for it.
     */
    private static void pausedEarlier(String name, byte[] bytes, int done) throws IOException {
        DriveRun.logIn();
        long fileId = DriveRun.put(DriveRun.pan(COMMON), 0, name, bytes);
        // The file's UUID is looked up by its id and used both to build the download URL and as
        // the row's object.
        String fileUuid = DriveRun.api("inquireFileFileUUID", "fileId", fileId).getJSONObject(0).getString("fileUuid");
        File file = downloaded(name);
        file.getParentFile().mkdirs();
        // Writes the first done bytes, the part of the file a paused download would already have.
        Files.write(file.toPath(), Arrays.copyOf(bytes, done));
        Download row = new Download();
        row.setDownloadId(name);
        row.setUrl(RequestConfig.buildDownloadUrl(fileUuid));
        row.setSaveDirPath(file.getParent() + "/");
        row.setFileName(name);
        // Status 6 is paused. No download task is created for the row, as after a restart of the
        // app.
        row.setDownloadStatus(6);
        row.setCompletedSize((long) done);
        row.setTotalSize((long) bytes.length);
        row.setUpdateTime(0L);
        row.setData1((long) bytes.length);
        row.setData3(fileId);
        row.setObj(fileUuid);
        DownloadDbHelper.getInstance().insert(row);
    }

    /** Starts the download of the root entry of this name from its row on the drive's first tab. */
    private static void download(CloudPlateActivity drive, String name) {
        DriveRun.tapRow(DriveRun.rootList(drive, COMMON), name, R.id.download_layout);
        // Waits for a row in the download table, not for the download to finish.
        AppRun.until(() -> !downloads().isEmpty());
    }

    private static RecyclerView downloadList(CloudPlateActivity drive) {
        return DriveRun.transferList(drive, DownloadFragment.class);
    }

    /** Taps the progress ring of the download row of this name, at once (the download runs on). */
    private static void tapRing(CloudPlateActivity drive, String name) {
        DriveRun.row(downloadList(drive), name).findViewById(R.id.frame).performClick();
    }

    /** The text of a view of the download row of this name; null while no row shows the name. */
    private static String text(CloudPlateActivity drive, String name, int id) {
        View row = DriveRun.row(downloadList(drive), name);
        // Returning null while no row shows the name lets a wait keep polling before the list is
        // bound.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    private static File downloaded(String name) {
        // The same download folder the app writes to, so the tests can read and delete the real
        // files.
        return new File(StorageUtils.getConfigDirPath(RuntimeEnvironment.getApplication(), DirConfig.DOWNLOD_NAME), name);
    }

    private static List<Upload> uploads() {
        return UploadDbHelper.getInstance().getAllData();
    }

    private static List<Download> downloads() {
        return DownloadDbHelper.getInstance().getAllData();
    }

    /** Waits (a minute at most) for a transfer's state, the main looper left as it is. */
    private static void waitFor(Callable<Boolean> condition) {
        // Deadline 60000 ms from now; the condition is polled about every 2 ms.
        long end = System.currentTimeMillis() + 60000;
        try {
            while (!condition.call()) {
                // An AssertionError is not an Exception, so a timeout passes through the catch as
                // it is.
                assertTrue("not reached", System.currentTimeMillis() < end);
                Thread.sleep(2);
            }
        } catch (Exception e) {
            // Any exception from the condition ends the wait at once, for example get(0) on an
            // empty list, rather than being retried.
            throw new AssertionError(e);
        }
    }
}
