/*
 * The test drives the per-account message database through MessageDataManager and the YxDbHelper
 * that YxDbUtils returns, while Robolectric supplies the Android runtime. The save helper fixes
 * the sender, the title and the read flag, so only the module, the server id and the date change
 * between messages. The upgrade test builds a version-1 file with raw SQL, and that file and its
 * version must exist before CommonUtils.initDb runs. The last test logs in through AppRun and
 * waits on an event-bus listener until the server's messages are stored.
 */
package com.garlerel.yxsmarteducationlibrary.db.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garlerel.AppRun;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.application.YxDbUtils;
import com.garlerel.baseframe.dbhelper.YxDbHelper;
import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.yxsmarteducationlibrary.db.entity.Company;
import com.garlerel.yxsmarteducationlibrary.db.entity.ModuleMessageModel;
import com.garlerel.yxsmarteducationlibrary.db.entity.PlugApps;
import com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage;
import com.garlerel.yxsmarteducationlibrary.db.entity.Teacher;
import com.garlerel.yxsmarteducationlibrary.main.message.MessageDataManager;
import com.garlerel.yxsmarteducationlibrary.main.message.entity.ConversationEntity;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** The account database (YxEducationDbHelper via YxDbUtils): the message queries find what is saved; an upgrade from version 1 keeps the rows and empties the message tables. */
@RunWith(RobolectricTestRunner.class)
public class YxEducationDbHelperTest {

    /**
     * Module key of the meeting conversation, which receives two of the first test's three
     * distinct messages, so that conversation ends with two unread.
     */
    private static final String MEETING = "YX_OA_MEETING_APP";
    private static final String DISK = "YX_DISK_APP";

    @Test
    public void savedMessagesAreFoundByTheConversationQueries() {
        Application app = RuntimeEnvironment.getApplication();
        // m1 is the only disk message and has the earliest of the three dates, so its conversation
        // sorts after the meeting one below.
        assertNotNull(save(DISK, "m1", "2024-03-01 08:00:00"));
        PushMessage older = save(MEETING, "m2", "2024-03-02 08:00:00");
        PushMessage latest = save(MEETING, "m3", "2024-03-03 08:00:00");
        assertNull("a server id already stored is not saved again", save(MEETING, "m3", "2024-03-03 08:00:00"));

        // The list holds one conversation per module, disk and meeting, which makes 2. The meeting
        // one comes first because it holds m3, the newest message, and its unread count of 2
        // covers m2 and m3 but not the rejected duplicate.
        List<ConversationEntity> conversations = MessageDataManager.getLastPushMessages(app);
        assertEquals(2, conversations.size());
        assertEquals("m3", conversations.get(0).getPushMessage().getData1());
        assertEquals(2, conversations.get(0).getUnreadCount());
        assertEquals("m1", conversations.get(1).getPushMessage().getData1());

        // The meeting module's row id, read from a saved message, keys the per-module queries, and
        // m3's own date serves as the cutoff.
        long meeting = latest.getModuleMessageModelId();
        // With the cutoff at m3's date this query returns both meeting messages, so a message at
        // the cutoff is included. The history query below returns only m2, the message before it.
        assertEquals(2, MessageDataManager.getLastPushMessagesBy(meeting, latest.getUpdateDatetime(), 20).size());
        List<PushMessage> history = MessageDataManager.getHistoryPushMessagesByMessageType(meeting, latest.getUpdateDatetime(), 20);
        assertEquals(1, history.size());
        assertEquals(older.getId(), history.get(0).getId());

        // Marking m2 read lowers the meeting module's unread count from 2 to 1, and the returned
        // value reports the count after the change.
        assertEquals(1, MessageDataManager.deleteUnreadAndModuleUnreadCount(history.get(0)).getUnreadCount());
        assertEquals("reading a read message again changes nothing", 1,
                MessageDataManager.deleteUnreadAndModuleUnreadCount(history.get(0)).getUnreadCount());
        // The row is fetched again by id, which shows that the read flag was written to the table
        // and not only to the object in memory.
        assertEquals(1, account().findById(new PushMessage(), older.getId()).getIsRead());
    }

