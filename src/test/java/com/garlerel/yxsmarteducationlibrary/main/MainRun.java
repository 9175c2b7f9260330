package com.garlerel.yxsmarteducationlibrary.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garlerel.AppRun;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.application.YxDbUtils;
import com.garlerel.yxsmarteducation.application.TestYxApplication;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.db.dao.PushMessageDao;
import com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the tests of the main tabs share: the logged-in parent of one child, list rows,
 * the app's own toast, dialogs and the pull gesture.
 */
public final class MainRun {

    private MainRun() {
    }

    /** The parent of one child (server/seed.json) logs in and reaches the main tabs. */
    public static ActMainTab mainTabs() {
        return AppRun.logIn("13800000001", "abc123");
    }

    /** The main tabs of a parent whose session and child are stored, while the server is down. */
    public static ActMainTab mainTabsWithoutServer() {
        SharePreferencesManager.setSessionUuid("stored-session");
        SharePreferencesManager.setStudentId(5001L);
        TestYxApplication.server().stop();
        return AppRun.open(ActMainTab.class);
    }

    /** The stored messages of this module still unread. */
    public static long unreadMessages(String module) {
        return YxDbUtils.getYxEducationDbHelper().queryBuilder(new PushMessage())
                .where(PushMessageDao.Properties.IsRead.eq(0), PushMessageDao.Properties.ModuleName.eq(module)).count();
    }

    /** The row at this adapter position, scrolled to and laid out. */
    public static View row(final RecyclerView list, final int position) {
        list.scrollToPosition(position);
        AppRun.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of one view id in each row of the list, once it shows count rows. */
    public static List<String> texts(final RecyclerView list, int count, int id) {
        AppRun.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }


    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The activity class of the next Intent the app started, or null when it started none. */
    public static String nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** A finger pulls the view down (dy > 0) or up (dy < 0) and lets go. */
    public static void pull(View view, float dy) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y + dy / 2, y + dy, y + dy};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(now, now + i * 10, actions[i], x, ys[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
