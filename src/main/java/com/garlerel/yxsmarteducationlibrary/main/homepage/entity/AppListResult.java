/*
 * Holds one entry of an app list, which is serializable: its version, due flag, state, message
 * count, key, logo id and name. The due flag and state are boxed, and their getters replace a
 * missing value with a default and store that default in the field.
 */
package com.garlerel.yxsmarteducationlibrary.main.homepage.entity;

import java.io.Serializable;

public class AppListResult implements Serializable {

    /**
     * latestVersion : 1
     * dueFlag : 0
     * state : 1
     * messageCount : 1
     * appKey : ydsm
     * appLogoUuid : xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx
     * appName : 阅壹书馆
     */

    private String latestVersion;
    /**
     * Boxed so that a value absent from the source data stays null until the getter fills it in.
     */
    private Integer dueFlag;
    private Integer state;
    /**
     * Starts at 0, so the count reads as 0 when it is never set.
     */
    private Integer messageCount = 0;
    private String appKey;
    private String appLogoUuid;
    private String appName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    /**
     * A null flag becomes 0 and is written back into the field, so later calls and toString see 0.
     */
    public int getDueFlag() {
        if (dueFlag == null) {
            dueFlag = 0;
        }
        return dueFlag;
    }

    public void setDueFlag(int dueFlag) {
        this.dueFlag = dueFlag;
    }

    /**
     * A null state becomes 1 and is written back into the field, so later calls and toString see
     * 1.
     */
    public int getState() {
        if (state == null) {
            state = 1;
        }
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppLogoUuid() {
        return appLogoUuid;
    }

    public void setAppLogoUuid(String appLogoUuid) {
        this.appLogoUuid = appLogoUuid;
    }

    /**
     * Prints the raw fields, so dueFlag or state shows null if its getter has not run yet.
     */
    @Override
    public String toString() {
        return "AppListResult{" +
                "latestVersion='" + latestVersion + '\'' +
                ", dueFlag=" + dueFlag +
                ", state=" + state +
                ", messageCount=" + messageCount +
                ", appKey='" + appKey + '\'' +
                ", appLogoUuid='" + appLogoUuid + '\'' +
                ", appName='" + appName + '\'' +
                '}';
    }
}
