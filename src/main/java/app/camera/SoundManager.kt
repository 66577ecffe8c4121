/*
 * Runs a two-way audio session over the device's display channel. A PlayerThread plays frames that
 * arrive from the channel, and a RecorderThread captures microphone audio that is sent back as
 * PackedFrame packets. Opening starts the local player or recorder first and then registers for
 * channel events. When the channel reports state 2, the sound channel is opened with command 10,
 * carrying the 12-byte parameters built from the options. Closing stops the local side and sends
 * command 11 only once neither player nor recorder is running, and state changes are pushed to the
 * options' onAudioCallback.
 */
package app.camera

import audio.PlayConfig
import audio.PlayerThread
import audio.RecordConfig
import audio.RecorderThread
import app.callback.AudioSink
import app.channel.ChannelCallback2
import app.channel.StateListener
import app.transfer.PackedFrame
import app.transfer.TransmissionSession
import com.telrolin.iot.smartsdk.core.log.BKSmartLog
import com.telrolin.iot.smartsdk.options.BkSmartCameraAudioOptions
import java.util.function.Consumer

internal class SoundManager {

    private var mOptions: BkSmartCameraAudioOptions? = null

    private var mPlayerThread: PlayerThread? = null
    private var mRecorderThread: RecorderThread? = null

    /**
     * Reflects the remote sound channel and is set only from the responses to commands 10 and 11.
     */
    private var mChannelIsOn = false
    private var mPlayerIsOn = false
    private var mRecorderIsOn = false
    /**
     * Set from openChannel or closeChannel until the matching command response arrives. While it
     * is true, every public open or close call returns false and mic data is not sent.
     */
    private var mChannelIsOperating = false

    private val isConnected: Boolean
        get() = ChannelHolder.channel != null


    // state 2: channel connected, state 0: channel disconnected
    private val mChannelEventListener = StateListener { newState, reason ->
        logDebug("newState $newState  reason $reason")
        // State 2 is when the sound channel is actually opened with command 10; openChannel only
        // registers and waits for this event.
        if (newState == 2) {
            realOpenChannel()
        } else if (newState == 0) {
            // closeAll stops only the recorder and player; mChannelIsOn and mChannelIsOperating
            // keep their values.
            closeAll()
        }
    }

    private val mReceiverDataListener = ChannelCallback2 { frame ->
        logDetail("audio data receiver:  ${frame.channel}  length ${frame.data.size}")
        // Incoming frames are dropped when no player thread exists.
        mPlayerThread?.enqueue(frame.data)
    }

    private val mMicDataListener = AudioSink { data ->
        logDebug("theAudio micDataReceive ${data.size} channelOn: $mChannelIsOn playerOn: $mPlayerIsOn recorderOn: $mRecorderIsOn operating: $mChannelIsOperating")
        // Mic data is sent only while the channel is open and idle. Frames captured during the
        // open or close handshake are discarded, not buffered.
        if (mChannelIsOn && !mChannelIsOperating) {
            logDebug("theAudio real send")
            sendAudio(PackedFrame(data))
        }
    }

    private fun buildParameters(): ByteArray? {
        logDebug("buildParameters options $mOptions")

        val options = mOptions
        if (options == null){
            return null
        }

        // Layout: byte 0 aceEnable, 1 boardSpeakerType, 2–5 recorder rate, 6–9 player rate, 10
        // recorderFormat, 11 playerFormat. toByte keeps only the low 8 bits of each single-byte
        // value.
        val params = ByteArray(12)
        val recorderSampleRate: Int = options.recorderSampleRate
        val playerSampleRate: Int = options.playerSampleRate

        params[0] = options.aceEnable.toByte()
        params[1] = options.boardSpeakerType.toByte()
        // Sample rates are written least significant byte first, so 16000 (0x3E80) becomes 0x80,
        // 0x3E, 0x00, 0x00.
        params[2] = (recorderSampleRate and 0xff).toByte()
        params[3] = ((recorderSampleRate shr 8) and 0xff).toByte()
        params[4] = ((recorderSampleRate shr 16) and 0xff).toByte()
        params[5] = ((recorderSampleRate shr 24) and 0xff).toByte()
        params[6] = (playerSampleRate and 0xff).toByte()
        params[7] = ((playerSampleRate shr 8) and 0xff).toByte()
        params[8] = ((playerSampleRate shr 16) and 0xff).toByte()
        params[9] = ((playerSampleRate shr 24) and 0xff).toByte()
        params[10] = options.recorderFormat.toByte()
        params[11] = options.playerFormat.toByte()
        return params
    }

    private fun closeAll() {
        logDebug("closeAll channelOn: $mChannelIsOn playerOn: $mPlayerIsOn recorderOn: $mRecorderIsOn operating: $mChannelIsOperating")
        closeRecorder()
        closePlayer()
    }

