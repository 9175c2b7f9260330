/*
 * Holds one employee record as parsed from a server employee list, with one field per JSON value
 * plus plain getters and setters. In ContactDataManager, JsonUtil.getList fills a list of these
 * from each page's datas string. Each item is then turned into a database Employee through
 * toDbRecord, and the paged employee fetches collect those Employee objects. toString prints every
 * field and is used when logging parsed items.
 */
package com.garlerel.yxsmarteducationlibrary.main.contact.entity.netentity;

import com.garlerel.yxsmarteducationlibrary.db.entity.Employee;

import java.io.Serializable;

public class EmployeeListResult implements Serializable {
    private long employeeId; //员工ID
    private String empCode; //员工工号
    private String name; //姓名
    /**
     * Stored as a raw string, and toDbRecord passes it on unchanged in the fourth constructor
     * slot.
     */
    private String accounts; //Accounts
    private long accountId; //帐号ID
    private int gender; //性别 0：女 1：男
    private String mobile; //手机号码
    private String telephone; //固话号码
    private String workphone; //工作固话
    private String email; //电子邮箱
    private String py; //拼音或拼音缩写
    private String photoId; //头像文件ID
    private int tenanatAdmin; // 租户管理员 0：否 1：是
    private int employeeType; //类型：0，除老师以外的职员；1，老师
    private int state; // 状态 0：禁用 1：启用 2：锁定
    private long positionId; //职位ID
    private String positionName; //职位名称
    /**
     * The spelling organizition is used consistently in the field, its accessors and toString, and
     * JSON parsing may depend on it.
     */
    private long organizitionId;   //组织id
    private String organizitionName;  //组织名称
    /**
     * Unlike positionName, this field has no fixed meaning in this class. The contact entries
     * built in ContactDataManager read it back through Employee.getPositionNames, not
     * positionName.
     */
    private String positionNames;

    public String getPositionNames() {
        return positionNames;
    }

    public void setPositionNames(String positionNames) {
        this.positionNames = positionNames;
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

    public String getWorkphone() {
        return workphone;
    }

    public void setWorkphone(String workphone) {
        this.workphone = workphone;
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

    @Override
    public String toString() {
        // Every field is included. String fields are wrapped in single quotes, so a null string
        // shows as 'null' and an empty one as ''.
        return "EmployeeListResult{" +
                "employeeId=" + employeeId +
                ", empCode='" + empCode + '\'' +
                ", name='" + name + '\'' +
                ", accounts='" + accounts + '\'' +
                ", accountId=" + accountId +
                ", gender=" + gender +
                ", mobile='" + mobile + '\'' +
                ", telephone='" + telephone + '\'' +
                ", workphone='" + workphone + '\'' +
                ", email='" + email + '\'' +
                ", py='" + py + '\'' +
                ", photoId='" + photoId + '\'' +
                ", tenanatAdmin=" + tenanatAdmin +
                ", employeeType=" + employeeType +
                ", state=" + state +
                ", positionId=" + positionId +
                ", positionName='" + positionName + '\'' +
                ", organizitionId=" + organizitionId +
                ", organizitionName='" + organizitionName + '\'' +
                ", positionNames='" + positionNames + '\'' +
                '}';
    }

    public Employee toDbRecord(){
        // The Employee constructor is positional, so the argument order here must match its
        // parameter order exactly. Swapping two same-typed values, such as mobile and telephone or
        // positionId and organizitionId, would compile but store the wrong data. There are 21
        // arguments in all: the twenty fields of this class followed by a literal 0 that comes
        // from no field here. Each call builds a new Employee, so calling it twice on one item
        // gives two separate objects.
        Employee employee = new Employee(employeeId,empCode,name,accounts,accountId,
                gender,mobile,telephone,workphone,email,py,photoId,tenanatAdmin,employeeType,
                state,positionId,positionName,organizitionId,organizitionName,positionNames, 0);
        return employee;
    }

}
