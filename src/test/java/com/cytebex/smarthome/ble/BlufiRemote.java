package com.cytebex.smarthome.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Test stand-in for a remote controller in pairing mode, seen through Robolectric's Bluetooth shadows: it
 * advertises as YKQ_ and the end of its code, takes the GATT connection, offers the provisioning service (write
 * ff01, notify ff02 with its 2902 descriptor) and answers the app's Blufi frames as the device does: the Wi-Fi
 * networks it sees for the list request, and for the Wi-Fi given as custom data (Base64 JSON) its code and
 * secret, with status -1 when the password is not the one of that network.
 */
public final class BlufiRemote {
    public final String code = "YKQ" + System.nanoTime();
    public final String secret = "s" + Long.toHexString(System.nanoTime());
    /** The networks it sees: name and password. */
    private final Map<String, String> networks = new LinkedHashMap<>();
    /** What the app gave it. */
    public volatile String ssid;
    public volatile String password;

    private final Handler air = new Handler(Looper.getMainLooper());
    private final ByteArrayOutputStream fragments = new ByteArrayOutputStream();
    private BluetoothGattCallback app;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notify;
    private int sequence;

    /** Switches the phone's Bluetooth on and lets the scanner see this remote. */
    public BlufiRemote advertise(String ssid, String password, String otherSsid) {
        networks.put(ssid, password);
        networks.put(otherSsid, "");
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("24:0A:C4:00:12:34");
        shadowOf(device).setName("YKQ_" + code.substring(code.length() - 4));
        shadowOf(device).setGattConnectionInterceptor(this::connected);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -48, 0L));
        return this;
    }

    private void connected(BluetoothGatt gatt) {
        this.gatt = gatt;
        BluetoothGattService service = new BluetoothGattService(DeviceUUID.Companion.getUUID_SERVICE(),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(
                DeviceUUID.Companion.getUUID_WRITE_CHARACTERISTIC(), BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = new BluetoothGattCharacteristic(DeviceUUID.Companion.getUUID_NOTIFICATION_CHARACTERISTIC(),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(DeviceUUID.Companion.getUUID_NOTIFICATION_DESCRIPTOR(),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        ShadowBluetoothGatt link = shadowOf(gatt);
        link.addDiscoverableService(service);
        link.allowCharacteristicNotification(notify);
        app = link.getGattCallback();
        link.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                app.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] frame = c.getValue().clone();
                app.onCharacteristicWrite(g, c, status);
                air.post(() -> received(frame));
            }
        });
        air.post(() -> link.notifyConnection(gatt.getDevice().getAddress()));
    }

    /** One frame from the app: [type: subtype << 2 | 0 ctrl / 1 data][frame control][sequence][length][data]. */
    private void received(byte[] frame) {
        int type = frame[0] & 0x03;
        int subtype = (frame[0] & 0xff) >> 2;
        int length = frame[3] & 0xff;
        if ((frame[1] & 0x10) != 0) {
            fragments.write(frame, 6, length - 2);
            return;
        }
        fragments.write(frame, 4, length);
        byte[] data = fragments.toByteArray();
        fragments.reset();
        try {
            if (type == 0 && subtype == 0x09) {
                ByteArrayOutputStream list = new ByteArrayOutputStream();
                for (String name : networks.keySet()) {
                    byte[] ssidBytes = name.getBytes(StandardCharsets.UTF_8);
                    list.write(ssidBytes.length + 1);
                    list.write(-45);
                    list.write(ssidBytes);
                }
                answer(0x11, list.toByteArray());
            } else if (type == 1 && subtype == 0x13) {
                JSONObject wifi = new JSONObject(new String(Base64.getMimeDecoder().decode(data),
                        StandardCharsets.UTF_8)).getJSONObject("wifi");
                ssid = wifi.getString("ssid");
                password = wifi.getString("passwd");
                boolean joined = password.equals(networks.get(ssid));
                JSONObject result = new JSONObject().put("blufi", new JSONObject().put("deviceCode", code)
                        .put("deviceSecret", secret).put("status", joined ? "0" : "-1"));
                answer(0x13, Base64.getEncoder().encode(result.toString().getBytes(StandardCharsets.UTF_8)));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A data frame to the app (direction bit set) through a notification. */
    private void answer(int subtype, byte[] data) {
        byte[] frame = new byte[4 + data.length];
        frame[0] = (byte) (subtype << 2 | 1);
        frame[1] = 0x04;
        frame[2] = (byte) sequence++;
        frame[3] = (byte) data.length;
        System.arraycopy(data, 0, frame, 4, data.length);
        notify.setValue(frame);
        app.onCharacteristicChanged(gatt, notify);
    }
}
