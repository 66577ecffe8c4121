package com.cytebex.smarthome.ble.espressif;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.cytebex.smarthome.ble.espressif.response.BlufiScanResult;
import com.cytebex.smarthome.ble.espressif.response.BlufiStatusResponse;
import com.cytebex.smarthome.ble.espressif.response.BlufiVersionResponse;

import java.util.List;

/**
 * Results of a BlufiClient. Status 0 is success. Every method does nothing unless overridden.
 */
public abstract class BlufiCallback {

    public static final int STATUS_SUCCESS = 0;
    /** A GATT write got no completion within the write timeout. */
    public static final int CODE_GATT_WRITE_TIMEOUT = -4000;
    /** The Blufi service or its characteristics were not found. */
    public static final int CODE_INVALID_SERVICE = -3000;

    /** Lock: the Wi-Fi list could not be read. */
    public static final int CODE_LOCK_WIFI_LIST_FAILED = 11;
    /** Lock: the Wi-Fi connection failed. */
    public static final int CODE_LOCK_WIFI_CONNECT_FAILED = 12;
    /** Lock: the uuid could not be read. */
    public static final int CODE_LOCK_UUID_FAILED = 13;
    /** Lock: the lock is connecting to the Wi-Fi (reported through onReceiveCustomData). */
    public static final int STATUS_LOCK_CONNECTED = 14;
    /** Lock: the uuid arrived (reported through onPostCustomDataResult(Lock)). */
    public static final int STATUS_LOCK_UUID = 15;

    public void onGattPrepared(BlufiClient client, BluetoothGatt gatt, BluetoothGattService service,
                               BluetoothGattCharacteristic writeChar, BluetoothGattCharacteristic notifyChar) {
    }

    public void onNegotiateSecurityResult(BlufiClient client, int status) {
    }

    public void onPostConfigureParams(BlufiClient client, int status) {
    }

    public void onDeviceStatusResponse(BlufiClient client, int status, BlufiStatusResponse response) {
    }

    public void onDeviceScanResult(BlufiClient client, int status, List<BlufiScanResult> results) {
    }

    public void onDeviceVersionResponse(BlufiClient client, int status, BlufiVersionResponse response) {
    }

    public void onPostCustomDataResult(BlufiClient client, int status, byte[] data) {
    }

    public void onPostCustomDataResultLock(BlufiClient client, int status, String data) {
    }

    public void onReceiveCustomData(BlufiClient client, int status, byte[] data) {
    }

    public void onError(BlufiClient client, int errCode) {
    }
}
