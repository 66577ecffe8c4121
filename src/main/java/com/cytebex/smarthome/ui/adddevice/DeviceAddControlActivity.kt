/*
 * Runs the Bluetooth Low Energy scan screen for adding a control device. It builds a list of
 * location and Bluetooth permissions that depends on the Android version, asks for them through a
 * dialog and PermissionX, and posts a delayed scan only once all of them are granted. Scan results
 * come back through a callback set on the shared BluetoothHelper, are stored in deviceList without
 * duplicates and are passed to findView, whose layout also follows the view model's Bluetooth and
 * Wi-Fi status. The flags isScanning and isBack are shared by the scan callback, the back and
 * left-click paths and startScan, and onDestroy clears pending posts, stops the scan and
 * unregisters the receiver.
 */
package com.cytebex.smarthome.ui.adddevice

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Toast

import com.gyf.immersionbar.ImmersionBar
import com.permissionx.guolindev.PermissionX
import com.lanbetix.mobile.common.tip.TopHintManager
import com.lanbetix.mobile.permission.CheckPermissionUtils
import com.lanbetix.mobile.permission.PermissionCheckDialog
import com.lanbetix.mobile.utils.NetWorkUtils
import com.lanbetix.mobile.widget.dialog.IPromptDialog
import com.lanbetix.mobile.widget.dialog.PromptDialog2
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.bean.BleDevice
import com.cytebex.smarthome.ble.BluetoothHelper
import com.cytebex.smarthome.ble.listener.BleScanCallback
import com.cytebex.smarthome.databinding.ActivityAddControlDeviceBinding
import com.cytebex.smarthome.ui.scan.ScanCodeActivity
import com.cytebex.smarthome.utils.LogUtil
import com.cytebex.smarthome.utils.gone
import com.cytebex.smarthome.widget.ScanControlDeviceView

/**
 * Silences the warnings for the deprecated onActivityResult, onBackPressed and
 * Resources.getColor(int) used below.
 */
@Suppress("DEPRECATION")
class DeviceAddControlActivity : BaseActivity<AddDeviceViewModel, ActivityAddControlDeviceBinding>() {

    override fun getLayoutId() = R.layout.activity_add_control_device

    private val TAG = "DeviceAddControlActivity"

    //扫描状态 true为扫描状态
    private var isScanning = false
    /**
     * Filled once in initView, then used both for the granted check and for the PermissionX
     * request, so both test the same set.
     */
    private val requestList = ArrayList<String>()

    //门控列表
    private val deviceList = ArrayList<BleDevice>()

    /**
     * Bound to the main looper so that delayed startScan calls run on the UI thread, where the
     * scan flags and views are touched.
     */
    private val handler = Handler(Looper.getMainLooper())

    //是否是后退操作
    private var isBack = true

    override fun initView(savedInstanceState: Bundle?) {

        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()

        // The left click clears isBack before finishing, so a scan that stops during teardown does
        // not switch findView to the no-device layout.
        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {

            override fun onRightClick(view: View) {
                goToActivity(ScanCodeActivity::class.java)
            }

            override fun onLeftClick(view: View) {
                isBack = false
                finish()
            }
        })

        initEvent()
        // initEvent has already attached the blueStatus observer, so this value selects either
        // FIND_DEVICE or BLUE_TEETH_OFF.
        viewModel.blueStatus.value = BluetoothHelper.instance.isBluetoothOpen()
        viewModel.initAndRegisterReceiver()

        requestList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        requestList.add(Manifest.permission.ACCESS_FINE_LOCATION)
        // API 31 and above use the runtime permissions BLUETOOTH_SCAN, BLUETOOTH_ADVERTISE and
        // BLUETOOTH_CONNECT, while older versions use BLUETOOTH and BLUETOOTH_ADMIN, and both
        // request the two location permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            //安卓12
            requestList.add(Manifest.permission.BLUETOOTH_SCAN)
            requestList.add(Manifest.permission.BLUETOOTH_ADVERTISE)
            requestList.add(Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            requestList.add(Manifest.permission.BLUETOOTH)
            requestList.add(Manifest.permission.BLUETOOTH_ADMIN)
        }

