/*
 * Provisions a board over BLE by driving one GATT session from connect to result. After connecting
 * it requests a larger MTU (a 5-second timer stands in if no MTU callback comes), repeats service
 * discovery until it answers, then enables notifications on the notify characteristic. Each write
 * or descriptor confirmation then steps a table-driven state machine through channel, SSID,
 * password and a Wi-Fi boarding command, optionally followed by CS2 fields. Framed notifications
 * from the board choose the follow-up command and the final result. setOptions must come before
 * connect, since the timer, connection and every callback read options.
 */
package ble.scan

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.device.EnvironmentChecker
import com.telrolin.iot.smartsdk.Code
import com.telrolin.iot.smartsdk.core.log.BKSmartLog
import com.telrolin.iot.smartsdk.options.BkSmartBleActivateOptions
import com.telrolin.iot.smartsdk.options.Transmission
import com.telrolin.iot.smartsdk.options.WifiMode
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds one activation at a time: state, gatt, options and the timeout task are shared between the
 * public calls, Timer threads, IO coroutines and GATT binder callbacks.
 */
class BleActivator {
    /// BLE活动超时
    private inner class ActivateTimeoutTask : TimerTask() {
        /**
         * Reports BLE_ACTIVATE_TIME_OUT straight to the callback instead of through notifyResult.
         * The task cancels itself on its first run, so the 20 s repeat period never fires, and
         * disconnect also cancels it again through disconnectInner.
         */
        override fun run() {
            logDebug("ble activator time out")
            runCatching { cancel() }
            disconnect()
            options?.let {
                it.onBleActivateCallback?.onResult(Code.BLE_ACTIVATE_TIME_OUT)
            }
        }
    }

