/*
 * Carries one push message: its module, account, target, title, content, read flag and timestamp,
 * plus two separate message ids. All state is set through the constructor or the setters and
 * nothing is computed. Marking a message read or moving it to another module means calling the
 * matching setter, and the bean itself persists nothing.
 */
package com.garlerel.yxsmarteducationlibrary.db.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Entity mapped to table "PUSH_MESSAGE".
 * Serializable because it travels in Intent extras and in ConversationEntity.
 */
public class PushMessage implements Serializable {

    /**
     * The boxed Long fields may be null. isRead is a primitive int that defaults to 0, so a
     * freshly constructed message counts as unread.
     */
    private Long id;
    /** id of the ModuleMessageModel row */
    private Long moduleMessageModelId;
    /**
     * messageId and data1 are set independently, and no code here keeps them in step.
     */
    private Long messageId;
    private Long accountId;
    private String moduleName;
    private String target;
    private String title;
    private String content;
    /**
     * contentType is free text and is not checked against any set of values here.
     */
    private String contentType;
    /** 0 unread, 1 read */
    private int isRead;
    /**
     * The Date is stored and returned by reference, so changing the object obtained from the
     * getter also changes this message.
     */
    private Date updateDatetime;
    /** the server's message id */
    private String data1;

    public PushMessage() {
    }

    /**
     * Twelve arguments in declaration order; the run of Strings from moduleName to contentType
     * makes a swapped pair easy to miss.
     */
    public PushMessage(Long id, Long moduleMessageModelId, Long messageId, Long accountId, String moduleName, String target, String title, String content, String contentType, int isRead, Date updateDatetime, String data1) {
        this.id = id;
        this.moduleMessageModelId = moduleMessageModelId;
        this.messageId = messageId;
        this.accountId = accountId;
        this.moduleName = moduleName;
        this.target = target;
        this.title = title;
        this.content = content;
        this.contentType = contentType;
        this.isRead = isRead;
        this.updateDatetime = updateDatetime;
        this.data1 = data1;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getModuleMessageModelId() {
        return moduleMessageModelId;
    }

    public void setModuleMessageModelId(Long moduleMessageModelId) {
        this.moduleMessageModelId = moduleMessageModelId;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public Date getUpdateDatetime() {
        return updateDatetime;
    }

    public void setUpdateDatetime(Date updateDatetime) {
        this.updateDatetime = updateDatetime;
    }

    public String getData1() {
        return data1;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }
}
