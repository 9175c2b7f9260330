/*
 * Plain holder for the logged-in account's profile, parsed from JSON and saved as JSON.
 */
package com.garlerel.yxsmarteducationlibrary.launch.login.model;

public class CurrentAccountInfoEntity {
    public String mobile;
    public Integer gender;
    public boolean adminFlag;
    public String accountName;
    public String picUuid;

}
