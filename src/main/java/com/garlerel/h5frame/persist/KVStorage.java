/*
 * Holds one KVSTORAGE row: a string value filed under a component name, a key and a session uuid,
 * with a Long id that KVStorageDao assigns from the row id after an insert.
 */
package com.garlerel.h5frame.persist;

import java.util.Date;

/**
 * Entity mapped to table "KVSTORAGE".
 * A value a web app or the network cache stored under its component name, key and session.
 */
public class KVStorage {

    /**
     * Null until the row is inserted; a null id lets SQLite choose the next id.
     */
    private Long id;
    private String component_name;
    private String key;
    private String val;
    /**
     * May be null; stored as epoch milliseconds.
     */
    private Date update_dt;
    private String sessionUuid;

    public KVStorage() {
    }

    /**
     * The argument order follows the column offsets 0 to 5 that KVStorageDao.readEntity passes.
     */
    public KVStorage(Long id, String component_name, String key, String val, Date update_dt, String sessionUuid) {
        this.id = id;
        this.component_name = component_name;
        this.key = key;
        this.val = val;
        this.update_dt = update_dt;
        this.sessionUuid = sessionUuid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getComponent_name() {
        return component_name;
    }

    public void setComponent_name(String component_name) {
        this.component_name = component_name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public Date getUpdate_dt() {
        return update_dt;
    }

    public void setUpdate_dt(Date update_dt) {
        this.update_dt = update_dt;
    }

    public String getSessionUuid() {
        return sessionUuid;
    }

    public void setSessionUuid(String sessionUuid) {
        this.sessionUuid = sessionUuid;
    }
}
