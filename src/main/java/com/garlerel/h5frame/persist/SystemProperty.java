package com.garlerel.h5frame.persist;

/**
 * Entity mapped to table "SYSTEM_PROPERTY".
 * A framework setting (SystemPropertiesManager), one row per key.
 */
public class SystemProperty {

    private String key;
    private String value;

    public SystemProperty() {
    }

    public SystemProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
