package com.garlerel.yxsmarteducationlibrary.main.message.entity;

import com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage;

import java.io.Serializable;

/**
 * One row of the message tab: a module's newest push message and the module's unread count.
 * Serializable, so it is passed to TaskAlarmActivity as an Intent extra.
 */
public class ConversationEntity implements Serializable {

    private PushMessage pushMessage;
    private int unreadCount;

    public PushMessage getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(PushMessage pushMessage) {
        this.pushMessage = pushMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