    @Test
    public void anUpgradeFromVersion1KeepsTheRowsAndEmptiesTheMessageTables() {
        Application app = RuntimeEnvironment.getApplication();
        // The old file below is named after this account, and the assertions after initDb pass
        // only if the helper opens that same file.
        SharePreferencesManager.setPreLoginAccount("13800000002");
        // The file the version-1 app left: the account's school and apps, and a stored message.
        SQLiteDatabase old = app.openOrCreateDatabase("13800000002_yx_education.db", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE \"COMPANY\" (\"COMPANY_ID\" INTEGER PRIMARY KEY NOT NULL ,\"COMPANY_CONTENT\" TEXT)");
        old.execSQL("CREATE TABLE \"PLUG_APPS\" (\"EMPLOYEE_ID\" INTEGER PRIMARY KEY NOT NULL ,\"APP_CONTENTS\" TEXT)");
        old.execSQL("CREATE TABLE \"MODULE_MESSAGE_MODEL\" (\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"ACCOUNT_ID\" INTEGER ,"
                + "\"MODULE_NAME\" TEXT ,\"UNREAD_COUNT\" INTEGER NOT NULL ,\"UPDATE_DATETIME\" INTEGER)");
        // PUSH_MESSAGE has only its version-1 columns here, and the save at the end checks that
        // the upgraded table takes a current message.
        old.execSQL("CREATE TABLE \"PUSH_MESSAGE\" (\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"MODULE_MESSAGE_MODEL_ID\" INTEGER ,"
                + "\"MESSAGE_ID\" INTEGER ,\"ACCOUNT_ID\" INTEGER ,\"MODULE_NAME\" TEXT ,\"TARGET\" TEXT ,\"TITLE\" TEXT ,"
                + "\"CONTENT\" TEXT ,\"CONTENT_TYPE\" TEXT ,\"IS_READ\" INTEGER NOT NULL ,\"UPDATE_DATETIME\" INTEGER)");
        old.execSQL("INSERT INTO COMPANY VALUES (?, ?)", new Object[]{1001, "{\"schoolName\":\"星辰实验小学\"}"});
        old.execSQL("INSERT INTO PLUG_APPS VALUES (?, ?)", new Object[]{5002, "[{\"appKey\":\"YX_DISK_APP\"}]"});
        // One disk module row with unread count 1 and one unread message that points at it (module
        // id 1). Because these rows exist, the empty tables after the upgrade show a real change
        // and not an empty start.
        old.execSQL("INSERT INTO MODULE_MESSAGE_MODEL VALUES (?, ?, ?, ?, ?)", new Object[]{1, 5002, DISK, 1, 1709280000000L});
        old.execSQL("INSERT INTO PUSH_MESSAGE VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{1, 1, 7001, 5002, DISK, "7001", "t", "c", "yx:txt", 0, 1709280000000L});
        // The version stored in the file is 1, which sends the helper through its upgrade path
        // when initDb opens the file.
        old.setVersion(1);
        old.close();

        CommonUtils.initDb();

        // The company and plug-app rows keep their JSON text unchanged through the upgrade.
        assertEquals("{\"schoolName\":\"星辰实验小学\"}", account().findById(new Company(), 1001L).getCompanyContent());
        assertEquals("[{\"appKey\":\"YX_DISK_APP\"}]", account().findById(new PlugApps(), 5002L).getAppContents());
        // Both message tables are emptied, and the conversation list built from them is empty as
        // well.
        assertEquals(0, account().totalCount(new PushMessage()));
        assertEquals(0, account().totalCount(new ModuleMessageModel()));
        assertTrue(MessageDataManager.getLastPushMessages(app).isEmpty());
        // The version-1 file had no TEACHER table, so this insert and read-back show that the
        // upgrade created a usable one.
        account().insert(new Teacher(2001, "王芳", "语文教师", 2, "", "", "13900000001", ""));
        assertEquals("王芳", account().findById(new Teacher(), 2001L).getTeacherName());
        // The same server id is saved twice: the first save returns a row and the second returns
        // null, so the duplicate check also works on the upgraded table.
        assertNotNull("a message saved after the upgrade has its server id column", save(DISK, "9001", "2024-03-04 17:30:00"));
        assertNull(save(DISK, "9001", "2024-03-04 17:30:00"));
    }

    @Test
    public void theServersMessagesAreStoredOnceBesideAPushedOne() {
        // The database is opened for this account before log-in so that the pushed message is
        // stored before any server messages arrive.
        SharePreferencesManager.setPreLoginAccount("13800000001");
        YxDbUtils.open(RuntimeEnvironment.getApplication());
        // The homework module already holds server id 9001 on the device before the fetch.
        save("YX_HOMEWORK_APP", "9001", "2024-03-04 17:30:00");
        final Fetched listener = new Fetched();
        // The listener is registered before log-in so the success event cannot be posted before
        // anything hears it.
        MyEventBusUtil.register(listener);
        try {
            // The main tabs' message list fetches the first page of the child's class messages.
            AppRun.logIn("13800000001", "abc123");
            // The test blocks until the fetch reports success, and the finally block unregisters
            // the listener even when this wait fails.
            AppRun.until(listener.done::get);
        } finally {
            MyEventBusUtil.unRegister(listener);
        }

        assertEquals("the unread page: 9004 and 9002 beside the pushed 9001", 3, account().totalCount(new PushMessage()));
        // Id 1 is the message saved before log-in, and it keeps its row.
        PushMessage homework = account().findById(new PushMessage(), 1L);
        assertEquals("9001", homework.getData1());
        assertEquals(2, account().findById(new ModuleMessageModel(), homework.getModuleMessageModelId()).getUnreadCount());
        // Using new Date() as the cutoff takes every homework message up to now, at most 20. They
        // come back newest first, and 9004 is not among the first two.
        List<PushMessage> homeworks = MessageDataManager.getLastPushMessagesBy(homework.getModuleMessageModelId(), new Date(), 20);
        assertEquals("9002", homeworks.get(0).getData1());
        assertEquals("9001", homeworks.get(1).getData1());
    }

    /** Hears the message list's "fetched from the server" event. */
    public static class Fetched {
        /**
         * The flag is atomic so the polling loop sees a write made on whatever thread posts the
         * event.
         */
        final AtomicBoolean done = new AtomicBoolean();

        @Subscribe
        public void onEvent(MyEventBusUtil.MyEvent event) {
            // Other events share the MyEvent type, so only the one whose key_event names the net
            // success sets the flag, and the flag then stays set.
            if ("event_push_message_from_net_success".equals(event.getBundle().getString("key_event"))) {
                done.set(true);
            }
        }
    }

    /**
     * The database the app currently has open, so it follows whichever account was opened last.
     */
    private static YxDbHelper account() {
        return YxDbUtils.getYxEducationDbHelper();
    }

    /**
     * The content includes the server id so each row differs. A null result means this server id
     * was already stored.
     */
    private static PushMessage save(String module, String serverId, String date) {
        return MessageDataManager.savePushMessage("7001", module, "content " + serverId, "title", serverId, date, false);
    }
}
