package com.garlerel.yxsmarteducationlibrary.main.contact.entity;

import android.text.TextUtils;

import com.garlerel.yxsmarteducationlibrary.main.contact.util.CharacterParser;

import java.io.Serializable;

/**
 * One person of the directory, as the contact lists show it. Serializable, so selections travel
 * between the selector screens as Intent extras.
 */
public class ContactEntity implements Serializable {

    private long employeeId;
    private String headImgUrl;
    private String name;
    private String position;
    private long accountId;
    private String mobile;
    private String telephone;
    /**
     * First letter of the name's pinyin, upper case: "A" to "Z", "#" for anything else and "@"
     * for a blank name. The side bar and the letter headers use it.
     */
    private String sortLetters;
    private int gender;
    private boolean isSelector;

    /**
     * @param photoId       头像文件ID
     * @param positionNames 职位
     * @param py            拼音或拼音缩写; the name's pinyin is worked out when it is empty
     */
    public ContactEntity(long employeeId, String photoId, String name, String positionNames, long accountId,
                         String mobile, String telephone, String py, int gender) {
        this.employeeId = employeeId;
        this.headImgUrl = photoId;
        this.name = name;
        this.position = positionNames;
        this.accountId = accountId;
        this.mobile = mobile;
        this.telephone = telephone;
        this.gender = gender;
        this.sortLetters = buildSortLetters(name, py);
    }

    private static String buildSortLetters(String name, String py) {
        if (TextUtils.isEmpty(name)) {
            return "@";
        }
        String pinyin = TextUtils.isEmpty(py) ? CharacterParser.getInstance().getSelling(name) : py;
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        String letter = pinyin.substring(0, 1).toUpperCase();
        return letter.matches("[A-Z]") ? letter : "#";
    }

    public long getEmployeeId() {
        return employeeId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public long getAccountId() {
        return accountId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public int getGender() {
        return gender;
    }

    public boolean isSelector() {
        return isSelector;
    }

    public void setIsSelector(boolean isSelector) {
        this.isSelector = isSelector;
    }

    @Override
    public String toString() {
        return "ContactEntity{" +
                "employeeId=" + employeeId +
                ", name='" + name + '\'' +
                ", sortLetters='" + sortLetters + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
