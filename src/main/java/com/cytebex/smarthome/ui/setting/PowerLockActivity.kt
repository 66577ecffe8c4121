/*
 * Implements a power-saving settings screen for one door device: it loads the device's lock config
 * through the view model, shows it as a standby-mode choice, a screen-off timeout slider and a
 * call-screen-on toggle, and saves the edited values back. The isChange field is shared state read
 * by every click handler, and it also tracks a two-step tips flow. Editing any control marks the
 * screen as changed and tints the next button red. From there, next opens step one, the step
 * button opens step two and then saves, and back walks the steps in reverse. Save results show a
 * hint, and a successful save closes the screen.
 */
package com.cytebex.smarthome.ui.setting

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.common.tip.TopHintManager
import com.lanbetix.mobile.model.LockListItem
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.databinding.ActivityDevicePowerLockBinding

/**
 * The view model supplies configGet/configSave and the two LiveData streams observed in initView;
 * the binding holds every view touched here.
 */
class PowerLockActivity : BaseActivity<DeviceSettingLockViewmodel, ActivityDevicePowerLockBinding>() {
    private val TAG = "DeviceSettingLockActivity"
    private var isChange : Int? = 1//0内容变化，1未变化 ，-1第一步第一次进入，-2第2步第一次进入
    private var doorBean: DoorBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_device_power_lock
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        // The device comes from the launching intent; when it is missing, doorBean stays null and
        // no config is requested.
        doorBean = intent.extras?.getParcelable("electric_device")
        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(v: View) {
                // Values 0 and 1 both close the screen here, so only the step states -1 and -2
                // reach the branches below.
                if(isChange == 1 || isChange == 0){
                    finish()
                }else if(isChange == 0){
                    isChange = 1
                    binding.llStepOne.visibility = View.GONE
                    binding.llStepBegin.visibility = View.VISIBLE
                }else if(isChange == -1){
                    isChange = 0
                    binding.llStepOne.visibility = View.GONE
                    binding.llStepBegin.visibility = View.VISIBLE
                }else if(isChange == -2){

                    isChange = -1
                    binding.ivTips.setBackgroundResource(R.mipmap.icon_update_title_one)
                    binding.tvStepOne.setTextColor(Color.rgb(255, 71, 71))
                    binding.tvStepTwo.setTextColor(ContextCompat.getColor(this@PowerLockActivity, R.color.black))
                    binding.btStepOne.text = getString(R.string.label_step_one)
                }
            }

