/*
 * Posts one notification per call, each with its own PendingIntent, and cancels all of them
 * together. Request codes come from a shared counter, so a new PendingIntent does not replace an
 * earlier notification's extras under FLAG_UPDATE_CURRENT.
 */
package com.garlerel.yxsmarteducationlibrary.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;

import com.garlerel.yxsmarteducationlibrary.R;

import java.util.concurrent.atomic.AtomicInteger;

public final class NotificationUtil {

    private static final int NOTIFICATION_ID = 1;

    /**
     * Starts at 1 and is incremented once per notification; AtomicInteger gives concurrent callers
     * distinct codes.
     */
    private static AtomicInteger requestCode = new AtomicInteger(NOTIFICATION_ID);

    private NotificationUtil() {

    }

    /**
     * @param context 上下文
     * @param title   标题
     * @param text    要显示的文本
     * @param intent  点击跳转 intent
     */
    public static void showNotification(Context context, String title, String text, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode.getAndIncrement(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Notification notification = builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setTicker(text)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .build();
        // The id is the current millisecond count cast to int. Posts in the same millisecond share
        // an id, and the later one replaces the earlier.
        notificationManager.notify((int) System.currentTimeMillis(), notification);
    }

    /**
     * 清理所有消息
     */
    public static void clearAll(Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted; clearAppData and logoutSet call this.
        notificationManager.cancelAll();
    }

}
