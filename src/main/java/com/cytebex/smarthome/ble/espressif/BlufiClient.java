/*
 * GATT client for one service with a write and a notify characteristic, speaking either Blufi
 * frames or lock hex frames depending on clientType. connect opens the link; the inner callback
 * discovers services, keeps the write characteristic, enables notifications and reports
 * onGattPrepared. Until that happens, enqueue refuses packets because writeChar is still null.
 * Outgoing packets pass through writeQueue one at a time; each write confirmation, or the timeout
 * runnable, releases the next. Notifications are reassembled, parsed and turned into BlufiCallback
 * calls, and every GATT event is also forwarded to the user's gatt callback.
 */
package com.cytebex.smarthome.ble.espressif;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cytebex.smarthome.ble.BleContacts;
import com.cytebex.smarthome.ble.DeviceUUID;
import com.cytebex.smarthome.ble.espressif.response.BlufiScanResult;
import com.cytebex.smarthome.ble.espressif.response.BlufiStatusResponse;
import com.cytebex.smarthome.ble.espressif.response.BlufiVersionResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * GATT client for the provisioning service 0000ffff (write ff01, notify ff02) of two kinds of
 * device:
 * <ul>
 * <li>type 1 (remotes, name prefix YKQ_): Blufi frames, unencrypted and without checksum:
 * [type: subtype<<2 | 0 ctrl / 1 data][frame control][sequence][length][data], fragmented (frame
 * control bit 0x10, the first two data bytes then give the remaining total length) when longer than
 * the package limit.</li>
 * <li>type 2 (locks, name prefix PD-): hex frames abcd [dir][length, 2 bytes LE][cmd][payload]
 * [sum][00] 0a0d, where the length counts cmd, payload, sum and the 00, and sum is the low byte of
 * the sum of dir, length, cmd and payload.</li>
 * </ul>
 * Writes go out one at a time; a write that is not confirmed within the write timeout reports
 * {@link BlufiCallback#CODE_GATT_WRITE_TIMEOUT}. GATT events are passed on to the gatt callback.
 */
@SuppressLint("MissingPermission")
public class BlufiClient {

    /**
     * Every branch tests only for CLIENT_TYPE_LOCK, so any other value is handled as Blufi.
     */
    public static final int CLIENT_TYPE_BLUFI = 1;
    public static final int CLIENT_TYPE_LOCK = 2;

    // Blufi frame types
    private static final int TYPE_CTRL = 0;
    /**
     * The two low bits of a Blufi type byte hold TYPE_CTRL or TYPE_DATA; the subtype sits above
     * them.
     */
    private static final int TYPE_DATA = 1;
    private static final int CTRL_SUBTYPE_GET_WIFI_STATUS = 0x05;
    private static final int CTRL_SUBTYPE_GET_VERSION = 0x07;
    private static final int CTRL_SUBTYPE_CLOSE_CONNECTION = 0x08;
    private static final int CTRL_SUBTYPE_GET_WIFI_LIST = 0x09;
    private static final int DATA_SUBTYPE_WIFI_CONNECTION_STATE = 0x0f;
    private static final int DATA_SUBTYPE_VERSION = 0x10;
    private static final int DATA_SUBTYPE_WIFI_LIST = 0x11;
    private static final int DATA_SUBTYPE_ERROR = 0x12;
    private static final int DATA_SUBTYPE_CUSTOM_DATA = 0x13;
    private static final int FRAME_CTRL_DIRECTION_DEVICE_TO_APP = 0x04;
    private static final int FRAME_CTRL_FRAG = 0x10;
    /**
     * The header holds the type, frame control, sequence and length bytes, one byte each.
     */
    private static final int BLUFI_HEADER_LENGTH = 4;

    // Lock commands and replies
    private static final int LOCK_DIR_APP = 0x01;
    private static final int LOCK_CMD_WIFI_CONFIG = 0xa0;
    private static final int LOCK_REPLY_CONNECTING_WIFI = 0x02;
    private static final int LOCK_REPLY_UUID = 0xa2;
    private static final int LOCK_REPLY_WIFI_LIST = 0xa9;
    private static final int LOCK_REPLY_CONNECT_WIFI_FAIL = 0xec;
    private static final int LOCK_REPLY_LIST_WIFI_FAIL = 0xed;
    private static final int LOCK_REPLY_UUID_FAIL = 0xee;

    private final Context context;
    private final BluetoothDevice device;
    private final int clientType;
    /**
     * Runs the write timeout on the main thread. GATT callbacks may arrive on another thread,
     * which is why the queue state is guarded by this object's monitor.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BluetoothGattCallback userGattCallback;
    private BlufiCallback blufiCallback;
    /**
     * In milliseconds, as passed to postDelayed.
     */
    private long gattWriteTimeout = BlufiConstants.GATT_WRITE_TIMEOUT;
    /**
     * The default packet size is the default MTU less the 3-byte ATT header; onMtuChanged replaces
     * it.
     */
    private int packageLengthLimit = BlufiConstants.DEFAULT_MTU_LENGTH - 3;

    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeChar;
    /**
     * writeQueue and writing are read and changed only under this object's monitor. writing is
     * true while one write awaits its onCharacteristicWrite.
     */
    private final ArrayDeque<byte[]> writeQueue = new ArrayDeque<>();
    private boolean writing;
    /**
     * Incremented for every frame, fragments included; only the low byte is sent, so it wraps
     * after 255. close does not reset it.
     */
    private int sendSequence;
    /**
     * Holds fragment payloads until a frame without the fragment bit completes the message.
     */
    private final ByteArrayOutputStream blufiFragments = new ByteArrayOutputStream();
    /**
     * Lowercase hex of lock notifications, accumulated until a complete reply ends with the end
     * marker.
     */
    private final StringBuilder lockReceived = new StringBuilder();
    /**
     * Fires when no write confirmation arrives in time. It drops every pending packet so that
     * writeNext can start afresh. It is cancelled by onCharacteristicWrite, by close and by a
     * refused write.
     */
    private final Runnable writeTimeout = () -> {
        synchronized (this) {
            writeQueue.clear();
            writing = false;
        }
        onError(BlufiCallback.CODE_GATT_WRITE_TIMEOUT);
    };

    public BlufiClient(Context context, BluetoothDevice device, int clientType) {
        this.context = context.getApplicationContext();
        this.device = device;
        this.clientType = clientType;
    }

    public void setGattCallback(BluetoothGattCallback callback) {
        userGattCallback = callback;
    }

    public void setBlufiCallback(BlufiCallback callback) {
        blufiCallback = callback;
    }

    public void setGattWriteTimeout(long timeout) {
        gattWriteTimeout = timeout;
    }

    /** The largest packet written at once (the ATT MTU less its 3-byte header). */
    public void setPostPackageLengthLimit(int limit) {
        // The floor of 7 is the 4 header bytes plus 3: a fragment then carries its 2 length bytes
        // and at least 1 data byte. With a limit of 6, a fragment's chunk would be 0 and postBlufi
        // would never advance.
        packageLengthLimit = Math.max(limit, BLUFI_HEADER_LENGTH + 3);
    }

    public void connect() {
        if (gatt != null) {
            gatt.close();
        }
        // A previous connection is closed first. autoConnect is false, and the LE transport is
        // requested explicitly.
        gatt = device.connectGatt(context, false, innerCallback, BluetoothDevice.TRANSPORT_LE);
    }

    public void close() {
        handler.removeCallbacks(writeTimeout);
        synchronized (this) {
            writeQueue.clear();
            writing = false;
        }
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        writeChar = null;
    }

    /** Asks a remote to close the connection. */
    public void requestCloseConnection() {
        if (clientType == CLIENT_TYPE_LOCK) {
            requestCloseLockConnection();
        } else {
            postBlufi(TYPE_CTRL, CTRL_SUBTYPE_CLOSE_CONNECTION, new byte[0]);
        }
    }

    /** Asks the device for the Wi-Fi networks it sees; the answer reaches onDeviceScanResult. */
    public void requestDeviceWifiScan() {
        if (clientType == CLIENT_TYPE_LOCK) {
            postHex(BleContacts.LOCK_CODE_VALUE_LIST_WIFI);
        } else {
            postBlufi(TYPE_CTRL, CTRL_SUBTYPE_GET_WIFI_LIST, new byte[0]);
        }
    }

    public void requestDeviceStatus() {
        postBlufi(TYPE_CTRL, CTRL_SUBTYPE_GET_WIFI_STATUS, new byte[0]);
    }

    public void requestDeviceVersion() {
        postBlufi(TYPE_CTRL, CTRL_SUBTYPE_GET_VERSION, new byte[0]);
    }

    /** Asks a lock for its uuid; the answer reaches onPostCustomDataResultLock with status 15. */
    public void requestLockDeviceGetUUid() {
        postHex(BleContacts.Lock_CODE_VALUE_GET_UUID);
    }

    public void requestCloseLockConnection() {
        postHex(BleContacts.Lock_CODE_VALUE_DISCONNECT);
    }

    /** Sends custom data to a remote; the result reaches onPostCustomDataResult. */
    public void postCustomData(byte[] data) {
        // The reported status means only that the frames were queued, or -1 when nothing could be
        // queued. It is reported at once, before any write is confirmed.
        boolean queued = postBlufi(TYPE_DATA, DATA_SUBTYPE_CUSTOM_DATA, data);
        if (blufiCallback != null) {
            blufiCallback.onPostCustomDataResult(this, queued ? BlufiCallback.STATUS_SUCCESS : -1, data);
        }
    }

    /**
     * Gives a lock the Wi-Fi to join and the user it is bound for, as the JSON payload
     * {"ssid","pwd","userNo"} of command a0. The lock then reports connecting (status 14) or a
     * failure (error 12).
     */
    public void postLockCustomWifiData(String ssid, String pwd, String userNo) {
        JSONObject json = new JSONObject();
        try {
            json.put("ssid", ssid);
            json.put("pwd", pwd);
            json.put("userNo", userNo);
        } catch (JSONException e) {
            // Rethrown unchecked, so callers need no JSONException handling.
            throw new IllegalArgumentException(e);
        }
        postLockCommand(LOCK_CMD_WIFI_CONFIG, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- writing

    private boolean postBlufi(int type, int subtype, byte[] data) {
        // the frame length is one byte
        int maxData = Math.min(packageLengthLimit - BLUFI_HEADER_LENGTH, 255);
        // For example, custom data is (0x13 << 2) | 1 = 0x4d, and a Wi-Fi list request is (0x09 <<
        // 2) | 0 = 0x24.
        int typeByte = (subtype << 2) | type;
        if (data.length <= maxData) {
            return enqueue(blufiFrame(typeByte, 0, data, 0, data.length));
        }
        // Fragments: the first two data bytes of each carry the total length still to come.
        int offset = 0;
        boolean queued = true;
        while (offset < data.length) {
            int remaining = data.length - offset;
            boolean last = remaining <= maxData;
            // With a limit of 20, maxData is 16. A 40-byte message becomes three frames: [40,0]+14
            // bytes with the fragment bit set, then [26,0]+14 bytes, then a final 12-byte frame
            // with control 0. The length prefix counts the bytes still to send, this fragment's
            // own bytes included.
            int chunk = last ? remaining : maxData - 2;
            byte[] frameData;
            if (last) {
                frameData = new byte[chunk];
                System.arraycopy(data, offset, frameData, 0, chunk);
            } else {
                frameData = new byte[chunk + 2];
                frameData[0] = (byte) (remaining & 0xff);
                frameData[1] = (byte) ((remaining >> 8) & 0xff);
                System.arraycopy(data, offset, frameData, 2, chunk);
            }
            // Every fragment is still offered to enqueue after one fails, but the result stays
            // false.
            queued &= enqueue(blufiFrame(typeByte, last ? 0 : FRAME_CTRL_FRAG, frameData, 0, frameData.length));
            offset += chunk;
        }
        return queued;
    }

    private byte[] blufiFrame(int typeByte, int frameCtrl, byte[] data, int from, int length) {
        byte[] frame = new byte[BLUFI_HEADER_LENGTH + length];
        frame[0] = (byte) typeByte;
        frame[1] = (byte) frameCtrl;
        // Every frame, fragments included, takes the next sequence value.
        frame[2] = (byte) (sendSequence++ & 0xff);
        // The caller keeps length at 255 or less, so the cast loses nothing.
        frame[3] = (byte) length;
        System.arraycopy(data, from, frame, BLUFI_HEADER_LENGTH, length);
        return frame;
    }

    private void postLockCommand(int cmd, byte[] payload) {
        int length = payload.length + 3;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xab);
        out.write(0xcd);
        out.write(LOCK_DIR_APP);
        out.write(length & 0xff);
        out.write((length >> 8) & 0xff);
        out.write(cmd);
        out.write(payload, 0, payload.length);
        // For cmd a0 and payload 01 02, length is 5 and sum is 0x01+0x05+0x00+0xa0+0x01+0x02 =
        // 0xa9, giving ab cd 01 05 00 a0 01 02 a9 00 0a 0d.
        int sum = LOCK_DIR_APP + (length & 0xff) + ((length >> 8) & 0xff) + cmd;
        for (byte b : payload) {
            sum += b & 0xff;
        }
        out.write(sum & 0xff);
        out.write(0x00);
        out.write(0x0a);
        out.write(0x0d);
        postLockBytes(out.toByteArray());
    }

    private void postHex(String hex) {
        // The BleContacts constants hold whole prebuilt frames. hexToBytes ignores an odd final
        // digit and throws NumberFormatException on a non-hex character.
        postLockBytes(hexToBytes(hex));
    }

    /**
     * Lock data is cut into plain slices of at most the packet limit, with no per-slice header;
     * the device finds frame boundaries by the frame's own markers. The results of enqueue are
     * ignored, so bytes are dropped when the client is not connected.
     */
    private void postLockBytes(byte[] bytes) {
        int limit = Math.max(packageLengthLimit, 1);
        for (int offset = 0; offset < bytes.length; offset += limit) {
            int end = Math.min(bytes.length, offset + limit);
            byte[] packet = new byte[end - offset];
            System.arraycopy(bytes, offset, packet, 0, packet.length);
            enqueue(packet);
        }
    }

    private boolean enqueue(byte[] packet) {
        if (gatt == null || writeChar == null) {
            return false;
        }
        synchronized (this) {
            writeQueue.add(packet);
        }
        writeNext();
        return true;
    }

    /**
     * The head packet is claimed under the monitor, and the gatt and characteristic are copied to
     * locals, so the write uses a consistent pair even if close runs meanwhile.
     */
    private void writeNext() {
        byte[] packet;
        BluetoothGatt g;
        BluetoothGattCharacteristic c;
        synchronized (this) {
            g = gatt;
            c = writeChar;
            if (writing || writeQueue.isEmpty() || g == null || c == null) {
                return;
            }
            packet = writeQueue.poll();
            writing = true;
        }
        c.setValue(packet);
        // The timeout is posted before the write starts, so a fast confirmation still finds it
        // there to cancel.
        handler.postDelayed(writeTimeout, gattWriteTimeout);
        // A refused write is handled like a timeout: the whole queue is dropped and the same error
        // code is reported.
        if (!g.writeCharacteristic(c)) {
            handler.removeCallbacks(writeTimeout);
            synchronized (this) {
                writeQueue.clear();
                writing = false;
            }
            onError(BlufiCallback.CODE_GATT_WRITE_TIMEOUT);
        }
    }

    // ---- receiving

    private void onNotification(byte[] value) {
        // Empty notifications carry nothing to parse and are dropped.
        if (value == null || value.length == 0) {
            return;
        }
        if (clientType == CLIENT_TYPE_LOCK) {
            onLockNotification(value);
        } else {
            onBlufiNotification(value);
        }
    }

    private void onBlufiNotification(byte[] value) {
        if (value.length < BLUFI_HEADER_LENGTH) {
            return;
        }
        // A first byte of 0x4d gives type 1 (data) and subtype 0x13 (custom data).
        int type = value[0] & 0x03;
        int subtype = (value[0] & 0xff) >> 2;
        int frameCtrl = value[1] & 0xff;
        // The length is clamped to the bytes actually received, so a header claiming more cannot
        // overrun the array.
        int length = Math.min(value[3] & 0xff, value.length - BLUFI_HEADER_LENGTH);
        // The sequence byte and the remaining-length value are never checked. Fragments are simply
        // appended in arrival order.
        if ((frameCtrl & FRAME_CTRL_FRAG) != 0) {
            // The first two bytes give the remaining total length; the rest is part of the data.
            if (length > 2) {
                blufiFragments.write(value, BLUFI_HEADER_LENGTH + 2, length - 2);
            }
            return;
        }
        blufiFragments.write(value, BLUFI_HEADER_LENGTH, length);
        byte[] data = blufiFragments.toByteArray();
        // The buffer is cleared before the type check, so a control frame also discards any
        // fragments collected so far.
        blufiFragments.reset();
        if (type == TYPE_CTRL) {
            // Control frames from the device (acks) carry nothing the callers use.
            return;
        }
        onBlufiData(subtype, data);
    }

    private void onBlufiData(int subtype, byte[] data) {
        if (blufiCallback == null) {
            return;
        }
        switch (subtype) {
            case DATA_SUBTYPE_CUSTOM_DATA:
                blufiCallback.onReceiveCustomData(this, BlufiCallback.STATUS_SUCCESS, data);
                break;
            case DATA_SUBTYPE_WIFI_LIST:
                blufiCallback.onDeviceScanResult(this, BlufiCallback.STATUS_SUCCESS, parseWifiList(data, 0, data.length));
                break;
            case DATA_SUBTYPE_VERSION:
                BlufiVersionResponse version = new BlufiVersionResponse();
                // When fewer than 2 bytes arrive, the version and status callbacks get response
                // objects with nothing set.
                if (data.length >= 2) {
                    version.setVersionValues(data[0] & 0xff, data[1] & 0xff);
                }
                blufiCallback.onDeviceVersionResponse(this, BlufiCallback.STATUS_SUCCESS, version);
                break;
            case DATA_SUBTYPE_WIFI_CONNECTION_STATE:
                BlufiStatusResponse status = new BlufiStatusResponse();
                if (data.length >= 2) {
                    status.setOpMode(data[0] & 0xff);
                    status.setStaConnectionStatus(data[1] & 0xff);
                }
                blufiCallback.onDeviceStatusResponse(this, BlufiCallback.STATUS_SUCCESS, status);
                break;
            case DATA_SUBTYPE_ERROR:
                // The first data byte becomes the error code, or -1 when the frame is empty.
                onError(data.length > 0 ? data[0] & 0xff : -1);
                break;
            default:
                break;
        }
    }

    /** Entries of [length = ssid bytes + 1][rssi][ssid]. */
    private List<BlufiScanResult> parseWifiList(byte[] data, int from, int to) {
        List<BlufiScanResult> results = new ArrayList<>();
        int index = from;
        // Each pass needs the length and rssi bytes. For 05 c4 followed by "home", the length is
        // 5, the rssi is the signed byte -60 and the ssid takes 4 bytes; the next entry starts 6
        // bytes later. A length of 0 stops parsing, and a truncated final entry gets a shortened
        // ssid.
        while (index + 1 < to) {
            int length = data[index] & 0xff;
            int rssi = data[index + 1];
            int ssidLength = Math.min(length - 1, to - index - 2);
            if (length < 1 || ssidLength < 0) {
                break;
            }
            BlufiScanResult result = new BlufiScanResult();
            result.setRssi(rssi);
            result.setSsid(new String(data, index + 2, ssidLength, StandardCharsets.UTF_8));
            result.setDeviceType(clientType);
            results.add(result);
            index += 1 + length;
        }
        return results;
    }

    /** Lock replies may arrive in several notifications; a reply ends with 0a0d. */
    private void onLockNotification(byte[] value) {
        // The end check compares strings against lowercase hex, so matching is case-sensitive.
        lockReceived.append(bytesToHex(value));
        String hex = lockReceived.toString();
        if (!hex.endsWith(BleContacts.LOCK_CODE_VALUE_END_NAME)) {
            return;
        }
        // The buffer is cleared as soon as a reply ends, even if that reply then fails the checks
        // below.
        lockReceived.setLength(0);
        byte[] frame = hexToBytes(hex);
        // 10 bytes is the smallest frame: abcd, dir, two length bytes, cmd, sum, 00 and 0a0d. The
        // length field and the sum are not checked.
        if (frame.length < 10 || (frame[0] & 0xff) != 0xab || (frame[1] & 0xff) != 0xcd) {
            return;
        }
        int cmd = frame[5] & 0xff;
        // payload: after cmd, before [sum][00][0a][0d]
        int payloadFrom = 6;
        // Excludes the sum, the 00 byte and the 0a0d marker.
        int payloadTo = frame.length - 4;
        switch (cmd) {
            case LOCK_REPLY_UUID:
                String uuid = new String(frame, payloadFrom, Math.max(0, payloadTo - payloadFrom), StandardCharsets.UTF_8).trim();
                if (blufiCallback != null) {
                    blufiCallback.onPostCustomDataResultLock(this, BlufiCallback.STATUS_LOCK_UUID, uuid);
                }
                break;
            case LOCK_REPLY_CONNECTING_WIFI:
                if (blufiCallback != null) {
                    // Passes the whole frame, not just its payload.
                    blufiCallback.onReceiveCustomData(this, BlufiCallback.STATUS_LOCK_CONNECTED, frame);
                }
                break;
            case LOCK_REPLY_WIFI_LIST:
                if (blufiCallback != null) {
                    // The lock's Wi-Fi list uses the same entry layout as the Blufi list, taken
                    // from the payload range.
                    blufiCallback.onDeviceScanResult(this, BlufiCallback.STATUS_SUCCESS, parseWifiList(frame, payloadFrom, payloadTo));
                }
                break;
            case LOCK_REPLY_LIST_WIFI_FAIL:
                onError(BlufiCallback.CODE_LOCK_WIFI_LIST_FAILED);
                break;
            case LOCK_REPLY_CONNECT_WIFI_FAIL:
                onError(BlufiCallback.CODE_LOCK_WIFI_CONNECT_FAILED);
                break;
            case LOCK_REPLY_UUID_FAIL:
                onError(BlufiCallback.CODE_LOCK_UUID_FAILED);
                break;
            default:
                break;
        }
    }

    private void onError(int code) {
        if (blufiCallback != null) {
            blufiCallback.onError(this, code);
        }
    }

    private static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Locale.ENGLISH keeps the digits ASCII whatever the device locale.
            builder.append(String.format(Locale.ENGLISH, "%02x", b & 0xff));
        }
        return builder.toString();
    }

    // ---- GATT

    private final BluetoothGattCallback innerCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Services are discovered only after a successful connect; the event is then forwarded
            // whatever its outcome.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            }
            if (userGattCallback != null) {
                userGattCallback.onConnectionStateChange(g, status, newState);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                BluetoothGattService service = g.getService(DeviceUUID.Companion.getUUID_SERVICE());
                BluetoothGattCharacteristic write = service == null ? null
                        : service.getCharacteristic(DeviceUUID.Companion.getUUID_WRITE_CHARACTERISTIC());
                BluetoothGattCharacteristic notify = service == null ? null
                        : service.getCharacteristic(DeviceUUID.Companion.getUUID_NOTIFICATION_CHARACTERISTIC());
                if (write == null || notify == null) {
                    onError(BlufiCallback.CODE_INVALID_SERVICE);
                } else {
                    writeChar = write;
                    // Notifications are enabled locally, then written to the descriptor.
                    // onGattPrepared fires here only when no descriptor write is pending (the
                    // descriptor is missing or the write was refused); otherwise it fires from
                    // onDescriptorWrite.
                    g.setCharacteristicNotification(notify, true);
                    BluetoothGattDescriptor descriptor = notify.getDescriptor(DeviceUUID.Companion.getUUID_NOTIFICATION_DESCRIPTOR());
                    boolean pending = false;
                    if (descriptor != null) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        pending = g.writeDescriptor(descriptor);
                    }
                    if (!pending && blufiCallback != null) {
                        blufiCallback.onGattPrepared(BlufiClient.this, g, service, write, notify);
                    }
                }
            }
            if (userGattCallback != null) {
                userGattCallback.onServicesDiscovered(g, status);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Goes through the setter so the 7-byte floor applies.
                setPostPackageLengthLimit(mtu - 3);
            }
            if (userGattCallback != null) {
                userGattCallback.onMtuChanged(g, mtu, status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // A confirmation cancels the timeout and frees the writer. A failure status also drops
            // the queue and reports the write-timeout code.
            handler.removeCallbacks(writeTimeout);
            synchronized (BlufiClient.this) {
                writing = false;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    writeQueue.clear();
                }
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                onError(BlufiCallback.CODE_GATT_WRITE_TIMEOUT);
            }
            if (userGattCallback != null) {
                userGattCallback.onCharacteristicWrite(g, characteristic, status);
            }
            // Sends the next queued packet. After a failure the queue was cleared, so only packets
            // enqueued since then go out.
            writeNext();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            onNotification(characteristic.getValue());
            if (userGattCallback != null) {
                userGattCallback.onCharacteristicChanged(g, characteristic);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            BluetoothGattCharacteristic notify = descriptor.getCharacteristic();
            // Reports readiness only for the notification descriptor of the notify characteristic.
            if (blufiCallback != null && notify != null
                    && DeviceUUID.Companion.getUUID_NOTIFICATION_DESCRIPTOR().equals(descriptor.getUuid())
                    && DeviceUUID.Companion.getUUID_NOTIFICATION_CHARACTERISTIC().equals(notify.getUuid())) {
                BluetoothGattService service = notify.getService();
                // The write characteristic is looked up again through the notify characteristic's
                // service.
                blufiCallback.onGattPrepared(BlufiClient.this, g, service,
                        service.getCharacteristic(DeviceUUID.Companion.getUUID_WRITE_CHARACTERISTIC()), notify);
            }
            if (userGattCallback != null) {
                userGattCallback.onDescriptorWrite(g, descriptor, status);
            }
        }
    };
}
