package com.garlerel.yxsmarteducationlibrary.db.entity;

/**
 * Entity mapped to table "PLUG_APPS".
 */
public class PlugApps {

    /** the student id the app list belongs to */
    private long employeeId;
    /** JSON array of AppListResult */
    private String appContents;

    public PlugApps() {
    }

    public PlugApps(long employeeId, String appContents) {
        this.employeeId = employeeId;
        this.appContents = appContents;
    }

    public long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(long employeeId) {
        this.employeeId = employeeId;
    }

    public String getAppContents() {
        return appContents;
    }

    public void setAppContents(String appContents) {
        this.appContents = appContents;
    }
}
