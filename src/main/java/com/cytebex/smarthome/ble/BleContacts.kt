/*
 * Shared string constants for the Bluetooth layer: names for scan, connection, characteristic and
 * Wi-Fi provisioning events, and fixed hex command and reply frames for the lock device.
 */
package com.cytebex.smarthome.ble

class BleContacts {
    companion object {
        //向蓝牙发送连接Wi-Fi的数据
        const val KEY_WIFI_DATA = "key_wifi_data"

        //客户端得到Wi-Fi列表
        const val BLE_GET_WIFI_DATA_SUCCESS = "com.bluetooth.get.wifi.success"

        //客户端没有得到Wi-Fi列表
        const val BLE_GET_WIFI_DATA_FAIL = "com.bluetooth.get.wifi.fail"

        //连接设备成功
        const val BLE_CONNECTED = "com.bluetooth.broadcast.connected"

        //特征值可写操作
        const val BLE_CAN_WRITE_DATA = "com.bluetooth.start.transport.data"

        //特征值改变
        const val BLE_CHARACTERISTIC_CHANGE = "com.bluetooth.characteristic.changed"

        //特征值写入成功
        const val BLE_CHARACTERISTIC_WRITE = "com.bluetooth.characteristic.write"

        //蓝牙连接后服务发现成功
        const val BLE_SERVICES_DISCOVERED = "com.bluetooth.service.discovered"

        //断开连接
        const val BLE_DISCONNECTED = "com.bluetooth.broadcast.disconnected"

        /**
         * Success and failure counterparts for writing the Wi-Fi list, in the same dotted style as
         * the other event names.
         */
        const val BLE_WRITE_WIFI_LIST_SUCCESSFUL = "com.bluetooth.write.wifi.success"

        const val BLE_WRITE_WIFI_LIST_FAIL = "com.bluetooth.write.wifi.fail"

        //锁设备断开连接
        const val Lock_CODE_VALUE_DISCONNECT = "abcd010300acb0000a0d"

        //锁设备获取uuid
        const val Lock_CODE_VALUE_GET_UUID = "abcd0103000b0f000a0d"

        //锁设备获取uuid
        const val Lock_CODE_VALUE_GET_UUID_BEGIN = "abcd071800a2"

        //List of WiFi
        const val LOCK_CODE_VALUE_LIST_WIFI = "abcd010300a9ad000a0d"

        //锁设备获取uuid失败
        const val LOCK_CODE_VALUE_GET_UUID_FAIL = "abcd070300EE00000a0d"

        //锁设备wifi开头标识
        const val LOCK_CODE_VALUE_WIFI_BEGIN_NAME = "abcd"

        //锁设备开头标识
        const val LOCK_CODE_VALUE_BEGIN_NAME = "abcd07"

        //锁设备结尾标识
        const val LOCK_CODE_VALUE_END_NAME = "0a0d"

        //锁设备连接wifi失败
        const val LOCK_CODE_VALUE_CONNECT_WIFI_FAIL = "abcd070300ecf6000a0d"

        //锁设备正在连接wifi
        const val LOCK_CODE_VALUE_CONNECTING_WIFI = "abcd070300020c000a0d"

        //锁设备获取wifi列表失败
        const val LOCK_CODE_VALUE_LIST_WIFI_FAIL = "abcd070300edf7000a0d"
    }
}
