/*
 * Circle user profile fields that Gson maps from JSON by their serialized names.
 */
package com.lanbetix.mobile.domain.model.circle;

import com.google.gson.annotations.SerializedName;

public class CircleUserInfo {

  /**
   * The JSON key portraitUrl maps to this field, so renaming the Java field does not change the
   * key.
   */
  @SerializedName("portraitUrl")
  public String portrailUrl;

  @SerializedName("constellation")
  public String constellation;

  @SerializedName("gender")
  public String gender;

  @SerializedName("remarkName")
  public String remarkName;

  @SerializedName("nickName")
  public String nickName;

  @SerializedName("birthday")
  public String birthday;
}
