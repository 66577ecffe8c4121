/*
 * Talks to a device over plain TCP on the LAN, using the ip and ports from `ProtocolConfig`. A
 * command channel is built in `init` from `cmdPort`, and its state reports drive this service:
 * reaching state 2 sends the service-name session and then type-3 and type-4 checks, whose
 * completions report camera and display readiness. A disconnect with reason 3 closes every
 * channel. Camera and display data use their own `TcpChannel`s, opened on demand from `imgPort`
 * and `audioPort` with the caller's callbacks. Commands are enqueued on the command channel.
 */
package discovery

import app.channel.ChannelCallback2
import app.channel.StateListener
import app.tcp.CmdTcpChannel
import app.tcp.TcpChannel
import app.transfer.PackedFrame
import app.transfer.TransmissionSession
import camera.device.CameraDevice
import camera.device.DisplayDevice
import com.telrolin.iot.smartsdk.core.log.BKSmartLog

class LanTcpService(private val config: ProtocolConfig, private val listener: ServiceListener): BaseService() {

    private var tcpChannel: CmdTcpChannel? = null
    private var cameraChannel: TcpChannel? = null
    private var displayChannel: TcpChannel? = null



    /**
     * Reports equal to the current state are dropped, so discovery runs once for each transition
     * into state 2. A disconnect with any reason other than 3 only records state 0 and leaves the
     * channels as they are.
     */
    private val stateListener: StateListener by lazy {
        StateListener { newState: Int, reason: Int ->
            log("Old state: $state  New State: $newState")
            if (state == newState) {
                return@StateListener
            }
            setState(newState)
            when(newState) {
                0 -> { // disconnected
                    if (reason == 3) {
                        onDisconnected()
                    }
                }
                2 -> { // connected
                    discoverAfterConnect()
                }
            }
        }
    }

    init {
        initTcpChannel()
    }

    override fun connect() {
        if(state != 0) {
            logError("connect failed")
            return
        }

        tcpChannel?.let {
            setState(1)
            log("connect")
            it.connect()
        }
    }

    private fun log(msg: String) {
        BKSmartLog.d(TAG, msg)
    }

    private fun logError(msg: String) {
        BKSmartLog.e(TAG, msg)
    }


    override fun disconnect() {
        // A disconnect is allowed only from state 2; state 3 is recorded before the command
        // channel is closed.
        if(state != 2) {
            logError("disconnect failed")
            return
        }
        tcpChannel?.let {
            setState(3)
            log("disconnect")
            it.close()
        }
    }

    override fun stopDisplayChannel() {
        displayChannel?.close()
    }
    override fun stopCameraChannel() {
        // The field is cleared so that later camera calls find no channel.
        cameraChannel?.close()
        cameraChannel = null
    }

    override fun sendDisplayPacket(frame: PackedFrame?) {
        frame ?: return
        displayChannel?.send(frame)
    }

    override fun registerDisplayChannel(stateCb: StateListener?, frameCb: ChannelCallback2?) {
        // Returns silently when ip or audioPort is absent. The new channel connects at once with
        // the caller's callbacks, so its state and frames never pass through this service's
        // listener.
        val ip =  config.ip ?: return
        val port = config.audioPort ?: return

        displayChannel = TcpChannel(ip, port, stateCb, frameCb).apply { connect() }

    }
    override fun registerCameraChannel(stateCb: StateListener?, frameCb: ChannelCallback2?) {
        val ip =  config.ip ?: return
        val port = config.imgPort ?: return
        log("registerCameraChannel port $port")

        cameraChannel = TcpChannel(ip, port, stateCb, frameCb).apply { connect() }
    }

    override fun sendCommand(session: TransmissionSession?) {
        if (session == null) {
            log("cmdChannelSend: is null")
            return
        }
        log("cmdChannelSend: ${session.sequence}")


        tcpChannel?.enqueue(session)
    }

    /**
     * Builds a type-1 session whose payload is the UTF-8 bytes of `serviceName`; nothing is built
     * when `serviceName` is null.
     */
    open fun sendSetService() {
        val svcName = config.serviceName ?: return
        val data = svcName.toByteArray()
        val session = TransmissionSession(1, 0, data).apply {
            setListener { setServiceDone(it) }
        }
    }
    fun checkCamera() {
        log("checkCamera")
        val session = TransmissionSession(3).apply {
            setListener { checkCameraDone(it) }
        }
        sendCommand(session)
    }

    fun checkDisplay() {
        log("checkDisplay")
        val session = TransmissionSession(4).apply {
            setListener { checkDisplayDone(it) }
        }
        sendCommand(session)
    }

    private fun initTcpChannel() {
        // If ip or cmdPort is missing, `tcpChannel` stays null, and `connect` then returns without
        // changing state.
        val ip =  config.ip ?: return
        val port = config.cmdPort ?: return
        tcpChannel = CmdTcpChannel(ip, port, stateListener)

        logError(describe())
    }

    fun discoverAfterConnect() {
        sendSetService()
        discoverPeripherals()
    }

    open fun discoverPeripherals() {
        log("peripheralDevicesDiscovery: ")
        checkCamera()
        checkDisplay()
    }


    /**
     * Closes the command, camera and display channels, then sets state 0.
     */
    open fun onDisconnected() {
        tcpChannel?.close()
        cameraChannel?.close()
        displayChannel?.close()

        setState(0)
    }

    private fun setServiceDone(session: TransmissionSession?) {
        session ?: return

        // A non-zero session state counts as failure, and the finished event's data is dumped if
        // there is one. In both cases the session is then passed to `sendCommand` again.
        if(session.state != 0) {
             logError("set service failed, error: ${session.state}" )
            val event = session.findFinishedEvent()
            if (event != null) {
                event.dumpData()
            } else {
                logError("event is null")
            }


        } else {
            log("set service success")
        }
        sendCommand(session)
    }

    private fun checkCameraDone(session: TransmissionSession) {
        val list = session.getEvents()
        log("checkCamera onComplete:  ${session.sequence} return size:  ${list.size}")
        // Each returned event is turned into a `CameraDevice` only for logging. `onCameraReady`
        // fires even when the list is empty.
        list.forEach {
            val data = it.getData()
            val cameraDevice = CameraDevice.fromBytes(data)

            log("checkCamera sequence:${it.seq} , ${String(data)}, cameraDevice $cameraDevice")

        }
        listener.onCameraReady()

    }

    private fun checkDisplayDone(session: TransmissionSession) {

        val list = session.getEvents()
        log("checkDisplay onComplete:  ${session.sequence} return size:  ${list.size}")
        // Same as the camera case: the parsed devices are only logged, and `onDisplayReady` always
        // fires.
        list.forEach {
            val data = it.getData()
            val displayDevice = DisplayDevice.fromBytes(data)

            log("checkDisplay sequence:${it.seq} , ${String(data)}, displayService $displayDevice")
        }
        listener.onDisplayReady()

    }

    companion object LanServiceCompanion {
        const val TAG = "LanTcpService"
    }
}