    private fun closeChannel() {
        logDebug("closeChannel")
        // Returns early while an open or close is pending, or while the other direction still uses
        // the channel. For example, stopping the player leaves the channel open if the recorder is
        // still running.
        if (mChannelIsOperating) {
            return
        }
        if (mPlayerIsOn || mRecorderIsOn) {
            return
        }
        if (mChannelIsOn) {
            updateChannelOperatingState(true)

            // command 11: close the sound channel
            TransmissionSession(11, 0, null).also { cmd ->
                cmd.listener = Consumer  { resp ->
                    logDebug("sendCloseSound cmd response status ${resp.state}")
                    logDebug("theAudio receive close sound response time: ${System.currentTimeMillis()} ThreadName: ${Thread.currentThread().name}")
                    // status 0: success, 2: already closed
                    when (resp.state) {
                        0 -> {
                            logDebug("close success")
                            mChannelIsOn = false
                        }
                        2 -> {
                            mChannelIsOn = false
                            logError("close failed, already")
                        }
                        else -> {
                            mChannelIsOn = true
                            logError("close failed, error: ${resp.state}")
                        }
                    }
                    // Whatever the status, the display channel is then stopped and mChannelIsOn
                    // ends false before the busy flag clears and the state is posted.
                    ChannelHolder.channel?.stopDisplayChannel()
                    mChannelIsOn = false
                    updateChannelOperatingState(false)
                    postState()
                }
                logDebug("theAudio sendCloseSoundChannelCmd time: ${System.currentTimeMillis()} ThreadName: ${Thread.currentThread().name}")
                ChannelHolder.channel?.sendCommand(cmd)
            }
        }
    }

    private fun closePlayer() {
        logDebug("closePlayer channelOn: $mChannelIsOn playerOn: $mPlayerIsOn recorderOn: $mRecorderIsOn operating: $mChannelIsOperating")
        // The flag check makes repeat calls no-ops, and each real stop posts the new state.
        if (!mPlayerIsOn) {
            return
        }
        mPlayerIsOn = false

        mPlayerThread?.release()

        postState()
    }

    private fun closeRecorder() {
        logDebug("closeRecorder channelOn: $mChannelIsOn playerOn: $mPlayerIsOn recorderOn: $mRecorderIsOn operating: $mChannelIsOperating")
        if (!mRecorderIsOn) {
            return
        }
        mRecorderIsOn = false

        mRecorderThread?.stopRecording()

        postState()
    }

    private fun logError(str: String) {
        BKSmartLog.e(TAG, str)
    }

    private fun logDebug(str: String) {
        BKSmartLog.d(TAG, str)
    }

    private fun logDetail(str: String) {
        BKSmartLog.detail(TAG, str)
    }

    private fun openChannel() {
        logDebug("openChannel channelOn: $mChannelIsOn playerOn: $mPlayerIsOn recorderOn: $mRecorderIsOn operating: $mChannelIsOperating")
        if (mChannelIsOperating) {
            return
        }
        if (mChannelIsOn) {
            return
        }
        updateChannelOperatingState(true)

        ChannelHolder.channel?.registerDisplayChannel(mChannelEventListener, mReceiverDataListener)
    }

    private fun openPlayer() {
        logDebug("openPlayer channelOn: $mChannelIsOn playerOn: $mPlayerIsOn recorderOn: $mRecorderIsOn operating: $mChannelIsOperating")
        if (mPlayerIsOn) {
            return
        }

        // Does nothing when the player is already on or no options are set. The flag is raised
        // before the thread starts, and any old thread is released before it is replaced.
        val options = mOptions ?: return
        mPlayerIsOn = true

        val playConfig = PlayConfig()
        playConfig.setCodecType(options.playerFormat)
        playConfig.setSampleRate(options.playerSampleRate)
        playConfig.setEnabled(options.aceEnable == 1)
        playConfig.setMode(options.boardSpeakerType)

        mPlayerThread?.release()
        mPlayerThread = PlayerThread(playConfig, options.onAudioDataCallback)
        mPlayerThread?.start()

        postState()
    }

    private fun openRecorder() {
        logDebug("openRecorder channelOn: $mChannelIsOn playerOn: $mPlayerIsOn recorderOn: $mRecorderIsOn operating: $mChannelIsOperating")
        if (mRecorderIsOn) {
            return
        }

        // Like openPlayer, this silently does nothing without options. The recorder feeds
        // mMicDataListener, which forwards frames only once the channel is open.
        val options = mOptions ?: return
        mRecorderIsOn = true

        val recordConfig = RecordConfig()
        recordConfig.setSampleRate(options.recorderSampleRate)
        recordConfig.setCodecType(options.recorderFormat)

        mRecorderThread?.stopRecording()
        mRecorderThread = RecorderThread(recordConfig, mMicDataListener, mOptions?.onAudioDataCallback)
        mRecorderThread?.start()

        postState()
    }

