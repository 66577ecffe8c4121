/*
 * This room record is Serializable but declares no serialVersionUID, so changing its fields
 * changes the computed default.
 */
package com.lanbetix.mobile.domain.model.authmanager;

import java.io.Serializable;

public class AuthOwnerRoom implements Serializable {
  public String depName;
  public String roomFullName;
  public String authType;

  public String roomId;

  public boolean isSafeCommunity;
}
