/*
 * Talks to a device over one `CS2Channel` that holds listener pairs under integer keys: 0 for this
 * service's own state and commands, 1 for display and 2 for camera. `connect` creates the channel
 * once, registers the state listener and starts it. When the connected state (2) arrives, the
 * outer listener is told and discovery runs: the `onChannelReady` hook, then type-3 and type-4
 * sessions whose completions report camera and display readiness. Commands, display frames and
 * stop or disconnect requests are all passed straight to the same channel.
 */
package discovery

import app.channel.ChannelCallback2
import app.channel.StateListener
import model.ConnectParams
import app.device.ContextHolder2
import app.tcp.CS2Channel
import app.transfer.PackedFrame
import app.transfer.TransmissionSession
import camera.device.CameraDevice
import camera.device.DisplayDevice
import com.telrolin.iot.smartsdk.core.log.BKSmartLog

// 通过 CS2 发送请求
class Cs2Service(private val listener: ServiceListener, private val model: ConnectParams): BaseService() {

    private var connectionManager: CS2Channel? = null

    /**
     * Repeated reports of the current state are ignored, so a second "connected" does not rerun
     * discovery. Only 0 and 2 trigger work, and a disconnect with reason 3 also runs
     * `onDisconnected2`.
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
                    listener.onDisconnected()
                    if (reason == 3) {
                        onDisconnected2()
                    }
                }
                2 -> { // connected
                    listener.onConnected()

                    discoverDevices()

                }
            }
        }
    }

    // incoming frames on the command channel are ignored
    private val packetHandler = ChannelCallback2 { }

    override fun connect() {
        // A connect can start only from state 0; the channel object is created once and reused on
        // later connects.
        if(state != 0) {
            log("connect failed")
            return
        }

        setState(1)

        if(connectionManager == null) {
            connectionManager = CS2Channel(model, ContextHolder2.context)
        }
        connectionManager?.let {
            // Key 0 is for the command channel. `registerDisplayChannel` and
            // `registerCameraChannel` use keys 1 and 2, and the stop methods remove those same
            // keys.
            it.setListeners(0, stateListener, packetHandler)
            it.connect()
        }

    }

    private fun log(msg: String) {
        BKSmartLog.d(TAG, msg)
    }

    override fun registerDisplayChannel(stateCb: StateListener?, frameCb: ChannelCallback2?) {
        connectionManager?.setListeners(1, stateCb, frameCb)
    }

    override fun registerCameraChannel(stateCb: StateListener?, frameCb: ChannelCallback2?) {
        connectionManager?.setListeners(2, stateCb, frameCb)
    }

    override fun sendCommand(session: TransmissionSession?) {
        session ?: return
        connectionManager?.writeCommand(session)
    }

    override fun sendDisplayPacket(frame: PackedFrame?) {
        frame ?: return
        connectionManager?.writeAudio(frame)
    }

    override fun stopDisplayChannel() {
        connectionManager?.removeListener(1)
    }

    override fun stopCameraChannel() {
        connectionManager?.removeListener(2)
    }

    override fun disconnect() {
        connectionManager?.closeThreads()
    }

    /**
     * A hook that runs before the peripheral checks once the channel is connected; it is empty
     * here.
     */
    open fun onChannelReady() {
    }

    fun checkCamera() {
        log("checkCamera")
        // Builds a type-3 session whose completion goes to `checkCameraDone` and hands it to
        // `sendCommand`.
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

    fun discoverDevices() {
        onChannelReady()
        discoverPeripherals()
    }

    open fun discoverPeripherals() {
        log("peripheralDevicesDiscovery: ")
        checkCamera()
        checkDisplay()
    }

    open fun onDisconnected2() {

    }

    private fun checkCameraDone(session: TransmissionSession) {
        val list = session.getEvents()
        log("checkCamera onComplete:  ${session.sequence} return size:  ${list.size}")
        // Each returned event is turned into a `CameraDevice` only for logging. `onCameraReady`
        // fires even when no events came back.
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

    companion object Cs2ServiceCompanion {
        const val TAG = "Cs2Service"
    }
}
