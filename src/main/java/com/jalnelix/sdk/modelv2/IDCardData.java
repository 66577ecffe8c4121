/*
 * Holds fields read from an ID card (side, validity, number, address, name, gender, birthday,
 * race, issuer) plus an image key. Each setter returns this, so calls can be chained, e.g. new
 * IDCardData().setSide(s).setName(n). Three fields map snake_case JSON keys through
 * @SerializedName.
 */
package com.jalnelix.sdk.modelv2;

import com.google.gson.annotations.SerializedName;

public class IDCardData {

    // 身份证正反面
    private String side;
    // 身份证有效期
    @SerializedName("valid_date")
    private String validDate;
    // 身份证号码
    @SerializedName("id_card_number")
    private String idCardNumber;
    // 身份证地址
    private String address;
    // 身份证名字
    private String name;
    // 身份证性别
    private String gender;
    // 身份证生日
    private String birthday;
    // 身份证民族
    private String race;
    // 身份证发证单位
    @SerializedName("issued_by")
    private String issuedBy;
    // 身份证照片的唯一标识
    private String imageObjectKey;

    public String getSide() {
        return side;
    }

    /**
     * Returning this lets one expression set several fields; each call still replaces only its own
     * field.
     */
    public IDCardData setSide(String side) {
        this.side = side;
        return this;
    }

    /**
     * issuedBy maps to the JSON key issued_by.
     */
    public String getIssuedBy() {
        return issuedBy;
    }

    public IDCardData setIssuedBy(String issuedBy) {
        this.issuedBy = issuedBy;
        return this;
    }

    /**
     * validDate comes from the JSON key valid_date and is kept as a String with no date parsing.
     */
    public String getValidDate() {
        return validDate;
    }

    public IDCardData setValidDate(String validDate) {
        this.validDate = validDate;
        return this;
    }

    /**
     * idCardNumber maps to id_card_number and is stored as a String without any format check.
     */
    public String getIdCardNumber() {
        return idCardNumber;
    }

    public IDCardData setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
        return this;
    }

    public String getRace() {
        return race;
    }

    public IDCardData setRace(String race) {
        this.race = race;
        return this;
    }

    public String getBirthday() {
        return birthday;
    }

    public IDCardData setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public IDCardData setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getName() {
        return name;
    }

    public IDCardData setName(String name) {
        this.name = name;
        return this;
    }

    public String getGender() {
        return gender;
    }

    public IDCardData setGender(String gender) {
        this.gender = gender;
        return this;
    }

    /**
     * 获取图片的唯一标识
     */
    public String getImageObjectKey() {
        return imageObjectKey;
    }

    /**
     * 设置图片的唯一标识
     */
    public IDCardData setImageObjectKey(String imageObjectKey) {
        this.imageObjectKey = imageObjectKey;
        return this;
    }

    @Override
    public String toString() {
        // Prints every field except imageObjectKey, using the JSON keys issued_by, valid_date and
        // id_card_number as labels; a null field prints as null.
        return "IDCardData{" +
                "side='" + side + '\'' +
                ", issued_by='" + issuedBy + '\'' +
                ", valid_date='" + validDate + '\'' +
                ", id_card_number='" + idCardNumber + '\'' +
                ", race='" + race + '\'' +
                ", birthday='" + birthday + '\'' +
                ", address='" + address + '\'' +
                ", name='" + name + '\'' +
                ", gender='" + gender + '\'' +
                '}';
    }
}
