/*
 * Holds one ad slot's settings: its slot id, a list of per-source configs and display counters,
 * plus constants naming slot ids and source type codes. canPlayAd gates display by scanning the
 * source list, while equality and hashing compare only adId, srcConfig and totalCount.
 */
package com.lanbetix.mobile.domain.model.bannerad;

import java.util.List;

public class AdConfig {
  public static final String AD_HOME_BANNER = "ad001";
  public static final String AD_HOME_KEY = "ad002";
  public static final String AD_SMART_BANNER = "ad003";
  public static final String AD_SMART_OPEN_DOOR = "ad004";
  public static final String AD_SPLASH = "ad005";
  public static final String AD_KINGKONG = "ad006";
  public static final String AD_HOME_BANNER_TWO = "ad007";
  public static final String AD_SMART_INTERSTITIAL_AD = "ad008";
  public static final String AD_HOME_INTERSTITIAL_AD = "ad009";
  public static final int SOURCE_LINDAO = 1;
  public static final int SOURCE_BSH_PLATFORM = 3;
  public static final int SOURCE_AD_TOPON = 14;
  public static final int SOURCE_AD_CANARY = 15;
  public static final int SOURCE_AD_QUBIAN = 16;
  public static final int SOURCE_AD_WillMill = 17;
  public String adId;
  public int splashAdShowCount = 0;
  public int openAdInterval;
  public int playIndex;
  public int playType;
  public String adToponCodeId;
  public List<AdSourceConfig> srcConfig;
  public int totalCount;

  /**
   * Returns false for a null srcConfig; otherwise true only when some source has type
   * SOURCE_AD_WillMill and splashAdShowCount is still 0, so a count of 1 blocks it.
   */
  public boolean canPlayAd() {
    boolean hasWillMill = false;
    if (srcConfig == null) {
      return false;
    }
    for (AdSourceConfig config : srcConfig) {
      // The flag is overwritten on each pass, so the break keeps a match from being reset by later
      // sources.
      hasWillMill = (config.type == AdConfig.SOURCE_AD_WillMill);
      if (hasWillMill) {
        break;
      }
    }
    return hasWillMill && (splashAdShowCount == 0);

  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    AdConfig adConfig = (AdConfig) o;
    // Configs differing only in playIndex, playType or splashAdShowCount compare equal, and
    // hashCode uses the same three fields to stay consistent.
    if (totalCount != adConfig.totalCount) return false;
    if (adId != null ? !adId.equals(adConfig.adId) : adConfig.adId != null) return false;
    return srcConfig != null ? srcConfig.equals(adConfig.srcConfig) : adConfig.srcConfig == null;
  }

  @Override
  public int hashCode() {
    int result = adId != null ? adId.hashCode() : 0;
    result = 31 * result + (srcConfig != null ? srcConfig.hashCode() : 0);
    result = 31 * result + totalCount;
    return result;
  }

  @Override
  public String toString() {
    return "{" +
            "adId='" + adId + '\'' +
            ", playIndex=" + playIndex +
            ", playType=" + playType +
            ", totalCount=" + totalCount +
            ", srcConfig=" + srcConfig +
            '}';
  }
}
