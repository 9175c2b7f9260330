package com.garlerel.yxsmarteducationlibrary.main.contact.entity;

import java.io.Serializable;

/**
 * One department (organization) of the directory. Serializable, so the selected departments travel
 * between the selector screens as Intent extras.
 */
public class DepartmentEntity implements Serializable {

    private long orgId;
    private String headImgUrl;
    private String name;
    /**
     * Number of people in the department.
     */
    private int count;
    private boolean isSelected;

    public DepartmentEntity() {
    }

    public DepartmentEntity(long orgId, String headImgUrl, String name, int count) {
        this.orgId = orgId;
        this.headImgUrl = headImgUrl;
        this.name = name;
        this.count = count;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
