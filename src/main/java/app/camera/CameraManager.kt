/*
 * Turns camera packets from the shared channel into frames and reports them to the callback in the
 * camera options. Packets are assembled into an ImageFrame, decoded (BitmapFactory for MJPEG,
 * FFmpegDecoder for the other formats), passed through FilterManager, and delivered on an IO
 * coroutine. setOptions should run before openCamera, because the open command, the format choice
 * and every callback read cameraOptions. openCamera only registers listeners, and the real open
 * command is sent once the channel reports state 2. closeCamera destroys the decoder, sends a
 * close command, and stops the camera channel when the response arrives.
 */
package app.camera

import android.graphics.BitmapFactory
import app.channel.ChannelCallback2
import app.channel.StateListener
import protocol.BasicHead
import app.transfer.ByteUtil
import app.transfer.TransmissionSession
import camera.device.CameraFramePacket
import camera.device.ImageFrame
import com.telrolin.iot.smartsdk.Code
import com.telrolin.iot.smartsdk.core.decode.FFmpegDecoder
import com.telrolin.iot.smartsdk.core.log.BKSmartLog
import com.telrolin.iot.smartsdk.core.utils.RecordVideoTime
import com.telrolin.iot.smartsdk.options.BkSmartCameraVideoOptions
import com.telrolin.iot.smartsdk.options.CameraFormat
import com.telrolin.iot.smartsdk.options.CameraResult
import image.filter.FilterManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Arrays
import java.util.concurrent.locks.ReentrantLock

internal class CameraManager {

    /**
     * Collects the packets of the frame being received. It is replaced with a fresh ImageFrame
     * after every complete or broken result, so the next packet starts a new frame.
     */
    private var framePacket = ImageFrame()

    private var cameraOptions: BkSmartCameraVideoOptions? = null

    private var noiseReduction = false

    private val decoderLock = ReentrantLock()

    private val decoder = FFmpegDecoder(decoderLock)

    /**
     * Each finished filter task is handed to deliverFrame in a coroutine on the IO dispatcher
     * rather than inside the callback itself.
     */
    private val bitmapPipeline = FilterManager(object : FilterManager.TaskSink {
        override fun onTaskFinished(task: FilterManager.FilterTask) {
            this@CameraManager.logDetail("onBitmapReceive  bitmapPacked $task ")
            RecordVideoTime.recordFilterEndTime(task.id)
            scope.launch(Dispatchers.IO) {
                deliverFrame(task)
            }
        }
    })

    private var scope = CoroutineScope(Dispatchers.IO)

    /**
     * Only state 2 sends the open command; every other state is just logged.
     */
    private val stateListener = StateListener { newState, reason ->
        logDebug("newState $newState  reason $reason")
        if (newState == 2) {
            realOpenCamera()
        }
    }

    private val packetListener = ChannelCallback2 { packet ->
        val data = packet.data
        val basicHead = packet.basicHead
        assemblePacket(data, basicHead)
    }

    /**
     * The decoder receives the same options, so both objects work from one configuration.
     */
    fun setOptions(options: BkSmartCameraVideoOptions) {
        logDebug("setOptions $options")
        this.cameraOptions = options
        this.decoder.setOptions(options)
    }

    fun openMediaCodec() {
        logDebug("openMediaCode")
        this.decoder.createDecoder()
    }

    fun closeMediaCodec() {
        logDebug("closeMediaCode")
        this.decoder.destroyDecoder()
    }

    /**
     * Returns false and does nothing when ChannelHolder has no channel. A true result means the
     * decoder was created and the listeners were registered, not that the camera opened; that
     * outcome arrives later through onVideoPreviewState or onError.
     */
    fun openCamera(): Boolean {
        logDebug("openCamera camera options $cameraOptions")
        if (!this.isChannelReady) {
            return false
        }
        this.openMediaCodec()
        val channel = ChannelHolder.channel
        if (channel != null) {
            channel.registerCameraChannel(this.stateListener, this.packetListener)
        }
        return true
    }

    /**
     * Returns false when there is no channel or no options. Responses 0 and 2 both report that the
     * preview stopped, any other state reports CLOSE_VIDEO_FAILED, and in all three cases the
     * camera channel is stopped afterwards.
     */
    fun closeCamera(): Boolean {
        if (!this.isChannelReady) {
            return false
        }
        logDebug("closeCamera $cameraOptions")
        if (cameraOptions != null) {
            val cameraId = cameraOptions!!.cameraId
            closeMediaCodec()
            // The close command uses code 8 with no payload, while buildOpenCommand uses code 7
            // with a 16-byte payload.
            val session = TransmissionSession(8, cameraId, null)
            session.setListener { response: TransmissionSession ->
                logDebug("close ")
                val state = response.state
                when (state) {
                    0 -> {
                        logErrorMessage("close success")
                        this@CameraManager.notifyPreviewStopped()
                    }

                    2 -> {
                        logErrorMessage("close fail already")
                        this@CameraManager.notifyPreviewStopped()
                    }

                    else -> {
                        logErrorMessage("close failed,error:$state")
                        this@CameraManager.notifyCloseError()
                    }
                }
                ChannelHolder.channel?.stopCameraChannel()
            }
            ChannelHolder.channel?.sendCommand(session)
            return true
        }
        return false
    }

