/*
 * Holds the text fields of an identity card, which side of the card an image shows, and an OCR
 * error flag; copyTo duplicates all of them into another instance.
 */
package com.lanbetix.mobile.domain.model.authmanager;

public class AuthIDCardData {
  public static final byte TYPE_FACE = 0;
  public static final byte TYPE_NATIONAL_EMBLEM = 1;
  public String validityDate;
  public String issueBy;
  public String birthday;
  public String cardAddress;
  public String cardNo;
  public String nation;
  public String gender;
  public String cardName;
  /**
   * -1 matches neither TYPE_FACE nor TYPE_NATIONAL_EMBLEM, so it means no side is chosen.
   */
  public byte imageType = -1;
  public boolean ocrError;

  /**
   * Copies every field onto data, strings by reference; a null target does nothing.
   */
  public void copyTo(AuthIDCardData data) {
    if (data != null) {
      data.validityDate = this.validityDate;
      data.issueBy = this.issueBy;
      data.birthday = this.birthday;
      data.cardAddress = this.cardAddress;
      data.cardNo = this.cardNo;
      data.nation = this.nation;
      data.gender = this.gender;
      data.cardName = this.cardName;
      data.ocrError = this.ocrError;
      data.imageType = this.imageType;
    }
  }

}
