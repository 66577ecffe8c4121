/*
 * Receives the BluFi client's callbacks and turns their results into broadcasts and debug logs.
 * Finding the GATT service leads to an MTU request. Security, configuration, status and version
 * results are only logged. Scan results, custom-data replies and some error codes become Intents
 * whose actions come from the GattCallback companion, carrying extras such as the wifi list, lock
 * uuid, device code and secret. Every broadcast is limited to the context's own package, and no
 * state is kept beyond the context and constant strings.
 */
package com.cytebex.smarthome.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.util.Log

import com.cytebex.smarthome.ble.GattCallback.Companion.BLE_GET_WIFI_DATA_FAIL
import com.cytebex.smarthome.ble.GattCallback.Companion.BLE_GET_WIFI_DATA_LOCK_CONNECT
import com.cytebex.smarthome.ble.GattCallback.Companion.BLE_GET_WIFI_DATA_LOCK_CONNECT_FAIL
import com.cytebex.smarthome.ble.GattCallback.Companion.BLE_GET_WIFI_DATA_LOCK_FAIL
import com.cytebex.smarthome.ble.GattCallback.Companion.BLE_GET_WIFI_DATA_LOCK_UUID
import com.cytebex.smarthome.ble.GattCallback.Companion.BLE_GET_WIFI_DATA_SUCCESS
import com.cytebex.smarthome.ble.GattCallback.Companion.BLE_WRITE_WIFI_LIST_FAIL
import com.cytebex.smarthome.ble.GattCallback.Companion.BLE_WRITE_WIFI_LIST_SUCCESSFUL
import com.cytebex.smarthome.ble.GattCallback.Companion.KEY_GUID
import com.cytebex.smarthome.ble.GattCallback.Companion.KEY_SECRET
import com.cytebex.smarthome.ble.GattCallback.Companion.KEY_UUID_CODE
import com.cytebex.smarthome.ble.GattCallback.Companion.KEY_WIFI_DATA
import com.cytebex.smarthome.ble.espressif.BlufiCallback
import com.cytebex.smarthome.ble.espressif.BlufiClient
import com.cytebex.smarthome.ble.espressif.response.BlufiScanResult
import com.cytebex.smarthome.ble.espressif.response.BlufiStatusResponse
import com.cytebex.smarthome.ble.espressif.response.BlufiVersionResponse
import com.cytebex.smarthome.utils.LogUtil

import java.util.Locale

import org.json.JSONObject

/**
 * 蓝牙Wifi连接监听管理类
 */
@SuppressLint("MissingPermission")
class BlufiCallbackMain(val context: Context) : BlufiCallback() {

    /**
     * Tag for every Log.d call here, both in updateMessage and directly in onGattPrepared.
     */
    private val TAG = "Linxx"
    private val SEND_WIFI_PAD_SUCCESS_CODE = "wifi_connect_success"
    /**
     * Matched as a substring, not a whole payload, in onReceiveCustomData, and only when the text
     * is not a JSON object with a "blufi" key; for example "x wifi_connect_error y" triggers the
     * failure broadcast.
     */
    private val SEND_WIFI_PAD_FAIL_CODE = "wifi_connect_error"

    /**
     * Should request MTU
     * @param writeChar The characteristic for write
     * @param notifyChar The characteristic for notification
     */
    override fun onGattPrepared(
        client: BlufiClient,
        gatt: BluetoothGatt,
        service: BluetoothGattService,
        writeChar: BluetoothGattCharacteristic,
        notifyChar: BluetoothGattCharacteristic,
    ) {
        updateMessage("Discover service and characteristics success", false)

        Log.d(TAG, "Request MTU 512")
        // requestMtu returns false when the request could not be started; that case is only
        // logged, and nothing is closed or retried here.
        val requestMtu: Boolean = gatt.requestMtu(512)
        if (!requestMtu) {
            Log.d(TAG, "Request mtu failed")
            val msg:String =
                String.format(Locale.ENGLISH, "Request mtu %d failed", 512)
            updateMessage(msg, false);
        }
    }

    override fun onNegotiateSecurityResult(client: BlufiClient, status: Int) {
        // Status 0 means success in each callback of this kind; any other value is only logged
        // together with its code.
        if (status == 0) {
            updateMessage("Negotiate security complete", false)
        } else {
            updateMessage("Negotiate security failed， code=$status", false)
        }
    }

