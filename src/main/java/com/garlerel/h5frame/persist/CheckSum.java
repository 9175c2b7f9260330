/*
 * greenDAO entity for one row of CHECK_SUM, with path as the primary key and checksum as the text
 * stored for it. CheckSumDao builds it through the two-argument constructor.
 */
package com.garlerel.h5frame.persist;

/**
 * Entity mapped to table "CHECK_SUM".
 */
public class CheckSum {

    private String path;
    private String checksum;

    public CheckSum() {
    }

    public CheckSum(String path, String checksum) {
        this.path = path;
        this.checksum = checksum;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }
}
