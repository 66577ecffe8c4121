/*
 * Summary of one community circle: member and reply counts, portraits, a message and the user's
 * permission level. equals and hashCode cover every field except userPermission.
 */
package com.lanbetix.mobile.domain.model.circle;

import java.util.List;

public class CircleData {

  public String statusCode;
  public String type;//1普通用户2业主
  public int memberCount;
  public List<String> userPortraitUrl;
  public String circleNo;
  public int circleReplyCount;
  public String replyPortraitUrl;
  public String circleMsg;

  /**
   * 是否用户权限, 0=游客权限; 1=普通用户权限; 2=业主权限
   */
  public String userPermission;

  /**
   * Compares the eight fields in declaration order, with nulls included and the portrait list
   * compared element by element. Two instances that differ only in userPermission are equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    CircleData that = (CircleData) o;
    if (memberCount != that.memberCount) return false;
    if (circleReplyCount != that.circleReplyCount) return false;
    if (statusCode != null ? !statusCode.equals(that.statusCode) : that.statusCode != null)
      return false;
    if (type != null ? !type.equals(that.type) : that.type != null) return false;
    if (userPortraitUrl != null ? !userPortraitUrl.equals(that.userPortraitUrl) : that.userPortraitUrl != null)
      return false;
    if (circleNo != null ? !circleNo.equals(that.circleNo) : that.circleNo != null) return false;
    if (replyPortraitUrl != null ? !replyPortraitUrl.equals(that.replyPortraitUrl) : that.replyPortraitUrl != null)
      return false;
    return circleMsg != null ? circleMsg.equals(that.circleMsg) : that.circleMsg == null;
  }

  /**
   * Combines the same eight fields with the usual multiplier of 31, a null field adding 0, so the
   * hash stays consistent with equals.
   */
  @Override
  public int hashCode() {
    int result = statusCode != null ? statusCode.hashCode() : 0;
    result = 31 * result + (type != null ? type.hashCode() : 0);
    result = 31 * result + memberCount;
    result = 31 * result + (userPortraitUrl != null ? userPortraitUrl.hashCode() : 0);
    result = 31 * result + (circleNo != null ? circleNo.hashCode() : 0);
    result = 31 * result + circleReplyCount;
    result = 31 * result + (replyPortraitUrl != null ? replyPortraitUrl.hashCode() : 0);
    result = 31 * result + (circleMsg != null ? circleMsg.hashCode() : 0);
    return result;
  }
}
