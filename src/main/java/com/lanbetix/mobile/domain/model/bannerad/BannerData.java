/*
 * Banner ad record whose fields, including order, times and status, are all held as strings, so
 * callers must parse numbers and dates themselves.
 */
package com.lanbetix.mobile.domain.model.bannerad;

public class BannerData {
  public String id;
  public String adDesc;
  public String adName;
  public String adSubTitle;
  public String adDepType;
  public String adDepIds;
  public String adOrder;
  public String adUrl;
  public String adIcoUrl;
  public String status;
  public String createTime;
  public String activityId;
  public String openMode;
  public String lastUpdateTime;
  public String adDepNum;
  public String pushTime;
  public String endTime;
}
