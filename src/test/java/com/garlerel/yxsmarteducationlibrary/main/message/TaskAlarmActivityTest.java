package com.garlerel.yxsmarteducationlibrary.main.message;

import static com.garlerel.yxsmarteducationlibrary.main.MainRun.row;
import static com.garlerel.yxsmarteducationlibrary.main.MainRun.text;
import static com.garlerel.yxsmarteducationlibrary.main.MainRun.texts;
import static com.garlerel.yxsmarteducationlibrary.main.MainRun.toast;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlerel.AppRun;
import com.garlerel.application.AppConfig;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.application.YxDbUtils;
import com.garlerel.h5frame.H5Activity;
import com.garlerel.yxsmarteducation.application.TestYxApplication;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.db.dao.PushMessageDao;
import com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage;
import com.garlerel.yxsmarteducationlibrary.launch.splash.view.ActSplash;
import com.garlerel.yxsmarteducationlibrary.main.ActMainTab;
import com.garlerel.yxsmarteducationlibrary.main.MainRun;
import com.garlerel.yxsmarteducationlibrary.main.message.entity.ConversationEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J12: the server's messages by module with their unread counts; one module's messages, read one by one or all at once. */
@RunWith(RobolectricTestRunner.class)
public class TaskAlarmActivityTest {

    private static final String MOBILE = "13800000001";

    @Test
    public void messagesAreGroupedByModuleAndReadOnTheServer() {
        // The parent starts the app, logs in and waits for the apps; the next start shows the messages.
        AppRun.open(ActSplash.class);
        ActMainTab first = AppRun.logIn(AppRun.next(), MOBILE, "abc123");
        MainRun.texts((RecyclerView) first.findViewById(R.id.app_rv), 4, R.id.app_name_txt);
        AppRun.open(ActSplash.class);
        AppRun.next();
        ActMainTab main = AppRun.next();
        RecyclerView conversations = (RecyclerView) main.findViewById(R.id.conversation_rv);
        assertEquals(asList("校园资讯", "家庭作业"), texts(conversations, 2, R.id.name_txt));
        assertEquals("数学练习册第12页", text(row(conversations, 1), R.id.content_txt));
        assertEquals("2", text(row(conversations, 1), R.id.unread_count_txt));
        assertEquals("3", text(main.getWindow().getDecorView(), R.id.unread_message_txt));

        row(conversations, 1).performClick();
        Activity homework = AppRun.next();
        RecyclerView messages = (RecyclerView) homework.findViewById(R.id.task_alarm_rv);
        assertEquals(asList("数学练习册第12页", "今日作业：语文第三课生字抄写两遍"), texts(messages, 2, R.id.name_txt));
        row(messages, 0).performClick();
        Intent page = AppRun.started();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("index.html#message?id=7002", page.getStringExtra("url"));
        AppRun.until(() -> TestYxApplication.server().isMessageRead("9002", MOBILE));
        assertEquals(1, unread("YX_HOMEWORK_APP"));

        AppRun.tap(homework, R.id.title_right_btn);
        AppRun.until(() -> unread("YX_HOMEWORK_APP") == 0);
        assertTrue(TestYxApplication.server().isMessageRead("9001", MOBILE));
        assertEquals("已全部标记为已读", toast());
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.unread_message_txt));
    }

    @Test
    public void onlyTheModulesOfDeployedAppsAndOfTheDriveMakeConversations() {
        MessageDataManager.savePushMessage("7201", "YX_ALBUM_APP", "相册有新照片", "成长相册", "9201", "2024-03-02 10:00:00", false);
        MessageDataManager.savePushMessage("7202", "YX_DISK_APP", "老师共享了文件", "云盘", "9202", "2024-03-01 10:00:00", false);
        SharePreferencesManager.setSessionUuid("stored-session");
        SharePreferencesManager.setStudentId(5001L);
        TestYxApplication.server().stop();
        ActMainTab main = AppRun.open(ActMainTab.class);
        assertEquals(asList("老师共享了文件"), texts((RecyclerView) main.findViewById(R.id.conversation_rv), 1, R.id.content_txt));
    }

    @Test
    public void messagesComeTenAPageUntilNoneAreLeft() {
        Activity homework = homework(12);
        RecyclerView messages = (RecyclerView) homework.findViewById(R.id.task_alarm_rv);
        assertEquals("作业3", texts(messages, 10, R.id.name_txt).get(9));

        pullUpAtTheEnd(homework);
        assertEquals(asList("作业2", "作业1"), texts(messages, 12, R.id.name_txt).subList(10, 12));
        pullUpAtTheEnd(homework);
        assertEquals("没有更多了", toast());
    }

    @Test
    public void clearingAllWithoutTheServerKeepsTheMessagesUnread() {
        Activity homework = homework(2);
        TestYxApplication.server().stop();
        AppRun.tap(homework, R.id.title_right_btn);
        AppRun.until(() -> homework.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals("标记已读失败", toast());
        assertEquals(2, unread("YX_HOMEWORK_APP"));
    }

    @Test
    public void withoutAConversationTheScreenSaysSoAndCloses() {
        Activity screen = AppRun.open(TaskAlarmActivity.class);
        assertEquals("数据错误", toast());
        assertTrue(screen.isFinishing());
    }

    /** Stores count unread homework messages, as pushes would, and opens their conversation. */
    private static Activity homework(int count) {
        PushMessage newest = null;
        for (int i = 1; i <= count; i++) {
            newest = MessageDataManager.savePushMessage(String.valueOf(7100 + i), "YX_HOMEWORK_APP", "作业" + i, "家庭作业",
                    String.valueOf(9100 + i), String.format("2024-03-01 10:00:%02d", i), false);
        }
        ConversationEntity conversation = new ConversationEntity();
        conversation.setPushMessage(newest);
        return AppRun.open(new Intent(RuntimeEnvironment.getApplication(), TaskAlarmActivity.class)
                .putExtra(AppConfig.TASKALARM_ACT_CONVERSATION, conversation));
    }

    private static void pullUpAtTheEnd(Activity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.task_alarm_rv);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRun.until(() -> !list.canScrollVertically(1));
        MainRun.pull(screen.findViewById(R.id.refresh_layout), -300);
    }

    /** The stored messages of this module still unread. */
    private static long unread(String module) {
        return YxDbUtils.getYxEducationDbHelper().queryBuilder(new PushMessage())
                .where(PushMessageDao.Properties.IsRead.eq(0), PushMessageDao.Properties.ModuleName.eq(module)).count();
    }
}