            override fun onRightClick(v: View) {

            }

        })
        binding.toolbar.setTitle("Power saving")
        binding.toolbar.rightTextView.setTextColor(Color.rgb(255, 78, 0))
        binding.toolbar.rightTextView.visibility = View.VISIBLE
        // The toolbar's right text saves immediately, whatever the step state, using the current
        // slider value and the tags set by the option clicks or the loaded config.
        binding.toolbar.rightTextView.setOnClickListener {
            val modeTag = binding.ivModeLock.tag
            val lightTag = binding.ivLight.tag
            viewModel.configSave(
                progressToSeconds(binding.seekBar.progress),
                modeTag.toString(),
                lightTag.toString(),
                doorBean?.deviceId.toString(),
            )
        }

        // The config is only requested when the device id is non-null.
        doorBean?.deviceId?.let {
            viewModel.configGet(it.toString())
        }

        // Fills the title before any config arrives; with the slider at progress 0 it shows 5
        // seconds.
        updateScreenOffDisplay(progressToSeconds(binding.seekBar.progress))

        // Grey means nothing to continue with; red, set by each edit handler, means there is a
        // change.
        binding.btNext.setBackgroundColor(ContextCompat.getColor(this, R.color.color_EEEEEE))
        binding.btNext.setOnClickListener {
            // Next acts only after an edit (state 0) and moves into step one.
            if(isChange == 0){
                isChange  = -1
                binding.llStepBegin.visibility = View.GONE
                binding.llStepOne.visibility = View.VISIBLE
            }

        }

        binding.btStepOne.setOnClickListener {
            // The first press in step one switches the tip image and label colors to step two; the
            // second press (state -2) saves, like the toolbar action.
            if(isChange == -1){
                binding.ivTips.setBackgroundResource(R.mipmap.icon_step_tips_two)
                isChange = -2
                binding.tvStepOne.setTextColor(ContextCompat.getColor(this, R.color.black))
                binding.tvStepTwo.setTextColor(Color.rgb(255, 71, 71))
                binding.btStepOne.text = "Next"
            }else if (isChange == -2){
                val doorstate = doorBean?.deviceCode
                val modeTag = binding.ivModeLock.tag
                val lightTag = binding.ivLight.tag
                viewModel.configSave(
                    progressToSeconds(binding.seekBar.progress),
                    modeTag.toString(),
                    lightTag.toString(),
                    doorBean?.deviceId.toString(),
                )
            }

        }

        // Failures are ignored here; the controls keep their defaults.
        viewModel.lockConfigLiveData.observe(this){ result ->
            if(result.isSuccess) {
                // Within the success branch the button is briefly tinted and the state set to 0,
                // but both are reset at the end, so loading a config leaves the screen marked
                // unchanged.
                binding.btNext.setBackgroundColor(Color.rgb(255, 71, 71))
                isChange = 0
                val listItem = result.data as LockListItem?
                val item = listItem?.config
                Log.d("lockcfgxxxx", "the result is ${item}")
                item?.let { cfg ->
                    binding.ivModeLock.tag = cfg.standby_mode
                    // standby_mode 1 checks the second option and any other value checks the
                    // first, matching the tags set by the two option clicks.
                    if (cfg.standby_mode == 1) {
                        binding.ivModeLock.setImageResource(R.mipmap.icon_uncheckout)
                        binding.ivCheckoutMore.setImageResource(R.mipmap.icon_checkout)
                    } else {
                        binding.ivModeLock.setImageResource(R.mipmap.icon_checkout)
                        binding.ivCheckoutMore.setImageResource(R.mipmap.icon_uncheckout)
                    }

                    // An out-of-range server value is clamped first, for example 90 seconds
                    // becomes 60 and progress 55.
                    val coercedSeconds = cfg.screenon_timeout.coerceIn(MIN_SCREEN_OFF_SECONDS, MAX_SCREEN_OFF_SECONDS)
                    binding.seekBar.progress = secondsToProgress(coercedSeconds)
                    updateScreenOffDisplay(coercedSeconds)

                    binding.ivLight.tag = cfg.call_screen_on
                    if (cfg.call_screen_on == 0) {
                        binding.ivLight.setImageResource(R.mipmap.icon_uncheckout)
                    } else {
                        binding.ivLight.setImageResource(R.mipmap.icon_checkout)
                    }
                }
                // Grey and state 1 after filling the controls, so values that came from the device
                // do not count as an edit.
                binding.btNext.setBackgroundColor(Color.rgb(238, 238, 238))
                isChange = 1
            }
        }

        viewModel.lockSaveConfigData.observe(this){ result ->
            if(result.isSuccess) {
                TopHintManager.showLong(this, "Settings saved!")
                // Closing is delayed by 1500 ms on the window's view so the success hint can be
                // seen first.
                window.decorView.postDelayed({
                    finish()
                }, 1500)
            }else{
                TopHintManager.showLong(this, "Could not save settings!")
            }
        }



        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            // Runs for user drags and for progress set by the config observer, so the title always
            // follows the slider.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                updateScreenOffDisplay(progressToSeconds(progress))
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }
            // Only the end of a user drag counts as an edit; the config observer's setProgress
            // never triggers this.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                binding.btNext.setBackgroundColor(Color.rgb(255, 71, 71))
                isChange = 0
            }
        })

        binding.ivLight.setOnClickListener {
            // Toggles the flag: a tag of 0 becomes 1, and any other tag, including null or 1,
            // becomes 0.
            if(binding.ivLight.tag != null && binding.ivLight.tag == 0){
                binding.ivLight.tag = 1
                binding.ivLight.setImageResource(R.mipmap.icon_checkout)
            }else{
                binding.ivLight.tag = 0
                binding.ivLight.setImageResource(R.mipmap.icon_uncheckout)
            }
            binding.btNext.setBackgroundColor(Color.rgb(255, 71, 71))
            isChange = 0

        }
        // Choosing this option stores standby mode 0 and unchecks the other option; the next
        // listener stores 1, so exactly one stays checked.
        binding.ivModeLock.setOnClickListener {
            binding.ivModeLock.tag = 0
            binding.ivModeLock.setImageResource(R.mipmap.icon_checkout)
            binding.ivCheckoutMore.setImageResource(R.mipmap.icon_uncheckout)
            binding.btNext.setBackgroundColor(Color.rgb(255, 71, 71))
            isChange = 0
        }
        binding.ivCheckoutMore.setOnClickListener {
            binding.ivModeLock.tag = 1
            binding.ivModeLock.setImageResource(R.mipmap.icon_uncheckout)
            binding.ivCheckoutMore.setImageResource(R.mipmap.icon_checkout)
            binding.btNext.setBackgroundColor(Color.rgb(255, 71, 71))
            isChange = 0
        }
        // A finger on an option's word (its row) does what the option's icon does.
        for (icon in listOf(binding.ivModeLock, binding.ivCheckoutMore, binding.ivLight)) {
            (icon.parent as View).setOnClickListener { icon.performClick() }
        }
    }

    /**
     * 更新自动灭屏标题的显示，并高亮其中的秒数
     */
    private fun updateScreenOffDisplay(seconds: Int) {
        // Clamps again so a direct caller cannot show a value outside 5 to 60.
        val clamped = seconds.coerceIn(MIN_SCREEN_OFF_SECONDS, MAX_SCREEN_OFF_SECONDS)
        val fullText = getString(R.string.device_auto_screen_off_title, clamped)
        val spannable = SpannableString(fullText)
        val numberText = clamped.toString()
        // Highlights the first place the digits appear in the formatted title; if they are not
        // found, the title is shown without color.
        val start = fullText.indexOf(numberText)
        if (start >= 0) {
            val color = ContextCompat.getColor(this@PowerLockActivity, R.color.color_FF4E00)
            spannable.setSpan(
                ForegroundColorSpan(color),
                start,
                start + numberText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.tvAutoScreenOffTitle.text = spannable
    }

    /**
     * 进度条转秒（0-55映射到5-60秒）
     */
    private fun progressToSeconds(progress: Int): Int {
        // For example, progress 20 gives 25 seconds, and progress 70 gives 75, clamped to 60.
        return (progress + MIN_SCREEN_OFF_SECONDS).coerceIn(MIN_SCREEN_OFF_SECONDS, MAX_SCREEN_OFF_SECONDS)
    }

    /**
     * 秒转进度条（5-60秒映射到0-55）
     */
    private fun secondsToProgress(seconds: Int): Int {
        // For example, 30 seconds gives progress 25, and 3 seconds is raised to 5 and gives
        // progress 0.
        return (seconds.coerceIn(MIN_SCREEN_OFF_SECONDS, MAX_SCREEN_OFF_SECONDS)) - MIN_SCREEN_OFF_SECONDS
    }

    override fun initData() {
    }

    companion object {
        /**
         * These bounds are shared by the two conversions, the title display and the clamping of
         * loaded config.
         */
        private const val MIN_SCREEN_OFF_SECONDS = 5
        private const val MAX_SCREEN_OFF_SECONDS = 60
    }
}
