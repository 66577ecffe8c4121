package com.jalnelix.sdk;

import com.jalnelix.sdk.model2.SDKConfig;

/**
 * The SDK configuration fetched once per login. doUpdate is set while a fetch runs.
 */
public class SDKConfigManager {
    public static volatile boolean doUpdate;
    private static final SDKConfigManager INSTANCE = new SDKConfigManager();
    private SDKConfig mConfig;

    public static SDKConfigManager getManager() {
        return INSTANCE;
    }

    public SDKConfig getConfig() {
        return mConfig;
    }

    public void saveConfig(SDKConfig config) {
        mConfig = config;
    }

    public void clear() {
        mConfig = null;
    }
}
