/*
 * Describes one teacher by id, name, identity, gender, photo and contact details as a plain bean.
 * Values pass through the constructor or the setters unchanged and come back through the getters.
 */
package com.garlerel.yxsmarteducationlibrary.db.entity;

/**
 * Entity mapped to table "TEACHER".
 * Parsed by fastjson from the teacher list and detail responses.
 */
public class Teacher {

    /**
     * Primitive long, so a teacher without an id reads as 0. Gender likewise defaults to 0, which
     * is not the value 2 that selects the female head picture.
     */
    private long teacherId;
    private String teacherName;
    /**
     * identity is an opaque string here, and nothing in this class parses or checks it.
     */
    private String identity;
    /** 2 shows the female head picture */
    private int gender;
    private String photoUuid;
    /**
     * telephone and mobile are independent fields with no fallback between them.
     */
    private String telephone;
    private String mobile;
    private String email;

    public Teacher() {
    }

    /**
     * Arguments follow declaration order, and telephone comes before mobile here, the reverse of
     * Employee, so code copied between the two needs care.
     */
    public Teacher(long teacherId, String teacherName, String identity, int gender, String photoUuid, String telephone, String mobile, String email) {
        this.teacherId = teacherId;
        this.teacherName = teacherName;
        this.identity = identity;
        this.gender = gender;
        this.photoUuid = photoUuid;
        this.telephone = telephone;
        this.mobile = mobile;
        this.email = email;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getPhotoUuid() {
        return photoUuid;
    }

    public void setPhotoUuid(String photoUuid) {
        this.photoUuid = photoUuid;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