    private fun postState() {
        logDebug("postState channelOn: $mChannelIsOn playerOn: $mPlayerIsOn recorderOn: $mRecorderIsOn operating: $mChannelIsOperating")
        val options = mOptions
        if (options != null) {
            // Playing and recording are reported only when the channel is also on. For example, a
            // started player with the open still pending reports (false, false).
            options.onAudioCallback?.onState(mPlayerIsOn && mChannelIsOn, mRecorderIsOn && mChannelIsOn)
        }
    }

    private fun realOpenChannel() {
        logDebug("realOpenChannel channelOn: $mChannelIsOn playerOn: $mPlayerIsOn recorderOn: $mRecorderIsOn operating: $mChannelIsOperating")
        // Runs from the channel event listener on state 2. The parameters come from
        // buildParameters, so options must be set.
        if (mChannelIsOn) {
            return
        }

        val params = buildParameters() ?: return

        // command 10: open the sound channel with the audio parameters
        TransmissionSession(10, 0, params).also { cmd ->
            cmd.listener = Consumer { resp ->
                logDebug("openSoundChannel  response eventStatus ${resp.state}")
                // status 0: success, 2: already open
                if (resp.state == 0) {
                    // Status 2 (already open) is treated like success; any other status leaves the
                    // channel off.
                    mChannelIsOn = true
                    logDebug("open success")
                } else if (resp.state == 2) {
                    mChannelIsOn = true
                    logError("open failed, already")
                } else {
                    mChannelIsOn = false
                    logError("open failed, error: ${resp.state}")
                }
                // Only this response clears the busy flag set by openChannel.
                updateChannelOperatingState(false)
                postState()
            }
            ChannelHolder.channel?.sendCommand(cmd)
        }
    }

    private fun sendAudio(frame: PackedFrame) {
        ChannelHolder.channel?.sendDisplayPacket(frame)
    }

    private fun updateChannelOperatingState(isOp: Boolean) {
        logDebug("updateChannelOperatingState channelOn: $mChannelIsOn playerOn: $mPlayerIsOn recorderOn: $mRecorderIsOn operating: $isOp")
        mChannelIsOperating = isOp
        // Each change of the busy flag is reported to the onChannelState callback.
        mOptions?.onAudioCallback?.onChannelState(mChannelIsOperating)
    }

    fun closeIntercom(): Boolean {
        logDebug("closeIntercom channelOn: $mChannelIsOn playerOn: $mPlayerIsOn recorderOn: $mRecorderIsOn operating: $mChannelIsOperating")
        if (!isConnected) {
            return false
        }

        // Requires a running recorder and leaves the player alone, so the channel only closes here
        // when no player is on.
        if (!mRecorderIsOn) {
            return false
        }

        if (mChannelIsOperating) {
            return false
        }

        closeRecorder()
        closeChannel()

        return true
    }

    fun openIntercom(): Boolean {
        logDebug("openIntercom channelOn: $mChannelIsOn playerOn: $mPlayerIsOn recorderOn: $mRecorderIsOn operating: $mChannelIsOperating")

        if (!isConnected) {
            return false
        }

        // Fails when the recorder is already running; a player that is already playing is reused.
        if (mRecorderIsOn) {
            return false
        }

        if (mChannelIsOperating) {
            return false
        }

        if (!mPlayerIsOn) {
            openPlayer()
        }

        // Player and recorder start locally first, and openChannel then registers for channel
        // events, doing nothing if the channel is already on. The call returns true even if
        // missing options kept both from starting.
        openRecorder()

        openChannel()

        return true
    }

    fun setOptions(options: BkSmartCameraAudioOptions) {
        logDebug("setOptions $options")
        mOptions = options
    }

    fun playOppositeVoice(): Boolean {
        logDebug("playOppositeVoice channelOn: $mChannelIsOn playerOn: $mPlayerIsOn recorderOn: $mRecorderIsOn operating: $mChannelIsOperating")

        if (!isConnected) {
            return false
        }

        // Starts only the player; the recorder keeps its current state.
        if (mPlayerIsOn) {
            return false
        }

        if (mChannelIsOperating) {
            return false
        }

        openPlayer()

        openChannel()

        return true
    }

    fun stopPlayOppositeVoice(): Boolean {
        logDebug("stopPlayOppositeVoice channelOn: $mChannelIsOn playerOn: $mPlayerIsOn recorderOn: $mRecorderIsOn operating: $mChannelIsOperating")
        if (!isConnected) {
            return false
        }

        if (!mPlayerIsOn) {
            return false
        }

        if (mChannelIsOperating) {
            return false
        }

        // Stops the player, then closes the channel only if the recorder is also off.
        closePlayer()

        closeChannel()

        return true
    }

    companion object {
        private const val TAG = "SoundManager"
    }
}
