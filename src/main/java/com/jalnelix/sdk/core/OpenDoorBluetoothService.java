/*
 * Runs as a started, unbound service that turns intents into BLE advertising: onStartCommand reads
 * the action and either restarts advertising with the bytes from buildPayload or stops it and the
 * service. mAdvertiser and mAdvertising are shared by start, stop, the advertise callback and
 * onDestroy. A missing advertiser or permission ends the service.
 */
package com.jalnelix.sdk.core;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Intent;
import android.os.IBinder;

import com.jalnelix.log.DLog;
import com.jalnelix.sdk.Contants;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * BLE open-door broadcast: while started (intent_key_action 1) it advertises the door's
 * department id and the user's phone as manufacturer data, so a door reader in range can open
 * for that user; intent_key_action 0 stops the advertising and the service.
 */
public class OpenDoorBluetoothService extends Service {
    private static final String TAG = "Jalnelix.BleOpenDoor";
    /** Manufacturer id of the advertised data (0xFFFF: no registered company). */
    static final int MANUFACTURER_ID = 0xFFFF;
    private static final int ACTION_START = 1;

    private BluetoothLeAdvertiser mAdvertiser;
    /**
     * True from when startAdvertising hands over the request until a stop or a failure report;
     * stopAdvertising calls the advertiser only while it is set.
     */
    private boolean mAdvertising;

    private final AdvertiseCallback mAdvertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            DLog.d(TAG, "advertise started");
        }

        @Override
        public void onStartFailure(int errorCode) {
            DLog.e(TAG, "advertise failed: " + errorCode);
            // With the flag cleared, a later stop skips stopAdvertising for a set that never
            // started.
            mAdvertising = false;
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra yields 0, so any value other than 1 takes the stop
        // path.
        int action = intent == null ? 0 : intent.getIntExtra(Contants.INTENT_KEY_ACTION, 0);
        if (action == ACTION_START) {
            // intent is non-null here because only its extra can give 1; a missing phone or nation
            // code arrives as null, and a missing depId as 0.
            startAdvertising(intent.getStringExtra(Contants.INTENT_KEY_PHONE),
                    intent.getStringExtra(Contants.INTENT_KEY_NATIONCODE),
                    intent.getIntExtra(Contants.INTENT_KEY_DEPID, 0));
        } else {
            stopAdvertising();
            stopSelf();
        }
        // If the process is killed, the system does not restart the service to resume advertising.
        return START_NOT_STICKY;
    }

    /** Payload: 4-byte department id, then "nationCode:phone" in ASCII, cut to fit one packet. */
    static byte[] buildPayload(String phone, String nationCode, int depId) {
        // Non-ASCII characters become '?'. Example: nationCode "44", phone "7000000000" gives
        // "44:7000000000", 13 bytes, so 17 in all; both null give ":", 5 bytes in all.
        byte[] user = ((nationCode == null ? "" : nationCode) + ":" + (phone == null ? "" : phone))
                .getBytes(StandardCharsets.US_ASCII);
        // A legacy packet holds 31 bytes; flags take 3 and the manufacturer header and id take 4,
        // leaving 24 for the payload: 4 for depId plus at most 20 user bytes.
        int userLength = Math.min(user.length, 20);
        // putInt is big-endian, so depId 1 is sent as 00 00 00 01.
        return ByteBuffer.allocate(4 + userLength).putInt(depId).put(user, 0, userLength).array();
    }

    private void startAdvertising(String phone, String nationCode, int depId) {
        // Stops any earlier set first, so a repeated start replaces the payload instead of failing
        // as already started with the same callback.
        stopAdvertising();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getBluetoothLeAdvertiser returns null when Bluetooth is off or advertising is
        // unsupported.
        mAdvertiser = adapter == null ? null : adapter.getBluetoothLeAdvertiser();
        if (mAdvertiser == null) {
            DLog.e(TAG, "no BLE advertiser");
            stopSelf();
            return;
        }
        AdvertiseSettings settings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setConnectable(false)
                .setTimeout(0)
                .build();
        AdvertiseData data = new AdvertiseData.Builder()
                .setIncludeDeviceName(false)
                .addManufacturerData(MANUFACTURER_ID, buildPayload(phone, nationCode, depId))
                .build();
        try {
            mAdvertiser.startAdvertising(settings, data, mAdvertiseCallback);
            // The result arrives later in mAdvertiseCallback, which clears this flag on failure.
            mAdvertising = true;
        } catch (SecurityException e) {
            DLog.e(TAG, "advertise not permitted: " + e.getMessage());
            stopSelf();
        }
    }

    private void stopAdvertising() {
        if (mAdvertiser != null && mAdvertising) {
            try {
                mAdvertiser.stopAdvertising(mAdvertiseCallback);
            } catch (SecurityException e) {
                DLog.e(TAG, "stop advertise not permitted: " + e.getMessage());
            }
        }
        // Cleared even when nothing ran, so the next start sees a consistent state.
        mAdvertising = false;
    }

    @Override
    public void onDestroy() {
        // Keeps the broadcast from outliving the service.
        stopAdvertising();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
