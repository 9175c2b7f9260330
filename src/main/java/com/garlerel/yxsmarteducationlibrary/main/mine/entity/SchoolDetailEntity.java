/*
 * A plain data holder for one school: five string fields, each read and written through its own
 * getter and setter with no validation or conversion, so any field stays null until it is set.
 */
package com.garlerel.yxsmarteducationlibrary.main.mine.entity;

/**
 * A school as inquireSchoolDetailGlobal returns it; ActCompanyDetail binds logo, name and address.
 */
public class SchoolDetailEntity {

    private String logoUuid;
    private String schoolName;
    private String address;
    /**
     * Kept as a string, so no numeric parsing or range check applies to the id.
     */
    private String schoolId;
    /**
     * JSON list of the school's phases (SchoolPhaseEntity).
     */
    private String phaseList;

    public String getLogoUuid() {
        return logoUuid;
    }

    public void setLogoUuid(String logoUuid) {
        this.logoUuid = logoUuid;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getPhaseList() {
        return phaseList;
    }

    /**
     * Keeps the JSON text as given and unparsed; nothing here checks that it is valid JSON.
     */
    public void setPhaseList(String phaseList) {
        this.phaseList = phaseList;
    }
}
