package com.cytebex.smarthome.utils;

import android.content.Context;

import com.lanbetix.mobile.utils.MMKVHelper;

/**
 * Small persistent key-value store for values that identify this installation (the MQTT client
 * number), kept in the app's MMKV store.
 */
public class KeychainManager {

    private static volatile KeychainManager instance;

    private KeychainManager() {
    }

    public static KeychainManager getInstance(Context context) {
        if (instance == null) {
            synchronized (KeychainManager.class) {
                if (instance == null) {
                    instance = new KeychainManager();
                }
            }
        }
        return instance;
    }

    /** The stored int, or 0 when nothing is stored. */
    public int getInt(String key) {
        Integer value = MMKVHelper.INSTANCE.getInt(key);
        return value == null ? 0 : value;
    }

    public void putInt(String key, int value) {
        MMKVHelper.INSTANCE.put(key, value);
    }
}
