/*
 * Pairs a company id with its content string in a plain bean with no logic.
 */
package com.garlerel.yxsmarteducationlibrary.db.entity;

/**
 * Entity mapped to table "COMPANY".
 */
public class Company {

    /**
     * Primitive long, so an unset id reads as 0 rather than null.
     */
    private long companyId;
    private String companyContent;

    public Company() {
    }

    public Company(long companyId, String companyContent) {
        this.companyId = companyId;
        this.companyContent = companyContent;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getCompanyContent() {
        return companyContent;
    }

    public void setCompanyContent(String companyContent) {
        this.companyContent = companyContent;
    }
}
