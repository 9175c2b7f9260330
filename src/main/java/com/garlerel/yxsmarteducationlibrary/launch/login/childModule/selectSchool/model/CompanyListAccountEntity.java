/*
 * Holds one school entry (company name, employee name, logo id and tenant id) and implements
 * Parcelable so it can cross Android component boundaries. CREATOR is the hook the framework calls
 * to rebuild instances from a Parcel through the protected constructor.
 */
package com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectSchool.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One school (company) the account belongs to, as inquireCompanyListAccount returns it. Parcelable,
 * so the list travels to ActSelectSchool and ActCompanyDetail as an Intent extra.
 */
public class CompanyListAccountEntity implements Parcelable {

    /**
     * Three fields are public as well as having accessors, so code may bypass the setters; only
     * tenantId is private.
     */
    public String companyName;
    public String employeeName;
    public String logoUuid;
    private Long tenantId;

    public CompanyListAccountEntity() {
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getLogoUuid() {
        return logoUuid;
    }

    public void setLogoUuid(String logoUuid) {
        this.logoUuid = logoUuid;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in the same order by the Parcel constructor.
        dest.writeString(this.companyName);
        dest.writeString(this.employeeName);
        dest.writeString(this.logoUuid);
        // writeValue paired with readValue keeps a null tenantId null; writeLong takes a primitive
        // and would fail on unboxing null.
        dest.writeValue(this.tenantId);
    }

    protected CompanyListAccountEntity(Parcel in) {
        this.companyName = in.readString();
        this.employeeName = in.readString();
        this.logoUuid = in.readString();
        this.tenantId = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * The framework finds this field by name through reflection, so it must stay public static
     * final and named CREATOR.
     */
    public static final Parcelable.Creator<CompanyListAccountEntity> CREATOR = new Parcelable.Creator<CompanyListAccountEntity>() {
        @Override
        public CompanyListAccountEntity createFromParcel(Parcel source) {
            return new CompanyListAccountEntity(source);
        }

        @Override
        public CompanyListAccountEntity[] newArray(int size) {
            return new CompanyListAccountEntity[size];
        }
    };
}
