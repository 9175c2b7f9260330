package com.garlerel.umeng.database.module;

/**
 * Entity mapped to table "PUSH_MESSAGE_MODEL".
 * A push message kept as it arrived.
 */
public class PushMessageModel {

    private Long id;
    /** the message as JSON */
    private String content;
    /** "yyyy-MM-dd kk:mm:ss", local time */
    private String createDateTime;

    public PushMessageModel() {
    }

    public PushMessageModel(Long id, String content, String createDateTime) {
        this.id = id;
        this.content = content;
        this.createDateTime = createDateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }
}
