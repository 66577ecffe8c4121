package com.jalnelix.xpush.interfaces;

/**
 * Builds a vendor push configuration on first use and keeps it.
 */
public abstract class ConfigLazy {
    private IDevicePushConfig mConfig;

    protected abstract IDevicePushConfig createConfig();

    public synchronized IDevicePushConfig getConfig() {
        if (mConfig == null) {
            mConfig = createConfig();
        }
        return mConfig;
    }
}
