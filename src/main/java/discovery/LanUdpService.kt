/*
 * Manages a device session over a TCP command channel and two UDP channels, all built from one
 * ProtocolConfig. Construction creates only the command channel. connect() moves the state from 0
 * to 1 and opens that channel, and the channel's state callback drives everything after that. On
 * state 2 it issues the service-name and peripheral-check commands, whose completions call the
 * ServiceListener. The camera and display UDP channels are opened separately through the register
 * methods, and the session state itself is kept by the base class through setState.
 */
package discovery

import app.channel.ChannelCallback2
import app.channel.StateListener
import app.tcp.CmdTcpChannel
import app.tcp.UdpChannel
import app.transfer.PackedFrame
import app.transfer.TransmissionSession
import camera.device.CameraDevice
import camera.device.DisplayDevice
import com.telrolin.iot.smartsdk.core.log.BKSmartLog
import java.util.function.Consumer

class LanUdpService(
    private val config: ProtocolConfig,
    private val listener: ServiceListener
) : BaseService() {

    /**
     * Stays null when the config lacks ip or cmdPort; connect, disconnect and sendCommand then do
     * nothing.
     */
    private var cmdChannel: CmdTcpChannel? = null

    /**
     * Created lazily on first use inside initCmdChannel. A repeated report of the current state
     * returns early, so a duplicate 2 cannot restart discovery.
     */
    private val stateCallback by lazy {
        StateListener { newState, reason ->
            logDebug("Old state: $state  New State: $newState")
            if (state == newState) {
                return@StateListener
            }
            setState(newState)
            // Reaching state 2 starts discovery; a drop to 0 with reason 3 closes every channel and
            // resets the state.
            when (newState) {
                2 -> {
                    startDiscovery()
                }

                0 -> {
                    if (reason == 3) {
                        stopAll()
                    }
                }
            }
        }
    }

    /**
     * Opens nothing yet: the command channel only connects in connect(), and the UDP channels wait
     * for their register calls.
     */
    init {
        initCmdChannel()
    }

    private var cameraChannel: UdpChannel? = null

    override fun stopCameraChannel() {
        cameraChannel?.close()
        // Dropping the reference lets a later registerCameraChannel install a fresh channel.
        cameraChannel = null
    }

    private var displayChannel: UdpChannel? = null

    override fun stopDisplayChannel() {
        displayChannel?.close()
    }

    override fun sendDisplayPacket(frame: PackedFrame?) {
        // Frames are dropped silently when null or when no display channel has been registered.
        if (frame == null) return
        displayChannel?.writePacket(frame)
    }

    override fun sendCommand(session: TransmissionSession?) {
        if (session == null) {
            logDebug("cmdChannelSend: is null")
            return
        }

        logDebug("cmdChannelSend: ${session.sequence}")
        // Sessions are queued on the command channel rather than sent inline; without a command
        // channel the session is discarded after logging.
        cmdChannel?.enqueue(session)
    }

    override fun registerDisplayChannel(
        stateCb: StateListener?,
        frameCb: ChannelCallback2?
    ) {
        // The display channel is opened on the config's audioPort; a missing ip or port returns
        // early and leaves any previous channel untouched.
        val ip = config.ip ?: return
        val audioPort = config.audioPort ?: return
        val channel = UdpChannel(ip, audioPort, stateCb, frameCb)
        channel.connect()
        displayChannel = channel
    }

    override fun registerCameraChannel(
        stateCb: StateListener?,
        frameCb: ChannelCallback2?
    ) {
        val ip = config.ip ?: return
        // The camera channel uses imgPort, which comes from the "img" field of the discovery
        // reply.
        val imgPort = config.imgPort ?: return
        logDebug("registerCameraChannel port $imgPort")
        val channel = UdpChannel(ip, imgPort, stateCb, frameCb)
        channel.connect()
        cameraChannel = channel
    }

    override fun connect() {
        // Only state 0 may connect. Setting state 1 before cmd.connect() makes a second call
        // during connection fail this check.
        if (state != 0) {
            logError("connect failed")
            return
        }
        cmdChannel?.let { cmd ->
            setState(1)
            logDebug("connect")
            cmd.connect()
        }
    }

    override fun disconnect() {
        // Only state 2 may disconnect. State 3 is set before close, and later transitions are
        // reported through stateCallback.
        if (state != 2) {
            logError("disconnect failed")
            return
        }
        cmdChannel?.let { cmdChannel ->
            setState(3)
            logDebug("disconnect")
            cmdChannel.close()
        }
    }

    /**
     * Builds a type 1 session carrying the service name as bytes. Its listener treats any nonzero
     * state as failure and dumps the finished event's data.
     */
    private fun sendDiscoveryRequest() {
        val serviceName = config.serviceName ?: return
        TransmissionSession(1, 0, serviceName.toByteArray())
            .setListener {
                if (it == null) {
                    return@setListener
                }
                if (it.state != 0) {
                    logError("set service failed, error: ${it.state}")
                    it.findFinishedEvent()?.dumpData() ?: logError("event is null")
                } else {
                    logDebug("set service success")
                }
                sendCommand(it)
            }
    }

    /**
     * Sends a type 3 session. On completion, each returned event is parsed into a CameraDevice and
     * logged, then onCameraReady fires whatever the event count, including zero.
     */
    private fun requestCameraCheck() {
        logDebug("checkCamera")
        TransmissionSession(3).apply {
            listener = Consumer {
                val events = it.events
                logDebug("checkCamera onComplete:  ${it.sequence} return size:  ${events.size}")
                for (event in events) {
                    val bytes = event.data
                    val cameraDevice = CameraDevice.fromBytes(bytes)
                    val sequence = event.seq
                    logDebug(
                        "checkCamera sequence:$sequence , ${
                            String(
                                bytes,
                                0,
                                bytes.size,
                                Charsets.UTF_8
                            )
                        }, cameraDevice $cameraDevice"
                    )
                }
                this@LanUdpService.listener.onCameraReady()
            }
        }.also(::sendCommand)
    }

    /**
     * Same pattern as requestCameraCheck with a type 4 session, DisplayDevice parsing and
     * onDisplayReady.
     */
    private fun requestDisplayCheck() {
        logDebug("checkDisplay")
        TransmissionSession(4).apply {
            listener = Consumer {
                val events = it.events
                logDebug("checkDisplay onComplete:  ${it.sequence} return size:  ${events.size}")
                for (event in events) {
                    val bytes = event.data
                    val displayDevice = DisplayDevice.fromBytes(bytes)
                    val sequence = event.seq
                    logDebug(
                        "checkDisplay sequence:$sequence , ${
                            String(
                                bytes,
                                0,
                                bytes.size,
                                Charsets.UTF_8
                            )
                        }, displayService $displayDevice"
                    )
                }
                this@LanUdpService.listener.onDisplayReady()
            }
        }.also(::sendCommand)
    }

    private fun initCmdChannel() {
        val ip = config.ip ?: return
        val cmdPort = config.cmdPort ?: return
        cmdChannel = CmdTcpChannel(ip, cmdPort, stateCallback)
        // The describe() summary is logged at error level, so it shows even when debug output is
        // filtered.
        logError(describe())
    }

    /**
     * Runs each time the command channel reports state 2.
     */
    private fun startDiscovery() {
        sendDiscoveryRequest()
        discoverPeripherals()
    }

    private fun discoverPeripherals() {
        logDebug("peripheralDevicesDiscovery: ")
        requestCameraCheck()
        requestDisplayCheck()
    }

    /**
     * Reached only from stateCallback on state 0 with reason 3. The command channel is closed but
     * its reference is kept, so a later connect() reuses it.
     */
    private fun stopAll() {
        cmdChannel?.close()
        cameraChannel?.close()
        displayChannel?.close()
        setState(0)
    }

    private fun logDebug(message: String) {
        BKSmartLog.d(TAG, message)
    }

    private fun logError(message: String) {
        BKSmartLog.e(TAG, message)
    }

    companion object {
        private const val TAG = "LanUdpService"
    }
}
