package com.garlerel.yxsmarteducationlibrary.db.entity;

/**
 * Entity mapped to table "MESSAGE_UN_WITH_ACCOUNT".
 * A push message that arrived for a student or class other than the current one.
 */
public class MessageUnWithAccount {

    private Long id;
    private Long employeeId;
    private Long tenantId;
    /** the raw push message, replayed once its account is current */
    private String messages;

    public MessageUnWithAccount() {
    }

    public MessageUnWithAccount(Long id, Long employeeId, Long tenantId, String messages) {
        this.id = id;
        this.employeeId = employeeId;
        this.tenantId = tenantId;
        this.messages = messages;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public String getMessages() {
        return messages;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }
}
