/*
 * Feeds two push bodies through UmengPushIntentService.onMessage, reopens the cache database, then
 * reads the rows back through PushMessageHelper's singleton. queryAllData must return both rows,
 * and queryById must return the raw body stored unchanged along with a creation time in yyyy-MM-dd
 * HH:mm:ss form. Finally clearTable must leave the table empty.
 */
package com.garlerel.umeng.database.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.garlerel.umeng.database.module.PushMessageModel;
import com.garlerel.umeng.message.UmengPushIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The push cache "UmengCacheDB" (umeng DBHelper): a push the service archives is found by PushMessageHelper's queries, also after the database is opened again. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageHelperTest {

    @Test
    public void anArchivedPushIsFoundByItsId() {
        Application app = RuntimeEnvironment.getApplication();
        String body = "{\"title\":\"家庭作业\",\"text\":\"数学练习册第12页\",\"extra\":{\"isolationId\":3001}}";
        UmengPushIntentService service = Robolectric.setupService(UmengPushIntentService.class);
        service.onMessage(service, new Intent().putExtra("body", body));
        // A body with only a title is still archived, as the count of two below requires.
        service.onMessage(service, new Intent().putExtra("body", "{\"title\":\"校园资讯\"}"));

        // UmengSDK.init opens the database again at the next start.
        DBHelper.getInstance().open(app);
        List<PushMessageModel> all = PushMessageHelper.getInstance().queryAllData();
        assertEquals(2, all.size());
        // Looks up by the id the database gave the first row, so the round trip checks id
        // assignment as well as content.
        PushMessageModel first = PushMessageHelper.getInstance().queryById(all.get(0).getId());
        assertEquals(body, first.getContent());
        // Only the format of the stored time is checked, because its value depends on when the
        // test runs.
        assertTrue(first.getCreateDateTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // Clearing must work on the reopened database, leaving nothing for queryAllData.
        PushMessageHelper.getInstance().clearTable();
        assertTrue(PushMessageHelper.getInstance().queryAllData().isEmpty());
    }
}
