/*
 * Runs a door-camera screen. It starts on a placeholder fragment and, when camera or microphone
 * access is missing, shows a permission overlay. Tapping start swaps in a waiting fragment,
 * registers a call-state listener and dials the device's SIP number once the main queue goes idle.
 * The listener shows the live video fragment for in-call states and restores the placeholder when
 * a call ends, fails or is rejected. Unlock requests carry a per-screen random code, so only
 * matching results show a hint, with a 1.5-second fallback message. Full-screen mode swaps the
 * content frame's geometry, and onDestroy hangs up, unregisters listeners and clears all queued
 * runnables.
 */
package com.cytebex.smarthome.ui.smartcateye

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.MessageQueue
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.cloudwebrtc.voip.mediaengine.StreamType
import com.cloudwebrtc.voip.sipenginev2.Call
import com.cloudwebrtc.voip.sipenginev2.CallState
import com.jalnelix.sdk.contract.JalneLixPhoneContract
import com.jalnelix.sdk.core.IJalnelixMediaApi
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness
import com.lanbetix.mobile.common.tip.TopHintManager
import com.lanbetix.mobile.utils.PermissionUtil
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.databinding.ActivitySmartCatEyeBinding
import com.cytebex.smarthome.ui.pwd.TemporarilyPwdActivity
import com.cytebex.smarthome.utils.ClickUtils
import com.cytebex.smarthome.utils.FragmentUtils
import com.cytebex.smarthome.utils.LogUtil
import com.cytebex.smarthome.utils.visibility
import com.cytebex.smarthome.widget.LongTouchOpenLockView
import com.cytebex.smarthome.widget.MicrophoneView
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class SmartCatEyeActivity : BaseActivity<SmartEyeViewModel, ActivitySmartCatEyeBinding>() {
   
    /**
     * Original margins of the content frame, captured once in initView and written back by
     * changSmallUI when full screen is left.
     */
    private var leftMargin = 0
    private var topMargin = 0
    private var rightMargin = 0
    private var bottomMargin = 0
    private val TAG = "SmartCatEyeActivity"
    /**
     * Original width and height of the content frame, restored together with the margins in
     * changSmallUI.
     */
    private var mWidth = 0
    private var mHeight = 0
    private var isScreenFull = false // 是否全屏
    /**
     * Main-thread handler that holds the unlock hint, the connect timeout, the delayed small-UI
     * switch and the clock runnable; onDestroy drops every one of them with
     * removeCallbacksAndMessages(null).
     */
    private val handle = Handler(Looper.myLooper()!!)
    private val backgroundExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private val isReconnecting = AtomicBoolean(false)
    /**
     * Kept so that onDestroy can remove a dial attempt that has not run yet; the handler sets it
     * back to null when it runs.
     */
    private var mIdleHandler: MessageQueue.IdleHandler? = null
    private var mMediaApi: IJalnelixMediaApi = IJalnelixMediaApi.Factory.create() //媒体API实例
    /**
     * Pending "unlock may have failed" hint; it is cancelled when a matching unlock result arrives
     * and replaced by each new long-press unlock.
     */
    private var timeOutRunnable: Runnable? = null
    private var connectTimeoutRunnable: Runnable? = null
    private var doorBean: DoorBean? = null
    /**
     * Random per-instance code sent with each unlock request; unlock results whose data differ
     * from it are ignored by the observer below.
     */
    private val userCode: String = UUID.randomUUID().toString()
    /**
     * Delay after initCamera before the screen closes if no call is in progress by then.
     */
    private var connectionTimeoutMs = 15000L
    private var reconnectAttempts = 0
    private val maxReconnectAttempts = 3
    private var mApplyHolder: PermissionApplyHelper? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_smart_cat_eye
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        val mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.statusBarDarkFont(true).init()

        FragmentUtils.replaceFragment(
            this@SmartCatEyeActivity, R.id.fl_content_root, LookVideoDefaultFragment()
        )
        // May be null; unlock calls then send an empty device code and dialing falls back to SIP
        // number "0".
        doorBean = intent.getParcelableExtra("electric_device")
        // Paired with removeUnlockListener in onDestroy.
        viewModel.addUnlockListener()
        viewModel.mUnlockMutableLiveData.observe(this@SmartCatEyeActivity) {
            // Example: a long press at 0 ms posts the hint for 1500 ms; a matching result at 800
            // ms removes it, so only the success or failure hint is shown.
            if (userCode == it.data) {
                //取消超时
                if (timeOutRunnable != null) handle.removeCallbacks(timeOutRunnable!!)

                if (it.isSuccess) {
                    TopHintManager.showShort(this, resources.getString(R.string.lock_open_lock_success))
                } else {
                    TopHintManager.showErrorShort(this, resources.getString(R.string.lock_open_lock_fail))
                }
            }
        }
        // 返回事件
        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onRightClick(v: View?) {}
        })

        // 点击进入临时密码
        binding.cdPwd.setOnClickListener {
            val bundle = Bundle()
            bundle.putParcelable("electric_device", doorBean)
            goToActivity(TemporarilyPwdActivity::class.java,bundle)
        }
        val rxPermissions = PermissionUtil.RxPermissions(this@SmartCatEyeActivity)
        val camera = rxPermissions.isGranted(Manifest.permission.CAMERA)
        val record = rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)
        // The overlay is inflated only when at least one of the two permissions is missing;
        // otherwise mApplyHolder stays null.
        if (!camera || !record) {
            //没有权限加载申请权限蒙板
            val inflate = findViewById<ViewStub>(R.id.viewStub)
            val contentView = inflate?.inflate()
            mApplyHolder = PermissionApplyHelper(this@SmartCatEyeActivity, contentView, rxPermissions)
            mApplyHolder?.let {
                // Each switch in the overlay is enabled only for the permission that is still
                // missing.
                it.setCameraEnable(!camera)
                it.setAudioRecordEnable(!record)
                it.setCallback(object : PermissionApplyHelper.OnApplyPermissionDoneCallback {
                    override fun done() {
                        // Both granted shows the title_2 hint; any permission still denied closes
                        // the screen.
                        if (rxPermissions.isGranted(Manifest.permission.CAMERA) && rxPermissions.isGranted(
                                Manifest.permission.RECORD_AUDIO
                            )
                        ) {
                            TopHintManager.showErrorShort(
                                this@SmartCatEyeActivity, R.string.lock_video_outing_apply_permission_title_2
                            )
                        } else {
                            finish()
                        }
                    }
                })
                it.show()
            }
        }
        //监听长按事件
        binding.openLockView.setTouchLongListener(object : LongTouchOpenLockView.TouchLongListener {
            override fun onOpenLock() {
                // An ongoing call is hung up first; the same unlock request is sent in both
                // branches.
                if (mMediaApi.inCalling()) {
                    mMediaApi.hangup()
                    viewModel.unLock(doorBean?.deviceCode ?: "", userCode)
                } else {
                    viewModel.unLock(doorBean?.deviceCode ?: "", userCode)
                }

                //开锁超时1.5秒提示
                if (timeOutRunnable != null) handle.removeCallbacks(timeOutRunnable!!)
                // Cancelling before re-posting keeps at most one pending hint, so repeated long
                // presses do not stack messages.
                timeOutRunnable = Runnable {
                    TopHintManager.showErrorShort(
                        this@SmartCatEyeActivity,
                        resources.getString(R.string.lock_open_lock_fail_and_check_lock_status)
                    )
                }
                handle.postDelayed(timeOutRunnable!!, 1500)
            }
        })
        // Read before any full-screen change, so these values are the layout's own geometry that
        // changSmallUI puts back.
        val layoutParams = binding.flContentRoot.layoutParams
        val mParams = layoutParams as ViewGroup.MarginLayoutParams
        leftMargin = mParams.leftMargin
        rightMargin = mParams.rightMargin
        topMargin = mParams.topMargin
        bottomMargin = mParams.bottomMargin
        mWidth = mParams.width
        mHeight = mParams.height
        binding.ivStartLook.setOnClickListener(View.OnClickListener {
            // A tap while the activity is finishing starts nothing.
            if (isFinishing) return@OnClickListener
            // Hiding the start button blocks a second dial; changResetUI shows it again when the
            // call ends.
            visibility(binding.ivStartLook, false)
            initCamera()
        })
        binding.ivClose.setOnClickListener(View.OnClickListener {
            // 挂断
            if (mMediaApi.inCalling()) {
                mMediaApi.hangup()
            }
        })
        binding.ivVoice.setOnClickListener(View.OnClickListener {
            // Acts only when ClickUtils.isClick() returns true and a call is in progress; flips
            // the speaker flag, routes audio to match and refreshes all button icons.
            if (ClickUtils.isClick() && mMediaApi.inCalling()) {
                viewModel.isSpkMode = !viewModel.isSpkMode
                viewModel.autoChooseAudioOut(viewModel.isSpkMode)
                changeButtonStatus()
            }
        })
        binding.micView.setOnclickCallback(object: MicrophoneView.Callback {
            override fun onClick(view: View, isSpeak: Boolean) {
                if (ClickUtils.isClick() && mMediaApi.inCalling()) {
                    viewModel.isMuteMode = !viewModel.isMuteMode
                    // muteMic receives the inverse of isMuteMode, the same way the full-screen
                    // microphone switch calls it.
                    mMediaApi.muteMic(!viewModel.isMuteMode)
                    changeButtonStatus()
                }
            }
        })

        binding.ivFullScreen.setOnClickListener(View.OnClickListener {
            // Full screen is entered only during a call.
            if (mMediaApi.inCalling()) changLargeUI()
        })
        initBottomView()
    }

    override fun onResume() {
        super.onResume()
        // Re-runs the overlay's permission check on every resume; it does nothing when no overlay
        // was created.
        mApplyHolder?.checkPermission()
    }

    private fun initCamera() {
        FragmentUtils.replaceFragment(this@SmartCatEyeActivity, R.id.fl_content_root, LookVideoWaitFragment())
        // Registered before dialing so state changes caused by makeCall reach the listener; it is
        // removed when the call ends or in onDestroy.
        mMediaApi.addCallStateListener(mInCallStateListener)
        if (connectTimeoutRunnable != null) handle.removeCallbacks(connectTimeoutRunnable!!)
        connectTimeoutRunnable = Runnable {
            // At 15000 ms the screen closes only when no call is in progress and isReconnecting is
            // false; an answered call is left alone.
            if (!mMediaApi.inCalling() && !isReconnecting.get()) {
                LogUtil.e(TAG, "视频连接超时")
                TopHintManager.showErrorShort(this, R.string.lock_connected_timeout)
                finish()
            }
        }
        handle.postDelayed(connectTimeoutRunnable!!, connectionTimeoutMs)

        // Dialing is deferred until the main queue is idle, after the queued fragment swap has
        // been processed; returning false removes the handler after its single run.
        mIdleHandler = MessageQueue.IdleHandler {
            val sipNo = doorBean?.deviceSipNo?: "0"
            val ret = mMediaApi.makeCall(this, sipNo)
            if (!ret) { // 如果程序没有成功拨号，弹出提示
                Timber.tag(TAG).e("make call failure isReady[%b]", mMediaApi.isReady())
                TopHintManager.showErrorShort(this, R.string.common_error_network_off)
                // When the engine is not ready it is restarted, but the screen still closes 1.5
                // seconds later and the user has to start again.
                if (!mMediaApi.isReady()) {
                    JalnelixSDKBusiness.getInstance().getApi().startJalneLixEngine() //引擎未就绪时重新启动
                }
                AndroidSchedulers.mainThread().scheduleDirect(
                    {
                        //延迟1.5秒后退出
                        finish()
                    }, 1500, TimeUnit.MILLISECONDS
                )
            }
            mIdleHandler = null
            //当返回false时，这个接口只会调用一次
            false
        }
        Looper.myQueue().addIdleHandler(mIdleHandler!!)

        // Runs synchronously, so it happens before the idle handler dials.
        mMediaApi.muteMic(true)
    }

    /**
     * Returns the controls to the idle state after a call ends and leaves full screen.
     */
    private fun changResetUI() {
        //--------------resetUI开始----------------
        visibility(binding.ivStartLook, true) //显示 - 开始看
        binding.ivVoice.isSelected = false // 声音按钮状态设置为未选择
        binding.micView.setSelectedStatus(true) //麦克风按钮设为选中状态
        changSmallUI()
        //--------------resetUI结束-----------------
    }

    /**
     * Runs for every answered, resumed, paused or updated state, so each such callback resets
     * speaker on and mute off and replaces the fragment again.
     */
    private fun changeVideoUI() {
        binding.ivClose.isSelected = true // 获取挂断按钮对象并设为选中状态
        binding.ivCutImg.isSelected = true // 获取截图功能按钮对象并设为选中状态
        binding.ivTakeScreen.isSelected = true// 获取截屏按钮对象并设为选中状态
        binding.ivFullScreen.isSelected = true // 获取全屏按钮对象并设为选中状态

        viewModel.isSpkMode = true
        viewModel.isMuteMode = false

        binding.ivVoice.isSelected = viewModel.isSpkMode
        binding.micView.setSelectedStatus(!viewModel.isMuteMode)
        changeButtonStatus()

        // Uses the state-loss variant, like the call-end branch, because it is driven by call
        // callbacks.
        FragmentUtils.replaceFragmentStateLoss(this@SmartCatEyeActivity, R.id.fl_content_root, LookVideoFragment())
    }

    //底部关闭  声音控制  麦克风  屏幕标题
    private fun initBottomView() {
        // The back arrow of the full-screen title bar only leaves full screen; the call keeps
        // running.
        binding.titlebarScreen.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(v: View?) {
                changSmallUI()
            }

            override fun onRightClick(v: View?) {}
        })

        // 声音控制
        binding.flSoundSwitch.setOnClickListener {
            // Unlike ivVoice and micView, these full-screen switches do not check inCalling.
            if (ClickUtils.isClick()) {
                viewModel.isSpkMode = !viewModel.isSpkMode
                viewModel.autoChooseAudioOut(viewModel.isSpkMode)
                changeButtonStatus()
            }
        }
        // 麦克风
        binding.flMicrophoneSwitch.setOnClickListener {
            if (ClickUtils.isClick()) {
                viewModel.isMuteMode = !viewModel.isMuteMode
                mMediaApi.muteMic(!viewModel.isMuteMode)
                changeButtonStatus()
            }
        }

        // 挂断
        binding.cdHangup.setOnClickListener {
            if (mMediaApi.inCalling()) {
                mMediaApi.hangup()
                // The small-UI switch waits 200 ms; the listener's end branch also reaches
                // changSmallUI through changResetUI.
                handle.postDelayed({ changSmallUI() }, 200)
            }
        }
        // 开锁
        binding.unLockView.setTouchLongListener(object : LongTouchOpenLockView.TouchLongListener {
            override fun onOpenLock() {
                if (mMediaApi.inCalling()) {
                    mMediaApi.hangup()
                }
                // Unlike the small-screen unlock view, this one posts no 1.5-second fallback hint
                // and leaves full screen right away.
                viewModel.unLock(doorBean?.deviceCode ?: "", userCode)
                changSmallUI()
            }
        })
    }

    /**
     * Leaves full screen by hiding the overlay bars and bottom controls, showing the toolbar and
     * restoring the saved frame geometry.
     */
    private fun changSmallUI() {
        isScreenFull = false
        visibility(binding.viewTop, false)
        visibility(binding.viewBottom, false)
        visibility(binding.titlebarScreen, false)
        visibility(binding.clBottomView, false)
        visibility(binding.toolbar, true)
        val layoutParams = binding.flContentRoot.layoutParams
        val mParams = layoutParams as ViewGroup.MarginLayoutParams
        mParams.leftMargin = leftMargin
        mParams.rightMargin = rightMargin
        mParams.topMargin = topMargin
        mParams.bottomMargin = bottomMargin
        mParams.width = mWidth
        mParams.height = mHeight
        binding.flContentRoot.setLayoutParams(mParams)
        // Stops the repeating clock that changLargeUI started.
        handle.removeCallbacks(updateTimeRunnable)
    }

    /**
     * Enters full screen with zero margins and MATCH_PARENT size; handle.post starts the clock at
     * once, and it then repeats every second.
     */
    private fun changLargeUI() {
        isScreenFull = true
        visibility(binding.viewTop, true)
        visibility(binding.viewBottom, true)
        visibility(binding.titlebarScreen, true)
        binding.clBottomView.visibility = View.VISIBLE
        binding.toolbar.visibility = View.GONE
        val layoutParams = binding.flContentRoot.layoutParams
        val mParams = layoutParams as ViewGroup.MarginLayoutParams
        mParams.leftMargin = 0
        mParams.rightMargin = 0
        mParams.topMargin = 0
        mParams.bottomMargin = 0
        mParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        mParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding.flContentRoot.setLayoutParams(mParams)
        handle.post(updateTimeRunnable)
    }

    /**
     * Receives call-state callbacks from the media API; only OnCallStateChange does any work.
     */
    private val mInCallStateListener: JalneLixPhoneContract.InCallStateListener = object : JalneLixPhoneContract.InCallStateListener {
        override fun OnPushCallStateChange(context: Context?, state: CallState?) {}
        override fun OnCallStateChange(context: Context?, id: Long, call: Call?, state: CallState?) {
            // A callback without a call object is logged and ignored.
            if (call == null) {
                LogUtil.e(TAG, "OnCallStateChange: call is null")
                return
            }
            val errorCode = call.GetErrorCode()
            LogUtil.d(TAG, "OnCallStateChange: state=$state, errorCode=$errorCode")

            when (state) {
                // All ending states share one path: show a hint chosen by error code, clear the
                // active buttons, unregister and restore the placeholder.
                CallState.Failed, CallState.Hangup, CallState.Unknown,
                CallState.Cancel, CallState.Rejected -> {
                    LogUtil.d(TAG, "通话结束或异常: $state")
                    when (errorCode) {
                        // 408 shows the connect-timeout string, 420 the disconnected string, 0 no
                        // hint, and any other code the generic text; for example 486 yields "Video
                        // connection failed, error code: 486".
                        408 -> { TopHintManager.showErrorShort(this@SmartCatEyeActivity,
                            getString(R.string.lock_connected_timeout))}
                        420 -> { TopHintManager.showErrorShort(this@SmartCatEyeActivity, getString(R.string.lock_disconnected_msg))}
                        0 -> {}
                        else -> TopHintManager.showErrorShort(this@SmartCatEyeActivity,
                            "Video connection failed, error code: $errorCode"
                        )
                    }

                    binding.ivClose.isSelected = false
                    binding.ivCutImg.isSelected = false
                    binding.ivTakeScreen.isSelected = false
                    binding.ivFullScreen.isSelected = false
                    
                    // The listener unregisters itself, and initCamera registers it again on the
                    // next start; the connect timeout is cancelled so it cannot close the screen
                    // afterwards.
                    mMediaApi.removeCallStateListener(this)
                    if (connectTimeoutRunnable != null) handle.removeCallbacks(connectTimeoutRunnable!!)
                    
                    FragmentUtils.replaceFragmentStateLoss(
                        this@SmartCatEyeActivity,
                        R.id.fl_content_root, 
                        LookVideoDefaultFragment()
                    )
                    changResetUI()
                }
                // Any live or transitional call state shows the video controls.
                CallState.Answered, // 通话已接听
                CallState.Resuming, 
                CallState.Resumed, 
                CallState.Paused, 
                CallState.Pausing, 
                CallState.Updated, 
                CallState.Updating -> {
                    changeVideoUI()
                }
                else -> {}
            }
        }

        override fun OnMediaStreamReady(call: Call?, type: StreamType?) {}
        override fun OnDtmfMessageLListner(call: Call?, message: String?) {}
    }

    private fun changeButtonStatus() {
        // The sound icon shows its pressed variant while speaker mode is on; the microphone icon
        // and background show their pressed variants while mute mode is on.
        binding.ivSoundIcon.setImageResource(if(viewModel.isSpkMode) R.mipmap.lock_test_jingyin_press else R.mipmap.lock_test_jingyin)
        binding.ivMicrophoneIcon.setImageResource(if(!viewModel.isMuteMode) R.mipmap.lock_test_mic else R.mipmap.lock_test_mic_press)
        binding.flMicrophoneSwitch.setBackgroundResource(if(!viewModel.isMuteMode) R.drawable.video_button_bg else R.drawable.video_button_press_bg)
        binding.ivVoice.isSelected = viewModel.isSpkMode
        binding.micView.setSelectedStatus(!viewModel.isMuteMode)
    }

    override fun onBackPressed() {
        // 通话中后退阻止默认行为
        if (mMediaApi.inCalling()) return

        super.onBackPressed()
    }

    /**
     * Reposts itself every second until changSmallUI or onDestroy removes it.
     */
    private val updateTimeRunnable: Runnable = object : Runnable {
        override fun run() {
            updateTime()
            handle.postDelayed(this, 1000)
        }
    }
    @SuppressLint("SimpleDateFormat")
    private fun updateTime() {
        // A new formatter is built on every tick, using the device locale and the year-month-day
        // hour-minute-second pattern.
        val timeText = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
        binding.titlebarScreen.setTitle(timeText)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The idle handler is removed here so a dial that has not run yet cannot fire after
            // destroy; failures are only logged.
            backgroundExecutor.shutdown()
            
            mIdleHandler?.let { handler ->
                Looper.myQueue().removeIdleHandler(handler)
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "onDestroy error: ${e.message}")
        }
        
        // Hangs up, unregisters the call listener, then destroys media, in that order;
        // removeUnlockListener pairs with addUnlockListener in initView.
        mMediaApi.hangup()
        mMediaApi.removeCallStateListener(mInCallStateListener)
        mMediaApi.destroyMedia()
        viewModel.removeUnlockListener()

        // A null token removes every callback and message on this handler, including both
        // timeouts, the delayed small-UI switch and the clock.
        handle.removeCallbacksAndMessages(null)
    }

}
