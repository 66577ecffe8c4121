/*
 * Creates the transport service chosen in the connect options and publishes it to ChannelHolder
 * once the camera side and the display side have both reported ready; CameraManager checks
 * ChannelHolder before it does anything. CS2 builds its service directly from the key. TCP and UDP
 * first wait for MediaSdpThread to discover a complete config. In both cases connect runs on a new
 * thread.
 */
package app.camera

import model.ConnectParams
import com.telrolin.iot.smartsdk.core.log.BKSmartLog
import com.telrolin.iot.smartsdk.options.BkSmartCameraConnectOptions
import com.telrolin.iot.smartsdk.options.Cs2Key
import com.telrolin.iot.smartsdk.options.Transmission
import discovery.BaseService
import discovery.Cs2Service
import discovery.LanTcpService
import discovery.LanUdpService
import discovery.MediaSdpThread
import discovery.ServiceListener

internal class ConnectManager {

    /**
     * In this class both flags are only ever set to true, so each ready event after the first pair
     * publishes the channel and calls onConnected again.
     */
    private var cameraReady = false
    private var displayReady = false

    private var channel: BaseService? = null
    private var connectOptions: BkSmartCameraConnectOptions? = null

    private val channelCallback = object : ServiceListener {
        override fun onCameraReady() {
            this@ConnectManager.cameraReady = true
            this@ConnectManager.notifyIfReady()
        }

        override fun onDisplayReady() {
            this@ConnectManager.displayReady = true
            this@ConnectManager.notifyIfReady()
        }

        override fun onConnected() {
            logDebug("onConnected")
        }

        override fun onDisconnected() {
            logDebug("onDisconnected")
            connectOptions?.connectCallback?.onDisconnected()
        }
    }

    fun setOptions(options: BkSmartCameraConnectOptions) {
        logDebug("setOptions $options")
        connectOptions = options
    }

    fun connect(): Boolean {
        logDebug("connect $connectOptions")
        val options = connectOptions ?: return false
        if (options.transmissionProtocol == Transmission.CS2) {
            val cs2Key: Cs2Key? = options.cs2Key
            cs2Key ?: return false
            // The second parameter joins initString and key with a colon; for example, "abc" and
            // "k1" give "abc:k1".
            val param = ConnectParams(cs2Key.did, cs2Key.initString + ":" + cs2Key.key)
            channel = Cs2Service(channelCallback, param)
            startWorker()
        } else {
            // A null or incomplete config creates nothing and starts no worker, so discovery can
            // finish without any connection attempt.
            val sdpThread = MediaSdpThread { config ->
                logDebug(config.toString())
                config ?: return@MediaSdpThread
                this.logDebug("discover $config")
                if (!config.isComplete()) {
                    return@MediaSdpThread
                }
                if (options.transmissionProtocol == Transmission.TCP) {
                    channel = LanTcpService(config, channelCallback)
                } else if (options.transmissionProtocol == Transmission.UDP) {
                    channel = LanUdpService(config, channelCallback)
                }
                startWorker()
            }
            sdpThread.start()
        }
        // True only means setup has started. The connection result arrives later through
        // connectCallback.
        return true
    }

    /**
     * ChannelHolder.channel and the ready flags are left unchanged here.
     */
    fun closeChannel() {
        channel?.disconnect()
    }

    private fun notifyIfReady() {
        logDebug("cameraReady $cameraReady  displayReady $displayReady")
        if (cameraReady && displayReady) {
            channel?.let {
                ChannelHolder.channel = it
            }
            val callback = connectOptions?.connectCallback ?: return
            callback.onConnected()
        }
    }

    /**
     * channel.connect runs on a new thread, so neither the caller of connect nor the discovery
     * callback waits for it.
     */
    private fun startWorker() {
        Thread {
            runChannelConnect()
        }.start()
    }

    private fun runChannelConnect() {
        channel?.connect()
    }

    private fun logDebug(message: String) {
        BKSmartLog.d("ConnectManager", message)
    }
}
