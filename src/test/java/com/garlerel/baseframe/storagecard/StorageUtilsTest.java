package com.garlerel.baseframe.storagecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayInputStream;
import java.io.File;

/** The app's storage tree: the root and its configured folders, where downloads and exports land. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageUtilsTest {

    @Test
    public void buildsTheTreeUnderTheRootAndSavesIntoIt() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(context.getExternalFilesDir(null), 100, 50, 50);
        StorageCard.instance = null;
        String download = StorageUtils.getDirPath(context, DirConfig.DOWNLOD_NAME);

        assertTrue(download.endsWith("/" + DirConfig.ROOT_DIRECTORY_NAME + DirConfig.DOWNLOD_NAME));
        assertTrue(new File(download).isDirectory());
        assertEquals(3, StorageUtils.save(new ByteArrayInputStream(new byte[]{1, 2, 3}), download + "a.bin"));
    }
}