        // If any permission is missing, the request is made only after the user taps sure, and no
        // other button handler is given here, so in that case no scan starts.
        if (!CheckPermissionUtils.isGetPermissions(this, requestList.toTypedArray())) {
            PermissionCheckDialog().showPermissionDialog(
                this,
                getString(R.string.permission_apply_title),
                getString(R.string.permission_location_content),
                object : PermissionCheckDialog.OnDialogClickListener {
                    override fun onSureClick() {
                        requestPermissions()
                    }
                })
        } else {
            // Both paths, already granted here and granted after the request, start the first scan
            // with the same 500 ms delay.
            handler.postDelayed({ startScan() }, 500)
        }
    }

    private fun requestPermissions() {
        // If any permission is denied, the denied names are logged and a toast is shown; the scan
        // can then start only through onRestartScan.
        PermissionX.init(this)
            .permissions(requestList)
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    handler.postDelayed({ startScan() }, 500)
                } else {
                    LogUtil.d("ScanBle", deniedList.toString())
                    Toast.makeText(
                        this,
                        getString(R.string.lock_open_permissions),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
    }

    private fun initEvent() {
        BluetoothHelper.instance
            .setBleScanCallback(object : BleScanCallback {
                override fun onStart() {
                }

                override fun onScan(device: BleDevice) {
                    LogUtil.d(TAG, "onScan: ${device.name}")
                    // Duplicates are filtered with contains, so what counts as the same device
                    // depends on BleDevice equality; each new device switches to the list layout
                    // and hands findView the whole list.
                    if (!deviceList.contains(device)) {
                        deviceList.add(device)
                        binding.findView.setVisibilityLayout(ScanControlDeviceView.ViewStatus.FIND_DEVICE_LIST)
                        binding.findView.upDataView(deviceList)
                    }
                }

                override fun onStop() {
                    LogUtil.d(TAG, "onStop: ")
                    isScanning = false
                    // The no-device layout appears only when a scan ends with nothing found and
                    // the user is not leaving, because back and left click set isBack to false.
                    if (deviceList.isEmpty() && isBack) {
                        binding.findView.setVisibilityLayout(ScanControlDeviceView.ViewStatus.FIND_NO_DEVICE)
                    }
                }

                // A failed scan only clears the flag and leaves the current layout in place.
                override fun onScanFailed(error: String) {
                    isScanning = false
                }
            })
        viewModel.blueStatus.observe(this) {
            if (it) { //已经打开
                binding.findView.setVisibilityLayout(ScanControlDeviceView.ViewStatus.FIND_DEVICE)
            } else {
                binding.findView.setVisibilityLayout(ScanControlDeviceView.ViewStatus.BLUE_TEETH_OFF)
            }
        }
        // Seeded from the current connection before the observer is attached; tvOpenWifi
        // visibility then follows wifiStatus through gone.
        viewModel.wifiStatus.value = NetWorkUtils.isWifiConnected(this)
        viewModel.wifiStatus.observe(this) {
            binding.tvOpenWifi.gone(!it)
        }
        binding.findView.setCallbackListener(object : ScanControlDeviceView.CallbackListener {
            override fun onOpenBluetooth() {
                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                resultLauncher.launch(intent)
            }

            override fun onRestartScan() {
                //重新扫描
                binding.findView.setVisibilityLayout(ScanControlDeviceView.ViewStatus.FIND_DEVICE)
                // The layout is reset to FIND_DEVICE first, and startScan clears deviceList, so
                // devices found earlier are listed again only if they are seen again.
                handler.postDelayed({ startScan() }, 100)
            }

            override fun onStartActivity(cls: Class<*>?, bundle: Bundle) {
                goToActivityResult(cls, bundle)
            }
        })
        binding.tvOpenWifi.setOnClickListener {
            gotoWifiSettings()
        }
    }

    private fun gotoWifiSettings() {
        val settingsIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
        // 判断是否有设置页面可以跳转到
        if (settingsIntent.resolveActivity(packageManager) != null) {
            // 如果有设置页面可以跳转到，则跳转到设置页面
            startActivity(settingsIntent)
        } else {
            // 如果没有设置页面可以跳转到，则提示用户无法跳转到系统设置
            TopHintManager.showShort(this, "Please turn on Wi-Fi in the phone settings")
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only logs; no result code changes the screen state.
        if (resultCode == RESULT_OK) {
            LogUtil.d("打开定位权限")
        }
    }

    /**
     * Logs the result code and does nothing else.
     */
    override fun activityResult(getResultCode: Int, intent: Intent?) {
        super.activityResult(getResultCode, intent)
        LogUtil.d(TAG, "activityResult: $getResultCode")
    }

    //开始扫描
    private fun startScan() {
        // A scan still running is stopped first, since the helper refuses to start a second one.
        if (isScanning) {
            stopScan()
        }
        // Clearing before each scan means the onScan duplicate check applies within one scan only.
        deviceList.clear()
        // Set before starting, and cleared again by the onStop and onScanFailed callbacks.
        isScanning = true
        BluetoothHelper.instance.startScanBLE()
    }

    //停止扫描
    private fun stopScan() {
        BluetoothHelper.instance.stopScanBLE()
    }

    override fun onBackPressed() {
        isBack = false
        // isBack is already false when stopping, so an onStop caused by this stop skips the
        // no-device layout.
        stopScan()
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so after returning from the location settings the prompt shows
        // again if location is still off.
        if (!isLocationEnable(this)) {
            //没有启用位置服务，弹出提示对话框
            PromptDialog2(this)
                .setDialogTitle(R.string.control_open_location_title)
                .setContent(R.string.control_open_location_msg)
                .setRightTextColor(resources.getColor(R.color.common_brand_color))
                .setLeftButton(R.string.tips_cancel) { dialog: IPromptDialog<*>, view: View ->
                    dialog.dismiss()
                }
                .setRightButton(R.string.control_open_location) { dialog: IPromptDialog<*>, view: View ->
                    dialog.dismiss()
                    setLocationService()
                }.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending post, so no delayed startScan runs after destroy.
        handler.removeCallbacksAndMessages(null)
        stopScan()
        viewModel.unRegisterReceiver()
        // Stops the findView animation as the last step of teardown.
        binding.findView.stopScanAnimal()
    }
    //判断是否启用了网络或GPS位置服务
    private fun isLocationEnable(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val networkLocation = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val gpsLocation = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        // Either provider is enough; for example, with GPS off and network location on this
        // returns true and onResume shows no prompt.
        return networkLocation || gpsLocation
    }
    //打开系统位置服务设置页面
    private fun setLocationService() {
        val locationIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // Opened through goToActivityResult, and onResume checks the location state again when the
        // user comes back.
        goToActivityResult(locationIntent)
    }

    override fun initData() {
    }
}
