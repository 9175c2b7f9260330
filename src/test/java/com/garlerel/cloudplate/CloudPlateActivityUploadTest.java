/*
 * Drives uploads in the cloud drive screen end to end. Each test opens the drive through DriveRun
 * and starts an upload from the add menu. It answers the chooser, camera or gallery itself through
 * Robolectric's shadows, picks the target folder with pickFolder, and then polls the server, read
 * through its own API, until the file is there. DeviceMedia answers the media store queries and
 * scan calls that the camera and gallery paths make.
 */
package com.garlerel.cloudplate;

import static com.garlerel.cloudplate.DriveRun.COMMON;
import static com.garlerel.cloudplate.DriveRun.PERSONAL;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.garlerel.AppRun;
import com.garlerel.cloudplate.db.entity.Upload;
import com.garlerel.cloudplate.db.helper.UploadDbHelper;
import com.garlerel.yxsmarteducation.application.TestYxApplication;
import com.garlerel.yxsmarteducationlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** Upload from the gallery, the camera or the file chooser into a picked folder. */
@RunWith(RobolectricTestRunner.class)
public class CloudPlateActivityUploadTest {

    @Test
    public void aChosenFileIsUploadedIntoThePickedFolderAndShownThere() throws IOException {
        CloudPlateActivity drive = DriveRun.openDrive();
        long panId = DriveRun.pan(COMMON);
        // The folder is created after the drive has listed its roots; the folder picker opened
        // later lists the root again and so can find it.
        long folderId = DriveRun.api("createFolder", "panId", panId, "parnentFileId", 0, "name", "作业").getJSONObject(0).getLongValue("fileId");
        byte[] bytes = "语文 95 数学 98".getBytes(StandardCharsets.UTF_8);

        AppRun.tap(drive, R.id.add_laout);
        AppRun.tap(drive, R.id.get_local_file_layout);
        // The add menu's local-file entry starts a GET_CONTENT chooser for a result, which the
        // test answers with a file Uri of its own.
        IntentForResult chooser = shadowOf(drive).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        shadowOf(drive).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(localFile("成绩单.txt", bytes))));
        // The chooser's answer makes the drive ask for a target folder, and pickFolder finds that
        // request among the started screens.
        pickFolder(drive, "作业");

        // The upload finishes only after several requests, so the test polls until the folder
        // holds exactly one entry.
        AppRun.until(() -> DriveRun.serverList(panId, folderId).size() == 1);
        long fileId = DriveRun.serverList(panId, folderId).getJSONObject(0).getLongValue("fileId");
        JSONArray uuid = DriveRun.api("inquireFileFileUUID", "fileId", fileId);
        // The stored bytes are fetched by the file's uuid and must equal the chosen file byte for
        // byte.
        assertArrayEquals(bytes, TestYxApplication.server().fileBytes(uuid.getJSONObject(0).getString("fileUuid")));
        // The drive's root, told of the new file, lists the folder again; the folder shows the file.
        AppRun.until(() -> DriveRun.row(DriveRun.rootList(drive, COMMON), "作业") != null);
        DriveRun.tapRow(DriveRun.rootList(drive, COMMON), "作业");
        // This lets the folder's listing request return before its rows are read.
        DriveRun.settle();
        assertNotNull(DriveRun.row(DriveRun.openedFolder(drive), "成绩单.txt"));
    }

    @Test
    public void aPhotoTakenIsUploadedIntoThePersonalPan() throws IOException {
        CloudPlateActivity drive = DriveRun.openDrive();
        // Registering DeviceMedia under the media store authority routes the app's media store
        // calls to it.
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        // Switches the drive to the personal pan, so the photo goes there rather than to the
        // common pan.
        AppRun.tap(drive, R.id.person_plate);
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};

        AppRun.tap(drive, R.id.add_laout);
        AppRun.tap(drive, R.id.take_photo_layout);
        IntentForResult camera = shadowOf(drive).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera writes the picture where it was told to and answers without data.
        File output = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        output.getParentFile().mkdirs();
        Files.write(output.toPath(), photo);
        // The answer carries no data, so the drive has to use the output path it chose itself.
        shadowOf(drive).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // null picks the pan's root.
        pickFolder(drive, null);

        long panId = DriveRun.pan(PERSONAL);
        AppRun.until(() -> DriveRun.serverList(panId, 0).size() == 1);
        // The uploaded entry keeps the file name the drive gave the camera's output.
        assertEquals(output.getName(), DriveRun.serverList(panId, 0).getJSONObject(0).getString("fileName"));
        AppRun.until(() -> DriveRun.row(DriveRun.rootList(drive, PERSONAL), output.getName()) != null);
    }

    @Test
    public void picturesPickedInTheGalleryAreEachUploaded() throws IOException {
        CloudPlateActivity drive = DriveRun.openDrive();
        // Set before the provider is registered and before the gallery queries it, so the
        // gallery's cursor has these two rows.
        DeviceMedia.pictures = new File[]{localFile("运动会.jpg", new byte[]{1, 2, 3}), localFile("班会.png", new byte[]{4, 5})};
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);

        AppRun.tap(drive, R.id.add_laout);
        AppRun.tap(drive, R.id.get_local_img_layout);
        // Opens the gallery screen the tap started.
        final Activity gallery = AppRun.next();
        AppRun.until(() -> ((RecyclerView) gallery.findViewById(R.id.picture_rv)).getAdapter().getItemCount() == 2);
        AppRun.tap(gallery, R.id.cancel_txt);
        // After these taps the drive asks for a target folder, which pickFolder answers with the
        // root.
        AppRun.tap(gallery, R.id.title_right_layout);
        pickFolder(drive, null);

        long panId = DriveRun.pan(COMMON);
        AppRun.until(() -> DriveRun.serverList(panId, 0).size() == 2);
        JSONArray root = DriveRun.serverList(panId, 0);
        // A sorted set of name and size pairs compares the uploads regardless of the server's
        // order; sizes 3 and 2 are the byte counts written.
        Set<String> uploaded = new TreeSet<>();
        for (int i = 0; i < root.size(); i++) {
            uploaded.add(root.getJSONObject(i).getString("fileName") + " " + root.getJSONObject(i).getLongValue("fileSize"));
        }
        assertEquals(new TreeSet<>(Arrays.asList("运动会.jpg 3", "班会.png 2")), uploaded);
    }

    @Test
    public void aFileLeftWhenNoFolderWasChosenIsNotUploadedWithTheNextOne() throws IOException {
        CloudPlateActivity drive = DriveRun.openDrive();
        // The first file's folder request is cancelled and the second goes to the root; the drive
        // must drop the first file rather than send it along with the second.
        for (String name : new String[]{"草稿.txt", "成绩单.txt"}) {
            AppRun.tap(drive, R.id.add_laout);
            AppRun.tap(drive, R.id.get_local_file_layout);
            IntentForResult chooser = shadowOf(drive).getNextStartedActivityForResult();
            shadowOf(drive).receiveResult(chooser.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(localFile(name, new byte[]{1, 2}))));
            if (name.equals("草稿.txt")) {
                // For this file the folder request is taken here directly and cancelled, so
                // pickFolder is used only for the second file.
                IntentForResult folders = shadowOf(drive).getNextStartedActivityForResult();
                assertEquals(CloudPlateActivity.UPLOAD_TO, folders.requestCode);
                shadowOf(drive).receiveResult(folders.intent, Activity.RESULT_CANCELED, null);
            }
        }
        pickFolder(drive, null);

        List<String> queued = new ArrayList<>();
        // The local upload queue must hold a row only for the second file.
        for (Object upload : UploadDbHelper.getInstance().getAllData()) {
            queued.add(((Upload) upload).getFileName());
        }
        assertEquals(Arrays.asList("成绩单.txt"), queued);
        long panId = DriveRun.pan(COMMON);
        AppRun.until(() -> DriveRun.serverList(panId, 0).size() == 1);
        // Settling lets any further upload finish, so a late upload of the first file would show
        // up in the server's names.
        DriveRun.settle();
        assertEquals(Arrays.asList("成绩单.txt"), DriveRun.serverNames(panId, 0));
    }

    @Test
    public void aChooserAnswerWithoutAFileAsksForNoFolder() {
        CloudPlateActivity drive = DriveRun.openDrive();
        AppRun.tap(drive, R.id.add_laout);
        AppRun.tap(drive, R.id.get_local_file_layout);
        IntentForResult chooser = shadowOf(drive).getNextStartedActivityForResult();

        // An OK answer whose intent has no data Uri.
        shadowOf(drive).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent());

        assertEquals("无法获取文件路径", AppRun.toast());
        // Drains every screen started after the chooser; none of them may be the folder request.
        for (IntentForResult started; (started = shadowOf(drive).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(CloudPlateActivity.UPLOAD_TO, started.requestCode);
        }
    }

    /**
     * The device's media store: lists the given pictures in one album; a file scanned (as Android
     * does with a camera's output file) keeps its Uri.
     */
    public static class DeviceMedia extends AppRun.Provider {
        /**
         * Read by query; empty unless a test sets it, so the gallery then lists nothing.
         */
        static File[] pictures = {};

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Hands back, under EXTRA_STREAM, a file Uri for the path passed as arg.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.ORIENTATION});
            for (int i = 0; i < pictures.length; i++) {
                // Rows get ids 1, 2, and so on, all in bucket 7 named Camera, with date taken 1000
                // - i, so with two pictures the dates are 1000 and 999 and the first picture is
                // the newest.
                cursor.addRow(new Object[]{i + 1, 7, "Camera", pictures[i].getAbsolutePath(), 1000 - i, 0});
            }
            return cursor;
        }
    }

    /** A file of the given name and bytes on the SD card, as a picker would hand it. */
    private static File localFile(String name, byte[] bytes) throws IOException {
        // Written under the app's external files folder.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /**
     * The drive asked for the target folder: picks the folder of this name below the pan's root
     * (the root itself for null) and hands the choice back through each screen.
     */
    private static void pickFolder(CloudPlateActivity drive, String folder) {
        // Skips screens started earlier until it reaches the UPLOAD_TO request; null means the
        // drive never asked for a folder.
        IntentForResult root;
        do {
            root = shadowOf(drive).getNextStartedActivityForResult();
        } while (root != null && root.requestCode != CloudPlateActivity.UPLOAD_TO);
        assertNotNull("no folder asked for", root);
        // The test opens the folder screen itself from the drive's intent, then settles so that
        // the root's listing has arrived.
        Activity rootScreen = AppRun.open(root.intent);
        DriveRun.settle();
        if (folder == null) {
            AppRun.tap(rootScreen, R.id.select_txt);
        } else {
            // Tapping the folder row starts a sub-screen for a result, which the test also opens
            // itself.
            DriveRun.tapRow((RecyclerView) rootScreen.findViewById(R.id.common_palte_rv), folder);
            IntentForResult sub = shadowOf(rootScreen).getNextStartedActivityForResult();
            Activity folderScreen = AppRun.open(sub.intent);
            DriveRun.settle();
            AppRun.tap(folderScreen, R.id.select_txt);
            // Results go back innermost first: the folder screen's choice to the root screen, then
            // the root screen's choice to the drive.
            DriveRun.answer(rootScreen, sub.requestCode, folderScreen);
        }
        DriveRun.answer(drive, root.requestCode, rootScreen);
    }
}
