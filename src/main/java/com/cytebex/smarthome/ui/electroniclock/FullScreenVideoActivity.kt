/*
 * Runs a full-screen door-lock video session in one of two modes: an incoming doorbell call that
 * rings until it is answered or times out, or an outgoing live view that starts at once. Both
 * modes reach startVideoConnection, which asks the view model to wake the device. A "lockWakeup"
 * broadcast then starts a P2P connect, and the numeric status codes on mCameraMutableLiveData open
 * the video, sync the microphone from saved preferences, or show errors. Decoded frames arrive on
 * bitmapReceiverLiveData; they are rotated by a shared matrix, displayed, and also used for
 * screenshots, which are saved to the cache and uploaded. One main-thread Handler holds most
 * timers, and handleExit clears all of them before tearing the video down. Push-to-talk opens
 * intercom for the length of a press, forces an earpiece route, and saves and restores the
 * AudioManager state around each press.
 */
package com.cytebex.smarthome.ui.electroniclock

import android.Manifest
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.SoundPool
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.business.alioss.AliyunOssTokenManager
import com.lanbetix.mobile.business.alioss.OssServiceInstance
import com.lanbetix.mobile.business.alioss.UploadCallBack
import com.lanbetix.mobile.business.sp.BshShareBusiness
import com.lanbetix.mobile.common.tip.TopHintManager
import com.bumptech.glide.Glide
import com.lanbetix.mobile.exception.BshCustomException
import com.lanbetix.mobile.model.LockItemBean
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.databinding.ActivityFullScreenVideoBinding
import com.cytebex.smarthome.dialog.BottomWarnDialog
import com.cytebex.smarthome.ui.smartcateye.SmartEyeViewModel
import com.cytebex.smarthome.ui.smartcateye.capture.VideoFrameCacheManager
import com.cytebex.smarthome.utils.ClickUtils
import com.cytebex.smarthome.utils.LogUtil
import com.cytebex.smarthome.utils.showToast
import com.cytebex.smarthome.utils.VibrationManager
import com.cytebex.smarthome.widget.LongTouchOpenLockView
import com.cytebex.smarthome.widget.VoiceWaveformView

import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

/**
 * The generic arguments bind SmartEyeViewModel and the binding generated for
 * activity_full_screen_video. viewModel, binding, showLoading and hideLoading are used here
 * without being declared in this class, and initView and initData are overrides of the base type's
 * hooks.
 */
class FullScreenVideoActivity : BaseActivity<SmartEyeViewModel, ActivityFullScreenVideoBinding>() {

    /**
     * Carries the ring loop, the call timeout, re-wake, wake error, open-door check, screenshot
     * timeout and preview hide. handleExit and releaseResources drop every callback on it at once.
     * The snapshot load and the timeout exit use other queues, so they are not affected.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Read from the "door_config" extra. Only standby_mode is consulted, to refuse a live view
     * while the doorbell is on standby.
     */
    private var lockConfig: LockItemBean? = null
    /**
     * Parcelled in the "door_data" extra. It supplies deviceCode, which filters broadcasts and
     * addresses most requests, plus deviceId for hang-up, sn for answering, and the four P2P
     * credentials.
     */
    private var doorBean: DoorBean? = null
    /**
     * Rotated once in setupVideoMatrix and then applied to every displayed frame and every
     * screenshot. A second postRotate would add to the first and turn frames 180 degrees.
     */
    private val matrix = Matrix()

    // 基础状态变量
    private var isMakeCall = false
    /**
     * Set when the user starts an outgoing view, answers, or taps reconnect, and cleared on P2P
     * disconnect. While it is false, "lockWakeup" broadcasts are ignored and a "HangUp" broadcast
     * closes the screen.
     */
    private var isWaiting = false
    /**
     * Set before deliberate endings (user hang-up, door opened, call time limit). When the
     * disconnect code -1 arrives with this set, the network-error overlay and teardown are
     * skipped.
     */
    private var isManualHangup = false
    /**
     * Ring timeout for incoming calls, in seconds. It defaults to 30 when the extra is absent; a
     * value of 20 schedules the auto-hangup after 20 * 1000 = 20000 ms.
     */
    private var autoHangupTimelong = 30
    /**
     * Becomes true when the P2P connection reports code 1. Capture, record, voice change, speaker,
     * microphone and push-to-talk do nothing while it is false. On destroy it selects the slower
     * disconnect path, and in onResume it resumes the call timer.
     */
    private var isCameraStatus = false
    /**
     * A private copy of the newest frame, replaced and recycled on every frame. It outlives the
     * display so releaseResources can store it as the device's last frame.
     */
    private var lastReceivedBitmap: Bitmap? = null
    /**
     * Set together with isTakePic by takeScreenshot and cleared together by resetScreenshotState.
     * The frame observer saves a screenshot only when both flags are true.
     */
    private var isScreenshotProcessing = false
    private var isTakePic = false
    /**
     * Holds the spinning animation on the answer button. It is cancelled when the answer succeeds
     * (code 4355) and in onDestroy.
     */
    private var callAnimatorSet: AnimatorSet? = null
    /**
     * Limits the onResume permission prompt to once per activity instance, so a denial does not
     * bring the dialog back on every resume.
     */
    private var didRequestPermissionOnResume = false

    // 关于音频
    private var vibrationManager: VibrationManager? = null
    /**
     * Ring tone, restarted every second by soundAndVibrationRunnable. MediaPlayer.create returns
     * null when it cannot prepare, which is why every use goes through a safe call.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * A one-stream pool for the shutter sound. soundId stays -1 when the pool is null.
     */
    private var soundPool: SoundPool? = null
    private var soundId: Int = -1
    /**
     * Resolved on first use, which happens only on a push-to-talk press or release, long after the
     * activity has a context.
     */
    private val audioManager: AudioManager by lazy {
        getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * A property initializer, so it is built during construction, before initAudioResources hands
     * it to the SoundPool builder.
     */
    private val audioAttributes = AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_GAME)
        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
        .build()
    /**
     * True from an accepted press until its release. It blocks a second down event from starting
     * talk again, and voice-state updates reach the waveform only while it is set.
     */
    private var isPushToTalkActive = false
    /**
     * True when a press opened intercom because the microphone toggle was off, that is, isMuteMode
     * was false. Release closes intercom only in that case, so a microphone turned on by the
     * toggle stays on after talking.
     */
    private var didTemporarilyOpenMic = false
    /**
     * Together with the two flags below, holds AudioManager values captured before the earpiece
     * route was forced. Null means nothing was captured, and restoreAudioRouteAfterPushToTalk
     * always sets them back to null.
     */
    private var originalAudioMode: Int? = null
    private var originalSpeakerphoneOn: Boolean? = null
    private var originalBluetoothScoOn: Boolean? = null
    /**
     * True only when enterPushToTalkAudioRoute actually changed the route. It decides whether
     * release re-applies the speaker and Bluetooth SCO settings.
     */
    private var didForceEarpieceRoute = false

    /**
     * Assigned in setupPushToTalkControl; releaseResources checks isInitialized before calling
     * cleanup on it.
     */
    private lateinit var voiceWaveformView: VoiceWaveformView
    private lateinit var voiceWaveformContainer: android.widget.FrameLayout

    /**
     * Companion fields are static, so their values are shared by every instance of this activity
     * and survive the instance that set them.
     */
    companion object {
        private const val TAG = "FullScreenVideoActivity"
        /**
         * After the first wake-up success, a second wake is sent if no "lockWakeup" broadcast has
         * arrived within 6 s.
         */
        private const val WAKEUP_TIMEOUT_MS = 6000L
        /**
         * After each wake-up success, the error overlay appears if video has not started within 20
         * s.
         */
        private const val WAKEUP_ERROR_TIMEOUT_MS = 20000L
        private const val HANGUP_TIMEOUT_MS = 90000L
        private const val RECONNECT_DELAY_MS = 2000L
        /**
         * Pause between a microphone reset callback and the check that intercom works.
         */
        private const val VERIFICATION_DELAY = 500L
        /**
         * Delay after the P2P connect before the saved microphone state is applied.
         */
        private const val MICROPHONE_INIT_DELAY = 1000L
        /**
         * With a limit of 1, microphone setup runs at most twice: attempt 0, then a single retry
         * with count 1.
         */
        private const val MAX_MICROPHONE_RETRY = 1
        /**
         * Frames are delivered at 90 degrees to the screen, and this angle corrects them.
         */
        private const val VIDEO_CORRECTION_ROTATION = 90f
        /**
         * Gives the "Hanging up" loading view time to appear before the teardown in handleExit.
         */
        private const val HANGUP_DELAY_MS = 500L
        /**
         * The unlock is reported as failed unless an "openDoor" broadcast arrives within these 5
         * s.
         */
        private const val OPEN_DOOR_DELAY_MS = 5000L

        /**
         * Set after super.onCreate and cleared in onDestroy. It is one flag for all instances, so
         * the latest of those calls decides what canCreateVideo returns.
         */
        private var SESSION_CREATED = false

        // 唤醒次数，0表示首次唤醒，1表示已重新唤醒
        private var wakeup_times = 0

        /**
         * Reports whether an instance of this activity has been created and not yet destroyed, as
         * tracked by SESSION_CREATED.
         */
        fun canCreateVideo() = SESSION_CREATED
    }

    override fun getLayoutId() = R.layout.activity_full_screen_video

