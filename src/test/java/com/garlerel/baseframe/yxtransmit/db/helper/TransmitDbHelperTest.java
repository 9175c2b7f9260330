/*
 * Checks that open picks one database file for each pair of values it is given, named from both
 * with the suffix _transmit.db. The download and upload helpers act on the file chosen by the
 * latest open, so each open moves every later call to that file. Reopening an earlier pair shows
 * its rows again.
 */
package com.garlerel.baseframe.yxtransmit.db.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.garlerel.baseframe.yxtransmit.db.entity.TDownload;
import com.garlerel.baseframe.yxtransmit.db.entity.TUpload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The transfer database (TransmitDbHelper, one file per user and school): TDownload/TUpload rows found by their ids in that file only. */
@RunWith(RobolectricTestRunner.class)
public class TransmitDbHelperTest {

    @Test
    public void transfersAreFoundInTheirUsersFile() {
        Application app = RuntimeEnvironment.getApplication();
        // open must run before any helper call, because the inserts below go into the file it
        // picks.
        TransmitDbHelper.getInstance().open(app, "2004", 1001);
        TDownloadDbHelper.getInstance().insert(new TDownload("d-1", 10L, 0L, "/fs/d-1", "/sd", "a.txt", 1, 0L, null, null));
        // Storing the same download again replaces it.
        TDownloadDbHelper.getInstance().insert(new TDownload("d-1", 10L, 4L, "/fs/d-1", "/sd", "a.txt", 2, 0L, null, null));
        TUploadDbHelper.getInstance().insert(new TUpload("u-1", 20L, 0L, "/fs/up", "/sd", "b.txt", 1, 0L, null, "{\"folderId\":57}"));
        assertTrue(app.getDatabasePath("2004_1001_transmit.db").exists());

        // A different first value picks a different file, where d-1 is absent.
        TransmitDbHelper.getInstance().open(app, "2005", 1001);
        assertFalse(TDownloadDbHelper.getInstance().exist("d-1"));

        TransmitDbHelper.getInstance().open(app, "2004", 1001);
        assertEquals(1, TDownloadDbHelper.getInstance().getTotalCount());
        // A completed size of 4 comes from the second insert, and the count of 1 shows that it
        // replaced the row rather than adding one.
        assertEquals(4L, (long) TDownloadDbHelper.getInstance().getDataById("d-1").getCompletedSize());
        assertEquals("{\"folderId\":57}", TUploadDbHelper.getInstance().getDataById("u-1").getExtraParams());
        TUploadDbHelper.getInstance().delete("u-1");
        assertFalse(TUploadDbHelper.getInstance().exist("u-1"));
    }
}
