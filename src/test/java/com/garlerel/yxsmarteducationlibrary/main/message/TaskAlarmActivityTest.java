/*
 * Checks the module message screen, TaskAlarmActivity, with messages stored locally through
 * MessageDataManager.savePushMessage instead of fetched from the server. The helper homework
 * stores a number of homework messages and opens the screen with an intent holding a
 * ConversationEntity built around the newest one. The tests cover which modules yield
 * conversations, paging by ten, a mark-all-read that fails once the server is stopped, and a
 * screen opened without a conversation. pullUpAtTheEnd scrolls to the last row, waits until the
 * list can scroll no further down and then pulls the refresh layout to load the next page.
 */
package com.garlerel.yxsmarteducationlibrary.main.message;

import static com.garlerel.yxsmarteducationlibrary.main.MainRun.texts;
import static com.garlerel.AppRun.toast;
import static com.garlerel.yxsmarteducationlibrary.main.MainRun.unreadMessages;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlerel.AppRun;
import com.garlerel.application.AppConfig;
import com.garlerel.yxsmarteducation.application.TestYxApplication;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage;
import com.garlerel.yxsmarteducationlibrary.main.ActMainTab;
import com.garlerel.yxsmarteducationlibrary.main.MainRun;
import com.garlerel.yxsmarteducationlibrary.main.message.entity.ConversationEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which modules make conversations; one module's messages page by page; the mistakes the screen checks for. */
@RunWith(RobolectricTestRunner.class)
public class TaskAlarmActivityTest {

    @Test
    public void onlyTheModulesOfDeployedAppsAndOfTheDriveMakeConversations() {
        // Of these two stored messages only the drive's is expected in the conversation list when
        // the main tabs start without the server.
        MessageDataManager.savePushMessage("7201", "YX_ALBUM_APP", "相册有新照片", "成长相册", "9201", "2024-03-02 10:00:00", false);
        MessageDataManager.savePushMessage("7202", "YX_DISK_APP", "老师共享了文件", "云盘", "9202", "2024-03-01 10:00:00", false);
        ActMainTab main = MainRun.mainTabsWithoutServer();
        assertEquals(asList("老师共享了文件"), texts((RecyclerView) main.findViewById(R.id.conversation_rv), 1, R.id.content_txt));
    }

    @Test
    public void messagesComeTenAPageUntilNoneAreLeft() {
        // With 12 messages the first page holds the ten newest, from 作业12 down to 作业3, so position
        // 9 is 作业3.
        Activity homework = homework(12);
        RecyclerView messages = (RecyclerView) homework.findViewById(R.id.task_alarm_rv);
        assertEquals("作业3", texts(messages, 10, R.id.name_txt).get(9));

        // The second page brings the two that are left, making 12 rows in all.
        pullUpAtTheEnd(homework);
        assertEquals(asList("作业2", "作业1"), texts(messages, 12, R.id.name_txt).subList(10, 12));
        // A third pull finds nothing more and says so in a toast.
        pullUpAtTheEnd(homework);
        assertEquals("没有更多了", toast());
    }

    @Test
    public void clearingAllWithoutTheServerKeepsTheMessagesUnread() {
        Activity homework = homework(2);
        // Stopping the server makes the mark-all-read request fail.
        TestYxApplication.server().stop();
        AppRun.tap(homework, R.id.title_right_btn);
        // The progress bar is hidden once the request ends, so the toast and counts below are
        // final.
        AppRun.until(() -> homework.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals("标记已读失败", toast());
        // Both stored messages stay unread locally after the failure.
        assertEquals(2, unreadMessages("YX_HOMEWORK_APP"));
    }

    @Test
    public void withoutAConversationTheScreenSaysSoAndCloses() {
        // Opened with no conversation extra, the screen shows an error toast and finishes.
        Activity screen = AppRun.open(TaskAlarmActivity.class);
        assertEquals("数据错误", toast());
        assertTrue(screen.isFinishing());
    }

    /** Stores count unread homework messages, as pushes would, and opens their conversation. */
    private static Activity homework(int count) {
        // Stays null when count is 0, and the conversation then carries no message.
        PushMessage newest = null;
        for (int i = 1; i <= count; i++) {
            // Message i gets ids 7100+i and 9100+i and a seconds field of i, so a higher i is
            // newer; with i=3 that gives ids "7103" and "9103" and seconds "03". count must stay
            // below 60 for the seconds field to stay two digits.
            newest = MessageDataManager.savePushMessage(String.valueOf(7100 + i), "YX_HOMEWORK_APP", "作业" + i, "家庭作业",
                    String.valueOf(9100 + i), String.format("2024-03-01 10:00:%02d", i), false);
        }
        // The conversation needs only its newest message for the screen to find the module.
        ConversationEntity conversation = new ConversationEntity();
        conversation.setPushMessage(newest);
        return AppRun.open(new Intent(RuntimeEnvironment.getApplication(), TaskAlarmActivity.class)
                .putExtra(AppConfig.TASKALARM_ACT_CONVERSATION, conversation));
    }

    private static void pullUpAtTheEnd(Activity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.task_alarm_rv);
        // Scrolling to the last position brings the list to its end, so the following pull loads
        // more instead of refreshing.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRun.until(() -> !list.canScrollVertically(1));
        // The negative distance pulls upward from the bottom of the list.
        MainRun.pull(screen.findViewById(R.id.refresh_layout), -300);
    }
}