    /**
     * The order matters: audio resources exist before handleInitialState starts the ring loop,
     * doorBean is loaded before initControls reads alarmType, and the wake or ring starts last,
     * once every view and listener is in place.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initAudioResources()
        setupFullScreen()
        loadDoorBeanData()
        setupVideoMatrix()
        initAudioSettings()
        setupBackPressHandler()
        initControls()
        handleInitialState()
    }

    /**
     * Creates the vibration helper, the ring player and the shutter sound. SoundPool.load works
     * asynchronously, so a play call made before loading finishes may produce no sound.
     */
    private fun initAudioResources() {
        vibrationManager = VibrationManager(this)
        mediaPlayer = MediaPlayer.create(this, R.raw.lockoutgoing)

        // 适配Android L+ 版
        soundPool = SoundPool.Builder()
            .setAudioAttributes(audioAttributes)
            .setMaxStreams(1)
            .build()

        soundId = soundPool?.load(this, R.raw.camera_picture_sound, 1) ?: -1

    }

    /**
     * 设置全屏模式和沉浸式状态栏
     * 
     * 功能说明：
     * 1. 隐藏状态栏实现全屏效果
     * 2. 设置黑色导航栏
     * 3. 配置沉浸式状态栏体验
     */
    private fun setupFullScreen() {
        // 隐藏状态栏
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // 配置沉浸式状态栏
        ImmersionBar.with(this)
            .fullScreen(true)
            .navigationBarColor(android.R.color.black)
            .init()
    }

    /**
     * Fills doorBean, lockConfig and the ring timeout from the launching intent. The credentials
     * are only logged here; they are enforced later, when the wake-up arrives.
     */
    private fun loadDoorBeanData() {
        // 接收推送中传递过来的DoorBean对象
        doorBean = intent.getParcelableExtra<DoorBean>("door_data")
        // The safe cast yields null when the extra is missing or of another type, and the standby
        // check in handleOutgoingCall is then skipped.
        lockConfig = intent.getSerializableExtra("door_config") as? LockItemBean
        autoHangupTimelong = intent.getIntExtra("Lock_AutoHangupTimelong", 30)
        
        // 验证P2P凭据完整性
        validateP2PCredentials()
    }
    
    /**
     * 验证P2P连接凭据的完整性
     * 
     * 功能说明：
     * 1. 检查所有必需的P2P连接字段是否完整
     * 2. 在推送模式下记录警告日志
     * 3. 为后续连接失败提供诊断信息
     * 
     * 必需字段：
     * - iapiLicense: API许可证
     * - idid: 设备ID
     * - iinitString: 初始化字符串
     * - iKey: P2P密钥
     */
    private fun validateP2PCredentials() {
        // Only logs. Nothing is blocked here, and a null doorBean logs nothing at all;
        // validateCredentialsForConnection makes the real go/no-go decision.
        doorBean?.let { bean ->
            val missingFields = mutableListOf<String>()
            
            if (bean.iapiLicense.isNullOrEmpty()) {
                missingFields.add("iapiLicense")
            }
            if (bean.idid.isNullOrEmpty()) {
                missingFields.add("idid")
            }
            if (bean.iinitString.isNullOrEmpty()) {
                missingFields.add("iinitString")
            }
            if (bean.iKey.isNullOrEmpty()) {
                missingFields.add("iKey")
            }
            
            // Lists every missing field in one warning. For example, with idid and iKey empty it
            // logs "idid, iKey".
            if (missingFields.isNotEmpty()) {
                LogUtil.w(TAG, "推送中P2P凭据缺失: ${missingFields.joinToString(", ")}，视频连接可能失败")
            } else {
                LogUtil.d(TAG, "P2P凭据完整，可直接使用")
            }
        }
    }

