/*
 * Holds one COMPONENT row as a plain mutable object that ComponentDao fills from cursors and binds
 * into statements; the field order here matches the column order 0 to 7 that the DAO uses, and no
 * setter checks its value.
 */
package com.garlerel.h5frame.persist;

import java.util.Date;

/**
 * Entity mapped to table "COMPONENT".
 * An installed web app bundle, one row per app key.
 */
public class Component {

    /**
     * Primary key: ComponentDao uses this as the row key, so it must be set before an insert, and
     * a plain insert with an appkey already in the table fails on the primary key constraint.
     */
    private String appkey;
    private String version;
    /** zip of the installed bundle, or its asset name */
    private String path;
    /**
     * The int fields default to 0 and always go to NOT NULL columns; the DAO gives their values no
     * meaning.
     */
    private int storage;
    private int type;
    private int state;
    /**
     * Both dates may be null; the DAO stores them as milliseconds since the epoch.
     */
    private Date create_dt;
    private Date update_dt;

    public Component() {
    }

    public Component(String appkey, String version, String path, int storage, int type, int state, Date create_dt, Date update_dt) {
        this.appkey = appkey;
        this.version = version;
        this.path = path;
        this.storage = storage;
        this.type = type;
        this.state = state;
        this.create_dt = create_dt;
        this.update_dt = update_dt;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getStorage() {
        return storage;
    }

    public void setStorage(int storage) {
        this.storage = storage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Date getCreate_dt() {
        return create_dt;
    }

    public void setCreate_dt(Date create_dt) {
        this.create_dt = create_dt;
    }

    public Date getUpdate_dt() {
        return update_dt;
    }

    public void setUpdate_dt(Date update_dt) {
        this.update_dt = update_dt;
    }
}