    override fun onPostConfigureParams(client: BlufiClient, status: Int) {
        if (status == 0) {
            updateMessage("Post configure params complete", false)
        } else {
            updateMessage("Post configure params failed, code=$status", false)
        }
    }

    override fun onDeviceStatusResponse(
        client: BlufiClient,
        status: Int,
        response: BlufiStatusResponse,
    ) {
        if (status == 0) {

            val msg: String = String.format("Receive device status response:\n%s", response.generateValidInfo())
            updateMessage(msg, true)
        } else {
            updateMessage("Device status response error, code=$status", false)
        }
    }

    override fun onDeviceScanResult(
        client: BlufiClient,
        status: Int,
        results: List<BlufiScanResult>,
    ) {
        if (status == 0) {
            // Holding this instance's lock keeps two scan callbacks from running this block, and
            // so their broadcasts, at the same time.
            synchronized(this) {
                val msg: StringBuilder = StringBuilder()
                msg.append("Receive device scan result:\n")
                // Copied into an ArrayList because Bundle.putParcelableArrayList accepts only
                // ArrayList, while results is a read-only List.
                val wifiList = java.util.ArrayList<BlufiScanResult>()
                wifiList.addAll(results)
                results.forEach { scanResult ->
                    msg.append(scanResult.toString()).append("\n")
                }
                val successIntent = Intent(BLE_GET_WIFI_DATA_SUCCESS)
                val sendData = Bundle()
                sendData.putParcelableArrayList(KEY_WIFI_DATA, wifiList)
                successIntent.putExtras(sendData)
                // setPackage limits delivery to receivers inside this app's own package.
                successIntent.setPackage(context.packageName)
                context.sendBroadcast(successIntent)
                updateMessage(msg.toString(), true)
            }
        } else {
            // A failed scan sends a broadcast with no extras, so receivers get no partial list.
            val failIntent = Intent(BLE_GET_WIFI_DATA_FAIL)
            failIntent.setPackage(context.packageName)
            context.sendBroadcast(failIntent)
            updateMessage("Device scan result error, code=$status", false)
        }
    }

    override fun onDeviceVersionResponse(
        client: BlufiClient,
        status: Int,
        response: BlufiVersionResponse,
    ) {
        if (status == 0) {
            val msg:String = String.format("Receive device version: %s", response.versionString)
            updateMessage(msg, true)
        } else {
            updateMessage("Device version error, code=$status", false)
        }
    }

    /**
     * Any status other than 15 is ignored here, with nothing logged or broadcast; data arrives
     * already as a String, unlike in onPostCustomDataResult.
     */
    override fun onPostCustomDataResultLock(client: BlufiClient, status: Int, data: String) {
        // status 15 carries the lock uuid
        if (status == 15) {
            val msg:String = String.format("Post data %s %s", data, "complete")
            updateMessage(msg, false)

            val uuidIntent = Intent(BLE_GET_WIFI_DATA_LOCK_UUID)
            uuidIntent.putExtra(KEY_UUID_CODE, data)
            uuidIntent.setPackage(context.packageName)
            context.sendBroadcast(uuidIntent)
        }
    }

    override fun onPostCustomDataResult(client: BlufiClient, status: Int, data: ByteArray) {
        // Decoded with the platform default charset, which is UTF-8 on Android; this same text is
        // logged in all three branches.
        var customStr:String = String(data)
        if (status == 0) {
            val msg:String = String.format("Post data %s %s", customStr, "complete")
            updateMessage(msg, false)
        } else if (status == 15) {
            // status 15 carries the lock uuid
            val msg:String = String.format("Post data %s %s", customStr, "complete")
            updateMessage(msg, false)

            val uuidIntent = Intent(BLE_GET_WIFI_DATA_LOCK_UUID)
            uuidIntent.putExtra(KEY_UUID_CODE, customStr)
            uuidIntent.setPackage(context.packageName)
            context.sendBroadcast(uuidIntent)
        } else {
            val msg:String = String.format("Post data %s %s", customStr, "failed")
            updateMessage(msg, false)
        }
    }

