/*
 * Links one organization id to a single text blob of its employees, so an organization's whole
 * staff is read or written as one string.
 */
package com.garlerel.yxsmarteducationlibrary.db.entity;

/**
 * Entity mapped to table "ORG_AND_EMP".
 */
public class OrgAndEmp {

    /**
     * Primitive long, so an unset id is 0, not null.
     */
    private long organizationId;
    /** JSON array of Employee of that organization */
    private String employeeContent;

    public OrgAndEmp() {
    }

    public OrgAndEmp(long organizationId, String employeeContent) {
        this.organizationId = organizationId;
        this.employeeContent = employeeContent;
    }

    public long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(long organizationId) {
        this.organizationId = organizationId;
    }

    public String getEmployeeContent() {
        return employeeContent;
    }

    public void setEmployeeContent(String employeeContent) {
        this.employeeContent = employeeContent;
    }
}
