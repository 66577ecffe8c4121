/*
 * Drives one call with a camera device: it connects through the camera delegate, opens and closes
 * the video, audio and intercom streams, routes audio output, and reports progress to the UI
 * through LiveData. SDK connection and preview callbacks start two loops on the main looper. A
 * health check compares the time since the last decoded frame with freeze and timeout thresholds,
 * and a countdown ends the call 90 s after preview turns on. disConnectAsync and disConnectSafely
 * run disConnect, which sleeps between steps, on a single background thread. Unlock commands go
 * out as MQTT messages or server requests, and their outcomes return as numeric codes or
 * ResultData values on LiveData fields.
 */
package com.cytebex.smarthome.ui.smartcateye

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.graphics.Bitmap
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.telrolin.iot.smartsdk.callback.OnAudioCallback
import com.telrolin.iot.smartsdk.callback.OnAudioDataCallback
import com.telrolin.iot.smartsdk.callback.OnConnectCallback
import com.telrolin.iot.smartsdk.callback.OnVideoCallback
import com.telrolin.iot.smartsdk.delegate.BKSmartCameraDelegate
import com.telrolin.iot.smartsdk.options.AudioFormat
import com.telrolin.iot.smartsdk.options.AudioRate
import com.telrolin.iot.smartsdk.options.BkSmartCameraAudioOptions
import com.telrolin.iot.smartsdk.options.BkSmartCameraConnectOptions
import com.telrolin.iot.smartsdk.options.BkSmartCameraLcdOptions
import com.telrolin.iot.smartsdk.options.BkSmartCameraVideoOptions
import com.telrolin.iot.smartsdk.options.BoardSpeakerType
import com.telrolin.iot.smartsdk.options.CameraFormat
import com.telrolin.iot.smartsdk.options.CameraId
import com.telrolin.iot.smartsdk.options.CameraResult
import com.telrolin.iot.smartsdk.options.Cs2Key
import com.telrolin.iot.smartsdk.options.LcdFormat
import com.telrolin.iot.smartsdk.options.Rotate
import com.telrolin.iot.smartsdk.options.Transmission
import com.telrolin.iot.smartsdk.options.WifiMode
import com.jalnelix.mqtt.MqttCallbackControlCenter
import com.jalnelix.sdk.LockTopicManager
import com.google.gson.JsonObject
import com.lanbetix.mobile.BSHConfig
import com.lanbetix.mobile.model.LockListItem
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.base.request
import com.cytebex.smarthome.net.ResultData
import com.cytebex.smarthome.net.apiHomeService
import com.cytebex.smarthome.net.apiService
import com.cytebex.smarthome.net.paresResult
import com.cytebex.smarthome.ui.lockvideo.ILoudSpeakerChangeListener
import com.cytebex.smarthome.utils.AudioVolumeCalculator
import com.cytebex.smarthome.utils.ContextHolder
import com.cytebex.smarthome.utils.LogUtil
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * onCleared stops the local loops and shuts down the disconnect thread but does not disconnect the
 * camera delegate. Disconnecting is left to disConnect, disConnectAsync or disConnectSafely, and
 * the two executor-based ones only work before onCleared shuts the executor down.
 */
class SmartEyeViewModel : BaseViewModel() {


    companion object {
        private const val TAG = "SmartEyeViewModel"

        /**
         * Delay, in milliseconds, between closing and reopening the intercom in
         * resetIntercomState.
         */
        private const val RESET_DELAY = 300L
        /**
         * How long verifyMicrophoneState waits for an audio state or error callback before it
         * reports false.
         */
        private const val VERIFICATION_TIMEOUT = 2000L

        private const val VOICE_UPDATE_INTERVAL = 100L // 100ms的语音状态更新间隔
        /**
         * The health check runs at this period and compares the gap since the last frame with the
         * two thresholds below. With a last frame at time 0 and checks at 5, 10, 15 and 20 s, the
         * gaps 5000, 10000, 15000 and 20000 ms are classed as normal, frozen, still frozen (15000
         * is not above 15000) and timed out.
         */
        private const val VIDEO_HEALTH_CHECK_INTERVAL = 5000L // 5秒健康检查
        private const val VIDEO_FREEZE_THRESHOLD = 8000L // 8秒无帧认为冻结
        private const val VIDEO_TIMEOUT_THRESHOLD = 15000L // 15秒无帧认为超时

        private const val VOICE_ACTIVITY_THRESHOLD = 0.01f  // 语音活动检测阈值
        private const val TIMER_UPDATE_INTERVAL = 1000L // 1秒更新一次计时器
        /**
         * Countdown length, starting when video preview turns on; a timer tick ends the call once
         * this much wall time has passed since videoCallStartTime.
         */
        private const val VIDEO_CALL_TIMEOUT = 90000L // 90秒视频通话超时

        /**
         * Used only by shutdownExecutor, as the time to wait for a running disconnect task before
         * interrupting it.
         */
        private const val DISCONNECT_TIMEOUT = 3000L // 3秒断开连接超时
    }



    /**
     * The routing helpers below change the device-wide speakerphone and Bluetooth SCO settings,
     * not state owned by this class.
     */
    private var mAudioManager: AudioManager =
        BSHConfig.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Tracks the route last chosen through autoChooseAudioOut; openSound switches to the speaker
     * without updating it.
     */
    var isSpkMode: Boolean = true// false 蓝牙
    /**
     * Called by changeSpkMode only when isSpkMode actually changes value.
     */
    var mSpeakerChangeListener: ILoudSpeakerChangeListener? = null

    /**
     * Time of the last voice-activity evaluation. It advances only when an evaluation succeeds, so
     * after a failing chunk the next chunk is evaluated straight away.
     */
    private var lastVoiceUpdateTime = 0L

    var isHaveHeadset: Boolean = false

    var selfClickHangup = false

    /**
     * Set by verifyMicrophoneState and cleared by resetVerificationState after the first result,
     * error or timeout, so each callback gets at most one answer.
     */
    private var microphoneVerificationCallback: ((Boolean) -> Unit)? = null
    private var isAwaitingMicVerification = false

