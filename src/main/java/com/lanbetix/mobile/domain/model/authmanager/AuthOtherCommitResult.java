/*
 * Carries three boolean outcome flags for one commit, each described on its field.
 */
package com.lanbetix.mobile.domain.model.authmanager;

public class AuthOtherCommitResult {
  /**
   * 用户认证数量是否超过
   */
  public boolean isUpperLimit;
  /**
   * 该房间是否已存在业户认证
   */
  public boolean hasOldAuth;
  /**
   * 身份证有效期是否已经失效
   */
  public boolean outOfOwnerDate;
}
