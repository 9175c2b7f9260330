/*
 * Checks the user's own head-picture flow from start to end. A fake MediaStore provider supplies
 * one gallery picture, and the picture screen lists it. The test then plays the crop screen: it
 * writes new bytes to the output Uri and answers OK. Finally it polls the server's employee detail
 * until its photoId is set and matches the one stored locally for employee 2004, and checks that
 * the server's file holds exactly the cropped bytes.
 */
package com.garlerel.yxsmarteducationlibrary.main.contact;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.garlerel.AppRun;
import com.garlerel.yxsmarteducation.application.TestYxApplication;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.main.contact.util.ContactDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** A teacher's own head picture: picked, cropped, uploaded to the file service and saved as theirs. */
@RunWith(RobolectricTestRunner.class)
public class ActOtherInfoTest {

    /** The phone's picture gallery: one picture. */
    public static class Gallery extends AppRun.Provider {
        /**
         * Set by the test before the provider is registered. query reads it on every call.
         */
        static File picture;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns the same single row, whatever the Uri, projection or selection,
            // with the id, bucket and file-path columns.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{1, 7, "Camera", picture.getPath()});
            return cursor;
        }
    }

    @Test
    public void aTeacherPicksTheirHeadPictureAndTheSchoolKeepsIt() throws IOException {
        Gallery.picture = write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "me.png"), "whole");
        // Registered under MediaStore's authority so that the app's gallery queries reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // Both storage permissions are granted up front so the flow does not stop to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView directory = FragContactTest.directory();
        // Row 3 of the directory opens the user's own details screen.
        FragContactTest.row(directory, 3).performClick();
        Activity me = AppRun.next();

        AppRun.tap(me, R.id.head_img);
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.get_img).performClick();
        final Activity picker = AppRun.next();
        final RecyclerView pictures = (RecyclerView) picker.findViewById(R.id.picture_rv);
        AppRun.until(() -> pictures.getAdapter().getItemCount() == 1);
        FragContactTest.row(pictures, 0).performClick();

        // The crop screen writes the square it cut out where it was asked to and answers OK.
        Intent crop = shadowOf(picker).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] square = "square".getBytes(StandardCharsets.UTF_8);
        // The file holds "square" instead of the gallery's "whole", so the final byte check proves
        // the cropped file was the one uploaded.
        write(new File(output.getPath()), "square");
        shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        // The server takes the photo first; the app stores it when the answer reaches the main looper.
        AppRun.until(() -> !"".equals(photoOnServer())
                && photoOnServer().equals(new ContactDataManager().getEmployeeByEmployeeIdFromDb(2004).getPhotoId()));
        assertArrayEquals(square, TestYxApplication.server().fileBytes(photoOnServer()));
    }

    private static File write(File file, String text) throws IOException {
        // Parent directories are created first, because the DCIM and crop paths may not exist yet.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /** The head picture the school's server holds for employee 2004. */
    private static String photoOnServer() {
        // Asks the server for employee 2004's detail and takes photoId from the first entry of
        // datas.
        return AppRun.ask("/store/api/v1.0/inquireEmployeeDetail.json", "employeeId", 2004).getJSONArray("datas").getJSONObject(0).getString("photoId");
    }
}
