/*
 * Shows one smart lock's function page: it reads the DoorBean passed in the arguments, fills in
 * the header, battery icon and device code, and hides the management cards when the lock is not
 * the user's own. Each resume asks the view model for the lock config, and the observer stores it
 * in lockConfig and switches the header between trigger and monitor mode. The same stored config
 * decides whether video may be opened. Video entry, from the play button or the last-frame
 * preview, passes a click throttle, an online check and the standby-mode check before the
 * full-screen video screen starts. A local broadcast receiver, active between onStart and onStop,
 * refreshes the preview when a new frame is announced for this lock's device code.
 */
package com.cytebex.smarthome.ui.electroniclock.function

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.lanbetix.mobile.business.sp.BshShareBusiness
import com.lanbetix.mobile.model.LockItemBean
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.databinding.FragmentSmartCatEyeBinding
import com.cytebex.smarthome.ui.electroniclock.FullScreenVideoActivity
import com.cytebex.smarthome.ui.setting.DeviceShareLockActivity
import com.cytebex.smarthome.ui.setting.DeviceUseLockActivity
import com.cytebex.smarthome.ui.setting.PowerLockActivity
import com.cytebex.smarthome.ui.smartcateye.SmartEyeViewModel
import com.cytebex.smarthome.utils.ClickUtils
import com.cytebex.smarthome.utils.LogUtil
import com.cytebex.smarthome.utils.VibrationManager
import com.cytebex.smarthome.widget.LastFramePreviewView

import java.io.Serializable

