/*
 * Holds one student linked to a family account and lets it travel through Android Parcels, such as
 * the list extra that opens the child-selection screen. writeToParcel and the Parcel constructor
 * must handle the fields in the same order, and CREATOR is what Parcel uses to rebuild instances
 * and arrays.
 */
package com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectChild.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FamilyStudentEntity implements Parcelable {

    public String schoolName;
    public String studentPhotoUuid;
    public String studentClass;
    public String studentName;
    public Long studentId;
    public boolean actived;
    public Long tenantId;
    public Long familyStudentId;
    public Integer gender;
    public Long classId;

    public FamilyStudentEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.schoolName);
        dest.writeString(this.studentPhotoUuid);
        dest.writeString(this.studentClass);
        dest.writeString(this.studentName);
        // writeValue is used for the boxed Long and Integer fields so that a null id or gender
        // survives the round trip as null instead of failing.
        dest.writeValue(this.studentId);
        // The boolean is stored as one byte, 1 or 0, and read back as "not zero".
        dest.writeByte(this.actived ? (byte) 1 : (byte) 0);
        dest.writeValue(this.tenantId);
        dest.writeValue(this.familyStudentId);
        dest.writeValue(this.gender);
        dest.writeValue(this.classId);
    }

    /**
     * Reads each field in exactly the order writeToParcel wrote it; reordering either method
     * shifts every later field into the wrong slot.
     */
    protected FamilyStudentEntity(Parcel in) {
        this.schoolName = in.readString();
        this.studentPhotoUuid = in.readString();
        this.studentClass = in.readString();
        this.studentName = in.readString();
        // readValue returns null here when a null studentId was written.
        this.studentId = (Long) in.readValue(Long.class.getClassLoader());
        this.actived = in.readByte() != 0;
        this.tenantId = (Long) in.readValue(Long.class.getClassLoader());
        this.familyStudentId = (Long) in.readValue(Long.class.getClassLoader());
        this.gender = (Integer) in.readValue(Integer.class.getClassLoader());
        this.classId = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<FamilyStudentEntity> CREATOR = new Parcelable.Creator<FamilyStudentEntity>() {
        @Override
        public FamilyStudentEntity createFromParcel(Parcel source) {
            return new FamilyStudentEntity(source);
        }

        @Override
        public FamilyStudentEntity[] newArray(int size) {
            return new FamilyStudentEntity[size];
        }
    };
}
