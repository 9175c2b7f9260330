/*
 * Keeps an organization id with its content text in a bean whose fields and accessors use
 * underscored names.
 */
package com.garlerel.yxsmarteducationlibrary.db.entity;

/**
 * Entity mapped to table "ORGANIZATION".
 */
public class Organization {

    private Long organization_id;
    /** raw organization list response, parsed when read */
    private String organization_content;

    public Organization() {
    }

    public Organization(Long organization_id, String organization_content) {
        this.organization_id = organization_id;
        this.organization_content = organization_content;
    }

    /**
     * The accessors keep the underscores, so a bean mapper working from getter and setter names
     * sees properties called organization_id and organization_content, not camel-case ones.
     */
    public Long getOrganization_id() {
        return organization_id;
    }

    public void setOrganization_id(Long organization_id) {
        this.organization_id = organization_id;
    }

    public String getOrganization_content() {
        return organization_content;
    }

    public void setOrganization_content(String organization_content) {
        this.organization_content = organization_content;
    }
}
