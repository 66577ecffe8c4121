/*
 * Turns Android GATT events into broadcasts sent only to this app's package, and disconnects or
 * closes the connection when an operation fails. The companion object holds the broadcast actions
 * and extra keys that BlufiCallbackMain imports, so both classes send the same strings. Connection
 * changes report connected or disconnected, and a successful descriptor write signals that data
 * can be sent. A failed MTU request lowers the BlufiClient packet limit. When context is null, the
 * ?. calls skip every broadcast.
 */
package com.cytebex.smarthome.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent

import com.cytebex.smarthome.ble.espressif.BlufiClient

/**
 * mBlufiClient is used only in onMtuChanged; context may be null, and then no broadcast is sent.
 */
class GattCallback(val context: Context?, val mBlufiClient: BlufiClient) : BluetoothGattCallback() {
    companion object {
        /** 可发送数据广播**/
        const val BLE_CAN_WRITE_DATA = "com.bluetooth.start.transport.data"
        /** 已连接广播**/
        const val BLE_CONNECTED = "com.bluetooth.broadcast.connected"
        /** 未连接广播**/
        const val BLE_DISCONNECTED = "com.bluetooth.broadcast.disconnected"
        /** 设备信息获取成功**/
        const val BLE_GET_WIFI_DATA_SUCCESS = "com.bluetooth.get.wifi.success"
        /** 设备信息获取失败**/
        const val BLE_GET_WIFI_DATA_FAIL = "com.bluetooth.get.wifi.fail"
        /** 给设备写入wifi列表成功**/
        const val BLE_WRITE_WIFI_LIST_SUCCESSFUL = "com.bluetooth.write.wifi.success"
        /** 给设备写入wifi列表失败**/
        const val BLE_WRITE_WIFI_LIST_FAIL = "com.bluetooth.write.wifi.fail"
        /** 发送Lockcode**/
        const val BLE_GET_WIFI_DATA_LOCK_UUID = "com.bluetooth.get.wifi.lock.uuid"
        /**
         * Extra keys read by receivers: KEY_UUID_CODE holds the lock uuid text, KEY_WIFI_DATA the
         * scan result list, and KEY_GUID and KEY_SECRET the device code and secret.
         */
        const val KEY_UUID_CODE = "uuid_code"
        const val KEY_WIFI_DATA = "key_wifi_data"
        const val KEY_GUID = "key_guid"
        const val KEY_SECRET = "key_secret"
        /** 设置设备信息**/
        const val BLE_GET_WIFI_DATA_LOCK_FAIL = "com.bluetooth.get.wifi.lock.fail"
        /** 设置Wifi**/
        const val BLE_GET_WIFI_DATA_LOCK_CONNECT = "com.bluetooth.get.wifi.lock.connect"
        /** 设置Wifi失败**/
        const val BLE_GET_WIFI_DATA_LOCK_CONNECT_FAIL = "com.bluetooth.get.wifi.lock.connect.fail"

    }

    override fun onConnectionStateChange(
        gatt: BluetoothGatt,
        status: Int,
        newState: Int
    ) {
        val device = gatt.device
        val address = device.address
        // newState is examined only under GATT_SUCCESS; other states, such as connecting, produce
        // nothing there.
        when (status) {
            BluetoothGatt.GATT_SUCCESS -> when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    val connectIntent = Intent(BLE_CONNECTED)
                    connectIntent.setPackage(context?.packageName)
                    context?.sendBroadcast(connectIntent)
                }
                BluetoothProfile.STATE_DISCONNECTED -> {
                    val disconnectIntent = Intent(BLE_DISCONNECTED)
                    disconnectIntent.setPackage(context?.packageName)
                    context?.sendBroadcast(disconnectIntent)
                    // Closing after the broadcast releases the BluetoothGatt, which cannot be
                    // reused afterwards.
                    gatt.close()
                }
            }
            else -> {
                // Any failing status closes the connection first and then announces a disconnect,
                // whatever newState is.
                gatt.close()
                val disconnectIntent = Intent(BLE_DISCONNECTED)
                disconnectIntent.setPackage(context?.packageName)
                context?.sendBroadcast(disconnectIntent)
            }
        }
    }

    override fun onMtuChanged(
        gatt: BluetoothGatt,
        mtu: Int,
        status: Int
    ) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            // On failure the packet limit drops to 20 bytes; on success the limit is left
            // unchanged.
            mBlufiClient.setPostPackageLengthLimit(20)
        }
    }

    override fun onServicesDiscovered(
        gatt: BluetoothGatt,
        status: Int
    ) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            // A failed discovery disconnects, and the resulting state change then normally
            // broadcasts BLE_DISCONNECTED through onConnectionStateChange.
            gatt.disconnect()
        }
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            // A failed characteristic write also disconnects, ending the session the same way.
            gatt.disconnect()
        }
    }

    override fun onDescriptorWrite(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        status: Int
    ) {
        // Only a successful descriptor write sends BLE_CAN_WRITE_DATA; a failed write sends
        // nothing.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            val transportIntent = Intent(BLE_CAN_WRITE_DATA)
            transportIntent.setPackage(context?.packageName)
            context?.sendBroadcast(transportIntent)
        }
    }
}
