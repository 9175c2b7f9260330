/*
 * Checks that the cloud drive's five table helpers read and write one database file, chosen from
 * the session's user and school. The test sets the session values and writes rows through each
 * helper's getInstance. It then switches the user id and calls CommonUtils.initYunpanDbHelper, so
 * the helpers use another file where nothing is found. It switches back and finds every row again.
 * Because the helpers are singletons on whatever file was opened last, initYunpanDbHelper must run
 * after each user change.
 */
package com.garlerel.cloudplate.db.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.garlerel.application.SharePreferencesManager;
import com.garlerel.cloudplate.db.entity.Download;
import com.garlerel.cloudplate.db.entity.MyPlateList;
import com.garlerel.cloudplate.db.entity.MyShare;
import com.garlerel.cloudplate.db.entity.PersonOrCommonPlate;
import com.garlerel.cloudplate.db.entity.Upload;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cloud drive database (YunPanDbHelper, one file per user and school): the table helpers' queries find what they wrote, in that user's file only. */
@RunWith(RobolectricTestRunner.class)
public class YunPanDbHelperTest {

    @Test
    public void rowsAreFoundInTheFileOfTheUserWhoWroteThem() {
        Application app = RuntimeEnvironment.getApplication();
        // Logged in with a child, and working for school 1001 as employee 2004.
        SharePreferencesManager.setSessionUuid("session-2004");
        SharePreferencesManager.setStudentId(5002L);
        SharePreferencesManager.setTenantId("1001");
        // User 2004 and tenant 1001 give the file name 2004_1001_yunpan.db checked below; the
        // student id 5002 is not part of it.
        SharePreferencesManager.setUserId(app, "2004");

        // The first use opens the user's file through CommonUtils.initYunpanDbHelper.
        MyPlateListDbHelper.getInstance().insert(new MyPlateList(null, 11, "个人网盘", 1));
        PCPlateDbHelper.getInstance().insert(new PersonOrCommonPlate(null, 11, 0, "[root]"));
        PCPlateDbHelper.getInstance().insert(new PersonOrCommonPlate(null, 11, 57, "[folder 57]"));
        MyShareDbHelper.getInstance().insert(new MyShare(null, 3, 0, "[share 3]"));
        DownloadDbHelper.getInstance().insert(new Download("f-1", 10L, 0L, "/fs/f-1", "/sd", "f-1.txt", 1, 0L, null, null, null, null, null));
        UploadDbHelper.getInstance().insert(new Upload("u-1", 10L, 0L, "/fs/up", "/sd", "u-1.txt", 1, 0L, null, null, null, null, null));
        // The upload's status is changed to 4 after insert, and the later read returns 4 through
        // getDownloadStatus, so the update reaches the stored row.
        UploadDbHelper.getInstance().updateStatusByUploadId("u-1", 4);
        assertTrue(app.getDatabasePath("2004_1001_yunpan.db").exists());

        SharePreferencesManager.setUserId(app, "2005");
        // This call moves the helpers to user 2005's file; without it they would keep the file
        // already open.
        CommonUtils.initYunpanDbHelper();
        // In user 2005's file, neither pan type 1 nor the root row of pan 11 exists.
        assertFalse(MyPlateListDbHelper.getInstance().existByPanType(1));
        assertNull(PCPlateDbHelper.getInstance().getPersonOrCommonPlateBy(11, 0));

        SharePreferencesManager.setUserId(app, "2004");
        CommonUtils.initYunpanDbHelper();
        // Back on user 2004, each row is found by its keys: pan 11 by type 1 and by id, folder 57
        // of pan 11, share 3 at 0, download f-1 and upload u-1. Folder 58 was never written.
        assertEquals(11, MyPlateListDbHelper.getInstance().getMyPanListByType(1).getPanId());
        assertTrue(MyPlateListDbHelper.getInstance().existByPanId(11));
        assertEquals("[folder 57]", PCPlateDbHelper.getInstance().getPersonOrCommonPlateBy(11, 57).getPlate_content());
        assertFalse(PCPlateDbHelper.getInstance().existByPanId(11, 58));
        assertEquals("[share 3]", MyShareDbHelper.getInstance().getMyshareBy(3, 0).getShare_content());
        assertEquals("f-1.txt", DownloadDbHelper.getInstance().getDataById("f-1").getFileName());
        assertEquals(4, (int) UploadDbHelper.getInstance().getDataById("u-1").getDownloadStatus());
        // This file holds exactly one download row, the one inserted above.
        assertEquals(1, DownloadDbHelper.getInstance().getAllData().size());
    }
}
