/*
 * Result of reading an identity-card image: the text fields recognised from the card, which kind
 * of image it was, and whether recognition failed.
 */
package com.lanbetix.mobile.domain.model.selfauth;

public class SelfAuthIdCard {
    /**
     * objectName : 春光满园
     * cardName : 中华人民共和国
     * gender : 女
     * birthday : 19370523
     * cardNo : 12345678901234
     * validityDate : 20360211-20460212
     * imageType：类型
     */
    public static final byte TYPE_FACE = 0;
    public static final byte TYPE_NATIONAL_EMBLEM = 1;
    public static final byte TYPE_GROUP = 2;

    public String objectName;
    public String cardName;
    public String gender;
    public String birthday;
    public String cardAddress;
    public String cardNo;
    public String validityDate;
    public String nation;//民族
    public String issueBy;
    /**
     * Starts at -1, outside the range 0 to 2 of the TYPE_ constants, so an image type that was
     * never set can be told apart from a real one.
     */
    public byte imageType = -1;
    public boolean ocrError; //ocr返回异常, 是否选择代码门禁
}