class FunctionLockFragment :
    BaseFragment<SmartEyeViewModel, FragmentSmartCatEyeBinding>() {
    
    private val TAG = "FunctionLockFragment"
    private var vibrationManager: VibrationManager? = null
    /**
     * Only initialized when a context exists in initializeComponents, so onDestroyView checks
     * isInitialized before releasing it.
     */
    private lateinit var mediaPlayer: MediaPlayer
    /**
     * Stays null until initializeDoorData reads the "door_data" argument; onResume dereferences it
     * with !!, so the fragment expects that argument to be present.
     */
    private var doorBean: DoorBean? = null
    /**
     * Set only by the observer in initEvent on a successful response with a non-null config; a
     * failed or empty response keeps the previous value, and null means not loaded yet.
     */
    var lockConfig: LockItemBean? = null

    
    // BroadcastReceiver 用于监听最后一帧更新通知
    private val lastFrameUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val deviceCode = intent?.getStringExtra("extra_device_code")
            // Null or empty codes and codes of other locks are ignored, so one lock's frame
            // broadcast never refreshes another lock's preview.
            if (!deviceCode.isNullOrEmpty() && deviceCode == doorBean?.deviceCode) {
                LogUtil.d(TAG, "接收到最后一帧更新通知, deviceCode: $deviceCode")
                binding.lastFramePreview.refresh()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_smart_cat_eye


    /**
     * Registration is paired with onStop, so broadcasts only refresh the preview while the
     * fragment is started.
     */
    override fun onStart() {
        super.onStart()
        context?.let {
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(
                    lastFrameUpdateReceiver,
                    IntentFilter("com.cytebex.smarthome.ACTION_LAST_FRAME_UPDATED")
                )
        }
    }

    override fun onStop() {
        super.onStop()
        context?.let {
            LocalBroadcastManager.getInstance(it)
                .unregisterReceiver(lastFrameUpdateReceiver)
        }
    }

    override fun onDestroyView() {
        if (::mediaPlayer.isInitialized) {
            mediaPlayer.release()
        }
        super.onDestroyView()
    }

    /**
     * The config request runs on every resume, so a mode changed on another screen shows up on
     * return; refreshing the preview also picks up frames whose broadcasts arrived while the
     * receiver was unregistered.
     */
    override fun onResume() {
        super.onResume()
        // Request the lock configuration
        viewModel.getLockConfig(doorBean!!.deviceId)
        
        // 刷新最后一帧预览
        binding.lastFramePreview.refresh()


    }

    /**
     * Door data must be read before setupUI and initLastFramePreview, because both read doorBean.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initializeComponents()
        initializeDoorData()
        setupUI()
        setupClickListeners()
        initEvent()
        initLastFramePreview()
    }

    private fun initializeComponents() {
        context?.let { ctx ->
            vibrationManager = VibrationManager(ctx)
            mediaPlayer = MediaPlayer.create(ctx, R.raw.lockoutgoing)
        }
    }

    private fun initializeDoorData() {
        // From API 33 the typed getParcelable overload is used; older versions fall back to the
        // deprecated untyped call and a cast.
        doorBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("door_data", DoorBean::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("door_data") as DoorBean?
        }
    }

    override fun initData() {
    }

    private fun setupUI() {
        doorBean?.let { door ->
            binding.tvVideoStatus.text = door.deviceName
            LogUtil.d(TAG, "Door data: $door, battery: ${door.battery}")
            
            setupBatteryIcon(door.battery)

            // Configure UI based on device ownership
            val isOwnDevice = door.isCreataByMe
            // A value of 0 hides the user, share and power-saving cards, the title and the common
            // function list; any other value shows them.
            if (isOwnDevice == 0) {
                binding.cdUser.visibility = View.GONE
                binding.cdShare.visibility = View.GONE
                binding.cdPowerSaving.visibility = View.GONE
                binding.tvUseTitle.visibility = View.GONE
                binding.llCommonFunction.visibility = View.GONE
            } else {
                binding.cdUser.visibility = View.VISIBLE
                binding.cdShare.visibility = View.VISIBLE
                binding.cdPowerSaving.visibility = View.VISIBLE
                binding.tvUseTitle.visibility = View.VISIBLE
                binding.llCommonFunction.visibility = View.VISIBLE
            }

            // This replaces the device name set above, so the header shows the generic lock title
            // until refreshTipUi swaps in the mode text.
            binding.tvVideoStatus.text = getString(R.string.lock_smart_lock_title)
            binding.tvLockDeviceid.text = doorBean!!.deviceCode
        }
        
        // Runs even when doorBean is null, so the default audio state is always applied.
        setupDefaultAudioStatus()
    }

    fun initEvent() {
        // Only a success that carries a non-null config updates lockConfig and the tip UI; any
        // other response leaves the screen as it is.
        viewModel.mLockConfigLiveData.observe(this) {

            if(it.isSuccess){
                lockConfig = it.data?.config
                if (lockConfig!=null){
                    refreshTipUi()
                }
            }
        }
    }

    fun refreshTipUi() {
        // For example, standby_mode 1 shows the tip row with the trigger-mode text, while 0 or a
        // missing config hides the row and shows monitor mode.
        if (lockConfig != null && lockConfig!!.standby_mode == 1){
            // 触发模式
            binding.llTipview.visibility=View.VISIBLE
            binding.tvVideoStatus.text= getString(R.string.lock_trigger_mode)
        }else{
            binding.llTipview.visibility=View.GONE
            binding.tvVideoStatus.text= getString(R.string.lock_monitor_mode)
        }
    }

    private fun setupBatteryIcon(battery: Int?) {
        // Levels 0 to 4 map one step up to icons 1 to 5, so 3 gives icon_battery_4; null or any
        // other value falls back to the lowest icon.
        val iconResource = when (battery) {
            4 -> R.mipmap.icon_battery_5
            3 -> R.mipmap.icon_battery_4
            2 -> R.mipmap.icon_battery_3
            1 -> R.mipmap.icon_battery_2
            0 -> R.mipmap.icon_battery_1
            else -> R.mipmap.icon_battery_1
        }
        binding.ivVideoBattery.setImageResource(iconResource)
    }

    /**
     * Both BshShareBusiness and the view model flags are written, with the speaker on (1) and the
     * microphone off (0).
     */
    private fun setupDefaultAudioStatus() {
        // 设置默认音频状态：声音开启，麦克风关闭
        BshShareBusiness.setVideoVoiceStatus(1) // 1 表示声音开启
        viewModel.isSpkMode = true
        
        BshShareBusiness.setVideoMicStatus(0) // 0 表示麦克风关闭
        viewModel.isMuteMode = false
        
        LogUtil.d(TAG, "设置默认音频状态：声音开启，麦克风关闭")
    }

    private fun setupClickListeners() {
        binding.ivVideoPlay.setOnClickListener {
            handleVideoPlayClick()
        }
        
        binding.cdShare.setOnClickListener {
            navigateToShareActivity()
        }
        
        binding.cdUser.setOnClickListener {
            navigateToUserActivity()
        }
        
        binding.cdPowerSaving.setOnClickListener {
            navigateToPowerSavingActivity()
        }
    }
    
    /**
     * 检查设备是否在线
     * @return true 表示设备在线，false 表示设备离线
     */
    private fun isDeviceOnline(): Boolean {
        // Online only when deviceStatus is exactly the string "3"; a null doorBean or status
        // counts as offline.
        return doorBean?.deviceStatus == "3"
    }
    
    /**
     * 显示设备离线提示信息
     */
    private fun showDeviceOfflineMessage() {
        com.lanbetix.mobile.common.tip.TopHintManager.showErrorShort(
            activity, "Device offline, please check its network connection"
        )
    }

    private fun handleVideoPlayClick() {
        // The throttle runs first, so rapid taps neither repeat the offline message nor start the
        // activity twice.
        if (!ClickUtils.isClick()) {
            return
        }
        
        // 检查设备是否离线
        if (!isDeviceOnline()) {
            showDeviceOfflineMessage()
            return
        }
        
        // 跳转到视频页面前检查锁的工作模式（standby_mode）
        val cfg = lockConfig
        // A config that has not loaded (null) does not block entry; only a loaded config with
        // standby_mode 1 does.
        if (cfg != null && cfg.standby_mode == 1) {
            // standby_mode 为 1 时，提示不能进入视频通话页面
            com.lanbetix.mobile.common.tip.TopHintManager.showErrorShort(
                activity, R.string.lock_video_tip
            )
            return
        }

        // 跳转到全屏视频Activity
        val intent = Intent(requireContext(), FullScreenVideoActivity::class.java).apply {
            // The config extra is added only once it has loaded, so the video screen must handle a
            // missing "door_config".
            putExtra("door_data", doorBean)
            lockConfig?.let { putExtra("door_config", it as Serializable) }
        }
        startActivity(intent)
    }

    private fun navigateToShareActivity() {
        // All three navigation helpers pass the door under the key "electric_device", even when
        // doorBean is null.
        Bundle().apply {
            putParcelable("electric_device", doorBean)
            goToActivity(DeviceShareLockActivity::class.java, this)
        }
    }
    
    private fun navigateToUserActivity() {
        Bundle().apply {
            putParcelable("electric_device", doorBean)
            goToActivity(DeviceUseLockActivity::class.java, this)
        }
    }
    
    private fun navigateToPowerSavingActivity() {
        Bundle().apply {
            putParcelable("electric_device", doorBean)
            goToActivity(PowerLockActivity::class.java, this)
        }
    }
    
    /**
     * 初始化最后一帧预览组件
     */
    private fun initLastFramePreview() {
        val deviceCode = doorBean?.deviceCode
        // Without a device code the preview is left unconfigured, and the broadcast receiver also
        // never matches, because it compares against the same code.
        if (deviceCode.isNullOrEmpty()) {
            LogUtil.w(TAG, "设备编码为空，无法初始化最后一帧预览")
            return
        }
        
        LogUtil.d(TAG, "初始化最后一帧预览，设备编码: $deviceCode")
        
        binding.lastFramePreview.apply {
            // 设置是否显示播放按钮
            setShowPlayIcon(false)
            
            // 设置设备编码
            this.deviceCode = deviceCode
            
            // 设置点击监听器
            setOnPreviewClickListener(object : LastFramePreviewView.OnPreviewClickListener {
                // The offline check runs before the throttle here, then handleVideoPlayClick
                // repeats both checks and adds the standby-mode check.
                override fun onPreviewClick(view: LastFramePreviewView, clickDeviceCode: String) {
                    // 检查设备是否离线
                    if (!isDeviceOnline()) {
                        showDeviceOfflineMessage()
                        return
                    }
                    
                    if (!ClickUtils.isClick()) {
                        return
                    }
                    LogUtil.d(TAG, "点击最后一帧预览，跳转到视频通话")
                    handleVideoPlayClick()
                }
            })
        }
    }
}
