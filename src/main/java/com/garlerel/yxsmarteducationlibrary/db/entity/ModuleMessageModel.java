/*
 * Records, per module, an account, an unread counter and the time of the last update. It is a
 * plain bean, and callers change the counter and the timestamp through the setters.
 */
package com.garlerel.yxsmarteducationlibrary.db.entity;

import java.util.Date;

/**
 * Entity mapped to table "MODULE_MESSAGE_MODEL".
 * One row per message module (app key): the conversation of that module.
 */
public class ModuleMessageModel {

    /**
     * Boxed Long, so the id and the account can be null, unlike the primitive unread counter.
     */
    private Long id;
    private Long accountId;
    private String moduleName;
    /**
     * Plain int with no bounds check: the setter takes any value, so keeping the count at zero or
     * above, and resetting it when messages are read, is the caller's job.
     */
    private int unreadCount;
    /** date of the module's latest message; conversations are listed by it */
    private Date updateDatetime;

    public ModuleMessageModel() {
    }

    public ModuleMessageModel(Long id, Long accountId, String moduleName, int unreadCount, Date updateDatetime) {
        this.id = id;
        this.accountId = accountId;
        this.moduleName = moduleName;
        this.unreadCount = unreadCount;
        this.updateDatetime = updateDatetime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public Date getUpdateDatetime() {
        return updateDatetime;
    }

    public void setUpdateDatetime(Date updateDatetime) {
        this.updateDatetime = updateDatetime;
    }
}
