/*
 * Flat record of one authorization entry: room, community, applicant identity and validity
 * details, plus booleans for audit state, validity and safe-community status. Dates and ids are
 * kept as strings.
 */
package com.lanbetix.mobile.domain.model.authmanager;

public class AuthOtherEntry {
  public String recordType;
  public String recordId;
  public String authType;
  public String roomFullName;
  public String depName;
  public String cityName;
  public String authValidity;
  public String authPhone;
  public String userName;
  public String idNumber;
  public String gender;
  public String nation;
  public String authApplyTime;
  public boolean isAuditState;
  public boolean authOutOfDate;  //授权无效判断标识
  public boolean isSafeCommunity;
  public String idCardValidity;
  public String birthday;
}
