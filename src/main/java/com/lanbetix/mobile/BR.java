/*
 * Holds only int constants: 26 ids, 0 to 25, with no gaps or repeats. They are compile-time
 * constants, so Java copies their values into each class that reads them. A changed number only
 * reaches code that is compiled again.
 */
package com.lanbetix.mobile;

/**
 * Ids of the binding properties, as the app's bindings inline them: _all takes 0 and the other
 * names follow in alphabetical order (viewData = 24, viewModel = 25).
 */
public class BR {
  public static final int _all = 0;
  public static final int authBeginDate = 1;
  public static final int authEndDate = 2;
  public static final int authTypeName = 3;
  public static final int authUserName = 4;
  public static final int authUserPhone = 5;
  public static final int birthday = 6;
  public static final int cardAddress = 7;
  public static final int cardFaceFile = 8;
  public static final int cardGroupFile = 9;
  public static final int cardNationalEmblemFile = 10;
  public static final int faceError = 11;
  public static final int gender = 12;
  public static final int groupError = 13;
  public static final int idNumber = 14;
  public static final int nation = 15;
  public static final int nationCode = 16;
  public static final int nationalEmblemError = 17;
  public static final int ownerName = 18;
  public static final int ownerPhone = 19;
  public static final int ownerSMSCode = 20;
  public static final int roomFullName = 21;
  public static final int userName = 22;
  public static final int validityDate = 23;
  public static final int viewData = 24;
  /**
   * Any new name changes the number of each name that sorts after it.
   */
  public static final int viewModel = 25;
}
