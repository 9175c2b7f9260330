package com.garlerel.picturepicker.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garlerel.AppRun;
import com.garlerel.picturepicker.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The phone's gallery for the picker tests: picture files on the SD card and their rows in the
 * media store (a provider under MediaStore's authority that keeps rows as the media scanner
 * writes them: bucket = the picture's folder), and the hand-back of a screen's result.
 */
final class Gallery {

    private Gallery() {
    }

    /** The media store: rows inserted, listed in the order asked (DATE_TAKEN DESC). */
    public static class MediaProvider extends AppRun.Provider {
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            File file = new File(values.getAsString(MediaStore.Images.Media.DATA));
            row.put(MediaStore.Images.Media._ID, rows.size() + 1);
            row.put(MediaStore.Images.Media.BUCKET_ID, file.getParent().toLowerCase().hashCode());
            row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
            row.put(MediaStore.Images.Media.ORIENTATION, 0);
            rows.add(row);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            List<ContentValues> sorted = new ArrayList<>(rows);
            if (order != null && order.endsWith("DESC")) {
                sorted.sort(Comparator.comparing((ContentValues r) -> r.getAsLong(MediaStore.Images.Media.DATE_TAKEN)).reversed());
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : sorted) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/*";
        }
    }

    static void install() {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /** A picture taken at time into DCIM/folder/name, as the camera and media scanner leave it. */
    static File add(String folder, String name, long time) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folder + "/" + name);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), name.substring(name.lastIndexOf('.') + 1), file);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DATE_TAKEN, time);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** The grid of a picker screen once its pictures are listed. */
    static RecyclerView grid(Activity picker) {
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.picture_rv);
        AppRun.until(() -> picker.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
        return grid;
    }

    /** Taps the view with this id in row position of the list (the whole row for id 0). */
    static void tapRow(RecyclerView list, int position, int id) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        AppRun.until(() -> true);
    }

    /** Hands the result of the screen that finished back to the one that started it, as Android does. */
    static void answer(Activity caller, Intent started, Activity finished) {
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppRun.until(() -> true);
    }

    static String title(Activity screen, int id) {
        return ((TextView) screen.findViewById(R.id.picture_common_title_view).findViewById(id)).getText().toString();
    }

}