    fun setNoiseReduction(enable: Boolean) {
        logDebug("enableNoiseReduction")
        noiseReduction = enable
    }

    /**
     * A complete frame first sends its raw bytes to the unpacked-data callback and is then
     * decoded. A broken frame sends its raw bytes to the bad-data callback and is never decoded.
     */
    private fun assemblePacket(data: ByteArray, basicHead: BasicHead) {
        val packet = CameraFramePacket(data, basicHead)
        val assembleResult = framePacket.assemble(packet)
        RecordVideoTime.recordSendTime(packet, basicHead)
        RecordVideoTime.recordReceiveTime(packet, basicHead)
        logDetail("camera frame packet receiver time => " + System.currentTimeMillis() + "  sequence " + framePacket.sequence)
        try {
            // Arrays.copyOf pads with zeros when data has fewer than three bytes, and the catch
            // keeps a logging failure from stopping assembly.
            val cloneData = Arrays.copyOf(data, 3)
            val topThreeBytes = Arrays.toString(cloneData)
            logDetail("the top three byte => $topThreeBytes")
        } catch (e: Throwable) {
        }
        // 0: frame complete, 1: frame broken, anything else: still assembling
        when (assembleResult) {
            0 -> {
                logDetail(" receive complete image sequence " + framePacket.sequence)
                RecordVideoTime.recordCompleteReceiveTime(framePacket)
                framePacket.getData()?.also {
                    notifyFrame(it)
                }
                this.dispatchFrame(framePacket)
                // Decoding has already run synchronously inside dispatchFrame, so replacing the
                // frame here cannot affect it.
                framePacket = ImageFrame()
            }

            1 -> {
                logDetail(" receive broken image")
                framePacket.getData()?.also {
                    notifyBadFrame(it)
                }
                framePacket = ImageFrame()
            }

            else -> return
        }
    }

    /**
     * MJPEG is the only format decoded with BitmapFactory. H264, H265 and the H264 fallback from
     * cameraFormat all go through FFmpegDecoder.
     */
    private fun dispatchFrame(frame: ImageFrame) {
        when (cameraFormat) {
            CameraFormat.MJPEG -> decodeMjpeg(frame)
            else -> decodeFrame(frame)
        }
    }

    /**
     * A null bitmap is dropped without any callback. The timing label is "h264" only when the
     * options' frameFormat equals the H264 format; otherwise it is "h265".
     */
    private fun decodeFrame(frame: ImageFrame) {
        val bitmap = decoder.decode(frame)
        if (bitmap != null) {
            RecordVideoTime.recordDecodeEndTime(
                frame,
                if (cameraOptions != null && cameraOptions!!.frameFormat == CameraFormat.H264.format) "h264" else "h265"
            )
            // noiseReduction is read for each frame, so setNoiseReduction takes effect from the
            // next decoded frame.
            this.bitmapPipeline.submitBitmap(bitmap, this.noiseReduction, 0f, frame.sequence)
        }
    }

    /**
     * Returns early when the frame holds no data. When BitmapFactory cannot decode the bytes it
     * returns null, and those raw bytes are then reported as bad data.
     */
    private fun decodeMjpeg(frame: ImageFrame) {
        val data = frame.getData() ?: return
        val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
        if (bitmap != null) {
            RecordVideoTime.recordDecodeEndTime(frame, "mjpeg")
            this.bitmapPipeline.submitBitmap(bitmap, this.noiseReduction, 0f, frame.sequence)
        } else {
            val onDecodeFailed = {
                logErrorMessage("decode mjpeg failed")
                this.notifyBadFrame(data)
            }
            onDecodeFailed()
        }
    }

    /**
     * ChannelHolder.channel is set by ConnectManager only after both the camera side and the
     * display side report ready.
     */
    private val isChannelReady: Boolean
        get() = ChannelHolder.channel != null

