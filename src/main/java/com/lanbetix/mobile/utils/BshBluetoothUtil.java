package com.lanbetix.mobile.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;

import com.lanbetix.mobile.BaseAppConfig;

/**
 * Bluetooth state for the BLE door opening.
 */
public final class BshBluetoothUtil {

    private BshBluetoothUtil() {
    }

    /** Whether the device has BLE, so doors can be opened over it. */
    public static boolean isSupportBleOpenDoor() {
        return BaseAppConfig.getApplication() != null && BaseAppConfig.getApplication().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && BluetoothAdapter.getDefaultAdapter() != null;
    }

    /** Whether Bluetooth is switched on. */
    @SuppressWarnings("MissingPermission")
    public static boolean isEnableBle() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