    // Video stream health monitoring
    private val videoHealthHandler = Handler(Looper.getMainLooper())
    /**
     * Non-null while the health check is scheduled. The runnable reschedules itself only while
     * this is set, so clearing it ends the loop even if a run is already in progress.
     */
    private var videoHealthCheckRunnable: Runnable? = null
    /**
     * Set by frames, by a successful connection and by normal or freeze checks, and cleared by
     * disconnects and by the first timeout. handleVideoTimeout acts only when this goes from true
     * to false, so a long stall is logged once.
     */
    @Volatile private var isVideoStreamHealthy = false
    /**
     * True from a detected freeze until the next normal check, timeout or stop. It guards the
     * freeze LiveData posts, so each change is sent once.
     */
    @Volatile private var isVideoFrozen = false
    /**
     * Written from SDK callback threads and the disconnect thread and read by the main-looper
     * health check, hence volatile. The health check skips its work while this is false.
     */
    @Volatile private var isConnected = false
    /**
     * Epoch milliseconds of the last decoded frame. It is set to now on connection, so the first
     * checks do not see a huge gap, and reset to 0 when video closes.
     */
    private var lastFrameTime = 0L



    // 基础状态管理
    @Volatile private var isAutoReconnecting = false
    /**
     * True from the moment onConnected is handled until onDisconnected is handled. connectCallback
     * uses it to act on each connect and each disconnect only once and to ignore repeats.
     */
    @Volatile private var isDisConnect = false

    // Video call timer
    private var videoCallStartTime = 0L
    /**
     * True while the countdown should keep ticking. The tick checks it first, so clearing it also
     * stops a tick that was already posted.
     */
    private var isVideoCallActive = false
    private var videoTimerRunnable: Runnable? = null
    /**
     * Records that a freeze interrupted a running countdown, so the matching resume restarts it;
     * stopVideoTimer always clears it.
     */
    private var isVideoTimerPaused = false


    
    // 保存连接参数
    private var savedApiLicense: String? = null
    /**
     * Together with savedApiLicense, these hold the arguments of the most recent connect call.
     */
    private var savedDid: String? = null
    private var savedInitString: String? = null
    private var savedKey: String? = null

    /**
     * Read by the microphone verification, which counts a recorder-on state as working only while
     * this is true.
     */
    var isMuteMode: Boolean = true



