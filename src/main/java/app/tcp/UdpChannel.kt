/*
 * Runs a UDP endpoint bound to local `port` that sends to and receives from `host` on that same
 * port. Callers hand frames to `writePacket`, which puts them on a bounded queue; a write thread
 * takes them, packs them and sends them as datagrams. A read thread receives datagrams, rebuilds
 * frames with `Frame.unpack` and passes each one to `packetHandler`. Progress is reported through
 * `stateListener` as 1 (connecting), 2 (connected), 3 (closing) and 0 (disconnected). `connect`
 * must succeed before queued packets go out, and `close` stops both threads.
 */
package app.tcp

import app.channel.ChannelCallback2
import app.channel.StateListener
import app.transfer.Frame
import app.transfer.PackedFrame
import com.telrolin.iot.smartsdk.core.log.BKSmartLog
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ArrayBlockingQueue

class UdpChannel(val host: String, val port: Int, val stateListener: StateListener?, val packetHandler: ChannelCallback2?) {

    private var socket: DatagramSocket? = null
    private var writeThread: WriteThread? = null
    private var readThread: ReadThread? = null
    /**
     * Capacity 5000 caps how many packets can wait to be sent; the queue is lazy, so it is created
     * on the first `writePacket` or on the first `take` by the write thread.
     */
    private val queue: ArrayBlockingQueue<PackedFrame> by lazy { ArrayBlockingQueue(5000) }

    fun connect() {
        // A non-null socket means an earlier connect succeeded, so repeated calls do nothing.
        if (socket != null) {
            return
        }

        runCatching {
            log("connect: port $port")
            notifyState(1) // connecting
            // If setting reuse or binding fails, the half-made socket is closed and the error is
            // rethrown before assignment, so `socket` stays null, state 0 is reported and connect
            // can be tried again.
            socket = DatagramSocket(null).apply {
                runCatching {
                    reuseAddress = true
                    bind(InetSocketAddress(port))
                }.onFailure { close() }.getOrThrow()
            }

            writeThread = WriteThread().apply { start() }
            readThread = ReadThread().apply { start() }

        }.onFailure {
            log("connect error: ${it.message}")
            notifyState(0) // disconnected
        }.onSuccess {
            notifyState(2) // connected
        }

    }

    fun close() {
        notifyState(3) // closing
        // The socket is closed first so that a `receive` blocked in the read thread fails and its
        // loop can see `running` false; `interrupt` wakes the write thread out of `queue.take()`,
        // and `join` waits for each thread to finish.
        socket?.close()
        writeThread?.let {
            runCatching {
                it.quit()
                it.interrupt()
                it.join()
                writeThread = null
            }
        }

        log("close write thread ---")
        log("close read thread +++")
        readThread?.let {
            runCatching {

                it.quit()
                it.interrupt()
                it.join()
                readThread = null
            }
        }
        socket = null
        notifyState(0) // disconnected
    }

    private fun log(msg: String) {
        BKSmartLog.d(TAG, msg)
    }

    private fun notifyState(newState: Int, reason: Int = 0) {
        log("stateChanged: newState $newState  reason $reason")
        stateListener?.onStateChanged(newState, reason)
    }

    fun writePacket(packet: PackedFrame?) {
        packet ?: return
        log("write")
        // `offer` never blocks: when 5000 packets are already pending, the new one is dropped and
        // only logged.
        if(!queue.offer(packet)) {
            log("Queue buffer full")
        }
    }


    private inner class WriteThread: Thread() {
        private var running = true

        fun quit() {
            running = false
        }

        override fun run() {
            while (running) {
                runCatching {
                    queue.take()?.apply {
                        val buffer = pack() ?: return@apply

                        // The host name is resolved on every send, and the target port is the same
                        // as the locally bound port.
                        val packet = DatagramPacket(buffer, buffer.size, InetAddress.getByName(host), port)
                        socket?.send(packet)
                    }

                }.onFailure {
                    log("writeThread error: ${it.message}")
                }
            }
            running = false
            queue.clear()
        }

    }

    private inner class ReadThread: Thread() {
        private var running = true
        private var remainder: ByteArray = byteArrayOf()

        fun quit() {
            running = false
        }
        override fun run() {
            while (running) {
                runCatching {

                    // A new 2048-byte buffer is used for each datagram; `DatagramSocket` truncates
                    // anything longer.
                    val buffer = ByteArray(2048)
                    val packet = DatagramPacket(buffer, buffer.size)

                    socket?.receive(packet)

                    val chunk = ByteArray(packet.length)
                    System.arraycopy(buffer, 0, chunk, 0, packet.length)
                    handleData(chunk)
                }.onFailure {
                    log("readThread error: ${it.message}")
                }
            }
        }

        private fun handleData(chunk: ByteArray) {
            packetHandler?.let { handler ->
                val list = mutableListOf<Frame>()
                // `unpack` adds complete frames to `list` and returns the bytes that do not yet
                // form a frame; these are kept as `remainder` for the next chunk. When
                // `packetHandler` is null, incoming chunks are discarded and `remainder` does not
                // change.
                remainder = Frame.unpack(list, remainder, chunk)
                list.forEach { frame ->
                    handler.onFrame(frame)
                }

            }
        }
    }



    companion object ChannelCompanion {
        const val TAG = "UdpChannel"
    }
}
