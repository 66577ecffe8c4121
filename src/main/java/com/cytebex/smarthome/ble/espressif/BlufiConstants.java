/*
 * Holds shared static values: a name prefix, two key strings, a GATT write timeout and three MTU
 * lengths.
 */
package com.cytebex.smarthome.ble.espressif;

/**
 * @description: an constants utility class.
 */
public final class BlufiConstants {

    public static final String BLUFI_PREFIX = "BLUFI";
    public static final long GATT_WRITE_TIMEOUT = 15000L;
    public static final String KEY_BLE_DEVICE = "key_ble_device";
    public static final String KEY_CONFIGURE_PARAM = "configure_param";
    /**
     * The three MTU lengths are ordered 23 < 512 < 517.
     */
    public static final int MIN_MTU_LENGTH = 23;
    public static final int DEFAULT_MTU_LENGTH = 512;
    public static final int MAX_MTU_LENGTH = 517;
}
