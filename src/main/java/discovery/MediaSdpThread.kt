/*
 * Waits for one service announcement on UDP port 52110 and reports the first complete JSON reply
 * as a ProtocolConfig, or null after 30 seconds. run() binds the socket and loops on receive, and
 * parseDiscoveryReply validates each packet. On success it cancels the timeout and calls close2
 * before invoking the callback, and the timeout path calls close2 as well. close2 ends the loop by
 * clearing mRun and closing the socket.
 */
package discovery

import com.telrolin.iot.smartsdk.core.log.BKSmartLog
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.util.Timer
import java.util.TimerTask
import org.json.JSONObject

class MediaSdpThread(
    private val discoveryListener: (data: ProtocolConfig?) -> Unit
) : Thread() {
    /**
     * Cleared by close2; parseDiscoveryReply checks it again so a packet arriving during shutdown
     * is ignored.
     */
    private var mRun = false

    private var socket: DatagramSocket? = null

    private var timer: Timer? = null

    /**
     * cancel() inside the first run stops the 30-second repeat, so this task delivers null at most
     * once.
     */
    private val timeoutTask = object : TimerTask() {
        override fun run() {
            logDebug("media discover time out")
            cancel()
            mRun = false
            close2()
            discoveryListener.invoke(null)
        }
    }

    override fun run() {
        // Absorbs the exception receive throws once close2 closes the socket, ending the thread
        // quietly.
        runCatching {
            runCatching {
                timer = Timer().also { it.schedule(timeoutTask, 30000L, 30000L) }
            }

            mRun = true
            // Created unbound so reuseAddress can be set before binding to the wildcard address.
            val socket = DatagramSocket(null).also {
                it.reuseAddress = true
                it.bind(InetSocketAddress(52110))
            }
            this.socket = socket
            val byteArray = ByteArray(2048)
            val inPacket = DatagramPacket(byteArray, byteArray.size)
            while (mRun) {
                logDebug("run: wait for data")
                socket.receive(inPacket)
                val receiveStr = String(byteArray, 0, inPacket.length)
                logDebug("run receiveStr $receiveStr")
                var iPAddress = inPacket.address.toString()
                // InetAddress.toString yields "hostname/literal"; removing the slash leaves only
                // the literal when no hostname is cached.
                iPAddress = iPAddress.replace("/", "")
                logDebug("IP:$iPAddress")
                val port = inPacket.port
                logDebug("Port:$port")

                parseDiscoveryReply(receiveStr, iPAddress, port)
            }
        }
    }

    fun close2() {
        logDebug("close()")
        mRun = false
        timer?.cancel()
        socket?.close()
    }

    private fun parseDiscoveryReply(json: String, ip: String?, port: Int?) {
        if (!mRun) return
        if (ip == null) return
        if (port == null || port <= 0) return
        val data = JSONObject(json)

        val serviceName = data.optString("serviceName")
        // Missing keys give blank values, so any absent required field makes the reply be ignored
        // while the loop keeps waiting.
        if (serviceName.isNullOrBlank()) return

        val cmd = data.optString("cmd")
        if (cmd.isNullOrBlank()) return
        // A "cmd" of "5000" becomes cmdPort 5000; a non-numeric value such as "abc" fails toInt
        // and the reply is skipped.
        val cmdPort = runCatching { cmd.toInt() }.getOrNull() ?: return

        val img = data.optString("img")
        if (img.isNullOrBlank()) return
        val imgPort = runCatching { img.toInt() }.getOrNull() ?: return

        val aud = data.optString("aud")
        if (aud.isNullOrBlank()) return
        val audPort = runCatching { aud.toInt() }.getOrNull() ?: return

        val protocolConfig =
            ProtocolConfig(
                serviceName = serviceName,
                ip = ip,
                port = port,
                cmdPort = cmdPort,
                audioPort = audPort,
                imgPort = imgPort,
            )

        // The timeout is cancelled before close2 and the callback, so a successful result cannot
        // be followed by a null one.
        runCatching {
            timeoutTask.cancel()
        }

        close2()
        discoveryListener.invoke(protocolConfig)
    }

    private fun logDebug(message: String) {
        BKSmartLog.d(TAG, message)
    }

    companion object {
        private const val TAG = "MediaSdpThread"
    }
}
