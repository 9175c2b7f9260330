/*
 * Tests the single-picture picker for three edit types, each passed through PictureConfig with a
 * 1:1 crop. Type 0 hands the tapped picture back as it is, type 1 sends it to the crop screen
 * first, and type 2 opens an editor that crops and then needs a confirmation. The fake gallery
 * holds photo.jpg (time 2000) and animation.gif (1000), so row 0 is the photo and row 1 the gif.
 * The crop screen itself never runs. crop checks the intent the app started, copies the source
 * into the requested output, and delivers RESULT_OK to whichever activity it is given.
 */
package com.garlerel.picturepicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.garlerel.AppRun;
import com.garlerel.picturepicker.R;
import com.garlerel.picturepicker.base.PictureConfig;
import com.garlerel.picturepicker.base.PicturePickerFinal;
import com.garlerel.picturepicker.entity.PictureInfo;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Picking one picture: handed back as it is, cropped, or through the editor. */
@RunWith(RobolectricTestRunner.class)
public class ActPictureSingleSelectTest {

    private final List<String> picked = new ArrayList<>();
    private File photo, animation;

    @Before
    public void gallery() throws Exception {
        Gallery.install();
        photo = Gallery.add("Camera", "photo.jpg", 2000);
        animation = Gallery.add("Download", "animation.gif", 1000);
    }

    private Activity start(int editType) {
        // CropX and CropY of 1 show up in the crop intent as aspect_x and aspect_y.
        PictureConfig config = new PictureConfig.Builder().setPictureEditType(editType).setCropX(1).setCropY(1).build();
        PicturePickerFinal.startSingle(Robolectric.setupActivity(Activity.class), config, 1, new PicturePickerFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int requestCode, List<PictureInfo> resultList) {
                for (PictureInfo picture : resultList) {
                    picked.add(picture.getPicturePath());
                }
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
            }
        });
        return AppRun.next();
    }

    /** The crop screen the app started: it saves the cropped picture where asked and answers OK. */
    private static void crop(Activity from) throws Exception {
        Intent crop = AppRun.started();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The copy gives the output file real content, which the tests check through its length.
        Files.copy(new File(crop.getData().getPath()).toPath(), new File(output.getPath()).toPath());
        shadowOf(from).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        // This always-true wait only lets the delivered result be handled before the caller
        // asserts.
        AppRun.until(() -> true);
    }

    @Test
    public void aPictureIsCroppedSquareAndTheCropHandedBack() throws Exception {
        Activity picker = start(1);
        Gallery.tapRow(Gallery.grid(picker), 0, 0);
        // peek reads the crop intent without taking it off Robolectric's started list.
        Intent crop = shadowOf(picker).peekNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(photo), crop.getData());
        assertEquals(1, crop.getIntExtra("aspect_x", 0));
        assertEquals(1, crop.getIntExtra("aspect_y", 0));

        crop(picker);
        // The crop is handed back as _crop_image.jpg in the crop folder, not as the photo's own
        // path.
        File cropped = new File(PicturePickerFinal.getCropDir(), "_crop_image.jpg");
        assertEquals(List.of(cropped.getPath()), picked);
        assertTrue(cropped.length() > 0);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aCropThatEndsAfterThePickerWasRecreatedIsHandedBack() throws Exception {
        Activity picker = start(1);
        Gallery.tapRow(Gallery.grid(picker), 0, 0);
        Bundle state = new Bundle();
        // The picker's state is saved, and a new ActPictureSingleSelect is built from the same
        // intent and that state. The crop result goes to the new one, so the pending crop must
        // survive in the saved state for the hand-back to happen.
        new Instrumentation().callActivityOnSaveInstanceState(picker, state);
        Activity recreated = Robolectric.buildActivity(ActPictureSingleSelect.class, picker.getIntent()).setup(state).get();

        crop(recreated);
        assertEquals(List.of(new File(PicturePickerFinal.getCropDir(), "_crop_image.jpg").getPath()), picked);
        assertTrue(recreated.isFinishing());
    }

    @Test
    public void withoutEditingTheTappedPictureComesBackAsItIs() {
        Activity picker = start(0);
        Gallery.tapRow(Gallery.grid(picker), 1, 0);
        assertEquals(List.of(animation.getPath()), picked);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void theEditorCropsThenConfirmsThePicture() throws Exception {
        Activity picker = start(2);
        Gallery.tapRow(Gallery.grid(picker), 0, 0);
        // With the editor, the picker closes as soon as a picture is tapped.
        assertTrue(picker.isFinishing());
        Activity editor = AppRun.next();
        assertEquals("裁剪图片", Gallery.title(editor, R.id.title_txt));

        AppRun.tap(editor, R.id.crop_ll);
        crop(editor);
        // Cropping alone hands nothing back; only select_ll confirms.
        assertTrue(picked.isEmpty());
        AppRun.tap(editor, R.id.select_ll);
        assertEquals(List.of(new File(PicturePickerFinal.getCropDir(), "_crop_image.jpg").getPath()), picked);
    }

    @Test
    public void aGifIsNotCroppedAndACancelledCropClosesWithoutAPicture() {
        Activity picker = start(1);
        Gallery.tapRow(Gallery.grid(picker), 1, 0);
        // The gif is refused with a toast, nothing is started and the picker stays open.
        assertEquals("该图片无法裁剪", AppRun.toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(picker.isFinishing());

        Gallery.tapRow(Gallery.grid(picker), 0, 0);
        // A cancelled crop closes the picker and calls back nothing.
        shadowOf(picker).receiveResult(AppRun.started(), Activity.RESULT_CANCELED, null);
        assertTrue(picker.isFinishing());
        assertTrue(picked.isEmpty());
    }
}
