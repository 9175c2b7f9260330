/*
 * Event-bus message types: three empty marker classes whose type alone is the message, and
 * NewMsgFilter, which carries a fixed long id.
 */
package com.garlerel.application;

public class EventBusMessage {
    public static class ClearData{

    }

    /**
     * 刷新未读数的消息
     */
    public static class RefreshUnreadCount{

    }

    public static class MyInfoUpdate{

    }

    public static class NewMsgFilter{
        private long id;

        public NewMsgFilter(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }
    }
}
