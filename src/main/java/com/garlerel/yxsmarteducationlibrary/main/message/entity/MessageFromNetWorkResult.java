/*
 * A plain bean of seven fields, each with one getter and one setter and nothing more; all fields
 * but unread are strings, and unread is a primitive int that reads 0 when never set.
 */
package com.garlerel.yxsmarteducationlibrary.main.message.entity;

/**
 * One push message of inquirePushMessageListAccount.
 */
public class MessageFromNetWorkResult {

    private String messageId;
    private String referenceId;
    private String pluginCode;
    private String title;
    private String pluginName;
    /**
     * Kept as the text the answer gives and never parsed here; sorting messages by this string
     * follows the date only if every value shares one fixed-width format.
     */
    private String createDate;
    /**
     * 1 when the message is still unread.
     */
    private int unread;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public String getPluginCode() {
        return pluginCode;
    }

    public void setPluginCode(String pluginCode) {
        this.pluginCode = pluginCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPluginName() {
        return pluginName;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