    override fun onReceiveCustomData(client: BlufiClient, status: Int, data: ByteArray) {
        if (status == 0) {
            // The payload is Base64 text, so it is decoded first and only the decoded string is
            // parsed as JSON or searched for the fail code.
            val customStr = String(Base64.decode(data, Base64.DEFAULT))
            // the payload may hold the device secret, so only its length is logged
            LogUtil.d("customStr length:${customStr.length}")
            // Text that is not a JSON object yields null instead of an exception, which sends
            // control to the plain-text wifi_connect_error check.
            val dataJSONObject = try { JSONObject(customStr) } catch (e: org.json.JSONException) { null }
            if (dataJSONObject != null && dataJSONObject.has("blufi")) {
                val blufiJSONObject = dataJSONObject.getJSONObject("blufi")
                if (blufiJSONObject.has("deviceCode") && blufiJSONObject.has("deviceSecret")) {
                    // A missing status defaults to "-100", which is not "-1", so a reply with code
                    // and secret but no status counts as success. For example,
                    // {"blufi":{"deviceCode":"A","deviceSecret":"B"}} broadcasts success with
                    // KEY_GUID "A" and KEY_SECRET "B".
                    val blStatus = if (blufiJSONObject.has("status")) blufiJSONObject.getString("status") else "-100"
                    val guid = blufiJSONObject.getString("deviceCode")
                    val secret = blufiJSONObject.getString("deviceSecret")
                    // Only the text "-1" counts as failure; getString turns a numeric -1 into
                    // "-1", so both forms match.
                    if (blStatus == "-1") {
                        // 给平板返数据失败
                        val successIntent = Intent(BLE_WRITE_WIFI_LIST_FAIL)
                        successIntent.setPackage(context.packageName)
                        context.sendBroadcast(successIntent)
                    } else {
                        // 成功连接wifi
                        val successIntent = Intent(BLE_WRITE_WIFI_LIST_SUCCESSFUL)
                        successIntent.putExtra(KEY_GUID, guid)
                        successIntent.putExtra(KEY_SECRET, secret)
                        successIntent.setPackage(context.packageName)
                        context.sendBroadcast(successIntent)
                    }
                } else {
                    // wifi连接失败
                    val failIntent = Intent(BLE_WRITE_WIFI_LIST_FAIL)
                    failIntent.setPackage(context.packageName)
                    context.sendBroadcast(failIntent)
                }
            } else if (customStr.contains(SEND_WIFI_PAD_FAIL_CODE)) {
                // 给平板返数据失败
                val failIntent = Intent(BLE_WRITE_WIFI_LIST_FAIL)
                failIntent.setPackage(context.packageName)
                context.sendBroadcast(failIntent)
            }
            // Reached for every status-0 reply, including ones that send no broadcast, such as
            // plain text without wifi_connect_error; only the length goes into the log.
            val msg = String.format("Receive custom data:\n%s", "length=" + customStr.length)
            updateMessage(msg, true)
        } else if (status == 14) {
            // status 14 reports the lock connection
            val connectIntent = Intent(BLE_GET_WIFI_DATA_LOCK_CONNECT)
            connectIntent.setPackage(context.packageName)
            context.sendBroadcast(connectIntent)
        } else {
            // Any status other than 0 and 14 is broadcast as a failed wifi-list write.
            val failIntent = Intent(BLE_WRITE_WIFI_LIST_FAIL)
            failIntent.setPackage(context.packageName)
            context.sendBroadcast(failIntent)
            updateMessage("Receive custom data error, code=$status", false)
        }
    }

    override fun onError(client: BlufiClient, errCode: Int) {
        // Logged for every code before the specific handling below; codes not listed there are
        // only logged.
        val msg = String.format(Locale.ENGLISH, "Receive error code %d", errCode)
        updateMessage(msg, false)
        when (errCode) {
            -4000 ->  {
                updateMessage("Gatt write timeout", false)
                // Codes -4000 and 13 close the client and end the session, while 11 and 12 only
                // broadcast and leave it open.
                client.close()
            }

            13 ->  {
                updateMessage("uuid get error", false)
                client.close()
            }

            11 -> {
                val failIntent = Intent(BLE_GET_WIFI_DATA_LOCK_FAIL)
                failIntent.setPackage(context.packageName)
                context.sendBroadcast(failIntent)
            }

            12 -> {
                val failIntent = Intent(BLE_GET_WIFI_DATA_LOCK_CONNECT_FAIL)
                failIntent.setPackage(context.packageName)
                context.sendBroadcast(failIntent)
            }
        }
    }

    /**
     * Only writes the message to Logcat under TAG, whatever the second argument is.
     */
    private fun updateMessage(message: String, isNotificaiton: Boolean) {
        Log.d(TAG, "updateMessage: $message")
    }
}
