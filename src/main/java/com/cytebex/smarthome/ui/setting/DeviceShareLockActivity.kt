/*
 * Displays a lock's share code as a QR image. On setup the activity reads the door from the
 * intent, asks the view model for a share code for the current home and that device, and draws
 * each successful result as a black-and-white bitmap. Tapping the new-code image repeats the
 * request. A local broadcast receiver is registered in initData and removed in onDestroy.
 */
package com.cytebex.smarthome.ui.setting

import android.content.BroadcastReceiver
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.content.IntentFilter
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.business.sp.BshShareBusiness
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.databinding.ActivityDeviceSettingShareLockBinding
import com.cytebex.smarthome.utils.LogUtil
import com.cytebex.smarthome.widget.CustomDialog

import java.util.Hashtable

class DeviceShareLockActivity :
    BaseActivity<DeviceSettingLockViewmodel, ActivityDeviceSettingShareLockBinding>() {

    private val TAG = "DeviceShareLockActivity"

    private var mDialog: CustomDialog? = null
    private var builderForCustom: CustomDialog.Builder? = null

    private var doorBean: DoorBean? = null

    private lateinit var receiver: BroadcastReceiver
    private lateinit var filter: IntentFilter

    override fun getLayoutId(): Int {
        return R.layout.activity_device_setting_share_lock
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarDarkFont(true).init()

        // If the extra is missing, doorBean stays null, so no code is requested and the new-code
        // tap does nothing.
        doorBean = intent?.getParcelableExtra("electric_device")

        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(view: View?) {
                finish()
            }

            override fun onRightClick(view: View?) {}
        })

        // The home id is read once here, so the first request and every later tap use this same
        // value.
        val homeId = BshShareBusiness.getCurrentHomeId()
        binding.ivNewCode.setOnClickListener {
            val deviceId = doorBean?.deviceId ?: return@setOnClickListener
            viewModel.createShared(homeId, deviceId)
        }
        doorBean?.deviceId?.let {
            viewModel.createShared(homeId, it)
        }
        // The observer follows the activity lifecycle. A failed result is only logged and leaves
        // the previous QR image on screen.
        viewModel.shareCodeLiveData.observe(this) {
            if (it.isSuccess()) {
                // The fixed prefix is joined to the share code, so the QR content is the prefix
                // followed by the code.
                val qrContent = "pdzn_lock" + it.data?.shareCode
                val bitmap = qrContent?.let { it1 -> createQRCode(it1, 500) }
                binding.ivShareCode.setImageBitmap(bitmap)
            } else {
                LogUtil.e(TAG, "删除遥控器失败：msg:${it.exception}")
            }
        }
    }

    /**
     * Encodes with a UTF-8 character-set hint into a size-by-size matrix. Any exception returns
     * null, and passing null to setImageBitmap clears the view.
     */
    fun createQRCode(content: String, size: Int): Bitmap? {
        try {
            val hints = Hashtable<EncodeHintType, String>()
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8")
            val bitMatrix: BitMatrix = QRCodeWriter().encode(
                content, BarcodeFormat.QR_CODE,
                size, size, hints
            )
            // Holds one ARGB colour per module pixel, e.g. size 500 needs 250000 entries.
            val pixels = IntArray(size * size)
            for (y in 0 until size) {
                for (x in 0 until size) {
                    if (bitMatrix[x, y]) {
                        // Pixels are row-major, e.g. size 500 with x=3, y=2 gives index 1003.
                        pixels[y * size + x] = Color.BLACK
                    } else {
                        pixels[y * size + x] = Color.WHITE
                    }
                }
            }
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            // The stride equals size because each row is stored with no padding.
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size)
            return bitmap
        } catch (e: Exception) {
        }
        return null
    }

    override fun initData() {
        // The receiver is given this activity.
        receiver = ShareApplyReceiver(this)
        filter = IntentFilter().apply {
            addAction("com.android.main.mqtt_apply")
        }
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        // Local broadcasts reach only receivers registered in this app's process.
        localBroadcastManager.registerReceiver(receiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        // This is the counterpart to the registration in initData.
        localBroadcastManager.unregisterReceiver(receiver)
    }
}
