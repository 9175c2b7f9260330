/*
 * Holds one key and value pair; toString joins them as "key=value", for example "page=2".
 */
package com.garlerel.android.okhttputil;

/**
 * One form field of a request.
 */
public class Param {
    public String key;
    public String value;

    public Param(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
