/*
 * Lets the user pick one Bluetooth LE device from a list passed in by the launching intent,
 * connect to it, and move on to the Wi-Fi scan screen once data transport starts. The adapter is
 * built in initView and filled in initData. Tapping a row selects that device and enables the
 * connect button. The button starts the connection and an 8-second timeout. An in-app broadcast
 * receiver, active only between onResume and onPause, cancels the timeout when the device connects
 * and navigates when transport begins, unless the timeout has already fired.
 */
package com.cytebex.smarthome.ui.adddevice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.utils.AppUtils
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.bean.BleDevice
import com.cytebex.smarthome.ble.BluetoothHelper
import com.cytebex.smarthome.databinding.ActivityDeviceSelectListBinding
import com.cytebex.smarthome.utils.LogUtil

class DeviceSelectListActivity :
    BaseActivity<AddDeviceViewModel, ActivityDeviceSelectListBinding>() {

    /**
     * Created in initView, and initData dereferences it with !!, so initView must run before
     * initData.
     */
    private var adapter: DeviceSelectAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_device_select_list
    }

    private var bleDeviceList: ArrayList<BleDevice>? = null

    /**
     * Called from onResume and paired with unRegister in onPause, so these broadcasts are only
     * handled while the screen is in the foreground, and any sent while it is paused are not
     * received here.
     */
    private fun register() {
        val filter = IntentFilter().apply {
            addAction("com.bluetooth.broadcast.connected")
            addAction("com.bluetooth.start.transport.data")
        }
        // Only broadcasts sent from inside the app reach the receiver.
        AppUtils.registerOwnReceiver(this, broadcastListener, filter)
    }

    private fun unRegister() {

        unregisterReceiver(broadcastListener)

    }

    override fun initData() {

        // The extra is cast unchecked to ArrayList<BleDevice>. When it is absent, the adapter
        // keeps the empty list it was given in initView.
        if (intent.getSerializableExtra("ble_device") != null) {
            bleDeviceList =
                intent.getSerializableExtra("ble_device") as ArrayList<BleDevice>
            adapter!!.setNewData(bleDeviceList)
        }
    }

    override fun onResume() {
        super.onResume()
        register()
    }

    override fun onPause() {
        super.onPause()
        unRegister()
    }

    override fun initView(savedInstanceState: Bundle?) {

        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        adapter = DeviceSelectAdapter(arrayListOf())
        binding.rvDeviceList.adapter = adapter
        initEvent()
    }

    private val handle by lazy {
        Handler(Looper.getMainLooper())
    }

    private val CONNECT_TIMEROUT = 8 * 1000L
    private fun initEvent() {
        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(view: View?) {
                finishAc()
            }

            override fun onRightClick(view: View?) {

            }
        })
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.cl_root_view) {
                // Allows a single selection: the tapped row is selected and every other row is
                // cleared. For example, with A selected, tapping B clears A and selects B, while
                // tapping A again keeps A selected.
                adapter.data.forEachIndexed { index, any ->
                    val device = any as BleDevice
                    if (position == index) {
                        if (!device.isSelected) {
                            // isSelect becomes true only when a row that was not yet selected is
                            // tapped, and nothing resets it, so once the button is enabled it
                            // stays enabled.
                            isSelect = true
                            device.isSelected = true
                        }
                    } else {
                        device.isSelected = false
                    }

                }
                adapter.notifyDataSetChanged()
                //判断是否可以点击连接操作

                if (isSelect) {
                    binding.btButton.isEnabled = true
                    binding.btButton.setBackgroundResource(R.drawable.btn_bg)
                    binding.btButton.setTextColor(resources.getColor(R.color.white))
                }
            }
        }

        binding.btButton.setOnClickListener {
            // Only the first entry of the adapter's selectDeviceList is connected, and with no
            // entries the click does nothing.
            if (adapter!!.selectDeviceList.isEmpty()) {
                return@setOnClickListener
            }
            // The flag is reset and the 8000 ms timeout is posted before connect is called, so a
            // connected broadcast arriving any time afterwards can cancel it.
            isConnectTimeout = false
            showLoading(resources.getString(R.string.lock_ble_connecting), true)
            handle.postDelayed(timerOutRunnable, CONNECT_TIMEROUT)
            BluetoothHelper.instance
                .connect(adapter!!.selectDeviceList[0].bluetoothDevice,adapter!!.selectDeviceList[0].name.toString())
        }
    }

    private var isSelect = false

    private fun finishAc() {
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onBackPressed() {
        finishAc()
        super.onBackPressed()
    }


    /**
     * Removes any pending timeout so it cannot run after the activity is gone, then drops the GATT
     * connection and releases the shared BluetoothHelper.
     */
    override fun onDestroy() {
        super.onDestroy()
        handle.removeCallbacks(timerOutRunnable)
        BluetoothHelper.instance.disconnectGatt();
        BluetoothHelper.instance.onDestroy();

    }

    private val TAG = "DeviceSelectListActivity"
    private var isConnectTimeout = false
    /**
     * Runs on the main looper 8 s after a connect attempt unless the connected broadcast removed
     * it first. It marks the attempt as timed out, so a later transport broadcast will not
     * navigate, and it drops the GATT connection.
     */
    private val timerOutRunnable = Runnable {
        isConnectTimeout = true
        hideLoading()
        Toast.makeText(
            this,
            resources.getString(R.string.lock_ble_connect_timeout),
            Toast.LENGTH_SHORT
        ).show()
        BluetoothHelper.instance.disconnectGatt()
    }

    private val broadcastListener: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            LogUtil.d(TAG, "onReceive: ${intent?.action}")
            when (intent?.action) {
                "com.bluetooth.broadcast.connected" ->
                    handle.removeCallbacks(timerOutRunnable)


                "com.bluetooth.start.transport.data" ->
                    run {
                        // Loading is hidden whether or not the attempt timed out, but navigation
                        // happens only when the timeout has not fired.
                        hideLoading()
                        if (!isConnectTimeout) {
                            goToActivity(WifiScanListActivity::class.java)
                        }
                    }
            }
        }
    }


}
