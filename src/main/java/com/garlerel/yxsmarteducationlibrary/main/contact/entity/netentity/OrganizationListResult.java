/*
 * A plain bean: each of its three fields has one getter and one setter, and nothing here checks or
 * derives a value, so each field holds only what was last set.
 */
package com.garlerel.yxsmarteducationlibrary.main.contact.entity.netentity;

/**
 * One organization of inquireOrganizationList; parentId links it into the tree.
 */
public class OrganizationListResult {

    private long organizationId;
    /**
     * A record whose parentId equals another record's organizationId sits under that one; as a
     * primitive long it reads 0 when never set.
     */
    private long parentId;
    private String name;

    public long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(long organizationId) {
        this.organizationId = organizationId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
