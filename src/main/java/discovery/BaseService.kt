package discovery

import app.channel.ChannelCallback2
import app.channel.StateListener
import app.transfer.PackedFrame
import app.transfer.TransmissionSession

/**
 * A link to one device, over CS2 or the LAN: a command channel plus a camera channel and a
 * display (sound) channel that are opened on demand. state: 0 disconnected, 1 connecting,
 * 2 connected, 3 closing.
 */
abstract class BaseService {

    @Volatile
    private var stateValue = 0

    val state: Int
        get() = stateValue

    fun setState(newState: Int) {
        stateValue = newState
    }

    abstract fun connect()

    abstract fun disconnect()

    abstract fun registerCameraChannel(stateCb: StateListener?, frameCb: ChannelCallback2?)

    abstract fun registerDisplayChannel(stateCb: StateListener?, frameCb: ChannelCallback2?)

    abstract fun stopCameraChannel()

    abstract fun stopDisplayChannel()

    abstract fun sendCommand(session: TransmissionSession?)

    abstract fun sendDisplayPacket(frame: PackedFrame?)

    fun describe(): String = "${javaClass.simpleName} state $state"
}