    /**
     * postRotate on the untouched identity matrix gives a pure 90-degree rotation, applied to each
     * frame by Bitmap.createBitmap.
     */
    private fun setupVideoMatrix() {
        matrix.postRotate(VIDEO_CORRECTION_ROTATION)
        // CENTER_CROP fills the view with the rotated frame and trims whatever overflows.
        binding.imgVideo.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    private fun initAudioSettings() {
        // 从 SharedPreferences 读取麦克风状态
        val savedMicStatus = BshShareBusiness.getVideoMicStatus()
        // A saved microphone status of 1 sets isMuteMode to true, which this screen treats as
        // microphone on: the icon shows mic_on and openIntercom is used.
        viewModel.isMuteMode = (savedMicStatus == 1)
        
        // 从 SharedPreferences 读取扬声器状态
        viewModel.isSpkMode = BshShareBusiness.getVideoVoiceStatus() == 1
        
        // Only the microphone status is logged here; the speaker value loaded just above is not
        // included.
        LogUtil.d(TAG, "初始化音频设置: 麦克风状态值=$savedMicStatus, isMuteMode=${viewModel.isMuteMode}")
    }

    /**
     * Back presses never simply pop the activity; they go through handleExit with both default
     * arguments, so a hang-up is sent and the activity finishes.
     */
    private fun setupBackPressHandler() {
        // 拦截返回键，避免误操作
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Qualified with the activity label because inside the anonymous callback this
                // refers to the callback object.
                this@FullScreenVideoActivity.handleExit()
            }
        })
    }

    /**
     * A true isVideocall means a doorbell call that must be answered first. False, or a null
     * doorBean, goes straight to the outgoing live view.
     */
    private fun handleInitialState() {
        if (doorBean?.isVideocall == true) {
            handleIncomingCall()
        } else {
            handleOutgoingCall()
        }
    }

    /**
     * Shows the ringing layout, starts the ring loop at once, and arms the no-answer timeout.
     * answerCall cancels both.
     */
    private fun handleIncomingCall() {
        binding.flCallFull.visibility = View.GONE
        binding.flVideoCalling.visibility = View.VISIBLE
        handler.post(soundAndVibrationRunnable)
        // autoHangupTimelong is the call's waitTimeOut in seconds (a lock sends e.g. 20).
        handler.postDelayed(hangupOvertimeRunnable, autoHangupTimelong * 1000L)

        // 加载门锁截图
        binding.videoCallSnapshot.postDelayed({
            // Posted on the view's own queue rather than on handler, so handleExit does not cancel
            // it. When there is no snapshot URL, nothing is loaded.
            doorBean?.videoCallSnapshot?.let {
                Glide.with(this@FullScreenVideoActivity).load(it).into(binding.videoCallSnapshot)
            }
        }, 1500)



    }

    /**
     * On standby_mode 1 the busy-style overlay is shown and no wake is attempted. Otherwise the
     * wake starts and isWaiting is set, so the coming "lockWakeup" broadcast is accepted.
     */
    private fun handleOutgoingCall() {
        lockConfig?.let {
            // 门铃处于待机模式(1)时不直接进入直播
            if (it.standby_mode == 1) {
                showErrorViewWithStatus(2)
                return@handleOutgoingCall
            }
        }
        startVideoConnection()
        isWaiting = true
    }

    /**
     * Status 1 shows the network message, 2 the doorbell-only message and 3 the busy message. Any
     * other value gives resource 0 and empty text.
     */
    private fun showErrorViewWithStatus(status: Int) {
        val (resId, message) = when (status) {
            1 -> R.mipmap.icon_video_wifi_status to "Network connection failed"
            2 -> R.mipmap.icon_video_notification_status to "Live view is only available when someone rings the doorbell"
            3 -> R.mipmap.icon_video_notification_status to "The lock is busy, please try again later"
            else -> 0 to ""
        }
        binding.flConnectStatus.visibility = View.VISIBLE
        binding.ivConnectLogo.setImageResource(resId)
        binding.tvConnectInfo.text = message


        // Touches that no child view handles stop at the overlay, so the video controls underneath
        // cannot be pressed while it is shown.
        binding.flConnectStatus.setOnTouchListener { v, it ->
            return@setOnTouchListener true
        }
    }

    /**
     * 显示开锁提示对话框
     * 
     * 功能说明：
     * 1. 显示底部开锁确认对话框
     * 2. 用户确认后向锁端发送解锁指令
     * 3. 启动开门状态监控定时器
     * 
     * 开锁流程：
     * - 用户确认开锁
     * - 调用viewModel.unlockHome()发送解锁指令
     * - 启动5秒定时器监控操作结果
     * - 如果5秒内收到锁端响应则取消定时器
     * - 开锁成功：5s内收到RPC消息 [ { "session": "openDoor" } ]
     * - 开锁失败：5s超时，没有收到消息则提示开门失败
     */
    fun showOpenLockTipDialog(){
        // The result of the unlock is not read from unlockHome. It comes back either as an
        // "openDoor" broadcast (handleOpenDoorSuccess) or as openDoorStatusRunnable firing after 5
        // s.
        val bottomWarningDialog = BottomWarnDialog(this)
        bottomWarningDialog.setTitleName("Unlock the door?")
        bottomWarningDialog.setCallbackListener {
            // Without a deviceCode, confirming the dialog sends nothing and shows no loading.
            doorBean?.deviceCode?.let {
                // 向锁端发送开锁指令
                viewModel.unlockHome(it)
                showLoading("Opening the door")
                // 启动5秒定时器，如果5s超时没有收到消息则认为开门失败
                // 如果5s内收到锁端响应，则取消定时器并提示开门成功
                handler.postDelayed(openDoorStatusRunnable,OPEN_DOOR_DELAY_MS)
            }
        }
        bottomWarningDialog.setDismissListener(BottomWarnDialog.CallOnDismissListener {

        })
        bottomWarningDialog.show()
    }
    /**
     * Every action button except hang-up and unlock is gated on ClickUtils.isClick and on
     * isCameraStatus, so taps before the video connects are dropped silently.
     */
    private fun initControls() {
        binding.apply {
            // isManualHangup is set first, so the disconnect code produced by the teardown does
            // not raise the network-error overlay. The 500 ms delay lets the loading view appear.
            longTakeOff.setOnClickListener {
                isManualHangup = true
                showLoading("Hanging up")
                handler.postDelayed({ handleExit() }, HANGUP_DELAY_MS)
            }

            // A long press only opens the confirmation dialog; the unlock command is sent from the
            // dialog's confirm callback.
            longOpenDoor.setTouchLongListener(object : LongTouchOpenLockView.TouchLongListener{
                override fun onOpenLock() {
                    showOpenLockTipDialog()
                }
            })

            flActionCapture.setOnClickListener {
                // A false result from ClickUtils.isClick drops the tap before any state is
                // touched.
                if (!ClickUtils.isClick()) return@setOnClickListener
                if (!isCameraStatus) return@setOnClickListener
                takeScreenshot()
            }
            
            // The large icons forward to the small buttons through performClick, so both share the
            // same guards.
            ivLargeCamera.setOnClickListener { flActionCapture.performClick() }
            
            flActionRecord.setOnClickListener {
                if (!ClickUtils.isClick()) return@setOnClickListener
                // Only the guards run here; no recording starts.
                if (!isCameraStatus) return@setOnClickListener
                // 录像功能暂未实现
            }
            
            ivLargeRecord.setOnClickListener { flActionRecord.performClick() }
            
            flActionVoiceChange.setOnClickListener {
                if (!ClickUtils.isClick()) return@setOnClickListener
                if (!isCameraStatus) return@setOnClickListener
                // 变声功能暂未实现
            }
            
            ivLargeVoiceChange.setOnClickListener { flActionVoiceChange.performClick() }

            // The speaker and microphone icons are handled directly on the large views, since no
            // small button exists for them.
            ivLargeVoice.setOnClickListener {
                if (!ClickUtils.isClick()) return@setOnClickListener
                if (!isCameraStatus) return@setOnClickListener
                toggleSpeaker()
            }
            
            ivLargeMic.setOnClickListener {
                if (!ClickUtils.isClick()) return@setOnClickListener
                if (!isCameraStatus) return@setOnClickListener
                toggleMicrophone()
            }

            // The icons start from the saved preferences, the same values initAudioSettings copies
            // into the view model.
            ivLargeVoice.setImageResource(if (BshShareBusiness.getVideoVoiceStatus() == 1) R.mipmap.icon_call_voice_on else R.mipmap.icon_call_voice_off)
            ivLargeMic.setImageResource(if (BshShareBusiness.getVideoMicStatus() == 1) R.mipmap.icon_call_mic_on else R.mipmap.icon_call_mic_off)

            // Rejects the incoming call on this screen: handleExit(true, false) closes the
            // activity without sending a hang-up to the device.
            ivHangup.setOnClickListener {
                showLoading("Hanging up")
                handleExit(true, false)
            }

            // The answer result arrives later as code 4355 or 4356 on mCameraMutableLiveData.
            ivCallUp.setOnClickListener { answerCall() }

            // Leaving from the error overlay both hangs up and finishes.
            ivConnectBack.setOnClickListener {
                handleExit(true, true)
            }
            // Resets wakeup_times so the 6 s re-wake can fire again, and sets isWaiting so the
            // next "lockWakeup" is accepted. The wake is sent directly, without the loading view
            // that startVideoConnection shows.
            tvReconnect.setOnClickListener {
                isWaiting = true
                wakeup_times = 0
                flConnectStatus.visibility = View.GONE
                viewModel.wakeup(doorBean?.deviceCode!!)
            }

            // equals on a nullable String returns false for a null alarmType, so the default label
            // stays.
            if (doorBean?.alarmType.equals("ALARM_LONG_STAY")){
                tvAlarmtype.text = "Loitering alert"
            }

            // 初始化按住说话控制
            setupPushToTalkControl()

        }
    }

    /**
     * 初始化按住说话控制
     * 
     * 功能说明：
     * 1. 设置按下说话按钮的触摸事件监听
     * 2. 按下时激活麦克风，松开时停用麦克风
     * 3. 添加视觉反馈状态
     */
    private fun setupPushToTalkControl() {
        // 获取语音波形相关View的引用
        voiceWaveformView = binding.voiceWaveformView
        voiceWaveformContainer = binding.flVoiceWaveform

        // 设置按住说话按钮的触摸事件
        binding.flPushToTalk.setOnTouchListener { view, event ->
            when (event.actionMasked) {
                android.view.MotionEvent.ACTION_DOWN -> {
                    // A disabled button consumes the press without starting talk.
                    if (!binding.flPushToTalk.isEnabled) {
                        return@setOnTouchListener true
                    }

                    // Stops a scrolling parent from taking the gesture mid-hold, which would
                    // otherwise end the press early with ACTION_CANCEL.
                    view.parent?.requestDisallowInterceptTouchEvent(true)
                    view.isPressed = true

                    // 重置音量计算器
                    com.cytebex.smarthome.utils.AudioVolumeCalculator.reset()

                    // 显示语音波形容器
                    voiceWaveformContainer.visibility = View.VISIBLE
                    // The waveform starts in the silent state until voiceStateLiveData reports
                    // voice.
                    voiceWaveformView.setVoiceState(false)

                    handlePushToTalkDown()
                }
                // CANCEL is handled like UP, so intercom and the audio route are restored even
                // when the gesture is taken away.
                android.view.MotionEvent.ACTION_UP,
                android.view.MotionEvent.ACTION_CANCEL -> {
                    view.isPressed = false

                    // 隐藏语音波形容器
                    voiceWaveformContainer.visibility = View.GONE

                    handlePushToTalkUp()
                }
            }
            // Returning true for every event keeps the whole gesture on this view, including the
            // final UP, and means no click listener on it ever fires.
            true
        }
    }

    /**
     * Flips the speaker flag, updates the icon, saves 1 or 0 and re-routes output through
     * autoChooseAudioOut with the new value.
     */
    private fun toggleSpeaker() {
        viewModel.isSpkMode = !viewModel.isSpkMode
        updateSpeakerUI(viewModel.isSpkMode)
        if (viewModel.isSpkMode) {
            BshShareBusiness.setVideoVoiceStatus(1)
            viewModel.isSpkMode = true
            viewModel.autoChooseAudioOut(true)
        } else {
            BshShareBusiness.setVideoVoiceStatus(0)
            viewModel.isSpkMode = false
            viewModel.autoChooseAudioOut(false)
        }
    }

    private fun updateSpeakerUI(isSpeakerOn: Boolean) {
        binding.ivLargeVoice.setImageResource(
            if (isSpeakerOn) R.mipmap.icon_call_voice_on else R.mipmap.icon_call_voice_off
        )
    }

    /**
     * Checks run in this order: a repeated down is ignored, then no video or no permission rejects
     * the press with a toast. Only a press that passes all three marks talk active.
     */
    private fun handlePushToTalkDown() {
        if (isPushToTalkActive) return
        if (!isCameraStatus) {
            updatePushToTalkVisualState(false)
            showToast(this, "No video yet, cannot talk")
            return
        }

        if (!hasPermissions()) {
            updatePushToTalkVisualState(false)
            requestPermissions()
            showToast(this, "Microphone permission is needed for voice calls")
            return
        }

        isPushToTalkActive = true
        updatePushToTalkVisualState(true)

        // Example: with the microphone toggle off (isMuteMode false), the press opens intercom and
        // release closes it. With the toggle on, intercom is already open and the press leaves it
        // alone.
        didTemporarilyOpenMic = !viewModel.isMuteMode
        if (didTemporarilyOpenMic) {
            try {
                viewModel.openIntercom()
            } catch (e: Exception) {
                LogUtil.e(TAG, "按住说话开启对讲失败: ${e.message}")
            }
        }

        // Records whether the route was really forced, because a Bluetooth headset or an exception
        // leaves the route untouched.
        didForceEarpieceRoute = enterPushToTalkAudioRoute()
    }

    /**
     * Runs on every UP or CANCEL, even after a rejected down. wasActive limits closing intercom to
     * accepted presses, while the route restore handles the case where nothing was forced.
     */
    private fun handlePushToTalkUp() {
        val wasActive = isPushToTalkActive
        isPushToTalkActive = false

        updatePushToTalkVisualState(false)

        if (wasActive && didTemporarilyOpenMic) {
            try {
                viewModel.closeIntercom()
            } catch (e: Exception) {
                LogUtil.e(TAG, "按住说话关闭对讲失败: ${e.message}")
            }
        }
        didTemporarilyOpenMic = false

        restoreAudioRouteAfterPushToTalk()
    }

    /**
     * Mirrors the talk state into the selected flag of the container, icon and label, and into the
     * container's pressed flag.
     */
    private fun updatePushToTalkVisualState(isActive: Boolean) {
        binding.flPushToTalk.isSelected = isActive
        binding.ivPushToTalk.isSelected = isActive
        binding.tvPushToTalk.isSelected = isActive

        if (!isActive) {
            binding.flPushToTalk.isPressed = false
        } else {
            binding.flPushToTalk.isPressed = true
        }
    }

    /**
     * When a Bluetooth headset is present, the route is left alone and false is returned.
     * Otherwise the mode, speakerphone and SCO values are captured, and audio is switched to
     * communication mode with speaker and SCO off.
     */
    private fun enterPushToTalkAudioRoute(): Boolean {
        var forced = false
        try {
            if (!viewModel.isBluetoothHeadset()) {

                // Values are captured only while unset, so forcing twice before a restore keeps
                // the pre-talk values rather than the forced ones.
                if (originalAudioMode == null) {
                    originalAudioMode = audioManager.mode
                }
                if (originalSpeakerphoneOn == null) {
                    originalSpeakerphoneOn = audioManager.isSpeakerphoneOn
                }
                if (originalBluetoothScoOn == null) {
                    originalBluetoothScoOn = audioManager.isBluetoothScoOn
                }

                // Communication mode with speaker and SCO switched off plays through the earpiece.
                audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                audioManager.stopBluetoothSco()
                audioManager.isBluetoothScoOn = false
                audioManager.isSpeakerphoneOn = false
                forced = true
            }
        } catch (e: SecurityException) {
            LogUtil.e(TAG, "切换听筒模式失败: ${e.message}")
        } catch (e: Exception) {
            LogUtil.e(TAG, "切换听筒模式异常: ${e.message}")
        }
        return forced
    }

    private fun restoreAudioRouteAfterPushToTalk() {
        // Nothing was forced and no mode was captured, so only the leftover captures are cleared.
        if (!didForceEarpieceRoute && originalAudioMode == null) {
            originalSpeakerphoneOn = null
            originalBluetoothScoOn = null
            return
        }

        try {
            // The saved mode is restored even when forcing failed, as long as it was captured.
            originalAudioMode?.let { audioManager.mode = it }
            if (didForceEarpieceRoute) {
                // The view model first re-applies its own output choice, then the saved pre-talk
                // SCO and speakerphone flags are applied on top and have the final say.
                viewModel.autoChooseAudioOut(viewModel.isSpkMode)
                originalBluetoothScoOn?.let { scoOn ->
                    audioManager.isBluetoothScoOn = scoOn
                    if (scoOn) {
                        audioManager.startBluetoothSco()
                    } else {
                        audioManager.stopBluetoothSco()
                    }
                }
                originalSpeakerphoneOn?.let { speakerOn ->
                    audioManager.isSpeakerphoneOn = speakerOn
                }
            }
        } catch (e: SecurityException) {
            LogUtil.e(TAG, "恢复音频路由权限不足: ${e.message}")
        } catch (e: Exception) {
            LogUtil.e(TAG, "恢复音频路由发生异常: ${e.message}")
        } finally {
            originalAudioMode = null
            originalSpeakerphoneOn = null
            originalBluetoothScoOn = null
            didForceEarpieceRoute = false
        }
    }

    /**
     * A true isMuteMode after the flip opens intercom, saves 1 and announces "Microphone on".
     * False closes intercom, saves 0 and announces "Microphone off".
     */
    private fun toggleMicrophone() {
        // 直接状态翻转，简单高效
        viewModel.isMuteMode = !viewModel.isMuteMode
        
        // 立即更新UI并执行操作
        updateMicrophoneUI(viewModel.isMuteMode)
        
        if (viewModel.isMuteMode) {
            // 开启麦克风对讲
            viewModel.openIntercom()
            BshShareBusiness.setVideoMicStatus(1)
            showToast(this@FullScreenVideoActivity, "Microphone on")
        } else {
            // 关闭麦克风对讲
            viewModel.closeIntercom()
            BshShareBusiness.setVideoMicStatus(0)
            showToast(this@FullScreenVideoActivity, "Microphone off")
        }
    }

    /**
     * The argument is the microphone-on state, matching isMuteMode as this screen uses it.
     */
    private fun updateMicrophoneUI(isMicOn: Boolean) {
        binding.ivLargeMic.setImageResource(
            if (isMicOn) R.mipmap.icon_call_mic_on else R.mipmap.icon_call_mic_off
        )
    }

    /**
     * 应用麦克风状态到UI和音频设备
     * 
     * 状态同步流程：
     * 1. 开启音频通道
     * 2. 读取保存的麦克风状态
     * 3. 同步到业务逻辑状态
     * 4. 根据保存的状态重新保存并初始化麦克风
     */
    private fun applyMicrophoneState() {
        // Starts the setup chain with retry count 0; the count only grows inside
        // verifyMicrophoneState.
        applyMicrophoneStateWithRetry(0)
    }
    
    /**
     * 带重试机制的麦克风状态应用
     * 
     * @param retryCount 当前重试次数
     */
    fun applyMicrophoneStateWithRetry(retryCount: Int) {
        // Runs 1000 ms after the call. Without permission it requests it and stops;
        // onRequestPermissionsResult starts the chain again once access is granted while video is
        // connected.
        handler.postDelayed({
            // 检查是否有麦克风权限
            if (!hasPermissions()) {
                LogUtil.w(TAG, "音频权限未授予，无法开启麦克风")
                requestPermissions()
                return@postDelayed
            }
            
            // The audio channel is opened on every attempt, whatever the saved microphone state.
            viewModel.openSound()
            LogUtil.d(TAG, "已开启音频通道 (尝试次数: ${retryCount + 1})")

            // 读取保存的麦克风状态
            val actualMicrophoneState = BshShareBusiness.getVideoMicStatus()
            LogUtil.d(TAG, "初始化: 读取麦克风状态=$actualMicrophoneState")

            // 同步到业务逻辑状态
            viewModel.isMuteMode = (actualMicrophoneState == 1)
            LogUtil.d(TAG, "初始化: 同步viewModel.isMuteMode=${viewModel.isMuteMode}")

            // Saved status 1 leads to a reset with verification. Any other value closes intercom
            // without a reset or verification.
            if (actualMicrophoneState == 1) {
                // 保存的状态为开启，重新保存状态
                BshShareBusiness.setVideoMicStatus(1)
                LogUtil.d(TAG, "初始化: 重新保存麦克风开启状态")
                
                // 重新初始化麦克风对讲，进行状态校对
                performMicrophoneResetWithRetry(true, retryCount)
            } else {
                // 保存的状态为关闭，直接关闭对讲，不进行重置
                BshShareBusiness.setVideoMicStatus(0)
                LogUtil.d(TAG, "初始化: 重新保存麦克风关闭状态")
                viewModel.closeIntercom()
                updateMicrophoneUI(false)
                LogUtil.d(TAG, "初始化: 关闭麦克风和对讲")
            }

        }, MICROPHONE_INIT_DELAY)
    }
    
    /**
     * 执行麦克风重置操作
     * 
     * @param targetState 目标状态（true=开启，false=关闭）
     * @param retryCount 当前重试次数
     */
    private fun performMicrophoneResetWithRetry(targetState: Boolean, retryCount: Int) {
        // The UI is updated only in the reset callback, so the icon reflects the state after the
        // reset instead of the request.
        LogUtil.d(TAG, "执行麦克风重置操作: targetOn=$targetState, retryCount=$retryCount")
        
        viewModel.resetIntercomState(targetState) {
            updateMicrophoneUI(targetState)
            LogUtil.d(TAG, "重置完成: 麦克风状态=$targetState, UI已更新")
            
            // Only an enabled microphone is checked again; a disabled one ends the chain here.
            if (targetState) { // 只在开启麦克风时进行验证
                handler.postDelayed({
                    verifyMicrophoneState(retryCount)
                }, VERIFICATION_DELAY)
            }
        }
    }

    /**
     * 验证麦克风状态是否生效
     * 
     * @param currentRetryCount 当前重试次数
     */
    private fun verifyMicrophoneState(currentRetryCount: Int) {
        LogUtil.d(TAG, "开始验证麦克风状态，当前重试次数: $currentRetryCount")

        // Worked case: attempt 0 fails verification, and 0 < 1 triggers attempt 1 after 1000 ms.
        // If that fails too, 1 < 1 is false and the chain stops, leaving the state as it is.
        viewModel.verifyMicrophoneState { isWorking ->
            // 验证失败且未超过最大重试次数时重新应用麦克风状态
            if (!isWorking && currentRetryCount < MAX_MICROPHONE_RETRY) {
                LogUtil.w(TAG, "麦克风状态验证失败，重新尝试")
                applyMicrophoneStateWithRetry(currentRetryCount + 1)
            }
        }
    }

    /**
     * Stops the ring and the no-answer timeout, spins the answer icon, and sends the answer. When
     * either deviceCode or sn is null, nothing is sent.
     */
    private fun answerCall() {
        isWaiting = true
        handler.removeCallbacks(hangupOvertimeRunnable)
        handler.removeCallbacks(soundAndVibrationRunnable)
        binding.ivCallUp.setImageResource(R.mipmap.icon_call_up)
        //开始动画
        animation(binding.ivCallUp)
        doorBean?.let {
            it.deviceCode
            viewModel.callAnswer(it.deviceCode ?: return@let, it.sn ?: return@let)
        }
    }

    /**
     * Toggles every in-call control together; disabled views are drawn at half opacity.
     */
    private fun setControlsEnabled(enabled: Boolean) {
        arrayOf(
            binding.flActionCapture,
            binding.flActionRecord,
            binding.flActionVoiceChange,
            binding.ivLargeCamera,
            binding.ivLargeRecord,
            binding.ivLargeVoiceChange,
            binding.flPushToTalk,
            binding.ivLargeVoice,
            binding.ivLargeMic,
            binding.longOpenDoor,
            binding.longTakeOff
        ).forEach { view ->
            view.isEnabled = enabled
            view.alpha = if (enabled) 1f else 0.5f
        }
    }

    /**
     * One full turn every 400 ms, repeated without end. The linear interpolator keeps the speed
     * constant, and the set is stored so it can be cancelled.
     */
    private fun animation(view: ImageView) {
        val animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f)
        animator.duration = 400
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animator)
        animatorSet.start()
        callAnimatorSet = animatorSet
    }

    /**
     * Resets wakeup_times so the first wake-up success schedules the 6 s re-wake. Without a
     * deviceCode, the activity shows an error and finishes instead.
     */
    private fun startVideoConnection() {
        doorBean?.deviceCode?.let { deviceCode ->
            LogUtil.d(TAG, "开始视频连接: deviceCode=$deviceCode")
            showLoading("Connecting video", true)
            wakeup_times = 0
            viewModel.wakeup(deviceCode)
        } ?: run {
            LogUtil.e(TAG, "设备编码为空，无法连接视频")
            TopHintManager.showErrorShort(this, "Device error")
            finish()
        }
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        // The receiver is registered before the observers, so device messages and LiveData updates
        // both feed the same flags.
        registerBroadcastReceiver()
        observeViewModelData()
    }
    
    /**
     * 注册广播接收器
     */
    private fun registerBroadcastReceiver() {
        // Dispatches device messages by their "session" value. Only "com.android.main.mqtt"
        // broadcasts for this door reach the handlers.
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent == null) return
                // An intent without extras carries no session and is dropped.
                val extras = intent.extras ?: return
                when (intent.action) {
                    "com.android.main.mqtt" -> {
                        val session = extras.getString("session")
                        val deviceCode = extras.getString("deviceCode")
                        // 只处理当前设备的消息
                        if (doorBean?.deviceCode != deviceCode) {
                            LogUtil.d("testuser", "=====> deviceCode is not equal")
                            return
                        }
                        // equals on a null session is false, so a message without a session falls
                        // through every branch.
                        if (session.equals("openDoor")) {
                            handleOpenDoorSuccess()
                        } else if (session.equals("HangUp")) {
                            handleHangUpCommand()
                        } else if (session.equals("lockWakeup")) {
                            handleWakeUpCommand()
                        } else if (session.equals("wakeupBusy") && (!isMakeCall || isCameraStatus)) {
                            handler.postDelayed({
                                hideLoading()
                                handler.removeCallbacks(wakeUpCameraErrorRunnable)
                                showErrorViewWithStatus(3)
                                handleExit(false, true)
                            }, 1000)
                        }
                    }
                }
            }
        }
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app arrive;
        // releaseResources unregisters it.
        IntentFilter().apply {
            addAction("com.android.main.mqtt")
            LocalBroadcastManager.getInstance(this@FullScreenVideoActivity)
                .registerReceiver(receiver, this)
        }
    }
    
    /**
     * 观察ViewModel数据变化
     */
    private fun observeViewModelData() {
        // Each observer is bound to this activity's lifecycle, so updates stop after destruction
        // without manual removal.
        observeBitmapReceiverData()
        observeCameraMutableData()
        observeVideoTimerData()
        observeVideoTimeoutData()
        observeVideoFreezeData()
        observeVoiceStateData()
    }
    
    /**
     * 观察语音状态数据
     */
    private fun observeVoiceStateData() {
        // Voice updates are ignored unless a press is active and the waveform is visible, so a
        // late update after release cannot redraw a hidden view.
        viewModel.voiceStateLiveData.observe(this) { hasVoice ->
            // 仅在按住说话且波形可见时更新波形状态
            if (isPushToTalkActive && voiceWaveformContainer.visibility == View.VISIBLE) {
                voiceWaveformView.setVoiceState(hasVoice)
                LogUtil.d(TAG, "语音状态更新: hasVoice=$hasVoice")
            }
        }
    }
    
    /**
     * 观察视频帧位图数据
     */
    private fun observeBitmapReceiverData() {
        // For each frame: keep a copy, save a screenshot if one was requested, then display a
        // rotated version. Any exception is logged and the frame is dropped.
        viewModel.bitmapReceiverLiveData.observe(this) { bitmap ->
            try {
                // 保存最后一帧的副本
                if (bitmap != null && !bitmap.isRecycled) {
                    // The old copy is recycled before being replaced, so at most one spare copy is
                    // held at a time.
                    lastReceivedBitmap?.recycle()
                    lastReceivedBitmap = bitmap.copy(bitmap.config, false)
                }
                // A screenshot is taken from the first frame after takeScreenshot. The file name
                // is "dd_" followed by the local time in the pattern yyyy-MM-dd_HH:mm:ss.
                if (isTakePic && bitmap != null && isScreenshotProcessing) {
                    val fileName = "dd_" + SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(Date())
                    val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    // A failed save returns null. The preview is still shown, but nothing is
                    // uploaded.
                    val localFilePath = saveBitmapToExternalStorage(this, rotatedBitmap, fileName)
                    showScreenshotPreview(rotatedBitmap)
                    if (localFilePath != null) {
                        uploadScreenshotToOss(localFilePath)
                    }
                    // Resets right after saving, so the capture button is usable again before the
                    // upload finishes, and the upload callbacks usually find it already enabled.
                    resetScreenshotState()
                    LogUtil.d(TAG, "截图处理完成")
                }
                // A new rotated bitmap is created for every displayed frame.
                if (bitmap != null) {
                    binding.imgVideo.setImageBitmap(
                        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    )
                } else {
                    LogUtil.w(TAG, "接收到空的视频帧")
                }
            } catch (e: Exception) {
                LogUtil.e("FunctionLockFragment", "处理bitmap时发生异常: ${e.message}")
            }
        }
    }
    
    /**
     * 处理开门成功的情况
     */
    private fun handleOpenDoorSuccess() {
        // Marks the session as deliberately ending, so a following disconnect shows no error. It
        // also cancels the 5 s failure check started by the unlock dialog.
        isManualHangup = true
        hideLoading()
        handler.removeCallbacks(loadingShowRunnable)
        handler.removeCallbacks(openDoorStatusRunnable) //能够检测到锁端响应，则取消开门失败的定时器
        TopHintManager.showShort(this, resources.getString(R.string.lock_open_lock_success))
    }
    
    /**
     * 处理挂断命令
     */
    private fun handleHangUpCommand() {
        // Obeyed only while no view has been started or answered (isWaiting false), for example a
        // call still ringing or a session that already disconnected.
        if (!isWaiting) {
            finish()
        }
    }
    
    /**
     * 处理唤醒命令
     */
    private fun handleWakeUpCommand() {
        // Ignored unless a view or answer is pending. Setting isMakeCall makes the re-wake
        // runnable skip its second wake and narrows when "wakeupBusy" is honoured.
        if (!isWaiting) return
        isMakeCall = true
        isManualHangup = false
        handler.removeCallbacks(rewakeUpRunable)
        LogUtil.d(TAG, "Device wake up received")
        showLoading("Preparing playback", true)
        
        doorBean?.let { doorBean ->
            // 校验P2P凭据完整性
            if (!validateCredentialsForConnection(doorBean)) {
                LogUtil.e(TAG, "P2P凭据不完整，无法建立连接")
                hideLoading()
                showConnectionError("Device setup is incomplete, cannot connect")
                return
            }
            
            // The non-null assertions cannot fail, because the check above returned true only when
            // all four values were non-empty.
            val iapiLicense = doorBean.iapiLicense!!
            val iinitString = doorBean.iinitString!!
            val idid = doorBean.idid!!
            val iKey = doorBean.iKey!!
            LogUtil.d(TAG, "开始建立P2P连接: deviceCode=${doorBean.deviceCode}")
            // The outcome returns as code 1 on success, or as -1 or -3 on mCameraMutableLiveData.
            viewModel.connect(iapiLicense, idid, iinitString, iKey)
        }
    }
    
    /**
     * 在建立连接前校验P2P凭据完整性
     * 
     * @param doorBean 门锁设备对象
     * @return true表示凭据完整，false表示缺失字段
     */
    private fun validateCredentialsForConnection(doorBean: DoorBean): Boolean {
        // Checks the same four fields as validateP2PCredentials, but returns a verdict that gates
        // the connect.
        val missingFields = mutableListOf<String>()
        
        if (doorBean.iapiLicense.isNullOrEmpty()) {
            missingFields.add("iapiLicense")
        }
        if (doorBean.idid.isNullOrEmpty()) {
            missingFields.add("idid")
        }
        if (doorBean.iinitString.isNullOrEmpty()) {
            missingFields.add("iinitString")
        }
        if (doorBean.iKey.isNullOrEmpty()) {
            missingFields.add("iKey")
        }
        
        if (missingFields.isNotEmpty()) {
            LogUtil.w(TAG, "连接前校验失败，缺少字段: ${missingFields.joinToString(", ")}")
            return false
        }
        
        LogUtil.d(TAG, "连接前校验通过，所有P2P凭据完整")
        return true
    }
    
    /**
     * 显示连接错误信息
     * 
     * @param errorMessage 错误信息
     */
    private fun showConnectionError(errorMessage: String) {
        // Reuses the connect-status overlay with the network icon and a custom message, without
        // registering a touch listener of its own.
        LogUtil.w(TAG, "显示连接错误: $errorMessage")
        binding.flConnectStatus.visibility = View.VISIBLE
        binding.ivConnectLogo.setImageResource(R.mipmap.icon_video_wifi_status)
        binding.tvConnectInfo.text = errorMessage
    }

    /**
     * Assigned in registerBroadcastReceiver; releaseResources unregisters it only if it was
     * initialized.
     */
    private lateinit var receiver: BroadcastReceiver


    /**
     * 观察摄像头相关数据变化
     * 
     * 功能说明：
     * 1. 处理设备唤醒结果
     * 2. 处理P2P连接状态变化
     * 3. 处理视频流和接听结果
     * 
     * 处理的事件类型：
     * - 设备唤醒成功/失败
     * - P2P连接建立/断开
     * - 视频流开启/关闭/错误
     * - 接听成功/失败
     */
    private fun observeCameraMutableData() {
        // Maps the view model's numeric status codes to UI and teardown steps. The branch labels
        // give each code's meaning, and any code not listed is ignored.
        viewModel.mCameraMutableLiveData.observe(this@FullScreenVideoActivity) { command ->
            when(command) {
                // 设备唤醒成功
                1000 -> {
                    LogUtil.d(TAG, "设备唤醒成功，开始建立安全通道")
                    showLoading("Setting up a secure channel", true)
                    // Example: wake success at t=0 posts the error overlay for 20 s and, on the
                    // first wake only, a re-wake at 6 s. A "lockWakeup" before 6 s cancels the
                    // re-wake, and video starting cancels the error.
                    handler.postDelayed(wakeUpCameraErrorRunnable, WAKEUP_ERROR_TIMEOUT_MS)
                    // Once the re-wake runnable has set wakeup_times to 1, later wake successes do
                    // not schedule another re-wake.
                    if (wakeup_times == 0) {
                        handler.postDelayed(rewakeUpRunable, WAKEUP_TIMEOUT_MS)
                    }
                }
                // 设备唤醒失败
                1001 -> {
                    LogUtil.e(TAG, "设备唤醒失败")
                    hideLoading()
                    showConnectionError("Could not wake the device, please check the network")
                }
                4353, 4354 -> {
                    // 无需处理
                }
                // P2P连接建立成功
                1 -> {
                    LogUtil.d(TAG, "P2P连接建立成功")
                    // Set before openVideo, so the controls work as soon as the connection exists.
                    // Code 2 reports the video stream separately.
                    isCameraStatus = true
                    // Microphone setup follows 1000 ms later in applyMicrophoneState.
                    viewModel.openVideo()
                    // 确保连接成功后立即同步所有音频状态
                    applyMicrophoneState()
                }
                // 视频流开启成功
                2 -> {
                    LogUtil.d(TAG, "视频流开启成功")
                    handleVideoOn()
                }
                // P2P连接断开
                -1 -> {
                    LogUtil.w(TAG, "P2P连接断开，isManualHangup=$isManualHangup")
                    hideLoading()
                    // Unless the ending was deliberate, shows the network overlay and tears down
                    // without a hang-up, keeping the screen open. In every case the flags are
                    // reset, so a later "lockWakeup" is ignored until reconnect sets isWaiting.
                    if (!isManualHangup) {
                        binding.flConnectStatus.visibility = View.VISIBLE
                        binding.ivConnectLogo.setImageResource(R.mipmap.icon_video_wifi_status)
                        binding.tvConnectInfo.text = "Network connection failed"
                        handleExit(false, false)
                    }
                    isCameraStatus = false
                    isWaiting = false
                    isMakeCall = false
                }
                // 视频流关闭
                -2 -> {
                    LogUtil.w(TAG, "视频流关闭")
                    // Tears down with a hang-up but keeps the screen open.
                    handleExit(false, true)
                    isCameraStatus = false
                }
                // 摄像头错误
                -3 -> {
                    // Shows the error, tears down with a hang-up, and keeps the screen open for
                    // reconnect or back.
                    LogUtil.e(TAG, "摄像头发生错误")
                    hideLoading()
                    showConnectionError("Device connection error, please try again")
                    handleExit(false, true)
                    isCameraStatus = false
                }
                // 接听成功
                4355 -> {
                    LogUtil.d(TAG, "接听成功，开始视频连接流程")
                    //接听成功之后，按照普通流程连接视频
                    binding.flVideoCalling.visibility = View.GONE
                    binding.flCallFull.visibility = View.VISIBLE
                    callAnimatorSet?.cancel()
                    startVideoConnection()
                }
                // 接听失败
                4356 -> {
                    LogUtil.e(TAG, "接听失败")
                    // Stops the ring and closes after 1 s, leaving the failure hint visible first.
                    handler.removeCallbacks(soundAndVibrationRunnable)
                    TopHintManager.showErrorShort(this@FullScreenVideoActivity, "Call failed, please try again")
                    handler.postDelayed({ finish() }, 1000)
                }
            }
        }
    }

    /**
     * Writes to the app's cache directory under "snapshot/", creating the folder if needed, and
     * returns the absolute path, or null on any failure. PNG is lossless, so the quality value of
     * 100 has no effect on the output.
     */
    fun saveBitmapToExternalStorage(context: Context, bitmap: Bitmap, fileName: String): String? {
        return try {
            val file = File(context.cacheDir, "snapshot/$fileName.png")
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file.absolutePath
        } catch (e: Exception) {
            LogUtil.e(TAG, "保存图片失败: ${e.message}")
            null
        }
    }

    /**
     * 处理退出逻辑
     * @param exit 是否退出Activity
     * @param hangUp 是否需要挂断通话
     */
    private fun handleExit(exit: Boolean = true, hangUp: Boolean = true) {
        // Every pending handler task is removed first, so no timeout or ring tick runs during or
        // after the teardown. The hang-up uses deviceId, not deviceCode, and is skipped when that
        // is null.
        handler.removeCallbacksAndMessages(null)
        
        // 重置截图状态
        resetScreenshotState()
        
        // 关闭视频相关资源
        cleanupVideoResources()
        
        if (hangUp) {
            doorBean?.deviceId?.let { viewModel.hangup(it) }
        }
        if (exit) {
            finish()
        }
    }


    
    /**
     * 清理视频相关资源
     * 注意：此方法会立即断开P2P连接
     */
    private fun cleanupVideoResources() {
        // Stops the timer and audio before closing the video and disconnecting, so nothing keeps
        // streaming into a closed session.
        viewModel.clearVideoTimer()
        viewModel.closeSound()
        viewModel.closeIntercom()
        viewModel.closeVideo()
        viewModel.disConnect()
    }

    /**
     * Stores the private copy of the newest frame for this device through VideoFrameCacheManager,
     * and broadcasts ACTION_LAST_FRAME_UPDATED with the device code when it succeeds. A missing
     * code or frame skips the save.
     */
    private fun captureLastFrameBeforeCleanup() {
        try {
            LogUtil.i(TAG, "=== 开始捕获P2P通话最后一帧 ===")
            
            // 获取设备编码
            val deviceCode = doorBean?.deviceCode
            if (deviceCode.isNullOrEmpty()) {
                LogUtil.w(TAG, "设备编码为空，无法捕获最后一帧")
                return
            }
            
            // 检查是否有最后一个视频帧
            val lastBitmap = lastReceivedBitmap
            if (lastBitmap == null || lastBitmap.isRecycled) {
                LogUtil.w(TAG, "没有有效的视频帧可以捕获")
                return
            }
            
            LogUtil.i(TAG, "准备保存最后一帧，设备: $deviceCode, 尺寸: ${lastBitmap.width}x${lastBitmap.height}")
            
            val savedSuccessfully = VideoFrameCacheManager.saveLastFrame(
                this@FullScreenVideoActivity, 
                deviceCode, 
                lastBitmap, 
                90
            )
            
            // Called from onDestroy on the main thread, so runOnUiThread runs the block at once.
            runOnUiThread {
                if (savedSuccessfully) {
                    LogUtil.i(TAG, "最后一帧保存成功")
                    // 发送广播通知最后一帧已更新
                    val intent = Intent("com.cytebex.smarthome.ACTION_LAST_FRAME_UPDATED")
                    intent.putExtra("extra_device_code", deviceCode)
                    LocalBroadcastManager.getInstance(this@FullScreenVideoActivity).sendBroadcast(intent)
                } else {
                    LogUtil.e(TAG, "最后一帧保存失败")
                }
            }
            
        } catch (e: Exception) {
            LogUtil.e(TAG, "捕获最后一帧异常: ${e.message}")
        }
    }

    
    /**
     * 安全清理视频资源
     */
    private fun cleanupVideoResourcesSafely() {
        // Used only from releaseResources while video is connected; handleExit uses
        // cleanupVideoResources instead.
        try {
            LogUtil.d(TAG, "开始安全清理视频资源")
            viewModel.disConnectSafely(3000)
            LogUtil.d(TAG, "安全清理视频资源完成")
        } catch (e: Exception) {
            LogUtil.e(TAG, "安全清理视频资源失败: ${e.message}")
        }
    }
    
    /**
     * 更新视频通话剩余时间显示
     * @param remainingSeconds 剩余秒数，负数表示隐藏状态栏
     */
    private fun updateVideoTimer(remainingSeconds: Int) {
        // Negative values hide the countdown and reset its position. Example: 125 s shows "In call
        // 02:05" in white, while 30 s shows "In call 00:30" in red.
        if (remainingSeconds < 0) {
            // 隐藏状态栏
            binding.tvConnectionStatus.visibility = View.GONE
            resetVideoStatusPosition()
            return
        }
        
        // 格式化时间显示
        val minutes = remainingSeconds / 60
        val seconds = remainingSeconds % 60
        val timeText = String.format("%02d:%02d", minutes, seconds)
        
        // 显示状态栏和倒计时
        binding.tvConnectionStatus.visibility = View.VISIBLE
        binding.tvConnectionStatus.text = "In call $timeText"
        
        // 调整位置到状态栏下方
        adjustVideoStatusPosition()
        
        // 当剩余时间较少时，改变文字颜色为红色警告
        if (remainingSeconds <= 30) {
            binding.tvConnectionStatus.setTextColor(resources.getColor(android.R.color.holo_red_dark))
        } else {
            binding.tvConnectionStatus.setTextColor(resources.getColor(android.R.color.white))
        }
    }
    
    /**
     * 获取状态栏高度
     * @return 状态栏像素高度
     */
    private fun getStatusBarHeight(): Int {
        // Looks up the platform's status_bar_height dimension and returns 0 when it is not found.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            // 获取不到时返回0
            0
        }
    }
    
    /**
     * 调整视频状态栏位置到状态栏下方
     */
    private fun adjustVideoStatusPosition() {
        // The cast requires the label to sit in a FrameLayout. The margin is recomputed on every
        // tick as status bar height plus dp_16.
        val layoutParams = binding.tvConnectionStatus.layoutParams as android.widget.FrameLayout.LayoutParams
        
        // 获取状态栏高度
        val statusBarHeight = getStatusBarHeight()
        
        // 设置顶部边距为状态栏高度 + 16dp
        layoutParams.topMargin = statusBarHeight + resources.getDimensionPixelSize(R.dimen.dp_16)
        
        binding.tvConnectionStatus.layoutParams = layoutParams
    }
    
    /**
     * 重置视频状态栏位置到默认位置
     */
    private fun resetVideoStatusPosition() {
        // Back to the fixed dp_32 margin with white text, used when the countdown is hidden.
        val layoutParams = binding.tvConnectionStatus.layoutParams as android.widget.FrameLayout.LayoutParams
        layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.dp_32)
        binding.tvConnectionStatus.layoutParams = layoutParams
        
        // 恢复默认文字颜色
        binding.tvConnectionStatus.setTextColor(resources.getColor(android.R.color.white))
    }
    
    /**
     * 处理视频通话超时
     */
    private fun handleVideoTimeout() {
        // 重置状态
        viewModel.resetTimeoutState()
        
        // The view model's timeout flag is cleared just before this, so the same true value is not
        // handled again.
        TopHintManager.showErrorShort(this, "The call reached the 90-second limit and was ended")
        
        // 设置通话状态为非接通状态
        isCameraStatus = false
        // Marks the ending as deliberate, so the coming disconnect shows no network error.
        isManualHangup = true
        
        // 延迟一点时间后执行关闭窗口操作
        AndroidSchedulers.mainThread().scheduleDirect({
            handleExit()
        }, 1500, TimeUnit.MILLISECONDS)
    }
    
    /**
     * 处理视频流冻结状态
     */
    private fun handleVideoFreezeState(isFrozen: Boolean) {
        // Shows or hides the weak-network notice; no reconnect is attempted.
        if (isFrozen) {
            LogUtil.w(TAG, "Video stream is frozen, showing freeze notification")
            binding.afTips.visibility = View.VISIBLE
            binding.afTips.text = "Weak network signal, please check the network"
        } else {
            LogUtil.d(TAG, "Video stream resumed, removing freeze notification")
            binding.afTips.visibility = View.GONE
        }
    }
    
    /**
     * 观察视频定时器数据
     */
    private fun observeVideoTimerData() {
        // Values at or above 0 show the countdown, and negative values hide it.
        viewModel.mVideoTimerLiveData.observe(this) { remainingSeconds ->
            updateVideoTimer(remainingSeconds)
        }
    }
    
    /**
     * 观察视频超时数据
     */
    private fun observeVideoTimeoutData() {
        // Only true values act; false is ignored.
        viewModel.mVideoTimeoutLiveData.observe(this) { isTimeout ->
            if (isTimeout) {
                handleVideoTimeout()
            }
        }
    }
    
    /**
     * 观察视频冻结状态数据
     */
    private fun observeVideoFreezeData() {
        // Each value directly toggles the freeze notice.
        viewModel.mVideoFreezeDetectedLiveData.observe(this) { isFrozen ->
            handleVideoFreezeState(isFrozen)
        }
    }

    /**
     * Fires 6 s after the first wake success. If no "lockWakeup" has arrived, it cancels the
     * pending 20 s error and wakes again. In every case it marks the second attempt as used.
     */
    private val rewakeUpRunable = Runnable {
        if (wakeup_times != 1) {
            if (!isMakeCall) {
                handler.removeCallbacks(wakeUpCameraErrorRunnable)
                viewModel.wakeup(doorBean?.deviceCode!!)
            }
        }
        wakeup_times = 1
    }


    ///////////////////权限相关-开始///////////////////
    private fun hasPermissions(): Boolean {
        // 1. 录音权限
        val hasRecordPermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED

        // 2. 修改音频设置权限
        val hasModifyAudioSettingsPermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.MODIFY_AUDIO_SETTINGS
        ) == PackageManager.PERMISSION_GRANTED

        // Both the recording and audio-settings permissions must be granted; push-to-talk and
        // microphone setup refuse to proceed otherwise.
        return hasRecordPermission && hasModifyAudioSettingsPermission
    }

    private fun requestPermissions() {
        // Both permissions are requested together under code 100, and the answer arrives in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS
            ),
            PERMISSION_REQUEST_CODE
        )
    }

    /**
     * An instance property, read only inside methods that run after construction.
     */
    private val PERMISSION_REQUEST_CODE = 100

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first result is checked, which corresponds to RECORD_AUDIO, the first entry
            // in the request array.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtil.d(TAG, "音频权限已授予，重新应用麦克风状态")
                // 权限获取成功，重新应用麦克风状态
                if (isCameraStatus) {
                    applyMicrophoneState()
                }
            } else {
                LogUtil.w(TAG, "音频权限被拒绝，麦克风功能不可用")
                showToast(this, "Microphone permission is needed for voice calls")
            }
        }
        if (requestCode == 9000) {
            var result = grantResults.get(0)
        }
    }
    ///////////////////权限相关-结束///////////////////

    /**
     * 开始播放
     */
    private fun handleVideoOn() {
        // Video is playing: the loading view, the 20 s error timer and the status overlay are
        // cleared, then audio options are set and sound is opened.
        hideLoading()
        handler.removeCallbacks(wakeUpCameraErrorRunnable)
        binding.flConnectStatus.visibility = View.GONE
        viewModel.setAudioOptions()
        setupAudioBasedOnSettings()
    }

    private fun setupAudioBasedOnSettings() {
        viewModel.openSound()
    }



    /**
     * Cancels the answer animation, releases every resource, recycles the frame copy only after
     * releaseResources has saved it, and clears the session flag.
     */
    override fun onDestroy() {
        super.onDestroy()
        callAnimatorSet?.cancel()
        callAnimatorSet = null
        releaseResources()
        lastReceivedBitmap?.recycle()
        lastReceivedBitmap = null
        SESSION_CREATED = false
    }
    
    /**
     * 释放资源
     * 
     * 功能说明：
     * 1. 清理Handler消息队列
     * 2. 注销广播接收器
     * 3. 断开P2P连接
     * 4. 释放音频资源
     */
    private fun releaseResources() {
        try {
            // If the activity is destroyed mid-press, talk is ended first so intercom closes and
            // the audio route is restored.
            if (isPushToTalkActive || didForceEarpieceRoute || didTemporarilyOpenMic) {
                try {
                    handlePushToTalkUp()
                } catch (e: Exception) {
                    LogUtil.e(TAG, "释放资源时重置按住说话状态失败: ${e.message}")
                }
            }

            // Pending timers are removed before anything is released, so none can touch released
            // objects.
            handler.removeCallbacksAndMessages(null)

            // 重置截图状态
            resetScreenshotState()

            // 取消注册广播接收器
            if (::receiver.isInitialized){
                // Unregistered before disconnecting, so no device message reaches the receiver
                // during shutdown.
                LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
            }
            //关闭视频相关资源
            if (isCameraStatus) {
                //如果正在连接视频，就使用安全清理视频资源方法
                cleanupVideoResourcesSafely()
            }
            
            // 清理语音波形视图资源
            if (::voiceWaveformView.isInitialized) {
                // Cleanup runs only if the waveform view was assigned in setupPushToTalkControl.
                voiceWaveformView.cleanup()
            }
            
            // 捕获最后一帧
            captureLastFrameBeforeCleanup()
            // The last frame has already been captured above, from the copy that onDestroy
            // recycles only after this method returns.
            soundPool?.release()
            soundPool = null
            mediaPlayer?.release()
            mediaPlayer = null
            vibrationManager = null
            // Cleared last, after the disconnect choice made above.
            isCameraStatus = false
            LogUtil.d(TAG, "Resources released successfully")
        } catch (e: Exception) {
            LogUtil.e(TAG, "Error releasing resources: ${e.message}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Marks a live instance for canCreateVideo.
        SESSION_CREATED = true
    }

    override fun onResume() {
        super.onResume()
        
        // 检查麦克风权限
        if (!hasPermissions() && !didRequestPermissionOnResume) {
            // The flag is set before the request, so a denial does not prompt again on the next
            // resume.
            didRequestPermissionOnResume = true
            requestPermissions()
        }
        
        // 如果视频通话已经建立，恢复倒计时
        if (isCameraStatus) {
            LogUtil.d(TAG, "恢复视频通话倒计时")
            // The countdown resumes only for a connected session.
            viewModel.resumeVideoTimer()
        }
    }
    
    /**
     * 当Activity进入后台时，Android自动调用此方法
     */
    override fun onPause() {
        super.onPause()
        LogUtil.d(TAG, "FullScreenVideoActivity is onPause - 进入后台")
    }


    /**
     * Every second it starts the ring tone, which replays once the previous play has completed,
     * and vibrates for 200 ms on video calls. It re-posts itself, so it runs until removed by
     * answering, the no-answer timeout, code 4356 or handleExit.
     */
    private val soundAndVibrationRunnable = object : Runnable {
        override fun run() {
            mediaPlayer?.start()
            // 判断是不是门铃呼叫
            if (doorBean?.isVideocall == true) {
                vibrationManager?.vibrate(200)
            }
            handler.postDelayed(this, 1000)
        }
    }

    /**
     * 自动挂断超时 Runnable
     * 
     * 功能说明：
     * 1. 处理门铃呼叫超时的自动挂断
     * 2. 停止响铃和震动
     * 3. 关闭通话界面
     * 
     * 触发条件：
     * - 接听按钮长时间未被点击
     * 
     * 响应动作：
     * - 移除响铃和震动回调
     * - 执行退出操作（不发送挂断指令）
     */
    private val hangupOvertimeRunnable = Runnable {
        // Stops ringing and closes without sending a hang-up, the same as rejecting the call.
        handler.removeCallbacks(soundAndVibrationRunnable)
        handleExit(true, false)
    }

    /**
     * 视频连接超时 Runnable
     * 
     * 功能说明：
     * 1. 处理视频连接建立超时
     * 2. 显示连接失败错误信息
     * 
     * 触发条件：
     * - 设备唤醒后20秒内视频未开启
     */
    private val wakeUpCameraErrorRunnable = Runnable {
        // 20秒内，视频未播报，视为连接失败
        LogUtil.w(TAG, "唤醒超时，显示连接错误")
        // Only shows the error; the session is not torn down, so the user can reconnect or leave.
        hideLoading()
        showConnectionError("Network connection failed")
    }

    private val loadingShowRunnable = Runnable { hideLoading() }
    /**
     * Runs 5 s after an unlock request unless an "openDoor" broadcast removes it first.
     */
    private val openDoorStatusRunnable = Runnable { 
        TopHintManager.showErrorShort(this,resources.getString(R.string.lock_open_lock_fail)) 
        hideLoading()
    }


    // ========== 截图管理 ==========


    private val screenshotTimeoutRunnable = Runnable {
        // Frees the capture button if no frame arrives within 5 s of the request.
        resetScreenshotState()
        LogUtil.w(TAG, "截图处理超时，状态已重置")
    }
    
    /**
     * 重置截图状态
     * 
     * 功能说明：
     * 1. 重置截图标志位
     * 2. 移除超时回调
     * 3. 恢复按钮状态
     */
    private fun resetScreenshotState() {
        // Clearing both flags makes the frame observer stop saving, and the timeout is removed so
        // it cannot fire later.
        isTakePic = false
        isScreenshotProcessing = false
        handler.removeCallbacks(screenshotTimeoutRunnable)
        // 恢复按钮状态
        binding.ivLargeCamera.isEnabled = true
        binding.ivLargeCamera.alpha = 1.0f
    }

    /**
     * Takes nothing directly. It flags the next incoming frame to be saved by the frame observer,
     * disables the button, plays the shutter sound and arms a 5 s timeout.
     */
    private fun takeScreenshot() {
        if (!isCameraStatus) {
            showToast(this, "No video yet, cannot take a screenshot")
            return
        }
        if (isScreenshotProcessing) {
            showToast(this, "Taking a screenshot, please wait")
            return
        }
        
        // Set before the button is disabled, so a second tap arriving meanwhile is turned away
        // with the "please wait" toast.
        isScreenshotProcessing = true
        isTakePic = true
        
        // 禁用按钮，显示处理状态
        binding.ivLargeCamera.isEnabled = false
        binding.ivLargeCamera.alpha = 0.5f
        
        // 播放截图音效
        soundPool?.play(soundId, 1f, 1f, 1, 0, 1.0F)
        
        // 设置超时处理，防止长时间卡住
        handler.postDelayed(screenshotTimeoutRunnable, 5000) // 5秒超时
        
        LogUtil.d(TAG, "截图已触发")
    }
    
    /**
     * 生成OSS文件路径
     * 
     * 路径格式：
     * bsh/visitor_images/yyyyMMdd/uuid+yyyyMMddHHmmssSSS.png
     */
    private fun generateOssFilePath(): String {
        // Builds a remote object name from an 8-digit day folder, then the UUID as 32 upper-case
        // hex characters without dashes, directly followed by a 17-digit timestamp down to
        // milliseconds, with a ".png" suffix.
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        val timeFormat = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault())
        
        val dateStr = dateFormat.format(Date())
        val timeStr = timeFormat.format(Date())
        val uuid = UUID.randomUUID().toString().replace("-", "").uppercase()
        
        return "bsh/visitor_images/$dateStr/$uuid$timeStr.png"
    }
    
    /**
     * 上传截图到阿里云OSS
     * 
     * 功能说明：
     * 1. 生成OSS文件路径
     * 2. 上传本地图片到OSS
     * 3. 上传结束后删除本地临时文件
     * 4. 显示上传结果
     * 
     * @param localFilePath 本地文件路径
     */
    private fun uploadScreenshotToOss(localFilePath: String) {
        // Upload callbacks are posted to handler, so their UI work runs on the main thread. On
        // both success and failure, the local cache file is deleted.
        val ossFilePath = generateOssFilePath()
        LogUtil.d(TAG, "开始上传截图到OSS: $ossFilePath")
        
        OssServiceInstance.getInstance().uploadFile(ossFilePath, localFilePath, object : UploadCallBack {
            override fun onSuccess() {
                // 在主线程中更新UI
                handler.post {
                    // The public URL is built from the same object name that was uploaded.
                    val ossUrl = generateOssUrl(ossFilePath)
                    
                    LogUtil.d(TAG, "截图上传成功: $ossUrl")
                    
                    // 显示成功消息
                    showToast(this@FullScreenVideoActivity, "Screenshot saved")
                    
                    // 删除本地临时文件
                    deleteLocalFile(localFilePath)
                    
                    // 调用addLockDeviceEvent，将拍照照片路径放上
                    addLockDeviceEvent(ossUrl)
                    
                    // 恢复按钮状态
                    if (!binding.ivLargeCamera.isEnabled) {
                        resetScreenshotState()
                    }
                }
            }
            
            override fun onError(e: BshCustomException) {
                // 在主线程中更新UI
                handler.post {
                    LogUtil.e(TAG, "截图上传失败: ${e.message}")
                    
                    // 显示错误消息
                    showToast(this@FullScreenVideoActivity, "Screenshot upload failed, please try again")
                    
                    // 删除本地临时文件
                    deleteLocalFile(localFilePath)
                    
                    // 恢复按钮状态
                    if (!binding.ivLargeCamera.isEnabled) {
                        resetScreenshotState()
                    }
                }
            }
        })
    }
    
    /**
     * 添加门锁设备记录
     * 
     * @param picUrl 阿里云OSS图片路径
     * 
     * 功能说明：
     * 1. 获取当前门锁设备的deviceCode
     * 2. 在viewModelScope中提交设备编码和照片路径
     */
    private fun addLockDeviceEvent(picUrl: String) {
        // Returns early when there is no deviceCode; otherwise it launches in the view model's
        // scope, which outlives neither the view model nor this call's logging.
        val deviceCode = doorBean?.deviceCode
        if (deviceCode.isNullOrEmpty()) {
            LogUtil.e(TAG, "deviceCode为空，无法添加事件记录")
            return
        }
        
        viewModel.viewModelScope.launch {
            LogUtil.d(TAG, "添加门锁设备事件: deviceCode=$deviceCode, picUrl=$picUrl")
        }
    }
    
    /**
     * 生成OSS公网URL
     * @param ossFilePath OSS文件路径
     * @return 完整的OSS公网URL
     */
    private fun generateOssUrl(ossFilePath: String): String {
        val bucket = AliyunOssTokenManager.getBucket()
        val endpoint = AliyunOssTokenManager.getEndpoint()
        return "https://$bucket.${endpoint.replace("https://", "")}/$ossFilePath"
    }
    
    /**
     * 删除本地临时文件
     * @param filePath 本地文件路径
     */
    private fun deleteLocalFile(filePath: String) {
        // The parameter cannot be null, so this only rejects an empty path.
        if (filePath.isNullOrEmpty()) {
            return
        }
        
        try {
            val file = File(filePath)
            // A missing file and a failed delete both log the same warning.
            if (file.exists() && file.delete()) {
                LogUtil.d(TAG, "本地临时文件删除成功: $filePath")
            } else {
                LogUtil.w(TAG, "本地临时文件删除失败: $filePath")
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "删除本地临时文件异常: ${e.message}")
        }
    }
    
    /**
     * 显示截图预览
     * 
     * 功能说明：
     * 1. 显示简短的截图预览
     * 2. 预览持续3秒后自动消失
     * 3. 添加淡入淡出动画效果
     * 
     * @param bitmap 截图Bitmap对象
     */
    private fun showScreenshotPreview(bitmap: Bitmap) {
        // 设置预览图片
        binding.ivScreenshotPreview.setImageBitmap(bitmap)
        
        // 显示预览，添加淡入动画
        binding.ivScreenshotPreview.visibility = View.VISIBLE
        // Alpha is reset to 0 before fading in, so a preview shown while an earlier one is still
        // visible fades in again from transparent.
        binding.ivScreenshotPreview.alpha = 0f
        binding.ivScreenshotPreview.animate()
            .alpha(1f)
            .setDuration(300) // 300ms淡入动画
            .start()
        
        // 3秒后自动隐藏预览
        handler.postDelayed({
            hideScreenshotPreview()
        }, 3000)
        
        LogUtil.d(TAG, "截图预览已显示")
    }
    
    /**
     * 隐藏截图预览
     * 
     * 功能说明：
     * 1. 平滑隐藏预览界面
     * 2. 添加淡出动画效果
     * 3. 完成后设置为GONE
     */
    private fun hideScreenshotPreview() {
        // Fades out over 300 ms and sets the view to GONE only when the fade ends, so it keeps its
        // space until then.
        binding.ivScreenshotPreview.animate()
            .alpha(0f)
            .setDuration(300) // 300ms淡出动画
            .withEndAction {
                binding.ivScreenshotPreview.visibility = View.GONE
                LogUtil.d(TAG, "截图预览已隐藏")
            }
            .start()
    }


}
