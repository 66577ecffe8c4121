/*
 * One ad source in a slot's mix: a source type and how many plays it gets, compared by value.
 */
package com.lanbetix.mobile.domain.model.bannerad;

public class AdSourceConfig {
  public int type; //广告来源类型，取值见 AdConfig 的 SOURCE_ 常量
  public int count; //广告播放次数

  /**
   * Equal when type and count both match, which lets the owning configs compare their srcConfig
   * lists by value.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    AdSourceConfig that = (AdSourceConfig) o;
    if (type != that.type) return false;
    return count == that.count;
  }

  @Override
  public int hashCode() {
    int result = type;
    result = 31 * result + count;
    return result;
  }

  @Override
  public String toString() {
    return "{" +
            "type=" + type +
            ", count=" + count +
            '}';
  }
}
