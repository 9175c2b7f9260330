/*
 * Describes one employee as a flat bean of identity, contact, position and organization fields,
 * and only stores and returns each value. It is filled either in one call through the 21-argument
 * constructor or field by field through setters, and the setter path is the one a reflective
 * parser uses when an Employee comes out of JSON. Nothing is validated, so empty strings, nulls
 * and any int codes pass through unchanged.
 */
package com.garlerel.yxsmarteducationlibrary.db.entity;

/**
 * Entity mapped to table "EMPLOYEE".
 * Also the element of the JSON employee lists kept in OrgAndEmp rows, so fastjson needs the
 * no-argument constructor and the setters.
 */
public class Employee {

    /**
     * The ids here are primitive long, so an id absent from the source reads as 0, and a lookup by
     * id cannot tell a missing id from a real 0.
     */
    private long employeeId;
    private String empCode;
    private String name;
    private String accounts;
    private long accountId;
    /** gender code of the server; the views show the female head picture for 2 */
    private int gender;
    /**
     * mobile, telephone and workPhone are three independent strings with no fallback between them,
     * so a view that wants any phone number must choose among them itself.
     */
    private String mobile;
    private String telephone;
    private String workPhone;
    private String email;
    /** pinyin or its initials of the name */
    private String py;
    private String photoId;
    /**
     * tenanatAdmin, employeeType and state are int codes stored as given; no range is enforced
     * here, and an absent value becomes 0.
     */
    private int tenanatAdmin;
    private int employeeType;
    private int state;
    private long positionId;
    /**
     * positionName holds a single name while positionNames is a separate string; neither is
     * derived from the other, so both must be set when they should agree.
     */
    private String positionName;
    /**
     * The organizitionId and organizitionName fields keep this spelling, and so do their getters
     * and setters, so any mapper keyed on property names must use the same spelling.
     */
    private long organizitionId;
    private String organizitionName;
    private String positionNames;
    /** spare marker; EmployeeListResult.toDbRecord always writes 0 */
    private int flag;

    public Employee() {
    }

    /**
     * Arguments follow declaration order exactly, and several neighbours share a type (the Strings
     * from empCode to accounts, the phone numbers, the int codes), so a swapped pair compiles
     * without warning.
     */
    public Employee(long employeeId, String empCode, String name, String accounts, long accountId, int gender, String mobile, String telephone, String workPhone, String email, String py, String photoId, int tenanatAdmin, int employeeType, int state, long positionId, String positionName, long organizitionId, String organizitionName, String positionNames, int flag) {
        this.employeeId = employeeId;
        this.empCode = empCode;
        this.name = name;
        this.accounts = accounts;
        this.accountId = accountId;
        this.gender = gender;
        this.mobile = mobile;
        this.telephone = telephone;
        this.workPhone = workPhone;
        this.email = email;
        this.py = py;
        this.photoId = photoId;
        this.tenanatAdmin = tenanatAdmin;
        this.employeeType = employeeType;
        this.state = state;
        this.positionId = positionId;
        this.positionName = positionName;
        this.organizitionId = organizitionId;
        this.organizitionName = organizitionName;
        this.positionNames = positionNames;
        this.flag = flag;
    }

    public long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(long employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccounts() {
        return accounts;
    }

    public void setAccounts(String accounts) {
        this.accounts = accounts;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public int getTenanatAdmin() {
        return tenanatAdmin;
    }

    public void setTenanatAdmin(int tenanatAdmin) {
        this.tenanatAdmin = tenanatAdmin;
    }

    public int getEmployeeType() {
        return employeeType;
    }

    public void setEmployeeType(int employeeType) {
        this.employeeType = employeeType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getPositionId() {
        return positionId;
    }

    public void setPositionId(long positionId) {
        this.positionId = positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public long getOrganizitionId() {
        return organizitionId;
    }

    public void setOrganizitionId(long organizitionId) {
        this.organizitionId = organizitionId;
    }

    public String getOrganizitionName() {
        return organizitionName;
    }

    public void setOrganizitionName(String organizitionName) {
        this.organizitionName = organizitionName;
    }

    public String getPositionNames() {
        return positionNames;
    }

    public void setPositionNames(String positionNames) {
        this.positionNames = positionNames;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