    /**
     * Writes eight shorts into 16 bytes, two bytes each: width at offset 0, height at 2, format at
     * 4, protocol version at 6, rotate at 8, stream at 10, second width at 12 and second height at
     * 14. cameraId goes into the session, not the payload. Returns null when there are no options
     * or when any step throws.
     */
    private fun buildOpenCommand(): TransmissionSession? {
        return try {
            val options = cameraOptions ?: return null
            val data = ByteArray(0x10)
            val width = options.width
            val height = options.height
            val format = options.frameFormat
            val ver = options.protocolVersion
            val cameraId = options.cameraId
            val angle = options.rotate
            val stream = options.stream
            val secondWidth = options.secondWidth
            val secondHeight = options.secondHeight
            ByteUtil.writeShort(width, data, 0)
            ByteUtil.writeShort(height, data, 2)
            ByteUtil.writeShort(format, data, 4)
            ByteUtil.writeShort(ver, data, 6)
            ByteUtil.writeShort(angle, data, 8)
            ByteUtil.writeShort(stream, data, 10)
            ByteUtil.writeShort(secondWidth, data, 12)
            ByteUtil.writeShort(secondHeight, data, 14)
            val config = Arrays.toString(data)
            logDebug("camera open config $config")
            TransmissionSession(7, cameraId, data)
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Nothing is sent without options. Responses 0 and 2 both lead to onVideoPreviewState(true);
     * any other state reports OPEN_VIDEO_FAILED instead.
     */
    private fun realOpenCamera() {
        logDebug("realOpenCamera")
        val command = this.buildOpenCommand() ?: return
        logDebug(" realOpenCamera cmd $command")
        command.setListener { response: TransmissionSession ->
            logDebug("realOpenCamera cmd  response ")
            val state = response.state
            when (state) {
                0 -> logDebug("open success")
                2 -> logErrorMessage("open failed, already")
                else -> {
                    logErrorMessage("open failed, error: " + response.state)
                    this@CameraManager.notifyOpenError()
                    // Leaving the listener here skips notifyPreviewStarted, so a failed open never
                    // also reports a started preview.
                    return@setListener
                }
            }
            this@CameraManager.notifyPreviewStarted()
        }
        ChannelHolder.channel?.sendCommand(command)
    }

    // Missing options or an unrecognised frame format are treated as H264.
    private val cameraFormat: CameraFormat
        get() {
            val frameFormat = cameraOptions?.frameFormat
            return when (frameFormat) {
                CameraFormat.MJPEG.format -> CameraFormat.MJPEG
                CameraFormat.H264.format -> CameraFormat.H264
                CameraFormat.H265.format -> CameraFormat.H265
                else -> CameraFormat.H264
            }
        }

    /**
     * Like every notify helper below, this silently does nothing when there are no options or no
     * callback. The format is computed from the options at the time of the call.
     */
    private fun notifyFrame(result: ByteArray) {
        val options = this.cameraOptions ?: return
        val callback = options.cameraCallback ?: return
        callback.onReceiveFrameUnpackedData(result, cameraFormat)
    }

    /**
     * A task without a result is dropped. The task id and its repeatable flag become the sequence
     * and repeat flag of the CameraResult.
     */
    private fun deliverFrame(task: FilterManager.FilterTask) {
        val result = task.result ?: return
        val repeated = task.repeatable
        val sequence = task.id
        val options = this.cameraOptions ?: return
        val callback = options.cameraCallback ?: return
        callback.onReceiveFrame(CameraResult(result, sequence, repeated))
    }

    private fun notifyBadFrame(result: ByteArray) {
        val options = this.cameraOptions ?: return
        val callback = options.cameraCallback ?: return
        callback.onReceiveFrameUnpackedBadData(result, cameraFormat)
    }

    private fun logDebug(message: String) {
        BKSmartLog.d("CameraManager", message)
    }

    private fun logDetail(message: String) {
        BKSmartLog.detail("CameraManager", message)
    }

    private fun logErrorMessage(message: String) {
        BKSmartLog.e("CameraManager", message)
    }

    private fun notifyPreviewStarted() {
        val options = this.cameraOptions ?: return
        val callback = options.cameraCallback ?: return
        callback.onVideoPreviewState(true)
    }

    private fun notifyPreviewStopped() {
        val options = this.cameraOptions ?: return
        val callback = options.cameraCallback ?: return
        callback.onVideoPreviewState(false)
    }

    private fun notifyOpenError() {
        val options = this.cameraOptions ?: return
        val callback = options.cameraCallback ?: return
        // Reported only for a failed open response.
        callback.onError(Code.OPEN_VIDEO_FAILED)
    }

    private fun notifyCloseError() {
        val options = this.cameraOptions ?: return
        val callback = options.cameraCallback ?: return
        // Reported for a close response other than 0 or 2.
        callback.onError(Code.CLOSE_VIDEO_FAILED)
    }
}
