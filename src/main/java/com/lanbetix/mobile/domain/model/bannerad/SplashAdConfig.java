/*
 * Splash ad schedule made of a weighted source list, a position counter and an interval.
 * selectPlayConfig maps a play count onto the sources by their cumulative counts. canPlayAd and
 * getPlayCountIndex both derive from playIndex and adPlayInterval, grouping positions in blocks of
 * adPlayInterval + 1.
 */
package com.lanbetix.mobile.domain.model.bannerad;

import java.util.List;

public class SplashAdConfig {
  public int adPlayInterval;
  // 播放顺序
  public int playIndex;
  // 广告播放类型1 随机 0，顺序播放
  public int playType;
  public int totalCount;
  public List<AdSourceConfig> srcConfig;

  /**
   * Compares only totalCount, srcConfig and adPlayInterval; playIndex and playType are ignored.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    SplashAdConfig that = (SplashAdConfig) o;
    if (totalCount != that.totalCount) return false;
    if (srcConfig != null ? !srcConfig.equals(that.srcConfig) : that.srcConfig != null) return false;
    return adPlayInterval == that.adPlayInterval;
  }

  @Override
  public int hashCode() {
    int result = srcConfig != null ? srcConfig.hashCode() : 0;
    result = 31 * result + totalCount;
    result = 31 * result + adPlayInterval;
    return result;
  }

  /**
   * Wraps playCount by totalCount, then walks the running sum of counts. Example: counts [2, 3],
   * totalCount 5 and playCount 7 give repeat 2; 2 is not below 2, so the second entry is chosen.
   * Returns null when srcConfig is null, when totalCount is not positive, or when the counts sum
   * to at most repeat.
   */
  public AdSourceConfig selectPlayConfig(int playCount) {
    AdSourceConfig playConfig = null;

    if (srcConfig != null && totalCount > 0) {
      int repeat = playCount % totalCount;
      int lineCount = 0;
      for (AdSourceConfig config : srcConfig) {
        if (repeat < lineCount + config.count) {
          playConfig = config;
          break;
        }
        lineCount += config.count;
      }
    }
    return playConfig;
  }


  /**
   * Integer quotient; for example interval 2 and playIndex 7 give 7 / 3 = 2.
   */
  public int getPlayCountIndex() {
    return playIndex / (adPlayInterval + 1);
  }

  /**
   * 广告三方广告平台代码位配置
   *
   */
  public static class AdPosCodeConfig {
    public String appId;
    public String appKey;
    public String positionId;

    /**
     * Value equality over appId, appKey and positionId, with nulls included.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      AdPosCodeConfig that = (AdPosCodeConfig) o;

      if (appId != null ? !appId.equals(that.appId) : that.appId != null) return false;
      if (appKey != null ? !appKey.equals(that.appKey) : that.appKey != null) return false;
      return positionId != null ? positionId.equals(that.positionId) : that.positionId == null;
    }

    @Override
    public int hashCode() {
      int result = appId != null ? appId.hashCode() : 0;
      result = 31 * result + (appKey != null ? appKey.hashCode() : 0);
      result = 31 * result + (positionId != null ? positionId.hashCode() : 0);
      return result;
    }
  }

  /**
   * False when the interval is 0; otherwise false on multiples of interval + 1. For example,
   * interval 2 gives false at 0, 3 and 6 and true elsewhere.
   */
  public boolean canPlayAd() {
    return adPlayInterval != 0 && playIndex % (adPlayInterval + 1) != 0;

  }
}
