/*
 * Lets the user pick a Wi-Fi network for a device reached over Bluetooth, send it the credentials,
 * and then bind that device to the current home on the server. Bluetooth requests go through a
 * helper, and their outcomes come back as in-app broadcasts. One receiver handles them; it is
 * registered in initView and unregistered in onDestroy. Server calls go through the view model,
 * and its LiveData observers chain the steps. Results with deviceType 2 lead to a UUID fetch,
 * pre-binding, an optional confirmation and binding; other devices lead to a code refresh and then
 * binding with the device secret.
 */
package com.cytebex.smarthome.ui.adddevice

import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.BaseAppConfig
import com.lanbetix.mobile.business.sp.BshShareBusiness
import com.lanbetix.mobile.business.user.UserBusiness
import com.lanbetix.mobile.model.LockPreBindingLockBean
import com.lanbetix.mobile.utils.AppUtils
import com.lanbetix.mobile.utils.ManifestUtils
import com.lanbetix.mobile.utils.TokenUtils
import com.lanbetix.mobile.widget.dialog.IPromptDialog
import com.lanbetix.mobile.widget.dialog.OnDialogClickListener
import com.lanbetix.mobile.widget.dialog.PromptDialog2
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.bean.UpdateEvent
import com.cytebex.smarthome.ble.BluetoothHelper
import com.cytebex.smarthome.ble.espressif.response.BlufiScanResult
import com.cytebex.smarthome.constant.UpdateEventType
import com.cytebex.smarthome.databinding.ActivityWifiListBinding
import com.cytebex.smarthome.dialog.WifiPwdDialog
import com.cytebex.smarthome.net.ResultData
import com.cytebex.smarthome.utils.LogUtil
import com.cytebex.smarthome.utils.showToast
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class WifiScanListActivity :
    BaseActivity<AddDeviceViewModel, ActivityWifiListBinding>() {
    private val TAG = "Linx----->"
    /**
     * Holds scan results with unique, non-blank SSIDs in arrival order. It is only appended to and
     * never cleared, so a rescan from the toolbar adds new networks without dropping earlier ones.
     */
    private val wifiList: MutableList<BlufiScanResult> =
        mutableListOf()
    private val wifiListAdapter: WifiListAdapter by lazy {
        WifiListAdapter(
            wifiList
        )
    }
    /**
     * Set from the write-success broadcast (guid) or from the lock UUID broadcast, and read with
     * !! by the bind calls, so those calls rely on one of those broadcasts having set it first.
     */
    var deviceCode: String? = null
    /**
     * Filled only by the write-success broadcast and read by the code-refresh observer to bind the
     * device with its secret.
     */
    private var deviceSecret: String? = null

    override fun initData() {

    }

    /**
     * The receiver is registered before the first scan request, so a scan result or failure
     * broadcast has a listener. The spinner shown here is hidden by either of those broadcasts.
     * The right toolbar button rescans and the left one closes the screen.
     */
    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onRightClick(v: View?) {
                startWifiScan()
            }

            override fun onLeftClick(v: View?) {
                finish()
            }

        })
        register()
        binding.rvWifiList.adapter = wifiListAdapter
        showLoadingView()
        startWifiScan()
        initEvent()
    }

    private fun startWifiScan() {
        BluetoothHelper.instance.requestDeviceWifiScan()
    }

    private fun initEvent() {
        // Handles the lock pre-bind reply. A non-null userId in the returned bean means the lock
        // already belongs to a home, so the user must confirm before bindDevices runs. With no
        // owner it binds at once under the current home. A failed reply ends loading with a toast.
        viewModel.lockPreBindMutableLiveData.observe(this) { it: ResultData<*> ->
            if (it.isSuccess) {
                if ((it.data as LockPreBindingLockBean?)?.userId != null) {
                    val promptDialog = PromptDialog2(this)
                    promptDialog.setTitle("Notice")
                    promptDialog.setContent((it.data as LockPreBindingLockBean?)?.deviceName + " is already bound to the home \"" + (it.data as LockPreBindingLockBean?)?.homeName + "\". Bind it again?")
                    // Cancel only closes the dialog and the loading view, leaving the device
                    // unbound.
                    promptDialog.setLeftButton("Cancel", object : OnDialogClickListener {
                        override fun onClick(dialog: IPromptDialog<*>?, v: View?) {
                            dialog?.dismiss()
                            hideLoading()
                        }
                    })
                    promptDialog.setRightButton("OK", object : OnDialogClickListener {
                        override fun onClick(dialog: IPromptDialog<*>?, v: View?) {
                            promptDialog.dismiss()
                            viewModel.bindDevices(
                                deviceCode!!,
                                getString(R.string.lock_smart_lock_title),
                                BshShareBusiness.getCurrentHomeId()
                            )
                        }
                    })
                    promptDialog.show()
                } else {
                    viewModel.bindDevices(
                        deviceCode!!,
                        getString(R.string.lock_smart_lock_title),
                        BshShareBusiness.getCurrentHomeId()
                    )
                }
            } else {
                hideLoading()
                showToast(this, "Pre-binding the device failed")
            }
        }
        // Only taps on the row's fl_root_view open the password dialog. The tapped result decides
        // which Bluetooth write is used once the user confirms.
        wifiListAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.fl_root_view) {
                val dialog = WifiPwdDialog(this)
                val result =
                    wifiListAdapter.data[position] as BlufiScanResult
                dialog.setWifiName(result.ssid)
                dialog.show()
                dialog.setCallbackListener(object : WifiPwdDialog.CallbackListener {
                    override fun onConfirm(ssid: String?, passWord: String?) {
                        dialog.dismiss()
                        // An empty SSID or password just closes the dialog, with nothing sent and
                        // no loading shown.
                        if (!ssid.isNullOrEmpty() && !passWord.isNullOrEmpty()) {
                            showLoading(
                                resources.getString(R.string.lock_ble_please_wait_msg),
                                true
                            )
                            // deviceType 2 sends the plain SSID, password and the user's number
                            // through the lock call. Any other type sends the Base64 JSON payload
                            // built by parseJson. Either way the outcome arrives later as a
                            // broadcast, not as a return value.
                            if (result.deviceType == 2) {
                                if (ssid != null && passWord != null) {
                                    val userNo: String = UserBusiness.getInstance().userInfo.userNo
                                    BluetoothHelper.instance.postLockCustomWifiData(ssid, passWord, userNo)
                                }
                            } else {
                                BluetoothHelper.instance.postCustomData(parseJson(ssid, passWord))
                            }
                        }
                    }

                })

            }
        }
        // Second step of the non-lock path: once the device code has been refreshed, bind it with
        // the code and secret saved from the write-success broadcast.
        viewModel.ykqRefreshBindMutableLiveData.observe(this) { data ->
            if (data.isSuccess) {
                viewModel.bindYkqDevice(deviceCode!!, deviceSecret!!)
            } else {
                hideLoading()
                Toast.makeText(this, "Binding failed", Toast.LENGTH_SHORT).show()
            }
        }
        // For both bind results, loading is closed first whatever the outcome. Success posts an
        // update event so other screens refresh, then opens the result screen.
        viewModel.ykqBindMutableLiveData.observe(this) { data ->
            hideLoading()
            if (data.isSuccess) {
                EventBus.getDefault().post(UpdateEvent(UpdateEventType.EVENT_DELETE_YKQ_DEVICE))
                goToActivity(DeviceAddResultActivity::class.java)
            } else {
                Toast.makeText(this, "Binding failed", Toast.LENGTH_SHORT).show()
            }
        }
        // Same handling for the lock bind, posting the add-lock event type instead.
        viewModel.lockBindMutableLiveData.observe(this) { data ->
            hideLoading()
            if (data.isSuccess) {
                EventBus.getDefault().post(UpdateEvent(UpdateEventType.EVENT_ADD_LOCK_DEVICE))
                goToActivity(DeviceAddResultActivity::class.java)
            } else {
                Toast.makeText(this, "Binding failed", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Cancels the infinitely repeating spinner, stops listening for Bluetooth broadcasts and drops
     * the GATT connection before the base teardown runs.
     */
    override fun onDestroy() {
        dismissLoading()
        unRegister()
        BluetoothHelper.instance.disconnectGatt()
        super.onDestroy()
    }

    /**
     * Each action listed here must match a branch in the receiver's when block; an action left out
     * never reaches onReceive.
     */
    private fun register() {
        val filter = IntentFilter()
        filter.addAction("com.bluetooth.get.wifi.success")
        filter.addAction("com.bluetooth.get.wifi.fail")
        filter.addAction("com.bluetooth.broadcast.disconnected")
        filter.addAction("com.bluetooth.write.wifi.success")
        filter.addAction("com.bluetooth.write.wifi.fail")
        filter.addAction("com.bluetooth.get.wifi.lock.fail")
        filter.addAction("com.bluetooth.get.wifi.lock.uuid")
        filter.addAction("com.bluetooth.get.wifi.lock.connect")
        filter.addAction("com.bluetooth.get.wifi.lock.connect.fail")
        // Only broadcasts sent from inside the app reach the receiver.
        AppUtils.registerOwnReceiver(this, bluetoothStatusBroadcastListener, filter)
    }

    private fun unRegister() {
        unregisterReceiver(bluetoothStatusBroadcastListener)
    }


    private val bluetoothStatusBroadcastListener: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                LogUtil.d(TAG, "onReceive: ${intent?.action}")
                // A null intent or action is ignored, and actions without a branch pass through
                // the when with no effect.
                intent?.action?.let { action ->
                    when (action) {
                        "com.bluetooth.get.wifi.success" -> {

                            //返回wifi列表
                            val parcelableArrayList =
                                intent.extras?.getParcelableArrayList<BlufiScanResult>("key_wifi_data") as ArrayList<BlufiScanResult>
                            // The key_wifi_data extra must be present, because a null list fails
                            // the non-null ArrayList cast above.
                            dismissLoading()
                            // Example: with wifiList holding [A], an incoming [A, "", B, B] adds
                            // only one B. A is already present, the blank SSID is skipped, and the
                            // second B is then found by none.
                            for (scanResult in parcelableArrayList) {
                                if (scanResult.ssid.isBlank()) continue
                                if (wifiList.none { it.ssid == scanResult.ssid }) wifiList.add(
                                    scanResult
                                )
                            }
                            wifiListAdapter.notifyDataSetChanged()
                        }

                        "com.bluetooth.get.wifi.fail" -> {
                            dismissLoading()
                            Toast.makeText(
                                this@WifiScanListActivity,
                                "Wi-Fi scan failed, please try again",
                                Toast.LENGTH_SHORT
                            ).show()

                        }

                        "com.bluetooth.get.wifi.lock.fail" -> {
                            // A lock-side failure restarts the device Wi-Fi scan instead of
                            // showing an error.
                            BluetoothHelper.instance.requestDeviceWifiScan()
                        }

                        "com.bluetooth.broadcast.disconnected" -> {
                            // hideLoading closes the base loading dialog, not the scan spinner;
                            // the spinner is handled by dismissLoading.
                            this@WifiScanListActivity.hideLoading()
                        }

                        "com.bluetooth.write.wifi.success" -> {
                            val guid = intent.getStringExtra("key_guid")
                            val secret = intent.getStringExtra("key_secret")

                            // Both values are stored even when empty, but the server step starts
                            // only with a non-empty guid.
                            deviceSecret = secret
                            deviceCode = guid
                            if (!guid.isNullOrEmpty()) {
                                LogUtil.d("guid:$guid")
                                // The reply from refreshCodeBindYkq reaches the ykqRefreshBind
                                // observer, which continues with the bind step.
                                viewModel.refreshCodeBindYkq(deviceCode!!, TokenUtils.getAccessToken())
                                showLoading("Adding device", true)
                            }
                        }

                        "com.bluetooth.write.wifi.fail" -> {
                            Toast.makeText(
                                this@WifiScanListActivity,
                                "Network setup failed, please try again",
                                Toast.LENGTH_SHORT
                            ).show()
                            hideLoading()
                        }

                        "com.bluetooth.get.wifi.lock.uuid" -> {
                            // The UUID received from the lock becomes deviceCode and is pre-bound
                            // to the current home. The lock GATT link is closed afterwards whether
                            // or not a code arrived.
                            val code = intent.getStringExtra("uuid_code")
                            if (!code.isNullOrEmpty()) {
                                this@WifiScanListActivity.showLoading(
                                    "Binding device",
                                    true
                                )
                                code?.let {
                                    viewModel.prebindDevice(
                                        it,
                                        BshShareBusiness.getCurrentHomeId()
                                    )
                                    deviceCode = code
                                }
                            }
                            BluetoothHelper.instance.disconnectLockGatt()
                        }

                        "com.bluetooth.get.wifi.lock.connect" -> {
                            // Once the lock reports its Wi-Fi connection, it is asked for its
                            // UUID, which comes back as the lock.uuid action.
                            BluetoothHelper.instance.requestLockDeviceGetUUid()
                        }

                        "com.bluetooth.get.wifi.lock.connect.fail" -> {
                            this@WifiScanListActivity.hideLoading()
                            Toast.makeText(
                                this@WifiScanListActivity,
                                "Wi-Fi connection failed, please check the password!",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    }
                }
            }
        }

    /**
     * Builds the payload for non-lock devices. For ssid "Home" and password "abc", the JSON holds
     * a wifi object {"ssid":"Home","passwd":"abc"} and a user object with phone, nationcode,
     * appid, packagename and secret_key. Those user fields come from the signed-in user info, the
     * manifest config and the package name. Base64.DEFAULT wraps lines and ends with a newline, so
     * the returned bytes contain line breaks.
     */
    private fun parseJson(ssid: String, passWord: String): ByteArray {
        val phone = UserBusiness.getInstance().userInfo.userName
        val code = UserBusiness.getInstance().userInfo.nationCode
        val appID: String = ManifestUtils.getManifestConfig(
            BaseAppConfig.getApplication(),
            "JALNELIX_APPID"
        )
        val key: String = ManifestUtils.getManifestConfig(
            BaseAppConfig.getApplication(),
            "JALNELIX_SECRETKEY"
        )
        val packageName = this@WifiScanListActivity.packageName
        val wifiObj = JSONObject()
        val userObj = JSONObject()
        wifiObj.put("ssid", ssid)
        wifiObj.put("passwd", passWord)
        userObj.put("phone", phone)
        userObj.put("nationcode", code)
        userObj.put("appid", appID)
        userObj.put("packagename", packageName)
        userObj.put("secret_key", key)
        val jsonObject = JSONObject()
        jsonObject.put("wifi", wifiObj)
        jsonObject.put("user", userObj)
        return Base64.encode(jsonObject.toString().toByteArray(), Base64.DEFAULT)
    }

    private var animator: ObjectAnimator? = null

    /**
     * Turns the image one full 0 to 360 degrees every 700 ms at constant speed. A repeatCount of
     * -1 means infinite, so it spins until cancelled. Each call replaces the stored animator.
     */
    private fun showLoadingView() {
        binding.ivLoad.visibility = View.VISIBLE;
        animator = ObjectAnimator.ofFloat(
            binding.ivLoad,
            "rotation", 0f, 360f
        )
        animator?.repeatCount = -1
        animator?.duration = 700L
        animator?.interpolator = LinearInterpolator()
        animator?.start()
    }

    /**
     * Cancelling leaves the image at whatever angle it had reached, so rotation is reset to 0.
     * onDestroy also calls this to stop the infinite animation.
     */
    private fun dismissLoading() {
        binding.ivLoad.visibility = View.GONE
        animator?.cancel()
        binding.ivLoad.rotation = 0f
    }

    override fun getLayoutId(): Int =
        R.layout.activity_wifi_list
}
