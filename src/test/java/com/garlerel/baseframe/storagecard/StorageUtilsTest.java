/*
 * Checks that asking for the download folder's path ends it with the root directory name and the
 * download folder name and creates the folder, and that save writes a stream into a file there.
 */
package com.garlerel.baseframe.storagecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;

/** The app's storage tree: the root and its configured folders, where downloads and exports land. */
@RunWith(RobolectricTestRunner.class)
public class StorageUtilsTest {

    @Test
    public void buildsTheTreeUnderTheRootAndSavesIntoIt() {
        Context context = RuntimeEnvironment.getApplication();
        String download = StorageUtils.getDirPath(context, DirConfig.DOWNLOD_NAME);

        assertTrue(download, download.endsWith("/" + DirConfig.ROOT_DIRECTORY_NAME + DirConfig.DOWNLOD_NAME));
        assertTrue(new File(download).isDirectory());
        // save returns the number of bytes written: 3 here.
        assertEquals(3, StorageUtils.save(new ByteArrayInputStream(new byte[]{1, 2, 3}), download + "a.bin"));
    }
}
