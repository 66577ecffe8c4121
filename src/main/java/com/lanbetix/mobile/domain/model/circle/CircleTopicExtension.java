/*
 * One picture attached to a topic: full image, thumbnail and size, all as strings.
 */
package com.lanbetix.mobile.domain.model.circle;

import com.google.gson.annotations.SerializedName;

public class CircleTopicExtension {
  @SerializedName("picture")
  public String picture;

  @SerializedName("size")
  public String size;

  @SerializedName("thumb")
  public String thumb;
}
