/*
 * Drives the picture preview screen end to end under Robolectric. open builds the preview intent
 * from uuids and a start index, starts it and returns the screen. page reads the one-based page
 * label, and shows waits until the pager's visible bitmap has the expected shape. Only then does
 * each test page, save, or check how the screen reacts to odd input. The save is checked three
 * ways: the file in the save folder, the toast and the last broadcast.
 */
package com.garlerel.imagelibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.garlerel.AppRun;
import com.garlerel.imagelibrary.ImageLibrary;
import com.garlerel.imagelibrary.R;
import com.garlerel.imagelibrary.utils.ImageUtils;
import com.garlerel.imagelibrary.view.PictureSeeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** Pictures by uuid from the file service, paged, one saved to the save folder. */
@RunWith(RobolectricTestRunner.class)
public class PicturePreviewActivityTest {

    /** Opens the preview of these uuids at index as the gallery of a web app does. */
    private static Activity open(int index, String... uuids) {
        // The uuids are copied into an ArrayList, and a bare Activity set up by Robolectric is the
        // caller.
        PicturePreviewActivity.IntentBuilder builder = PicturePreviewActivity.IntentBuilder.newInstance(
                Robolectric.setupActivity(Activity.class), new ArrayList<>(Arrays.asList(uuids)));
        builder.setIndex(index);
        builder.start();
        return AppRun.next();
    }

    private static String page(Activity preview) {
        return ((TextView) preview.findViewById(R.id.show_current_img)).getText().toString();
    }

    /** Waits for the picture shown to have this width:height (in hundredths), larger than the loading one. */
    private static void shows(Activity preview, int ratio) {
        PictureSeeView pictures = (PictureSeeView) preview.findViewById(R.id.view_picture_see);
        AppRun.until(() -> {
            Bitmap shown = pictures.getCurrentShowBitmap();
            // The ratio is Math.round(100f * width / height), so a 300 by 100 picture gives 300
            // and a square one gives 100.
            return shown != null && shown.getWidth() > 24 && Math.round(100f * shown.getWidth() / shown.getHeight()) == ratio;
        });
    }

    @Test
    public void pagesThePicturesAndSavesOne() {
        // Index 1 of three uuids is labelled 2/3, so the label counts from one.
        Activity preview = open(1, "img_news_1", "img_splash", "img_logo_1001");
        assertEquals("2/3", page(preview));
        shows(preview, 56);

        ((ViewPager) preview.findViewById(R.id.hvp_picture_see)).setCurrentItem(2);
        assertEquals("3/3", page(preview));
        shows(preview, 100);
        AppRun.tap(preview, R.id.save_btn);

        // Only files named yxexport, then digits, then .jpg are counted, and exactly one must be
        // there after a single tap.
        File[] saved = new File(ImageLibrary.getInstance().getSaveDir()).listFiles((dir, name) -> name.matches("yxexport\\d+\\.jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertEquals("保存成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tip_txt)).getText().toString());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent by the app must carry the saved file's uri.
        assertEquals(Uri.fromFile(saved[0]), broadcasts.get(broadcasts.size() - 1).getData());
    }

    @Test
    public void aPictureTheSaveFolderCannotTakeIsSaidNotToBeSaved() throws Exception {
        Activity preview = open(0, "img_logo_1001");
        shows(preview, 100);
        File folder = new File(ImageLibrary.getInstance().getSaveDir());
        // File.delete removes a directory only when it is empty, so this needs the save folder to
        // exist and be empty. A plain file then takes its path, leaving the save no folder to
        // write into.
        assertTrue(folder.delete() && folder.createNewFile());

        AppRun.tap(preview, R.id.save_btn);
        assertEquals("图片保存失败", AppRun.toast());
    }

    @Test
    public void aPictureAlreadyInTheFileCacheIsShownWithoutTheServer() throws Exception {
        // A 300 by 100 picture is put in the file cache under the uuid, so a ratio of 300 can only
        // come from that cached file.
        ImageIO.write(new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB), "png", new File(ImageUtils.getFsTmpDir(), "kept-uuid"));
        shows(open(0, "kept-uuid"), 300);
    }

    @Test
    public void anIndexPastTheEndShowsTheLastAndAnEmptyListClosesTheScreen() {
        // Index 5 of two pictures lands on the last one, 2/2.
        assertEquals("2/2", page(open(5, "img_news_1", "img_splash")));

        assertTrue(open(0).isFinishing());
    }
}
