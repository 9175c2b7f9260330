/*
 * Follows a parent from the splash screen through log-in to the message tab, then reads one
 * module's messages one by one and finally all at once. After each step it compares the tab's
 * unread badge, the conversation rows, the local unread count from MainRun.unreadMessages and the
 * test server's read flags. Reads reach the server asynchronously, so every change is awaited with
 * AppRun.until before it is asserted.
 */
package com.garlerel.yxsmarteducationlibrary.main.message;

import static com.garlerel.yxsmarteducationlibrary.main.MainRun.row;
import static com.garlerel.yxsmarteducationlibrary.main.MainRun.text;
import static com.garlerel.yxsmarteducationlibrary.main.MainRun.texts;
import static com.garlerel.AppRun.toast;
import static com.garlerel.yxsmarteducationlibrary.main.MainRun.unreadMessages;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garlerel.AppRun;
import com.garlerel.h5frame.H5Activity;
import com.garlerel.yxsmarteducation.application.TestYxApplication;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.launch.splash.view.ActSplash;
import com.garlerel.yxsmarteducationlibrary.main.ActMainTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's messages by module, from the first log-in and newest first, with their unread counts; a module's messages read one by one, then all at once. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    /**
     * Used both to log in and to ask the test server whether a message was read by this account.
     */
    private static final String MOBILE = "13800000001";

    @Test
    public void messagesAreGroupedByModuleAndReadOnTheServer() {
        // The parent starts the app and logs in: once the homework app is deployed in the background,
        // both modules show, the one with the newest message (家庭作业) first.
        AppRun.open(ActSplash.class);
        ActMainTab main = AppRun.logIn(AppRun.next(), MOBILE, "abc123");
        // The badge reaches 3 only after both modules load: two unread homework messages plus one
        // unread news message.
        AppRun.until(() -> "3".equals(text(main.getWindow().getDecorView(), R.id.unread_message_txt)));
        RecyclerView conversations = (RecyclerView) main.findViewById(R.id.conversation_rv);
        assertEquals(asList("家庭作业", "校园资讯"), texts(conversations, 2, R.id.name_txt));
        assertEquals("数学练习册第12页", text(row(conversations, 0), R.id.content_txt));
        // The homework conversation's unread count of 2 is its share of the badge's 3.
        assertEquals("2", text(row(conversations, 0), R.id.unread_count_txt));

        row(conversations, 0).performClick();
        Activity homework = AppRun.next();
        RecyclerView messages = (RecyclerView) homework.findViewById(R.id.task_alarm_rv);
        assertEquals(asList("数学练习册第12页", "今日作业：语文第三课生字抄写两遍"), texts(messages, 2, R.id.name_txt));
        // Tapping the newest message opens it in H5Activity and marks it read; its server id is
        // 9002.
        row(messages, 0).performClick();
        Intent page = AppRun.started();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("index.html#message?id=7002", page.getStringExtra("url"));
        AppRun.until(() -> TestYxApplication.server().isMessageRead("9002", MOBILE));
        // The local homework count falls from 2 to 1 after one message is read.
        assertEquals(1, unreadMessages("YX_HOMEWORK_APP"));

        // The title's right button marks every message of this module as read at once.
        AppRun.tap(homework, R.id.title_right_btn);
        AppRun.until(() -> unreadMessages("YX_HOMEWORK_APP") == 0);
        assertTrue(TestYxApplication.server().isMessageRead("9001", MOBILE));
        assertEquals("已全部标记为已读", toast());
        // The badge falls from 3 to 1: only the news message is still unread.
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.unread_message_txt));
    }
}
