/*
 * Public-field holder for the splash ad settings: the open interval and a list of play entries,
 * plus nested holders for an Android ad source and its credentials.
 */
package com.lanbetix.mobile.data.bannerad.model;

import java.util.List;

/**
 * 开屏广告配置model
 */
public class SplashAdConfigModel {
    public int openAdInterval;
    public List<PlayConfig> playConfig;

    public static class AdVo {
        public AdSourceConfig adAndroid;
    }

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
