package com.garlerel.yxsmarteducationlibrary.main.message.entity;

/**
 * The push message PushMessageReceiver reads from the broadcast: the same message the push service
 * sends.
 */
public class MessageEntity extends com.garlerel.umeng.message.MessageEntity {
}