    /// BLE GATT回调
    inner class BleGattCallback : BluetoothGattCallback() {
        /**
         * Fallback for an MTU change that never arrives. The cancelled flag, read and written only
         * under mtuLock, is a claim shared with onMtuChanged: whichever path sets it first posts
         * the discover message, so discovery is started by only one of them.
         */
        private inner class MtuTimeoutTask: TimerTask() {
            var cancelled: Boolean = false
            override fun run() {
                runCatching {
                    mtuLock.lock()
                    // runCatching is inline, so this return leaves run() itself; the lock is
                    // released by hand because onSuccess is skipped.
                    if (cancelled) {
                        logDebug("receive mtu change msg within 5 seconds,requestMtuTimerTask has been cancelled")
                        mtuLock.unlock()
                        return
                    }
                    cancelled = true
                    cancel()
                }.onSuccess {
                    mtuLock.unlock()
                }.onFailure {
                    if (mtuLock.isLocked) {
                        mtuLock.unlock()
                    }
                    return
                }

                logDebug("no mtu change message is received within 5 seconds, the command is executed discover service")
                sendDiscoverMessage()
            }
        }

        /**
         * Last connection state handled; starts at -1 so the first real state is never taken for a
         * repeat, and it decides whether a failed status means a reconnect.
         */
        var preState = -1
        val reconnectDelayMs = 500L
        /**
         * Interval at which DiscoverHandler repeats discoverServices until onServicesDiscovered
         * clears its queue.
         */
        private val discoverDelayMs = 2000L
        /**
         * One-shot latch so process() runs at most once for this callback instance, even if
         * discovery reports more than once.
         */
        var serviceDiscovered = false

        private val discoverWhat = 1
        /**
         * Guards MtuTimeoutTask.cancelled between the Timer thread and the GATT callback thread.
         */
        private val mtuLock = ReentrantLock()
        private val reconnectScope = CoroutineScope(Dispatchers.IO)
        /**
         * A single task instance; its cancelled flag is the claim that the timer and onMtuChanged
         * race for.
         */
        private val mtuTimeoutTask = MtuTimeoutTask()
        /**
         * Bound to the main looper, so every discoverServices call and its retry run on the main
         * thread.
         */
        private val discoverHandler = DiscoverHandler(Looper.getMainLooper())

        private inner class DiscoverHandler(looper: Looper) : Handler(looper) {
            // Forms a retry loop: each message calls discoverServices and posts the next one 2000
            // ms later. It stops only when onServicesDiscovered removes all messages or gatt is
            // null.
            override fun handleMessage(msg: Message) {
                logDebug("discoverServiceHandler handleMsg")
                gatt?.let {
                    logDebug("discoverServiceHandler handleMsg real invoke gatt.discoverServices")
                    it.discoverServices()
                    sendEmptyMessageDelayed(discoverWhat, discoverDelayMs)
                }
            }
        }

        /**
         * First run after 5000 ms, then every 10000 ms, though run() cancels the task on its first
         * pass. Any exception from Timer.schedule is swallowed.
         */
        private fun startRequestMtuTimer() {
            runCatching {
                logDebug("startRequestMtuTimer")
                Timer().schedule(mtuTimeoutTask, 5000, 10000)
            }
        }

        /**
         * Both MTU outcomes, change received or timed out, start discovery through this one
         * message.
         */
        private fun sendDiscoverMessage() {
            discoverHandler.sendEmptyMessage(discoverWhat)
        }

        /**
         * Parses the board's frame: bytes 0-1 opcode little-endian, byte 2 status as unsigned,
         * bytes 3-4 payload length little-endian, then the payload. Example: 01 00 00 04 00
         * followed by four bytes gives opcode 1, status 0, length 4 and a 4-byte payload.
         */
        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
        ) {
            super.onCharacteristicChanged(gatt, characteristic)
            logDebug("onCharacteristicChanged ${characteristic.uuid}")
            val uuid = characteristic.uuid.toString()
            val value = characteristic.value
            val opcode = (value[0].toInt() or (value[1].toInt() shl 8))
            val status = java.lang.Byte.toUnsignedInt(value[2])
            val length = (value[3].toInt() or (value[4].toInt() shl 8))
            var payload: ByteArray? = null
            // When the declared length differs from the bytes actually left, payload stays null.
            // Opcode 1 then does nothing, while other opcodes still act because they never read
            // payload.
            if (length != value.size - 5) {
                logError("payload error")
            } else {
                payload = ByteArray(length)
                System.arraycopy(value, 5, payload, 0, length)
            }
            val BK_EA01_GATT_NOTIFY = "0000ea01-0000-1000-8000-00805f9b34fb"
            // Only notifications from EA01 are handled; frames from any other characteristic are
            // parsed, logged and dropped.
            when (uuid) {
                BK_EA01_GATT_NOTIFY -> {
                    notificationDataHandle(opcode, status, payload)
                }
            }
        }
        /**
         * Maps board reports to next steps. Opcode 1 is station joined, 2 is soft AP up, 3/4 mean
         * UDP/TCP is enabled and end with success, 5-8 acknowledge each CS2 field (progress only),
         * and 9 is CS2 started, which also ends with success. The status byte is only logged.
         */
        private fun notificationDataHandle(opcode: Int, status: Int, payload: ByteArray?) {
            logDebug("notificationDataHandle opcode: $opcode status: $status")

            when (opcode) {
                // station done
                1 -> {
                    // Station completion needs a non-empty payload, which is decoded as UTF-8 only
                    // for the log line.
                    payload?.let {
                        if (it.isEmpty()) {
                            return
                        }
                        val ssid = String(it, Charsets.UTF_8)
                        logDebug(String.format("wifi boarding complete[%d]: %s", it.size, ssid))
                        updateMessage("Board connected to WiFi successfully.")
                        // In soft-AP mode a station report ends handling here.
                        if (options?.wifiMode != WifiMode.STATION) {
                            return
                        }
                        // CS2 jumps the state to PROCESS_CS2_CONFIG_START and steps once, so the
                        // DID (opcode 5) is written next. The remaining CS2 fields follow from
                        // EA02 write confirmations, not from the acknowledgements 5-8.
                        if (options?.transmission == Transmission.CS2) {
                            setState(PROCESS_CS2_CONFIG_START)
                            statusMachineProcess()
                            return
                        }
                        // Asks for the UDP or TCP service; the board's answer comes back as opcode
                        // 3 or 4.
                        operationTransmission()
                    }
                }
                // soft AP done
                2 -> {
                    // In station mode a soft-AP report is ignored.
                    if (options?.wifiMode != WifiMode.SOFT_AP) {
                        return
                    }
                    updateMessage("Board soft AP created successfully.")
                    operationTransmission()
                }
                // UDP done
                3 -> {
                    updateMessage("Board UDP service enabled, network configuration completed.")
                    notifyResult(Code.SUCCESS)
                }
                // TCP done
                4 -> {
                    updateMessage("Board TCP service enabled, network configuration completed.")
                    notifyResult(Code.SUCCESS)
                }
                // Board acknowledgements of CS2 fields only produce progress text; the state
                // machine is advanced by onCharacteristicWrite.
                5 -> {
                    updateMessage("Sending CS2 DID successful.")
                }
                6 -> {
                    updateMessage("Sending CS2 API license successful.")
                }
                7 -> {
                    updateMessage("Sending CS2 key successful.")
                }
                8 -> {
                    updateMessage("Sending CS2 initString successful.")
                }
                // CS2 start done
                9 -> {
                    updateMessage("CS2 key configuration successful.")
                    updateMessage("Board network configuration completed.")
                    notifyResult(Code.SUCCESS)
                }
                else -> {}
            }
        }

        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray,
            status: Int,
        ) {
            super.onCharacteristicRead(gatt, characteristic, value, status)
            logDebug("onCharacteristicRead")
        }

        /**
         * Write confirmations step the state machine. SSID and password confirmations advance only
         * when the state still matches, so a stray confirmation cannot skip a step. Every
         * successful EA02 write steps: the channel write moves CHANNEL to SSID, and the boarding
         * command moves WIFI_CONFIG to IGNORE. Confirmations of later commands (opcodes 3, 4, 9)
         * find IGNORE and leave it there.
         */
        override fun onCharacteristicWrite(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?,
            status: Int,
        ) {
            super.onCharacteristicWrite(gatt, characteristic, status)
            logDebug("onCharacteristicWrite status => $status")
            if (characteristic == null) return

            val uuid = characteristic.uuid.toString()

            if (status == BluetoothGatt.GATT_SUCCESS) {
                val BK_EA02_GATT = "0000ea02-0000-1000-8000-00805f9b34fb"
                val BK_EA05_GATT = "0000ea05-0000-1000-8000-00805f9b34fb"
                val BK_EA06_GATT = "0000ea06-0000-1000-8000-00805f9b34fb"

                when (uuid) {
                    BK_EA05_GATT -> {
                        updateMessage("Sending WiFi SSID successful.")
                        if (currentState() != SSID) return
                        statusMachineProcess()
                    }
                    BK_EA06_GATT -> {
                        updateMessage("Sending WiFi password successful.")
                        if (currentState() != PWD) return
                        statusMachineProcess()
                    }
                    BK_EA02_GATT -> {
                        statusMachineProcess()
                    }
                    // Other cases: do nothing
                }
            }
        }

        /**
         * A failed status before any connection schedules a reconnect: after 500 ms the old gatt
         * is disconnected and closed, and connectInner opens a new one with this same callback. A
         * repeated state is dropped before preState is updated.
         */
        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            super.onConnectionStateChange(gatt, status, newState)
            logDebug("onConnectionStateChange status => $status newState => $newState preState => $preState")

            if (status != BluetoothGatt.GATT_SUCCESS && preState != BluetoothProfile.STATE_CONNECTED) {
                logDebug("${"delay"} ${reconnectDelayMs}ms ${"reconnect"}")
                reconnectScope.launch(Dispatchers.IO) {
                    delay(reconnectDelayMs)
                    this@BleActivator.gatt?.disconnect()
                    this@BleActivator.gatt?.close()
                    connectInner()
                }
                return
            }

            if (newState == preState) return

            preState = newState
            when (newState) {
                BluetoothProfile.STATE_CONNECTING -> {
                    updateMessage("Bluetooth connection in progress.")
                }
                BluetoothProfile.STATE_CONNECTED -> {
                    updateMessage("Bluetooth connection successful.")
                    // Asks for a 255-byte MTU; onMtuChanged or the 5-second MtuTimeoutTask then
                    // starts service discovery.
                    this@BleActivator.gatt?.requestMtu(255)
                    startRequestMtuTimer()
                }
                BluetoothProfile.STATE_DISCONNECTING -> {
                    updateMessage("Bluetooth disconnection in progress.")
                }
                BluetoothProfile.STATE_DISCONNECTED -> {
                    updateMessage("Bluetooth disconnected.")
                    // Reported as a result, which tears down the link and cancels the activation
                    // timeout.
                    notifyResult(Code.BLE_DEVICE_DISCONNECTED)
                }
            }
        }

        /**
         * Completion of the notification descriptor write on EA01 moves NOTIFICATION_ENABLE to
         * CHANNEL, which sends the channel frame. It is ignored in any other state.
         */
        override fun onDescriptorWrite(
            gatt: BluetoothGatt?,
            descriptor: BluetoothGattDescriptor?,
            status: Int,
        ) {
            super.onDescriptorWrite(gatt, descriptor, status)
            logDebug("onDescriptorWrite status => $status UUID => ${descriptor?.characteristic?.uuid}")
            val BK_EA01_GATT_NOTIFY = "0000ea01-0000-1000-8000-00805f9b34fb"
            when (descriptor?.characteristic?.uuid) {
                (uuid(BK_EA01_GATT_NOTIFY)) -> {
                    if (currentState() != NOTIFICATION_ENABLE) return
                    statusMachineProcess()
                }
            }
        }

        /**
         * Only a successful change counts. It claims the cancelled flag under mtuLock so the
         * timeout task will not also post discovery. If the timeout has already claimed it, this
         * returns without posting. A failed status leaves the timeout as the fallback.
         */
        override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
            super.onMtuChanged(gatt, mtu, status)
            logDebug("onMtuChanged mtu => $mtu")
            if (status == BluetoothGatt.GATT_SUCCESS) {
                runCatching {
                    mtuLock.lock()
                    if (mtuTimeoutTask.cancelled) {
                        logDebug("receive mtu change msg time out,timer task has been cancelled")
                        mtuLock.unlock()
                        return
                    }
                    mtuTimeoutTask.cancel()
                    mtuTimeoutTask.cancelled = true
                }.onSuccess {
                    mtuLock.unlock()
                }.onFailure {
                    if (mtuLock.isLocked) {
                        mtuLock.unlock()
                    }
                    return
                }
                updateMessage("MTU change completed.")
                sendDiscoverMessage()
            }
        }

        /**
         * Clears the discover retry loop and starts process() once, whatever the status. If the
         * vendor service is absent, enableNotifyCharacteristic returns early and nothing advances
         * until the activation timeout.
         */
        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            super.onServicesDiscovered(gatt, status)
            logDebug("onServicesDiscovered status => $status serviceDiscovered => $serviceDiscovered")
            if (serviceDiscovered) return
            serviceDiscovered = true
            discoverHandler.removeCallbacksAndMessages(null)
            if (status == BluetoothGatt.GATT_SUCCESS) {
                updateMessage("Service discovery successful.")
            }
            process()
        }
    }

    /// 状态机
    private val stateTable: Array<IntArray> = arrayOf(
        // Only the first column (next state) is read
        intArrayOf(CHANNEL, IGNORE, IGNORE), // NOTIFICATION_ENABLE
        intArrayOf(SSID, IGNORE, IGNORE),  // CHANNEL
        intArrayOf(PWD, IGNORE, IGNORE),  // SSID
        intArrayOf(WIFI_CONFIG, IGNORE, IGNORE),  // PWD
        intArrayOf(IGNORE, IGNORE, IGNORE),  // WIFI_CONFIG (end state / no further processing)
        intArrayOf(IGNORE, IGNORE, IGNORE),  // unused
        intArrayOf(CS2DIDSTATE, IGNORE, IGNORE),  // PROCESS_CS2_CONFIG_START
        intArrayOf(CS2APILICENSESTATE, IGNORE, IGNORE),  // CS2DIDSTATE
        intArrayOf(CS2KEYSTATE, IGNORE, IGNORE),  // CS2APILICENSESTATE
        intArrayOf(CS2INITSTRINGSTATE, IGNORE, IGNORE),  // CS2KEYSTATE
        intArrayOf(CS2STARTSTATE, IGNORE, IGNORE),  // CS2INITSTRINGSTATE
        intArrayOf(IGNORE, IGNORE, IGNORE),  // CS2STARTSTATE
    )
    /**
     * Labels used only in log lines.
     */
    private fun stateName(s: Int): String {
        return when (s) {
            NOTIFICATION_ENABLE -> "notificationEnable"
            CHANNEL -> "channel"
            SSID -> "ssid"
            PWD -> "password"
            WIFI_CONFIG -> "WifiConfig"
            PROCESS_CS2_CONFIG_START -> "PROCESS_CS2_CONFIG_START"
            CS2DIDSTATE -> "Cs2Did"
            CS2APILICENSESTATE -> "Cs2ApiLicense"
            CS2KEYSTATE -> "Cs2Key"
            CS2INITSTRINGSTATE -> "Cs2InitString"
            CS2STARTSTATE -> "Cs2Start"
            IGNORE -> "ignore"
            else -> "unknown"
        }
    }
    private fun setState(newState: Int) {
        state = newState
    }

    private fun currentState(): Int {
        return state
    }

    /**
     * Looks up the row indexed by the current state value and reads column 0. Example: SSID (2)
     * gives row 2, which is PWD (3). IGNORE is returned as is, because its value is far outside
     * the table.
     */
    private fun nextState(): Int {
        val curState = currentState()
        return (if (curState == IGNORE) curState else stateTable[curState][0])
    }

    /**
     * Must be called before connect; the timeout, connectInner and every callback read these
     * options.
     */
    fun setOptions(options: BkSmartBleActivateOptions) {
        logDebug("setOptions $options")
        this.options = options
    }

    /// 启动BLE激活任务
    private var context: Context? = null
    /**
     * The timeout starts before the first connection attempt, so the whole session, reconnects
     * included, is bounded by it. When the environment check fails, notifyResult reports
     * BLE_NOT_AVAILABLE and also runs disconnectInner.
     */
    fun connect(context: Context) {
        logDebug("connect options => ${options.toString()}")
        if (EnvironmentChecker.isReady(context)) {
            this.context = context
            startTimeoutTimer()
            connectInner()
        } else {
            notifyResult(Code.BLE_NOT_AVAILABLE)
        }
    }

    fun disconnect() {
        logDebug("disConnect")
        disconnectInner()
    }

    /**
     * Turns on local notifications for EA01 under service FA00, then writes
     * ENABLE_NOTIFICATION_VALUE to the standard 0x2902 client configuration descriptor. That write
     * completes in onDescriptorWrite, which starts the channel step. A missing service makes it
     * return silently.
     */
    fun enableNotifyCharacteristic() {
        logDebug("enableNotifyCharacteristic")
        fun BluetoothGatt.setCharacteristicNotification() {
            val BK_SERVICE = "0000fa00-0000-1000-8000-00805f9b34fb"
            val BK_EA01_GATT_NOTIFY = "0000ea01-0000-1000-8000-00805f9b34fb"
            val service = getService(uuid(BK_SERVICE)) ?: return
            val characteristic = service.getCharacteristic(uuid(BK_EA01_GATT_NOTIFY))
            setCharacteristicNotification(characteristic, true)
            val descriptor = characteristic.getDescriptor(uuid("00002902-0000-1000-8000-00805f9b34fb"))
            descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            val ret = writeDescriptor(descriptor)
            logDebug("enableNotifyCharacteristic ret => $ret")
        }
        gatt?.setCharacteristicNotification()
    }

    /**
     * Sends opcode 10 with an empty payload; operationCharacteristicWrite disconnects right after
     * issuing it.
     */
    fun disable() {
        fun disableBle() {
            logDebug("disable BLE")
            // opcode 10: disable BLE
            operationCharacteristicWrite(10, null)
        }
        disableBle()
    }

    /**
     * Progress text for the caller; without options nothing is reported.
     */
    private fun updateMessage(info: String) {
        logDebug("updateMsg info $info")
        options?.let {
            it.onBleActivateCallback?.onProgressMsg(info)
        }
    }

    private fun logError(msg: String) {
        BKSmartLog.e(TAG, msg)
    }
    private fun logDebug(msg: String) {
        BKSmartLog.d(TAG, msg)
    }

    /**
     * Needs options, a bluetoothDevice and a stored context; if any is null no connection is made
     * and nothing is reported. It uses no autoConnect and LE transport, adding the 1M PHY mask on
     * API 26 and up. The shared gattCallback keeps preState and serviceDiscovered across
     * reconnects.
     */
    private fun connectInner() {
        logDebug("connectInner")
        options?.let { o ->
            o.bluetoothDevice?.let { device ->
                context?.let { ctx ->
                    gatt = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        device.connectGatt(ctx, false, gattCallback, BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK)
                    } else {
                        device.connectGatt(ctx, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
                    }
                }
            }
        }
    }
    /**
     * Shared teardown for disconnect, failure results and the opcode-10 path.
     */
    private fun disconnectInner() {
        logDebug("disconnectInner")
        // Teardown through this method also stops the activation timeout.
        runCatching { activateTimeoutTask.cancel() }
        gatt?.disconnect()
        gatt?.close()
    }

    /**
     * Schedules a fresh task on the shared timer, first run after activateTimeout ms. Without
     * options no timeout is armed.
     */
    private fun startTimeoutTimer() {
        logDebug("startTimeoutTimer")
        options?.let { o ->
            val timeout = o.activateTimeout
            runCatching {
                // First fires after options.activateTimeout ms. Each activation gets a new task,
                // as Timer.schedule throws for a task already scheduled or cancelled.
                activateTimeoutTask.cancel()
                activateTimeoutTask = ActivateTimeoutTask()
                timeoutTimer.schedule(activateTimeoutTask, timeout, 20_000L)
            }
        }
    }

    /**
     * Performs one step. Example: state PWD (3) gives WIFI_CONFIG (4), which sends the boarding
     * command. If there is no next state, the state is set to IGNORE and nothing is written.
     */
    private fun statusMachineProcess() {
        val curState = currentState()
        val nextState = nextState()
        logDebug("${"Process change state:"} ${stateName(curState)}[$curState] -> ${stateName(nextState)}[$nextState]")

        if (nextState() == IGNORE) {
            logDebug("statusMachineProcess ignore exit")
            setState(IGNORE)
            return
        }
        stateMachineProcess(nextState)
    }

    /**
     * Does nothing once disconnected is true. The state is stored before the write is issued, so
     * the confirmation compares against the step it belongs to. For example, the EA05 confirmation
     * finds SSID already set.
     */
    private fun stateMachineProcess(nextState: Int) {
        if (disconnected) {
            logDebug("stateMachineProcess but disconnect")
            return
        }

        if (nextState == IGNORE) {
            logDebug("stateMachineProcess ignore exit")
            return
        }

        logDebug("Process: $nextState")
        setState(nextState)

        // States with no matching send action fall back to IGNORE.
        when (nextState) {
            CHANNEL -> sendChannel()
            SSID -> sendSSID()
            PWD -> sendPassword()
            WIFI_CONFIG -> operationWifiBoarding()
            CS2DIDSTATE -> setCs2DidCharacteristic()
            CS2APILICENSESTATE -> setCs2ApiLicenseCharacteristic()
            CS2KEYSTATE -> setCs2KeyCharacteristic()
            CS2INITSTRINGSTATE -> setCs2InitStringCharacteristic()
            CS2STARTSTATE -> serviceCs2Start()
            else -> setState(IGNORE)
        }
    }

    /**
     * On success BLE is disabled through opcode 10, whose write path disconnects. On failure the
     * link is torn down at once. In both cases the timeout is cancelled before the code is
     * reported.
     */
    private fun notifyResult(errCode: Int) {
        if (errCode == Code.SUCCESS) {
            // Success: tell the board to turn BLE off before disconnecting
            disable()
        } else {
            disconnectInner()
        }
        runCatching { activateTimeoutTask.cancel() }
        options?.let {
            it.onBleActivateCallback?.onResult(errCode)
        }
    }

    /**
     * TCP maps to opcode 4 and UDP to opcode 3. Any other transmission sends nothing, so no result
     * is reported from here.
     */
    private fun operationTransmission() {
        val opCode: Int
        when (options?.transmission) {
            Transmission.TCP -> {
                opCode = 4
                logDebug("operationTcp")
            }
            Transmission.UDP -> {
                opCode = 3
                logDebug("operationUdp")
            }
            else -> return
        }
        operationCharacteristicWrite(opCode, null)
    }

    /**
     * Every mode other than STATION is sent as soft AP, opcode 2.
     */
    private fun operationWifiBoarding() {
        val opCode: Int
        if (options?.wifiMode == WifiMode.STATION) {
            opCode = 1
            logDebug("operationWifiBoarding station")
        } else {
            opCode = 2
            logDebug("operationWifiBoarding soft ap")
        }
        operationCharacteristicWrite(opCode, null)
    }

    /**
     * Builds the EA02 frame: opcode little-endian in 2 bytes, payload length little-endian in 2
     * bytes, then the payload. Example: opcode 11 with payload 06 00 gives 0B 00 02 00 06 00. A
     * false return from writeCharacteristic reports BLE_ACTIVATE_FAILED, except for opcode 10,
     * which always disconnects right after the write is issued.
     */
    private fun operationCharacteristicWrite(opCode: Int, payload: ByteArray?) {
        fun BluetoothGatt.write() {
            val BK_SERVICE = "0000fa00-0000-1000-8000-00805f9b34fb"
            val BK_EA02_GATT = "0000ea02-0000-1000-8000-00805f9b34fb"
            with(this) {
                this.getService(uuid(BK_SERVICE))?.let {
                    it.getCharacteristic(uuid(BK_EA02_GATT)).let {
                        val constLength = 4 // opcode(2) + payloadLen(2)
                        val valueLen = payload?.size ?: 0
                        val value = ByteArray(constLength + valueLen) { 0x00 }
                        value[0] = (opCode and 0xff).toByte()
                        value[1] = ((opCode shr 8) and 0xff).toByte()
                        if (valueLen > 0) {
                            value[2] = (valueLen and 0xff).toByte()
                            value[3] = ((valueLen shr 8) and 0xff).toByte()
                            System.arraycopy(payload ?: ByteArray(0), 0, value, 4, valueLen)
                        } else {
                            value[2] = 0x00
                            value[3] = 0x00
                        }
                        it.setValue(value)
                        val ret = writeCharacteristic(it)
                        if (opCode == 10) {
                            disconnectInner()
                        } else if (!ret) {
                            updateMessage("Network setup failed")
                            notifyResult(Code.BLE_ACTIVATE_FAILED)
                        }
                        logDebug("operationCharacteristicWrite opCode => $opCode ret => $ret")
                    }
                }
            }
        }
        logDebug("operationCharacteristicWrite opCode => $opCode")
        // The write runs on an IO coroutine after a 100 ms delay, so the frame goes out after this
        // method returns; a null gatt at that point skips it.
        scope.launch(Dispatchers.IO) {
            delay(100)
            gatt?.write()
        }
    }

    /**
     * Channels outside 0..10000 are sent as 0. The value goes out little-endian: 300 (0x12C)
     * becomes 2C 01, and 6 becomes 06 00, under opcode 11.
     */
    private fun sendChannel() {
        logDebug("sendChannel => ${options?.channel}")
        options?.let {
            var channel = it.channel
            if (channel < 0 || channel > 10000) {
                channel = 0
            }
            val payload = byteArrayOf(
                (channel and 0xff).toByte(),                // LSB
                ((channel shr 8) and 0xff).toByte()         // MSB
            )
            operationCharacteristicWrite(11, payload)
        }
    }

    /**
     * The SSID goes unframed to EA05. Its confirmation moves SSID to PWD. With a null ssid nothing
     * is written, so no confirmation comes and the sequence waits for the timeout.
     */
    private fun sendSSID() {
        logDebug("sendSSID => ${options?.ssid}")

        fun BluetoothGatt.write(ssid: String) {
            val BK_SERVICE = "0000fa00-0000-1000-8000-00805f9b34fb"
            val BK_EA05_GATT = "0000ea05-0000-1000-8000-00805f9b34fb"
            with(this) {
                val ssidChar = getService(uuid(BK_SERVICE)).let {
                    it.getCharacteristic(UUID.fromString(BK_EA05_GATT))
                }
                ssidChar.setValue(ssid)

                val ret = writeCharacteristic(ssidChar)
                logDebug("sendSSID ret => $ret")
            }
        }

        options?.let { o ->
            o.ssid?.let {
                gatt?.write(it)
            }
        }
    }

    /**
     * A null password is written as an empty string, so the password step still gets a
     * confirmation and advances. The log shows only a mask.
     */
    private fun sendPassword() {
        logDebug("sendPassword => ${options?.pwd?.let { "***" }}")

        fun BluetoothGatt.write(pwd: String?) {
            val BK_SERVICE = "0000fa00-0000-1000-8000-00805f9b34fb"
            val BK_EA06_GATT = "0000ea06-0000-1000-8000-00805f9b34fb"
            with(this) {
                val pwdChar = getService(uuid(BK_SERVICE)).let {
                    it.getCharacteristic(UUID.fromString(BK_EA06_GATT))
                }
                pwdChar.setValue(pwd ?: "")

                val ret = writeCharacteristic(pwdChar)
                logDebug("sendPassword ret => $ret")
            }
        }
        gatt?.write(options?.pwd)
    }

    //
    // CS2
    //
    private fun serviceCs2Start() {
        logDebug("serviceCs2Start")
        // The board answers with notification opcode 9, which ends the session with success.
        operationCharacteristicWrite(9, null)
    }

    /**
     * Opcode 6 carries the UTF-8 API license. Like the other CS2 writers, it writes nothing when
     * cs2Key or its field is null, so no EA02 confirmation arrives to advance the sequence.
     */
    private fun setCs2ApiLicenseCharacteristic() {
        logDebug("setCs2ApiLicenseCharacteristic => ${options?.cs2Key?.apiLicense?.let { "***" }}")
        options?.cs2Key?.let { cs2Key ->
            cs2Key.apiLicense?.let { apilic ->
                val value = apilic.toByteArray(Charsets.UTF_8)
                operationCharacteristicWrite(6, value)
            }
        }
    }

    /**
     * Opcode 5 carries the UTF-8 DID, the first CS2 field written.
     */
    private fun setCs2DidCharacteristic() {
        logDebug("setCs2DidCharacteristic => ${options?.cs2Key?.did}")
        options?.cs2Key?.let { cs2Key ->
            cs2Key.did?.let { did ->
                val value = did.toByteArray(Charsets.UTF_8)
                operationCharacteristicWrite(5, value)
            }
        }
    }

    /**
     * Opcode 8 carries the UTF-8 init string; its confirmation leads to the CS2 start command.
     */
    private fun setCs2InitStringCharacteristic() {
        logDebug("setCs2InitStringCharacteristic => ${options?.cs2Key?.initString?.let { "***" }}")
        options?.cs2Key?.let { cs2Key ->
            cs2Key.initString?.let { initString ->
                val value = initString.toByteArray(Charsets.UTF_8)
                operationCharacteristicWrite(8, value)
            }
        }
    }

    /**
     * Opcode 7 carries the UTF-8 key; its confirmation moves on to the init string.
     */
    private fun setCs2KeyCharacteristic() {
        logDebug("setCs2KeyCharacteristic => ${options?.cs2Key?.key?.let { "***" }}")
        options?.cs2Key?.let { cs2Key ->
            cs2Key.key?.let { key ->
                val value = key.toByteArray(Charsets.UTF_8)
                operationCharacteristicWrite(7, value)
            }
        }
    }

    /// 属性
    private var state: Int = 0
    /**
     * Runs the delayed framed writes off the callback threads.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    private var options: BkSmartBleActivateOptions? = null
    /**
     * Replaced by every connectInner call, reconnects included.
     */
    var gatt: BluetoothGatt? = null
    /**
     * When true, stateMachineProcess stops issuing any further writes.
     */
    var disconnected = false
    /**
     * Replaced by each startTimeoutTimer call, because a TimerTask cannot be scheduled twice.
     */
    private var activateTimeoutTask = ActivateTimeoutTask()
    /**
     * One Timer created on first use and shared by every activation of this instance.
     */
    private val timeoutTimer by lazy { Timer() }
    /**
     * Passed to every connectGatt call, so its fields persist across reconnects.
     */
    val gattCallback = BleGattCallback()
    /**
     * Entry point of the state machine once discovery has answered: it sets NOTIFICATION_ENABLE,
     * then writes the notification descriptor.
     */
    private fun process() {
        logDebug("process ")
        setState(NOTIFICATION_ENABLE)
        enableNotifyCharacteristic()
    }

    companion object {
        private const val TAG = "BleDeviceActivate"

        /**
         * Parses the canonical string form; a malformed string throws IllegalArgumentException.
         */
        private fun uuid(uuidStr: String?) = UUID.fromString(uuidStr)

        /**
         * Sentinel meaning no further step; nextState checks it before indexing stateTable.
         */
        private const val IGNORE = 0xEEEE

        /**
         * State values are stateTable row indexes: 0-4 for the Wi-Fi steps and 6-11 for CS2.
         */
        private const val NOTIFICATION_ENABLE = 0
        private const val CHANNEL = NOTIFICATION_ENABLE + 1
        private const val SSID = CHANNEL + 1
        private const val PWD = SSID + 1
        private const val WIFI_CONFIG = PWD + 1

        // state 5 is not used
        private const val PROCESS_CS2_CONFIG_START = WIFI_CONFIG + 2
        private const val CS2DIDSTATE = PROCESS_CS2_CONFIG_START + 1
        private const val CS2APILICENSESTATE = CS2DIDSTATE + 1
        private const val CS2KEYSTATE = CS2APILICENSESTATE + 1
        private const val CS2INITSTRINGSTATE = CS2KEYSTATE + 1
        private const val CS2STARTSTATE = CS2INITSTRINGSTATE + 1
    }
}
