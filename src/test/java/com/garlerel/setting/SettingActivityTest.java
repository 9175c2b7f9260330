/*
 * Drives the settings screen reached from the Mine tab, against the test application's fake
 * server. settings opens the screen and waits for the main tabs' update dialog. Each test then
 * works through one part: the version label and feedback, the feedback length rules and a double
 * tap, the update check, clearing the cache, and the help and about pages. Feedback and updates
 * are checked on the server side through TestYxApplication.server(), and pages by fetching again
 * the url the web view loaded.
 */
package com.garlerel.setting;

import static com.garlerel.AppRun.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garlerel.AppRun;
import com.garlerel.application.AppConfig;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.application.YxDbUtils;
import com.garlerel.baseframe.storagecard.StorageUtils;
import com.garlerel.baseprojectframelibrary.update.UpgradeDialog;
import com.garlerel.h5frame.config.PathConfigure;
import com.garlerel.setting.dialog.CheckUpdateDialog;
import com.garlerel.yxsmarteducation.application.TestYxApplication;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage;
import com.garlerel.yxsmarteducationlibrary.main.mine.FragMimeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Scanner;
import java.util.zip.ZipFile;

/** Settings (SettingActivity with the app's settingservice classes, as Mine opens it). */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void settingsShowTheVersionAndFeedbackReachesTheServer() {
        Activity settings = settings();
        assertEquals("V1.2.0", text(settings, R.id.version_1));

        Activity feedback = feedback(settings);
        AppRun.type(feedback, R.id.account_etxt, "13800000002");
        submit(feedback, "希望增加作业提醒");
        AppRun.until(feedback::isFinishing);
        // The first feedback the server received holds the content, the phone, the fixed from
        // value and the account id of the parent who opened settings.
        JSONObject sent = TestYxApplication.server().feedback().get(0);
        assertEquals("希望增加作业提醒", sent.getString("content"));
        assertEquals("13800000002", sent.getString("phone"));
        assertEquals("android", sent.getString("from"));
        assertEquals(10002L, sent.getLongValue("accountId"));
    }

    @Test
    public void feedbackOfNoneOrMoreThan200CharactersIsRefusedAnd200AreSent() {
        Activity feedback = feedback(settings());
        // Content of spaces only is refused as empty.
        submit(feedback, "   ");
        assertEquals("反馈内容不能为空", toast());
        // This makes 201 copies of one character by replacing the NUL characters of a new
        // char[201].
        String tooLong = new String(new char[201]).replace('\0', '字');
        submit(feedback, tooLong);
        // The counter shows characters left: 200 - 201 = -1.
        assertEquals("-1", text(feedback, R.id.content_txt));
        assertEquals("反馈内容超出字数限制", toast());
        assertTrue(TestYxApplication.server().feedback().isEmpty());

        // Dropping one character leaves exactly 200, which is accepted and sent whole.
        submit(feedback, tooLong.substring(1));
        AppRun.until(() -> !TestYxApplication.server().feedback().isEmpty());
        assertEquals(200, TestYxApplication.server().feedback().get(0).getString("content").length());
    }

    @Test
    public void aSecondTapWhileTheFeedbackIsSentSendsItOnce() throws InterruptedException {
        Activity feedback = feedback(settings());
        AppRun.type(feedback, R.id.content_etxt, "希望增加作业提醒");
        View submit = feedback.findViewById(R.id.title_right_btn);
        submit.performClick();
        submit.performClick();
        AppRun.until(feedback::isFinishing);
        // The sleep and the extra wait give a second request, if there is one, time to reach the
        // server before the count is taken.
        Thread.sleep(1000);
        AppRun.until(() -> true);
        assertEquals(1, TestYxApplication.server().feedback().size());
    }

    @Test
    public void aNewerVersionIsDownloadedForTheInstallerAndTheLatestIsSaidToBeSo() throws IOException {
        Activity settings = settings();
        UpgradeDialog upgrade = checked(settings, UpgradeDialog.class);
        // The upgrade dialog names the server's newer version, 1.3.0.
        assertTrue(((TextView) upgrade.findViewById(R.id.content)).getText().toString().startsWith("最新版本:1.3.0"));
        upgrade.findViewById(R.id.btn_ok).performClick();
        Intent install = AppRun.started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer's file is opened as a zip and its release notes are read, which shows the
        // download is the server's package and not an empty file.
        try (ZipFile apk = new ZipFile(install.getData().getPath())) {
            assertTrue(new Scanner(apk.getInputStream(apk.getEntry("release-notes.txt")), "UTF-8").nextLine().contains("消息提醒更及时"));
        }

        // Raising the app's own version to the server's makes the same check bring up a
        // CheckUpdateDialog instead.
        AppConfig.APP_VERSION = "1.3.0";
        checked(settings, CheckUpdateDialog.class);
    }

    @Test
    public void clearingTheCacheEmptiesTheAppsFilesCacheAndMessagesButKeepsUpdatesAndTheSession() throws IOException {
        Activity settings = settings();
        Context app = RuntimeEnvironment.getApplication();
        // One item of each kind the clear should reach: a head image under the config image
        // folder, a web view page and an update package under the cache folder, the mail list
        // time, a push message row and a notification with id 7.
        File head = write(new File(StorageUtils.getConfigDirPath(app, "image/"), "head.png"));
        File update = write(new File(PathConfigure.getCacheDir(), "update/YX_HOMEWORK_APP_1.0.zip"));
        File webCache = write(new File(PathConfigure.getCacheDir(), "webview/page"));
        SharePreferencesManager.setMailListUpdateTime("2024-03-01");
        long pushed = YxDbUtils.getYxEducationDbHelper().insert(new PushMessage(null, 1L, 9001L, 10002L, "YX_HOMEWORK_APP", "", "作业", "", "", 0, new Date(), "9001"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.notify(7, new Notification());

        AppRun.tap(settings, R.id.clear_layout);
        assertEquals("缓存已清除", toast());
        assertFalse(head.exists());
        assertFalse(webCache.exists());
        // The update package survives the clear, while the web cache beside it in the same cache
        // folder does not.
        assertTrue(update.exists());
        assertEquals("", SharePreferencesManager.getMailListUpdateTime());
        assertNull(YxDbUtils.getYxEducationDbHelper().findById(new PushMessage(), pushed));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // The session uuid is kept through the clear.
        assertFalse(SharePreferencesManager.getSessionUuid().isEmpty());
    }

    @Test
    public void helpAndAboutLoadTheirPagesAndHelpOffersToDialTheServiceNumber() throws IOException {
        Activity settings = settings();
        AppRun.tap(settings, R.id.about_layout);
        assertTrue(page(AppRun.next()).contains("<title>关于我们</title>"));
        AppRun.tap(settings, R.id.helper_layout);
        Activity help = AppRun.next();
        assertTrue(page(help).contains("<title>帮助</title>"));

        // Help's right title button offers the service number in a dialog. Confirming starts a
        // dial intent with that number, not a call.
        AppRun.tap(help, R.id.title_right_btn);
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("400-000-0000", ((TextView) call.findViewById(R.id.content_txt)).getText().toString());
        call.findViewById(R.id.btn_ok).performClick();
        Intent dial = AppRun.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    /** The parent who teaches at school 1001 opens settings from Mine, once the main tabs' own update check is done. */
    private static Activity settings() {
        FragMimeTest.mine().findViewById(R.id.setting_layout).performClick();
        Activity settings = AppRun.next();
        AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        return settings;
    }

    private static Activity feedback(Activity settings) {
        AppRun.tap(settings, R.id.reback_layout);
        return AppRun.next();
    }

    private static void submit(Activity feedback, String content) {
        AppRun.type(feedback, R.id.content_etxt, content);
        AppRun.tap(feedback, R.id.title_right_btn);
    }

    /** Taps "check update" and waits for the dialog the answer brings. */
    private static <T extends Dialog> T checked(Activity settings, final Class<T> type) {
        // settings() leaves an UpgradeDialog as the latest dialog, so waiting on the type alone
        // would end at once. The wait therefore also needs a dialog other than this one.
        final Dialog before = ShadowDialog.getLatestDialog();
        AppRun.tap(settings, R.id.check_update_layout);
        AppRun.until(() -> ShadowDialog.getLatestDialog() != before && type.isInstance(ShadowDialog.getLatestDialog()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** The page the screen's web view loaded, as the server sends it. */
    private static String page(Activity screen) throws IOException {
        String url = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
        // The page must come from the test server, and it is fetched again to be read; the \A
        // delimiter makes next() return the whole body.
        assertTrue(url.startsWith("http://" + TestYxApplication.server().address() + "/"));
        try (InputStream in = new URL(url).openStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return all.next();
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }


    private static File write(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // Each file gets its own name as content, so it is never empty.
            out.write(file.getName().getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }
}