    /**
     * One daemon thread, so disconnects queue up and run one at a time away from the caller's
     * thread, and the thread does not keep the JVM from exiting.
     */
    private val disconnectExecutor: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "VideoDisconnectThread").apply {
            isDaemon = true
        }
    }

    /**
     * Single delegate for this ViewModel; every stream, LCD, option and connection call goes
     * through it.
     */
    private val bkSmartCameraDelegate: BKSmartCameraDelegate = BKSmartCameraDelegate(ContextHolder.context)
    /**
     * Each decoded frame arrives via postValue. When frames come faster than the main thread
     * dispatches them, only the newest bitmap is delivered.
     */
    val bitmapReceiverLiveData by lazy { MutableLiveData<Bitmap>() }

    val mUnlockMutableLiveData = MutableLiveData<ResultData<String>>()
    /**
     * Carries numeric codes from several sources: 1 and -1 from connect and disconnect, 2 and -2
     * from preview on and off, -3 from video errors, 1000 and 1001 from wakeup, and 4353 to 4356
     * from the unlockHome and callAnswer requests.
     */
    val mCameraMutableLiveData = MutableLiveData<Int>()
    /**
     * Remaining call seconds, updated each second by the countdown, or -1 after clearVideoTimer.
     */
    val mVideoTimerLiveData = MutableLiveData<Int>()
    val mVideoTimeoutLiveData = MutableLiveData<Boolean>()
    val mVideoFreezeDetectedLiveData = MutableLiveData<Boolean>()

    val voiceStateLiveData = MutableLiveData<Boolean>()

    val mLockConfigLiveData = MutableLiveData<ResultData<LockListItem>>()


    /**
     * Only the uplink PCM stream is inspected. It posts whether a microphone chunk holds voice
     * above VOICE_ACTIVITY_THRESHOLD; the other three streams are ignored.
     */
    private val audioDataCallback = object : OnAudioDataCallback {
        override fun onAudioUpOriginalStream(pcmData: ByteArray) {
            val currentTime = System.currentTimeMillis()
            // Limits evaluation to one per VOICE_UPDATE_INTERVAL. With 20 ms chunks, the chunks at
            // 0 ms and 100 ms are evaluated and the four in between are skipped.
            if (currentTime - lastVoiceUpdateTime >= VOICE_UPDATE_INTERVAL) {
                try {
                    val hasVoice = AudioVolumeCalculator.hasVoice(pcmData, VOICE_ACTIVITY_THRESHOLD)
                    voiceStateLiveData.postValue(hasVoice)
                    lastVoiceUpdateTime = currentTime
                } catch (e: Exception) {
                    LogUtil.e(TAG, "处理语音状态时发生异常: ${e.message}")
                }
            }
        }

        override fun onAudioDownDecodedStream(pcmData: ByteArray) {}
        override fun onAudioUpEncodedStream(encodedData: ByteArray, format: Int) {}
        override fun onAudioDownUnpackedStream(unpackedData: ByteArray, format: Int) {}
    }


    private val onAudioCallback = object : OnAudioCallback {

        override fun onChannelState(operating: Boolean) {
            LogUtil.d(TAG, "Audio channel state: $operating")
        }

        // An audio error during a pending verification answers false at once instead of waiting
        // for the timeout.
        override fun onError(code: Int) {
            LogUtil.e(TAG, "Audio error: $code")
            // 如果正在验证麦克风状态，通知验证失败
            if (isAwaitingMicVerification) {
                microphoneVerificationCallback?.invoke(false)
                resetVerificationState()
            }
        }

        // The first state report after verifyMicrophoneState settles the verification; later
        // reports are only logged.
        override fun onState(playerOn: Boolean, recorderOn: Boolean) {
            LogUtil.d(TAG, "Audio state - player: $playerOn, recorder: $recorderOn")
            // 验证麦克风状态
            if (isAwaitingMicVerification) {
                // 麦克风状态判断：recorderOn表示录音开启，isMuteMode表示当前是对讲状态
                val isMicrophoneWorking = recorderOn && isMuteMode
                LogUtil.d(TAG, "麦克风验证结果: recorderOn=$recorderOn, isMuteMode=$isMuteMode, working=$isMicrophoneWorking")
                microphoneVerificationCallback?.invoke(isMicrophoneWorking)
                resetVerificationState()
            }
        }
    }

    /**
     * Registered only between addUnlockListener and removeUnlockListener. While registered, unlock
     * results delivered over MQTT become ResultData values on mUnlockMutableLiveData.
     */
    private val mqttCallbackListener = object : MqttCallbackControlCenter() {
        override fun unLockSuccess(userCode: String?) {
            super.unLockSuccess(userCode)
            paresResult(mUnlockMutableLiveData, true, userCode)
        }

        override fun unLockFail(userCode: String?) {
            super.unLockFail(userCode)
            paresResult(mUnlockMutableLiveData, false, userCode)
        }
    }

    /**
     * Frames go to processVideoFrame, preview state drives the countdown, and errors post -3.
     * Unpacked frame data is ignored and bad data is only logged.
     */
    private val cameraCallback = object : OnVideoCallback {

        override fun onReceiveFrame(cameraResult: CameraResult) {
            try {
                processVideoFrame(cameraResult.bitmap)
            } catch (e: Exception) {
                handleFrameProcessingError(e)
            }
        }

        override fun onReceiveFrameUnpackedData(
            frameData: ByteArray,
            cameraFormat: CameraFormat
        ) {
        }

        override fun onReceiveFrameUnpackedBadData(frameData: ByteArray, cameraFormat: CameraFormat?) {
            LogUtil.w(TAG, "Received bad frame data")
        }

        override fun onVideoPreviewState(videoPreviewOn: Boolean) {
            handleVideoPreviewStateChange(videoPreviewOn)
        }

        override fun onError(code: Int) {

            LogUtil.e(TAG, "Video callback error: $code")
            mCameraMutableLiveData.postValue(-3)
        }
    }

    /**
     * Both callbacks are filtered through isDisConnect. A repeated onConnected does not restart
     * the health check, and an onDisconnected before any connection posts nothing.
     */
    private val connectCallback = object : OnConnectCallback {
        override fun onConnected() {
            if (!isDisConnect) {
                handleConnectionSuccess()
            }
        }

        override fun onDisconnected() {
            if (isDisConnect) {
                handleConnectionLoss()
            }
        }
    }

    /**
     * Arms a one-shot check. It is answered by the next onState or onError from the audio
     * callback, or with false after VERIFICATION_TIMEOUT. This method does not start any audio
     * itself. Calling it again replaces the pending callback, and the earlier callback then gets
     * no answer.
     */
    fun verifyMicrophoneState(callback: (Boolean) -> Unit) {
        microphoneVerificationCallback = callback
        isAwaitingMicVerification = true

        LogUtil.d(TAG, "开始麦克风状态验证，等待SDK回调...")

        // 设置超时处理
        Handler(Looper.getMainLooper()).postDelayed({
            // The identity check stops an old timeout from answering a newer verification that
            // started within the same 2 s.
            if (isAwaitingMicVerification && microphoneVerificationCallback === callback) {
                LogUtil.w(TAG, "麦克风状态验证超时")
                callback.invoke(false)
                resetVerificationState()
            }
        }, VERIFICATION_TIMEOUT)
    }

    private fun resetVerificationState() {
        isAwaitingMicVerification = false
        microphoneVerificationCallback = null
    }



    /**
     * Ends any SCO link before enabling the loudspeaker, so output does not stay on the headset.
     */
    private fun changeToSpeaker() {
        mAudioManager.stopBluetoothSco()
        mAudioManager.isBluetoothScoOn = false
        mAudioManager.isSpeakerphoneOn = true
    }

    private fun changeToBleHeadset() {
        mAudioManager.startBluetoothSco()
        mAudioManager.isBluetoothScoOn = true
        mAudioManager.isSpeakerphoneOn = false
    }

    private fun changeToNormalWithNoSpeaker() {
        mAudioManager.stopBluetoothSco()
        mAudioManager.isBluetoothScoOn = false
        mAudioManager.isSpeakerphoneOn = false
    }

    /**
     * 自动选择音频输出(路由切换)
     */
    fun autoChooseAudioOut(isSpeaker: Boolean) {
        // True forces the loudspeaker. Otherwise, a connected Bluetooth headset gets SCO routing,
        // and without one both speaker and SCO are turned off. Any exception is printed, and the
        // route stays wherever the steps before it left it.
        try {
            if (isSpeaker) {
                changeToSpeaker()
                changeSpkMode(true)
            } else {// 检查蓝牙耳机，获取输出设备
                if(isBluetoothHeadset()) {
                    changeToBleHeadset()
                    changeSpkMode(false)
                }else{
                    changeToNormalWithNoSpeaker()
                    changeSpkMode(false)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Compares with the stored value so the listener hears only real changes.
     */
    private fun changeSpkMode(isSpkMode: Boolean) {
        if (isSpkMode != this.isSpkMode) {
            this.isSpkMode = isSpkMode
            mSpeakerChangeListener?.onSpeakerChange(isSpkMode)
        }
    }




    /**
     * 判断蓝牙耳机是否连接
     */
    fun isBluetoothHeadset():Boolean {
        // getDefaultAdapter returns null on devices without Bluetooth; a null or disabled adapter
        // is treated as no headset.
        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) { // 检查蓝牙设备是否已启用
            // 获取蓝牙耳机的连接状态
            val result = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)
            if (result == BluetoothProfile.STATE_CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前是否为扬声器模式
     */
    fun isSpeakerOn(): Boolean {
        // Reads the system flag directly, so it also reflects changes made outside this class.
        return mAudioManager.isSpeakerphoneOn
    }


    /**
     * Only local monitoring and the executor are released here; this path does not close the
     * camera connection.
     */
    override fun onCleared() {
        super.onCleared()
        LogUtil.d(TAG, "ViewModel clearing resources")
        cleanup()
    }

    /**
     * 清理资源
     */
    private fun cleanup() {
        // Resets the public call flags before stopping the handler tasks and the executor.
        isHaveHeadset = false
        selfClickHangup = false

        // 停止视频健康监控
        stopVideoHealthCheck()

        // 清理计时器资源
        stopVideoTimer()

        // 关闭线程池
        shutdownExecutor()
    }

    /**
     * 关闭线程池
     */
    private fun shutdownExecutor() {
        try {
            disconnectExecutor.shutdown()
            // Blocks the calling thread for up to DISCONNECT_TIMEOUT while a queued disconnect
            // finishes; that disconnect sleeps about 1.2 s on its own. After the wait, the running
            // task is interrupted.
            if (!disconnectExecutor.awaitTermination(DISCONNECT_TIMEOUT, TimeUnit.MILLISECONDS)) {
                LogUtil.w(TAG, "Executor shutdown timeout, forcing shutdown")
                disconnectExecutor.shutdownNow()
            }
        } catch (e: InterruptedException) {
            LogUtil.w(TAG, "Executor shutdown interrupted")
            disconnectExecutor.shutdownNow()
            Thread.currentThread().interrupt()
        }
    }

    /**
     * 开始视频健康监控
     */
    private fun startVideoHealthCheck() {
        // Stopping first keeps a second connection callback from leaving two self-rescheduling
        // loops on the handler.
        stopVideoHealthCheck() // 先停止之前的监控

        videoHealthCheckRunnable = createHealthCheckRunnable()
        videoHealthHandler.post(videoHealthCheckRunnable!!)
    }

    /**
     * 创建健康检查任务
     */
    private fun createHealthCheckRunnable(): Runnable {
        // The first run happens right away through post, and later runs follow every
        // VIDEO_HEALTH_CHECK_INTERVAL. An exception in a check stops the loop entirely.
        return object : Runnable {
            override fun run() {
                try {
                    checkVideoHealth()
                    if (videoHealthCheckRunnable != null) {
                        videoHealthHandler.postDelayed(this, VIDEO_HEALTH_CHECK_INTERVAL)
                    }
                } catch (e: Exception) {
                    LogUtil.e(TAG, "Health check error: ${e.message}")
                    stopVideoHealthCheck()
                }
            }
        }
    }

    /**
     * 检查视频健康状态
     */
    private fun checkVideoHealth() {
        val currentTime = System.currentTimeMillis()
        val connected = isConnected

        // A disconnected stream is not judged, but the loop keeps running until it is stopped.
        if (!connected) return

        val timeSinceLastFrame = currentTime - lastFrameTime
        LogUtil.d(TAG, "Health check: ${timeSinceLastFrame}ms since last frame")

        // Branches go from the larger threshold down, so a gap above 15000 ms counts as a timeout,
        // not a freeze.
        when {
            timeSinceLastFrame > VIDEO_TIMEOUT_THRESHOLD -> {
                // 视频流超时
                handleVideoTimeout(timeSinceLastFrame)
            }
            timeSinceLastFrame > VIDEO_FREEZE_THRESHOLD -> {
                // 视频流冻结
                handleVideoFreeze(timeSinceLastFrame)
            }
            else -> {
                // 视频流正常
                handleVideoNormal()
            }
        }
    }

    /**
     * 处理视频超时
     */
    private fun handleVideoTimeout(timeSinceLastFrame: Long) {
        // Only the first timeout after a healthy or frozen state does anything. It clears a shown
        // freeze notice but does not restart the countdown, which stays stopped from the freeze.
        if (isVideoStreamHealthy) {
            LogUtil.e(TAG, "Video timeout: ${timeSinceLastFrame}ms")
            isVideoStreamHealthy = false

            // 如果处于冻结状态，先恢复UI
            if (isVideoFrozen) {
                isVideoFrozen = false
                mVideoFreezeDetectedLiveData.postValue(false)
            }
        }
    }

    /**
     * 处理视频冻结
     */
    private fun handleVideoFreeze(timeSinceLastFrame: Long) {
        // Runs the freeze handling once per freeze. While the gap stays between the two
        // thresholds, later checks only keep the healthy flag set.
        if (!isVideoFrozen) {
            LogUtil.w(TAG, "Video freeze: ${timeSinceLastFrame}ms")
            isVideoFrozen = true
            handleVideoStreamFreeze()
        }
        isVideoStreamHealthy = true
    }

    /**
     * 处理视频正常
     */
    private fun handleVideoNormal() {
        // Resumes only after a recorded freeze, so a normal check during ordinary streaming posts
        // nothing.
        if (isVideoFrozen) {
            LogUtil.d(TAG, "Video resumed from freeze")
            isVideoFrozen = false
            handleVideoStreamResume()
        }
        isVideoStreamHealthy = true
    }

    /**
     * 停止视频健康监控
     */
    private fun stopVideoHealthCheck() {
        // Besides removing the loop, it clears the freeze notice so the UI does not keep showing a
        // freeze after a stop.
        try {
            videoHealthCheckRunnable?.let { videoHealthHandler.removeCallbacks(it) }
            videoHealthCheckRunnable = null

            // 重置所有状态
            isAutoReconnecting = false
            if (isVideoFrozen) {
                isVideoFrozen = false
                mVideoFreezeDetectedLiveData.postValue(false)
            }

            LogUtil.d(TAG, "Video health check stopped and states reset")
        } catch (e: Exception) {
            LogUtil.e(TAG, "Error stopping video health check: ${e.message}")
        }
    }

    /**
     * 处理视频流冻结
     */
    private fun handleVideoStreamFreeze() {
        LogUtil.w(TAG, "Video stream is frozen, pausing timer and showing notification")
        // 通知界面视频冻结，暂停计时器但保持通话状态
        mVideoFreezeDetectedLiveData.postValue(true)
        // This removes the tick and clears isVideoCallActive, but leaves videoCallStartTime as it
        // was. handleVideoStreamResume starts the timer again from that start time.
        val wasActive = isVideoCallActive
        stopVideoTimer() // 但不重置timeout状态，允许恢复
        // stopVideoTimer clears isVideoTimerPaused, so the earlier value of isVideoCallActive is
        // written back after it. A freeze with no running countdown therefore leaves nothing to
        // resume.
        isVideoTimerPaused = wasActive
    }

    /**
     * 处理视频流恢复
     */
    private fun handleVideoStreamResume() {
        LogUtil.d(TAG, "Video stream resumed, continuing timer")
        mVideoFreezeDetectedLiveData.postValue(false)
        // This runs on the main looper from the health check. startVideoTimer sets a new start
        // time and posts the first tick, but that tick cannot run until this method returns.
        // Restoring videoCallStartTime in between means frozen time still counts: a call started
        // at 0 s, frozen at 20 s and resumed at 30 s shows 60 s left.
        if (isVideoTimerPaused) {
            val startTime = videoCallStartTime
            startVideoTimer()
            videoCallStartTime = startTime
        }
    }
    /**
     * 开始视频计时器
     */
    private fun startVideoTimer() {
        // Each start discards any earlier countdown and measures from now. The first tick is
        // posted at once, then every TIMER_UPDATE_INTERVAL.
        stopVideoTimer() // 先停止之前的计时器

        videoCallStartTime = System.currentTimeMillis()
        isVideoCallActive = true

        videoTimerRunnable = object : Runnable {
            override fun run() {
                // A tick that was already queued when the countdown stopped ends here without
                // rescheduling.
                if (!isVideoCallActive) return

                val elapsedTime = System.currentTimeMillis() - videoCallStartTime
                val remainingTime = VIDEO_CALL_TIMEOUT - elapsedTime

                if (remainingTime <= 0) {
                    // 时间到，触发超时处理
                    LogUtil.d(TAG, "Video call timeout, disconnecting...")
                    handleVideoCallTimeout()
                } else {
                    // 更新剩余时间（秒）
                    val remainingTimeSeconds = (remainingTime / 1000).toInt()
                    // Seconds are truncated: 1500 ms elapsed leaves 88500 ms, shown as 88.
                    mVideoTimerLiveData.postValue(remainingTimeSeconds)

                    // 继续计时
                    videoHealthHandler.postDelayed(this, TIMER_UPDATE_INTERVAL)
                }
            }
        }

        videoHealthHandler.post(videoTimerRunnable!!)
    }

    /**
     * 处理视频通话超时
     */
    private fun handleVideoCallTimeout() {
        // Reached from a countdown tick, or from resumeVideoTimer once 90 s have passed. It tears
        // down monitoring first, then the streams, then the connection, and only then signals the
        // UI.
        LogUtil.d(TAG, "Video call timeout reached")
        isVideoCallActive = false

        // 停止所有相关的计时器和监控
        stopVideoTimer()
        stopVideoHealthCheck()

        // 按顺序关闭所有音视频资源
        closeVideo()
        closeSound()
        closeIntercom()
        // This path runs on the main looper, because the timer runnable is posted to
        // videoHealthHandler, so disConnect with its 1200 ms of sleeps runs on disconnectExecutor.
        // The three streams are closed once above and again inside disConnect.
        disConnectAsync()
        // 通知界面超时
        mVideoTimeoutLiveData.postValue(true)
    }

    /**
     * 重置超时状态
     */
    fun resetTimeoutState() {
        // Clears the timeout signal so an observer does not react to the old true value again.
        mVideoTimeoutLiveData.postValue(false)
    }

    /**
     * 恢复计时器
     * 基于原始开始时间计算剩余时间，不增加额外时间
     */
    fun resumeVideoTimer() {
        // Only re-posts the remaining seconds of an active countdown and does not reschedule
        // ticks, since those keep running while isVideoCallActive is true. During a freeze
        // isVideoCallActive is false, so this only logs.
        if (isVideoCallActive && videoCallStartTime != 0L) {
            val elapsedTime = System.currentTimeMillis() - videoCallStartTime
            val remainingTime = VIDEO_CALL_TIMEOUT - elapsedTime
            
            if (remainingTime > 0) {
                // 更新剩余时间（秒）
                val remainingTimeSeconds = (remainingTime / 1000).toInt()
                mVideoTimerLiveData.postValue(remainingTimeSeconds)
                
                LogUtil.d(TAG, "Resumed video timer with ${remainingTimeSeconds} seconds remaining")
            } else {
                // 时间已到，触发超时处理
                handleVideoCallTimeout()
            }
        } else {
            LogUtil.d(TAG, "No active video call to resume timer")
        }
    }

    /**
     * 停止视频计时器
     */
    private fun stopVideoTimer() {
        // Clearing isVideoCallActive first also stops a tick that is already queued.
        isVideoCallActive = false
        isVideoTimerPaused = false
        videoTimerRunnable?.let { videoHealthHandler.removeCallbacks(it) }
        videoTimerRunnable = null
    }




    /**
     * Unlike stopVideoTimer, this also tells observers that the countdown is gone.
     */
    fun clearVideoTimer() {
        stopVideoTimer()
        mVideoTimerLiveData.postValue(-1) // 发送-1表示计时器已停止
    }
    /**
     * Asks the server to unlock by device code; the outcome arrives as 4353 or 4354 on
     * mCameraMutableLiveData.
     */
    fun unlockHome(uuid: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("deviceCode", uuid)
        request({ apiHomeService.unLockHome(jsonObject) },
            {
                mCameraMutableLiveData.postValue(4353)
            }, {
                mCameraMutableLiveData.postValue(4354)
            })
    }

    /**
     * Sends the device code and serial to the callAnswer endpoint; the outcome posts 4355 or 4356.
     */
    fun callAnswer(deviceCode: String, sn: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("deviceCode", deviceCode)
        jsonObject.addProperty("sn", sn)
        request({ apiHomeService.callAnswer(jsonObject) },
            {
                mCameraMutableLiveData.postValue(4355)
            }, {
                mCameraMutableLiveData.postValue(4356)
            })
    }

    /**
     * Publishes an unlock command on the device's command topic. For example, deviceCode D1 gives
     * /dlock/D1/cmd, with fields sourceType, cmd, time, sn and input.userCode. Nothing is returned
     * here; the result reaches mUnlockMutableLiveData only while addUnlockListener is in effect.
     */
    fun unLock(deviceCode: String, userCode: String) {
        val topic = String.format("/dlock/%s/cmd", deviceCode)
        val jsonObject = JSONObject()
        jsonObject.put("sourceType", "app")
        jsonObject.put("cmd", "unlock")
        jsonObject.put("time", System.currentTimeMillis().toString())
        // A fresh random UUID per call gives each command its own sn.
        jsonObject.put("sn", UUID.randomUUID().toString())
        val input = JSONObject()
        input.put("userCode", userCode)
        jsonObject.put("input", input)
        LogUtil.d("topic", "topic:$topic")
        LogUtil.d("unLock", "jsonObject:$jsonObject")
        LockTopicManager.instance().publishMqttMessage(topic, jsonObject.toString())

    }

    /**
     * Must be in effect before unLock for its result to reach mUnlockMutableLiveData;
     * removeUnlockListener undoes it.
     */
    fun addUnlockListener() {
        LockTopicManager.instance().addMqttCallbackListener(mqttCallbackListener)
    }

    fun removeUnlockListener() {
        LockTopicManager.instance().removeMqttCallbackListener(mqttCallbackListener)
    }

    /**
     * Stores the credentials, configures station Wi-Fi mode with the four values as the Cs2Key,
     * and starts connecting. Success or loss is reported later through connectCallback, not by
     * this call's return.
     */
    fun connect(iapiLicense: String, idid: String, iinitString: String, iKey: String) {
        LogUtil.d(TAG, "connect: ")

        // 保存连接参数
        savedApiLicense = iapiLicense
        savedDid = idid
        savedInitString = iinitString
        savedKey = iKey

        val options = BkSmartCameraConnectOptions.Builder()
            .setWifiMode(WifiMode.STATION)
            .setTransmissionProtocol(Transmission.CS2)
            .setCs2Key(Cs2Key(iapiLicense, idid, iinitString, iKey))
            .setConnectCallback(connectCallback)
            .build()
        bkSmartCameraDelegate.setConnectOptions(options)
        bkSmartCameraDelegate.connect()
    }

    /**
     * Blocks for about 1.2 s in sleeps (300, 200, 200 and 500 ms) plus the SDK calls, which is why
     * disConnectAsync and disConnectSafely run it on the disconnect thread.
     */
    fun disConnect() {
        try {
            LogUtil.d(TAG, "Starting progressive disconnect")
            stopVideoHealthCheck()
            stopVideoTimer()

            // Streams are closed before the flags are reset and the buffer wait, and the delegate
            // disconnect comes last. The stream close methods catch their own exceptions. If the
            // delegate disconnect throws, forceDisconnect calls it once more.
            disconnectStreams()
            resetConnectionState()
            waitForBufferClear()
            bkSmartCameraDelegate.disconnect()
            LogUtil.d(TAG, "Disconnect completed")
        } catch (e: Exception) {
            LogUtil.e(TAG, "Disconnect error: ${e.message}")
            forceDisconnect()
        }
    }

    /**
     * 停止所有流
     */
    private fun disconnectStreams() {
        // An interrupt during a pause skips the remaining closes and restores the thread's
        // interrupt flag.
        LogUtil.d(TAG, "Stopping streams")

        try {
            // 逐步关闭各个流，给每个操作一定的时间
            closeVideo()
            Thread.sleep(300)

            closeSound()
            Thread.sleep(200)

            closeIntercom()
            Thread.sleep(200)
        } catch (e: InterruptedException) {
            LogUtil.w(TAG, "Stream disconnect interrupted")
            Thread.currentThread().interrupt()
        }
    }

    /**
     * 重置连接状态
     */
    private fun resetConnectionState() {
        // Clears only the flags the health check reads; isDisConnect is left for onDisconnected to
        // clear.
        isConnected = false
        isVideoStreamHealthy = false
    }

    /**
     * 等待缓冲区清理
     */
    private fun waitForBufferClear() {
        try {
            Thread.sleep(500) // 等待500ms让缓冲区清理
        } catch (e: InterruptedException) {
            LogUtil.w(TAG, "Buffer clear wait interrupted")
            Thread.currentThread().interrupt()
        }
    }

    /**
     * 强制断开连接
     */
    private fun forceDisconnect() {
        // Flags are cleared before the disconnect, so the health check stops judging even if this
        // disconnect throws too.
        isConnected = false
        isVideoStreamHealthy = false

        try {
            bkSmartCameraDelegate.disconnect()
        } catch (e: Exception) {
            LogUtil.e(TAG, "Force disconnect failed: ${e.message}")
        }
    }

    /**
     * 安全的异步断开连接
     */
    fun disConnectAsync() {
        // Returns at once. The disconnect runs later on the background thread, after any
        // disconnect already queued.
        LogUtil.d(TAG, "请求异步断开连接")
        disconnectExecutor.submit {
            try {
                disConnect()
            } catch (e: Exception) {
                LogUtil.e(TAG, "异步断开连接失败: ${e.message}")
            }
        }
    }

    /**
     * 带超时的安全断开连接
     */
    fun disConnectSafely(timeoutMs: Long = 5000) {
        // Waits on the calling thread for at most timeoutMs.
        LogUtil.d(TAG, "Safe disconnect with timeout: ${timeoutMs}ms")

        try {
            val disconnectFuture = disconnectExecutor.submit { disConnect() }

            // A timeout only ends the wait. The disconnect task keeps running on the executor,
            // while handleDisconnectTimeout resets local state right away.
            disconnectFuture.get(timeoutMs, TimeUnit.MILLISECONDS)
            LogUtil.d(TAG, "Safe disconnect completed")
        } catch (e: Exception) {
            handleDisconnectTimeout(e)
        }
    }

    /**
     * 处理断开连接超时
     */
    private fun handleDisconnectTimeout(e: Exception) {
        // Every exception from the submit or the wait lands here, including an interrupted wait or
        // a rejected submit after the executor shut down.
        LogUtil.e(TAG, "Safe disconnect failed: ${e.message}")

        // 超时或异常，强制清理状态
        isConnected = false
        isVideoStreamHealthy = false

        // 停止所有监控
        stopVideoHealthCheck()
        stopVideoTimer()
    }


    /**
     * The LCD is closed before the video options are applied. Preview-on is then reported through
     * cameraCallback, which starts the countdown; any exception here posts -3.
     */
    fun openVideo() {
        try {
            val videoOptions = createVideoOptions()
            bkSmartCameraDelegate.closeLcd()
            bkSmartCameraDelegate.setVideoOptions(videoOptions)
            bkSmartCameraDelegate.openVideoPreview()
        } catch (e: Exception) {
            LogUtil.e(TAG, "Open video error: ${e.message}")
            mCameraMutableLiveData.postValue(-3)
        }
    }

    /**
     * Requests H264 frames from the UVC camera; cameraCallback receives each one as the bitmap
     * inside a CameraResult.
     */
    private fun createVideoOptions(): BkSmartCameraVideoOptions {
        return BkSmartCameraVideoOptions.Builder()
            .setCameraId(CameraId.UVC)
            .setRotate(Rotate.ROTATE_0)
            .setHeight(864)
            .setWidth(480)
            .setCameraCallback(cameraCallback)
            .setFrameFormat(CameraFormat.H264)
            .build()
    }

    fun closeVideo() {
        try {
            LogUtil.d("calldebugxxxxx", "----> close closeVideo")
            bkSmartCameraDelegate.closeVideoPreview()
            // Resetting the healthy flag lets the next frame mark the stream healthy again.
            lastFrameTime = 0L
            isVideoStreamHealthy = false
            LogUtil.d(TAG, "视频流已关闭")
        } catch (e: Exception) {
            LogUtil.e(TAG, "关闭视频时发生异常: ${e.message}")
        }
    }



    /**
     * Forwards the flag to the delegate's noise-reduction switch.
     */
    fun enableBeauty(enable: Boolean) {
        bkSmartCameraDelegate.enableNoiseReduction(enable)
    }

    /**
     * Applies the audio options before opening audio, then forces the loudspeaker route; this does
     * not update isSpkMode or notify the speaker listener.
     */
    fun openSound() {
        LogUtil.d("calldebugxxxxx", "---->  openSound")
        setAudioOptions()
        bkSmartCameraDelegate.openAudio()

        changeToSpeaker()

    }

    fun setAudioOptions() {
        val audioOptions = createAudioOptions()
        bkSmartCameraDelegate.setAudioOptions(audioOptions)
    }

    /**
     * 8 kHz G711A in both directions, with setAceEnable(true). Both audio callbacks are attached
     * here, so every caller that re-applies these options keeps voice-activity and state
     * reporting.
     */
    private fun createAudioOptions(): BkSmartCameraAudioOptions {
        return BkSmartCameraAudioOptions.Builder()
            .setRecorderSampleRate(AudioRate.RATE_8K)
            .setPlayerSampleRate(AudioRate.RATE_8K)
            .setPlayerFormat(AudioFormat.G711A)
            .setRecorderFormat(AudioFormat.G711A)
            .setAceEnable(true)
            .setAudioDataCallback(audioDataCallback)
            .setOnAudioCallback(onAudioCallback)
            .setBoardSpeakerType(BoardSpeakerType.UAC)
            .build()
    }

    /**
     * Like the other close methods, errors are logged and swallowed, so disconnect sequences keep
     * going.
     */
    fun closeSound() {
        try {
            LogUtil.d("calldebugxxxxx", "----> close Sound")
            bkSmartCameraDelegate.closeAudio()
            LogUtil.d(TAG, "音频已关闭")
        } catch (e: Exception) {
            LogUtil.e(TAG, "关闭音频时发生异常: ${e.message}")
        }
    }

    /**
     * 开启对讲
     */
    fun openIntercom() {
        // Options are set again on every open, before the SDK call.
        try {
            LogUtil.d(TAG, "---->  调用 openIntercom() 开启对讲")
            // 重新设置音频选项
            val audioOptions = createAudioOptions()
            bkSmartCameraDelegate.setAudioOptions(audioOptions)
            LogUtil.d(TAG, "重新设置音频选项: Rate=8K, Format=G711A")

            // 调用SDK openIntercom接口
            bkSmartCameraDelegate.openIntercom()
            LogUtil.d(TAG, "对讲开启调用完成")
        } catch (e: Exception) {
            LogUtil.e(TAG, "开启对讲时发生异常: ${e.message}")
        }
    }

    /**
     * 重置对讲状态
     * 强制关闭对讲并重新设置音频选项，然后根据目标状态重新开启
     * @param targetOn 目标状态，true=开启对讲，false=保持关闭
     * @param callback 完成后的回调
     */
    fun resetIntercomState(targetOn: Boolean, callback: (() -> Unit)? = null) {
        // With targetOn true, the reopen runs RESET_DELAY later on the main looper, and the
        // callback fires only if that reopen succeeds. With false, the callback fires before this
        // method returns. If an earlier step throws, neither path runs and the callback is never
        // called.
        try {
            LogUtil.d(TAG, "开始重置对讲状态: targetOn=$targetOn")

            // 第一步：强制关闭对讲
            bkSmartCameraDelegate.closeIntercom()
            LogUtil.d(TAG, "重置: 强制关闭对讲")

            // 第二步：重新设置音频选项
            val audioOptions = createAudioOptions()
            bkSmartCameraDelegate.setAudioOptions(audioOptions)
            LogUtil.d(TAG, "重置: 重新设置音频选项")

            // 第三步：根据目标状态重新开启对讲
            if (targetOn) {
                // 延迟开启，给SDK一些处理时间
                android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                    try {
                        bkSmartCameraDelegate.openIntercom()
                        LogUtil.d(TAG, "重置: 延迟开启对讲完成")
                        callback?.invoke()
                    } catch (e: Exception) {
                        LogUtil.e(TAG, "重置: 延迟开启对讲时发生异常: ${e.message}")
                    }
                }, RESET_DELAY)
            } else {
                LogUtil.d(TAG, "重置: 保持对讲关闭状态")
                callback?.invoke()
            }

        } catch (e: Exception) {
            LogUtil.e(TAG, "重置对讲状态时发生异常: ${e.message}")
        }
    }

    /**
     * 关闭对讲
     */
    fun closeIntercom() {
        // Closes only the intercom; audio playback opened by openSound is left as it is.
        try {
            LogUtil.d("calldebugxxxxx", "---->  closeIntercom")
            bkSmartCameraDelegate.closeIntercom()
            LogUtil.d(TAG, "对讲已关闭")
        } catch (e: Exception) {
            LogUtil.e(TAG, "关闭对讲时发生异常: ${e.message}")
        }
    }

    /**
     * Configures the LCD as RGB565, unrotated, with the fixed id passed to setId, then opens it;
     * openVideo closes it again.
     */
    fun openLcd() {
        val lcdOptions = BkSmartCameraLcdOptions.Builder()
            .setFormat(LcdFormat.RGB565)
            .setRotate(Rotate.ROTATE_0)
            .setId(5)
            .build()
        bkSmartCameraDelegate.setLcdOptions(lcdOptions)
        bkSmartCameraDelegate.openLcd()
    }

    fun closeLcd() {
        bkSmartCameraDelegate.closeLcd()
    }

    fun fetchLcdState() {
        bkSmartCameraDelegate.fetchLcdState()
    }

    /**
     * Each frame refreshes the time the health check measures from, so frames at least every 8 s
     * keep the stream out of the freeze state.
     */
    private fun processVideoFrame(bitmap: Bitmap) {
        lastFrameTime = System.currentTimeMillis()
        bitmapReceiverLiveData.postValue(bitmap)


        if (!isVideoStreamHealthy) {
            isVideoStreamHealthy = true
            LogUtil.d(TAG, "Video stream resumed")
        }
    }

    private fun handleFrameProcessingError(e: Exception) {
        LogUtil.e(TAG, "Frame processing error: ${e.message}")
        if (e is InterruptedException) {
            LogUtil.w(TAG, "Frame processing interrupted")
            Thread.currentThread().interrupt()
        }
    }

    /**
     * The countdown starts from preview-on, so a connection that never opens preview is never
     * ended by the timer.
     */
    private fun handleVideoPreviewStateChange(videoPreviewOn: Boolean) {
        LogUtil.d(TAG, "Video preview state: $videoPreviewOn")

        try {
            if (videoPreviewOn) {
                // 视频预览开启时启动计时器
                startVideoTimer()
                mCameraMutableLiveData.postValue(2)
            } else {
                // 视频预览关闭时停止计时器
                stopVideoTimer()
                mCameraMutableLiveData.postValue(-2)
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "Preview state change error: ${e.message}")
            if (e is InterruptedException) {
                Thread.currentThread().interrupt()
            }
        }
    }

    /**
     * Runs on the SDK callback thread; startVideoHealthCheck only posts to the main handler, so
     * the first check runs on the main looper.
     */
    private fun handleConnectionSuccess() {
        try {
            isDisConnect = true
            isConnected = true
            lastFrameTime = System.currentTimeMillis()
            isVideoStreamHealthy = true
            startVideoHealthCheck()
            mCameraMutableLiveData.postValue(1)
            LogUtil.d(TAG, "Connection established")
        } catch (e: Exception) {
            LogUtil.e(TAG, "Connection callback error: ${e.message}")
        }
    }


    /**
     * Posts -1 and clears isDisConnect so the next onConnected is handled. It does not stop the
     * health check, which then skips its work while isConnected is false.
     */
    private fun handleConnectionLoss() {
        try {
            LogUtil.d(TAG, "Processing disconnection")
            isConnected = false
            isVideoStreamHealthy = false
            mCameraMutableLiveData.postValue(-1)
            isDisConnect = false

            LogUtil.d(TAG, "Disconnection processed")
        } catch (e: Exception) {
            LogUtil.e(TAG, "Disconnection callback error: ${e.message}")
            // 即使出现异常，也要确保状态重置
            isDisConnect = false
            isConnected = false
            isVideoStreamHealthy = false
        }
    }

    /**
     * The result is only logged; no LiveData is updated.
     */
    fun sharedGet(sharedCode: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("shareCode", sharedCode)
        request({ apiService.sharedGet(jsonObject) },
            {
                LogUtil.d("TAG", "createShared 成功: $it")
            },
            { LogUtil.d("TAG", "v Fail: ${it.errorMsg}") })
    }

    /**
     * Success posts 1000 and failure posts 1001 on mCameraMutableLiveData.
     */
    fun wakeup(deviceCode: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("deviceCode", deviceCode)
        request({ apiHomeService.wakeup(jsonObject) },
            {
                LogUtil.d("TAG", "-----====>createShared 成功: $it")
                mCameraMutableLiveData.postValue(1000)
            },
            {
                mCameraMutableLiveData.postValue(1001)
                LogUtil.d("TAG", "-----====>createShaFail: ${it.errorMsg}")
            })
    }

    /**
     * The outcome is only logged; no LiveData is updated.
     */
    fun hangup(deviceId: Long) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("deviceId", deviceId)
        request({ apiHomeService.hangup(jsonObject) },
            {
                LogUtil.d("calldebug", "========》createShared 成功: $it")
            },
            { LogUtil.d("calldebug", "=====>v Fail: ${it.errorMsg}") })
    }

    /**
     * A null deviceId is sent as JSON null, since Gson's addProperty stores a null Number as
     * JsonNull.
     */
    fun getLockConfig(deviceId: Long?) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("deviceId", deviceId)
        request({ apiHomeService.configGet(jsonObject)},
            {
                paresResult(mLockConfigLiveData, true, it)
            },
            {
                paresResult(mLockConfigLiveData, false, it)
            },)
    }


}
