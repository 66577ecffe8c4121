/*
 * Shows whether location, camera, album, microphone and Bluetooth are available, and sends the
 * user to change them. Each onResume re-runs judePermission, which reads the current grants and
 * Bluetooth state and writes an "Allowed" or "Turn on" label into the matching view through
 * setPermissionStatus. Tapping a runtime-permission row opens the system permission settings.
 * Tapping the Bluetooth row first runs the room's Bluetooth door-permission check, and only its
 * onProcess callback goes on to ask the system to turn Bluetooth on.
 */
package com.lanbetix.mobile.modules.mine.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.opendoorpermission.DoorPermissionBusiness;
import com.lanbetix.mobile.modules.doorvideo.video.holder.PermissionIntent;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.BshBluetoothUtil;
import com.lanbetix.mobile.utils.PermissionUtil;

@Route(path = "/main/minepermissionmanageact")
public class MinePermissionManageAct extends BaseActivity {

    @BindView(R.id.mine_permission_status_location)
    TextView mStatusLocation;
    @BindView(R.id.mine_permission_status_bluetooth)
    TextView mStatusBluetooth;
    @BindView(R.id.mine_permission_status_album)
    TextView mStatusAlbum;
    @BindView(R.id.mine_permission_status_camera)
    TextView mStatusCamera;
    @BindView(R.id.mine_permission_status_mic)
    TextView mStatusMic;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.mine_act_permission_manage;
    }

    @Override
    public void initData(Bundle savedInstanceState) {


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking on every resume means the labels match any change the user made in system
        // settings or in the Bluetooth prompt before coming back.
        judePermission();
    }

    /**
     * The four runtime-permission rows share one destination. Bluetooth is a switch on the adapter
     * rather than a runtime grant, so it takes its own path.
     */
    @OnClick({R.id.mine_permission_status_location, R.id.mine_permission_status_bluetooth, R.id.mine_permission_status_album, R.id.mine_permission_status_camera, R.id.mine_permission_status_mic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_permission_status_location:
            case R.id.mine_permission_status_album:
            case R.id.mine_permission_status_camera:
            case R.id.mine_permission_status_mic:
                PermissionIntent.gotoPermissionSetting(this);
                break;
            case R.id.mine_permission_status_bluetooth:
                onClickStartBle();
                break;
        }
    }

    /**
     * Each isGranted call reads the grant state at this moment and does not prompt the user.
     */
    private void judePermission() {
        PermissionUtil.RxPermissions rxPermissions = new PermissionUtil.RxPermissions(this);
        boolean isGranted;
        isGranted = rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
        setPermissionStatus(isGranted, mStatusLocation);

        isGranted = rxPermissions.isGranted(Manifest.permission.CAMERA);
        setPermissionStatus(isGranted, mStatusCamera);

        // the album also needs the camera permission
        isGranted = rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && isGranted;
        // isGranted still holds the camera result here. For example, with storage granted and
        // camera denied, the album row shows "Turn on".
        setPermissionStatus(isGranted, mStatusAlbum);

        isGranted = rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO);
        setPermissionStatus(isGranted, mStatusMic);

        // Here the label reflects whether the Bluetooth adapter is enabled, not a permission
        // grant.
        isGranted = BshBluetoothUtil.isEnableBle();
        setPermissionStatus(isGranted, mStatusBluetooth);
    }

    // 开启蓝牙广播
    void onClickStartBle() {
        // The room id comes from the RoomService found through ARouter and is passed into the
        // door-permission check. If the check is cancelled, nothing happens.
        RoomService roomInfo = ARouter.getInstance().navigation(RoomService.class);
        String mRoomId = roomInfo.getRoomId();
        new DoorPermissionBusiness().checkBleOpenDoorPermission(this,
                null, mRoomId, new DoorPermissionBusiness.OnPermissionProcessListener() {
            @Override
            public void onProcess() {
                startBleBroadcast(MinePermissionManageAct.this, true);
            }

            @Override
            public void onCancelAction() {
            }
        });
    }

    private void startBleBroadcast(Context context,boolean shouldStart) {
        // When Bluetooth is already on, only a toast is shown. When it is off, the system enable
        // dialog is started only if shouldStart is true.
        if (!BshBluetoothUtil.isEnableBle()) {
            if (shouldStart) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The new Bluetooth state shows up in the label through judePermission on the next
                // onResume.
                startActivityForResult(intent, REQUEST_ENABLE_BT);
            }
        } else {
            Toast.makeText(this, "Bluetooth is on", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request code that tags the system enable-Bluetooth request started in startBleBroadcast.
     */
    public static final int REQUEST_ENABLE_BT = 201;

    /**
     * Granted rows get the light text colour, and rows still to enable get the brand colour so
     * they stand out.
     */
    private void setPermissionStatus(boolean isGranted, TextView statusView) {
        if (isGranted) {
            statusView.setText("Allowed");
            statusView.setTextColor(getResources().getColor(R.color.common_light_txt_color));
        } else {
            statusView.setText("Turn on");
            statusView.setTextColor(getResources().getColor(R.color.common_brand_color));
        }
    }

}
