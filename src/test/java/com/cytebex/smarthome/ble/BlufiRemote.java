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
 * Advertised as a lock (PD-), it answers the lock's hex frames instead (abcd [dir][length LE][cmd][payload][sum][00]
 * 0a0d, its own with dir 07): a9 the networks it sees, a0 (JSON ssid, pwd, userNo) 02 connecting or ec when the
 * password is wrong, 0b its id (a2).
 */
public final class BlufiRemote {
    public String code = "YKQ" + System.nanoTime();
    public final String secret = "s" + Long.toHexString(System.nanoTime());
    /** The networks it sees: name and password. */
    private final Map<String, String> networks = new LinkedHashMap<>();
    /** What the app gave it. */
    public volatile String ssid;
    public volatile String password;
    public volatile String userNo;
    private boolean lock;

    private final Handler air = new Handler(Looper.getMainLooper());
    private final ByteArrayOutputStream fragments = new ByteArrayOutputStream();
    private BluetoothGattCallback app;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notify;
    private int sequence;

    /** As {@link #advertise}, as a lock: its id is PD and 19 digits, the 21 bytes its a2 answer carries. */
    public BlufiRemote advertiseLock(String ssid, String password, String otherSsid) {
        lock = true;
        code = String.format("PD%019d", System.nanoTime());
        return advertise(ssid, password, otherSsid);
    }

    /** Switches the phone's Bluetooth on and lets the scanner see this remote. */
    public BlufiRemote advertise(String ssid, String password, String otherSsid) {
        networks.put(ssid, password);
        networks.put(otherSsid, "");
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("24:0A:C4:00:12:34");
        shadowOf(device).setName((lock ? "PD-" : "YKQ_") + code.substring(code.length() - 4));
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
        if (lock) {
            receivedByLock(frame);
            return;
        }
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
                answer(0x11, networkList());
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

    /** The networks it sees, as both list answers give them: per network its name's length + 1, its signal, its name. */
    private byte[] networkList() throws java.io.IOException {
        ByteArrayOutputStream list = new ByteArrayOutputStream();
        for (String name : networks.keySet()) {
            byte[] ssidBytes = name.getBytes(StandardCharsets.UTF_8);
            list.write(ssidBytes.length + 1);
            list.write(-45);
            list.write(ssidBytes);
        }
        return list.toByteArray();
    }

    /** A lock frame's packets, gathered until its length is in; the sum checked; the lock's answer. */
    private void receivedByLock(byte[] packet) {
        fragments.write(packet, 0, packet.length);
        byte[] frame = fragments.toByteArray();
        int length = frame.length < 5 ? 0 : (frame[3] & 0xff) | (frame[4] & 0xff) << 8;
        if (frame.length < 5 || frame.length < length + 7) return;
        fragments.reset();
        int sum = 0;
        for (int i = 2; i < length + 3; i++) sum += frame[i] & 0xff;
        if ((sum & 0xff) != (frame[length + 3] & 0xff)) throw new AssertionError("lock frame sum");
        String payload = new String(frame, 6, length - 3, StandardCharsets.UTF_8);
        try {
            switch (frame[5] & 0xff) {
                case 0xa9:
                    answerAsLock(0xa9, networkList());
                    break;
                case 0xa0:
                    JSONObject wifi = new JSONObject(payload);
                    ssid = wifi.getString("ssid");
                    password = wifi.getString("pwd");
                    userNo = wifi.getString("userNo");
                    answerAsLock(password.equals(networks.get(ssid)) ? 0x02 : 0xec, new byte[0]);
                    break;
                case 0x0b:
                    answerAsLock(0xa2, code.getBytes(StandardCharsets.UTF_8));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void answerAsLock(int cmd, byte[] payload) {
        int length = payload.length + 3;
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(new byte[] {(byte) 0xab, (byte) 0xcd, 7, (byte) length, (byte) (length >> 8), (byte) cmd}, 0, 6);
        frame.write(payload, 0, payload.length);
        int sum = 7 + (length & 0xff) + (length >> 8) + cmd;
        for (byte b : payload) sum += b & 0xff;
        frame.write(new byte[] {(byte) sum, 0, 0x0a, 0x0d}, 0, 4);
        notify.setValue(frame.toByteArray());
        app.onCharacteristicChanged(gatt, notify);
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
