/*
 * Exercises the push path end to end. push() builds a message body as the push service delivers it
 * and starts UmengPushIntentService with it; the tests then watch the notification manager, the
 * push cache, the app's PushMessage table and the UI. deploy() installs the module's web app so
 * that a push can open its page, and a login comes first, since a push received before login is
 * neither shown nor stored. openNotification replays a notification tap through login into the
 * conversation screen, after which the H5 page is the next started intent.
 */
package com.garlerel.umeng.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garlerel.AppRun;
import com.garlerel.application.YxDbUtils;
import com.garlerel.h5frame.H5Activity;
import com.garlerel.h5frame.bundle.BundleManager;
import com.garlerel.umeng.database.helper.PushMessageHelper;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage;
import com.garlerel.yxsmarteducationlibrary.main.message.MessageDataManager;
import com.garlerel.yxsmarteducationlibrary.main.message.TaskAlarmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A push message is stored, notified, opens its conversation and page, and counts as unread. */
@RunWith(RobolectricTestRunner.class)
public class UmengPushIntentServiceTest {

    /**
     * Module key used both as the push's messagePluginKey and as the web app deployed; stored()
     * filters on it.
     */
    private static final String HOMEWORK = "YX_HOMEWORK_APP";

    /** Installs the web app of this key from the server's release, as the app's update does. */
    private static void deploy(String appKey) throws Exception {
        // Asks the test server's update endpoint about this key and takes the download URL of the
        // first entry in datas.
        String download = AppRun.ask("/store/api/v1.0/checkForUpdateTenant.json", "appKey", appKey)
                .getJSONArray("datas").getJSONObject(0).getString("downloadUrl");
        File zip = File.createTempFile(appKey, ".zip");
        // The bundle is downloaded to a temporary zip because deployBundleSDCARD installs from a
        // file path.
        try (InputStream in = new URL(download).openStream()) {
            Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        new BundleManager(RuntimeEnvironment.getApplication()).deployBundleSDCARD(appKey, zip.getPath());
    }

    /** The push service delivers a message: its JSON in the "body" extra. */
    private static String push(long classId, String module, String messageId) {
        // new JSONObject(true) keeps insertion order, so toJSONString is stable and the returned
        // text can be compared with what the cache stored.
        JSONObject extra = new JSONObject(true);
        extra.put("messagePluginKey", module);
        // Fixed reference id; the opened page's url is expected to end with it.
        extra.put("messageRefId", "7003");
        extra.put("messageId", messageId);
        extra.put("messageCreateDateTime", "2024-03-07 17:30:00");
        // isolationId carries the class id; a push for 3002 instead of 3001 is dropped in the
        // second test.
        extra.put("isolationId", classId);
        JSONObject body = new JSONObject(true);
        body.put("title", "家庭作业");
        body.put("text", "背诵古诗两首");
        body.put("ticker", "家庭作业");
        body.put("extra", extra);
        // Each call creates a fresh service instance and runs onStartCommand with the body extra.
        Robolectric.buildService(UmengPushIntentService.class, new Intent().putExtra("body", body.toJSONString()))
                .create().startCommand(0, 1);
        return body.toJSONString();
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow keeps every notification posted so far, so its size counts notifications
        // across all pushes in one test.
        return shadowOf(manager).getAllNotifications();
    }

    /** Opens the notification as the user taps it: through log-in to the tabs and the conversation. */
    private static Activity openNotification(Notification notification) {
        // getSavedIntent is the intent wrapped in the PendingIntent; the first screen it leads to
        // is passed over and the second must be the conversation.
        AppRun.open(shadowOf(notification.contentIntent).getSavedIntent());
        AppRun.next();
        Activity conversation = AppRun.next();
        assertEquals(TaskAlarmActivity.class, conversation.getClass());
        return conversation;
    }

    /** The messages of this module the app holds, by their server message id. */
    private static List<String> stored() {
        List<String> ids = new ArrayList<>();
        // findALL returns untyped rows, hence the casts; rows of other modules are skipped and the
        // server message id kept in data1 is collected.
        for (Object message : YxDbUtils.getYxEducationDbHelper().findALL(new PushMessage())) {
            if (HOMEWORK.equals(((PushMessage) message).getModuleName())) {
                ids.add(((PushMessage) message).getData1());
            }
        }
        return ids;
    }

    @Test
    public void aPushIsStoredNotifiedAndOpensItsPage() throws Exception {
        Activity main = AppRun.logIn("13800000001", "abc123");
        deploy(HOMEWORK);
        String body = push(3001, HOMEWORK, "9100");
        // Notifications are posted asynchronously, so wait for exactly one before reading it.
        AppRun.until(() -> notifications().size() == 1);
        // The cache stores the body text unchanged; the ordered JSON from push() makes this
        // comparison exact.
        assertEquals(body, PushMessageHelper.getInstance().queryAllData().get(0).getContent());
        Notification notification = notifications().get(0);
        assertEquals("家庭作业", shadowOf(notification).getContentTitle());
        assertEquals("背诵古诗两首", shadowOf(notification).getContentText());
        TextView unread = (TextView) main.findViewById(R.id.unread_message_txt);
        // The badge must be visible and match MessageDataManager's unread count; both are checked
        // in one wait because both update after the message is stored.
        AppRun.until(() -> unread.getVisibility() == View.VISIBLE
                && unread.getText().toString().equals(String.valueOf(MessageDataManager.getUnreadCount(main))));

        openNotification(notification);
        // After the conversation opens, the next started intent is the module's H5 page, with a
        // url ending in the push's messageRefId.
        Intent page = AppRun.started();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(HOMEWORK, page.getStringExtra("package"));
        assertTrue(page.getStringExtra("url").endsWith("7003"));
    }

    @Test
    public void pushesBeforeLogInForAnotherClassOrWithoutAModuleAreNotShown() throws Exception {
        // Arrives before login, so it must be neither notified nor stored.
        push(3001, HOMEWORK, "9100");
        AppRun.logIn("13800000001", "abc123");
        deploy(HOMEWORK);
        // A push for another class and one without a module are dropped too; only 9103 is both
        // notified and stored.
        push(3002, HOMEWORK, "9101");
        push(3001, null, "9102");
        push(3001, HOMEWORK, "9103");
        AppRun.until(() -> notifications().size() == 1);
        // 9103 is pushed last; once it is stored, the three earlier ids are checked to be missing.
        AppRun.until(() -> stored().contains("9103"));
        assertFalse(stored().contains("9100") || stored().contains("9101") || stored().contains("9102"));
    }

    @Test
    public void aRepeatedPushIsDroppedAndOneForTheOpenConversationJoinsItQuietly() throws Exception {
        AppRun.logIn("13800000001", "abc123");
        deploy(HOMEWORK);
        push(3001, HOMEWORK, "9100");
        AppRun.until(() -> notifications().size() == 1);
        Activity conversation = openNotification(notifications().get(0));
        RecyclerView messages = (RecyclerView) conversation.findViewById(R.id.task_alarm_rv);
        // Row count before the new pushes, to measure what joins the open conversation.
        int shown = messages.getAdapter().getItemCount();

        // 9100 repeats the message already shown, and 9104 is new for the same conversation.
        push(3001, HOMEWORK, "9100");
        push(3001, HOMEWORK, "9104");
        // Only the new message adds a row.
        AppRun.until(() -> messages.getAdapter().getItemCount() == shown + 1);
        // Still one notification: the message for the open conversation joins it without
        // notifying, and the repeat is not notified either.
        assertEquals(1, notifications().size());
        // The repeat is not stored a second time.
        assertEquals(1, Collections.frequency(stored(), "9100"));
    }
}
