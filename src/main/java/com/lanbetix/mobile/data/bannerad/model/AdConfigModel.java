/*
 * Plain public-field holder for one ad configuration entry, with nested holders for per-source
 * play counts and for ad source credentials.
 */
package com.lanbetix.mobile.data.bannerad.model;

import java.util.List;

/**
 * 广告配置model
 */
public class AdConfigModel {
    public List<PlayConfig> playConfig;
    public String remark;
    public int openAdInterval;
    public String adId;

    public static class PlayConfig {
        public int sourceCount;
        public int sourceType;
    }

    public static class AdSourceConfig {
        public String appId;
        public String appKey;
        public String positionId;
    }
}
