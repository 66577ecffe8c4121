/*
 * Holds the shared GATT UUID constants: one service, a write characteristic, a notification
 * characteristic and the notification descriptor, all in the Bluetooth base UUID form.
 */
package com.cytebex.smarthome.ble

import java.util.UUID

class DeviceUUID {

    companion object {
        /** 服务UUID**/
        val UUID_SERVICE: UUID = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb")

        /** 写UUID*/
        val UUID_WRITE_CHARACTERISTIC: UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb")

        /** 通知UUID*/
        val UUID_NOTIFICATION_CHARACTERISTIC: UUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb")

        /** 通知描述符UUID*/
        val UUID_NOTIFICATION_DESCRIPTOR: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
