/*
 * Screen that searches for nearby Bluetooth LE devices and shows the results in a scan view.
 * initView registers scan callbacks on the shared BluetoothHelper instance, asks for Bluetooth and
 * location permissions, and observes the view model's Bluetooth status. Scans start two seconds
 * after permission is granted or Bluetooth reports on. The isScanning flag is set in startScan and
 * cleared only by the helper's onStop or onScanFailed callbacks. onPause halts a running scan, and
 * onDestroy drops pending delayed starts and unregisters the view model's receiver.
 */
package com.cytebex.smarthome.ui.adddevice;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.permissionx.guolindev.PermissionX;
import com.lanbetix.mobile.widget.view.BTopBar;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.base.BaseActivity;
import com.cytebex.smarthome.bean.BleDevice;
import com.cytebex.smarthome.bean.DeviceModel;
import com.cytebex.smarthome.ble.BluetoothHelper;
import com.cytebex.smarthome.ble.listener.BleScanCallback;
import com.cytebex.smarthome.databinding.ActivityAddDeviceBinding;
import com.cytebex.smarthome.ui.scan.ScanCodeActivity;
import com.cytebex.smarthome.widget.ScanDeviceView;

import java.util.ArrayList;

public class AddDeviceActivity extends BaseActivity<AddDeviceViewModel, ActivityAddDeviceBinding> {

    public static final String TAG = "AddDeviceActivity";

    // 蓝牙权限
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
    /**
     * Request code sent with the system prompt that asks the user to enable Bluetooth.
     */
    public static final int REQUEST_ENABLE_BT = 291;
    /**
     * Holds each distinct device reported by onScan; deviceModels gains one entry per newly added
     * device.
     */
    private ArrayList<BleDevice> deviceList = new ArrayList<>();
    private ArrayList<DeviceModel> deviceModels = new ArrayList<>();
    /**
     * Every delayed startScan goes through this handler, so onDestroy can cancel them all in one
     * call.
     */
    private final Handler handler = new Handler();
    /**
     * Keeps two scheduled starts, from the permission grant and the status observer, from both
     * starting a scan while one is running.
     */
    private boolean isScanning = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true)
                .transparentBar()
                .init();

        binding.toolbar.setOnTopBarClickListener(new BTopBar.OnTopBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        // Seeds the status before the observer is attached; LiveData then delivers this current
        // value to the observer once the activity is active.
        viewModel.getBlueStatus().setValue(BluetoothHelper.Companion.getInstance().isBluetoothOpen());
        BluetoothHelper.Companion.getInstance().setBleScanCallback(new BleScanCallback() {
            @Override
            public void onStart() {
                Log.d(TAG, "onStart: ");

            }

            @Override
            public void onStop() {
                Log.d(TAG, "onStop: ");
                // Clearing the flag lets a later startScan, such as a restart from the view, run
                // again.
                isScanning = false;
                // An empty result shows the no-device state; otherwise the device list stays
                // visible.
                if (deviceList.isEmpty()) {
                    binding.findView.setVisibilityLayout(ScanDeviceView.ViewStatus.FIND_NO_DEVICE);
                }
            }

            @Override
            public void onScan(BleDevice device) {
                Log.d(TAG, "onScan: " + device.getName());
                // Uses BleDevice equality, so repeated reports of the same device are ignored.
                if (!deviceList.contains(device)) {
                    deviceList.add(device);
                    deviceModels.add(new DeviceModel(deviceList));
                    binding.findView.setVisibilityLayout(ScanDeviceView.ViewStatus.FIND_DEVICE_LIST);
                    binding.findView.upDataView(deviceModels);
                }
            }

            @Override
            public void onScanFailed(@NonNull String msg) {
                Log.d(TAG, "onScanFailed: " + msg);
                isScanning = false;
            }
        });

        PermissionX.init(this)
                .permissions(PERMISSIONS)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        // Waits 2000 ms before scanning; if a scan is still running by then, the
                        // isScanning guard makes this call return at once.
                        handler.postDelayed(this::startScan, 2000);
                    } else {
                        Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                    }
                });
        viewModel.initAndRegisterReceiver();
        viewModel.getBlueStatus().observe(this, value -> {
            if (value) {
                // Bluetooth on shows the searching state and queues a scan; Bluetooth off shows
                // the disabled state instead.
                binding.findView.setVisibilityLayout(ScanDeviceView.ViewStatus.FIND_DEVICE);
                handler.postDelayed(this::startScan, 2000);
            } else {
                binding.findView.setVisibilityLayout(ScanDeviceView.ViewStatus.BLUE_TEETH_OFF);
            }
        });
        binding.findView.setCallbackListener(new ScanDeviceView.CallbackListener() {
            @Override
            public void onOpenBluetooth() {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, REQUEST_ENABLE_BT);
            }

            @Override
            public void onRestartScan() {
                // Waits 5000 ms before scanning again, while the view already shows the searching
                // state.
                handler.postDelayed(() -> startScan(), 5000);
                binding.findView.setVisibilityLayout(ScanDeviceView.ViewStatus.FIND_DEVICE);
            }
        });
        binding.llHandAdd.setOnClickListener(view -> startActivity(new Intent(this, ScanCodeActivity.class)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 开始扫描蓝牙
     */
    private void startScan() {
        // Returns early so a second scheduled start does nothing while a scan is in progress.
        if (isScanning) {
            return;
        }

        isScanning = true;
        // Without fine location it only warns with a toast; the scan is still started.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Please give location permission to start BLE scan", Toast.LENGTH_LONG).show();
        }
        BluetoothHelper.Companion.getInstance().startScanBLE();
    }

    /**
     * 停止扫描蓝牙
     */
    private void stopScan() {
        BluetoothHelper.Companion.getInstance().stopScanBLE();
        // Tells the user when a scan is interrupted before any device was found.
        if (deviceList.isEmpty()) {
            Toast.makeText(this, "No Bluetooth devices found!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a running scan is stopped; the flag is not cleared here.
        if (isScanning) {
            stopScan();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, so a queued startScan cannot run after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        viewModel.unRegisterReceiver();
        binding.findView.stopScanAnimal();
    }

}
