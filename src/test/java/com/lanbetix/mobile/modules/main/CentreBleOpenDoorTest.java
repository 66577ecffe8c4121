package com.lanbetix.mobile.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.core.OpenDoorBluetoothService;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.modules.login.FirstStartTest;
import com.lanbetix.mobile.services.door.DoorService;
import com.lanbetix.mobile.services.door.RoomService;
import io.reactivex.subscribers.TestSubscriber;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main shell's centre logo, selected, shows the BLE open-door button for a room whose community opens doors
 * over BLE. With Bluetooth off a tap asks to switch it on; with it on, a tap starts the door broadcast for the
 * room's community and the user's phone.
 */
@RunWith(RobolectricTestRunner.class)
public class CentreBleOpenDoorTest {

    @Test
    public void bleButtonAsksForBluetoothThenBroadcastsTheRoomsCommunity() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true);
        shadowOf(adapter).setEnabled(false);
        // a user who logs in afresh: the community home picks the account's one room and loads its keys
        com.cytebex.smarthome.utils.ContextHolder.INSTANCE.logoutClearCache();
        StandIn.logIn();
        TestSubscriber<Boolean> sdk = JalnelixSDKBusiness.getInstance()
                .loginSDK(StandIn.NATION_CODE, StandIn.MOBILE, "").test();
        StandIn.await(() -> sdk.valueCount() > 0 || sdk.errorCount() > 0);
        sdk.assertValue(true);
        RoomService rooms = ARouter.getInstance().navigation(RoomService.class);

        Activity main = FirstStartTest.launch();
        // the community home, first shown, picks the room and loads its keys; the centre offers BLE when selected again
        FirstStartTest.click(main.findViewById(R.id.iv_control_logo));
        StandIn.await(() -> rooms.getRoomId() != null
                && ARouter.getInstance().navigation(DoorService.class).getDoorKeyList(rooms.getRoomId()) != null);
        FirstStartTest.click(main.findViewById(R.id.tabbar_home));
        FirstStartTest.click(main.findViewById(R.id.iv_control_logo));
        View ble = main.findViewById(R.id.iv_ble);
        assertEquals(View.VISIBLE, ble.getVisibility());

        // Bluetooth off: the app asks first, then requests that Bluetooth be switched on
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) ; // the start's own services
        FirstStartTest.click(ble);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_right).performClick();
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        StandIn.await(() -> (asked[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
        Intent enable = asked[0].intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // Bluetooth on: the door broadcast starts for the room's community and the user's phone
        shadowOf(adapter).setEnabled(true);
        FirstStartTest.click(ble);
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(OpenDoorBluetoothService.class.getName(), broadcast.getComponent().getClassName());
        assertEquals(StandIn.ROOM_ID, rooms.getRoomId());
        assertEquals(Integer.parseInt(rooms.getDepId()), broadcast.getIntExtra("intent_key_depid", 0));
        assertEquals(StandIn.MOBILE, broadcast.getStringExtra("intent_key_phone"));
        assertEquals(StandIn.NATION_CODE, broadcast.getStringExtra("intent_key_nationcode"));
        assertEquals(1, broadcast.getIntExtra("intent_key_action", 0));
        // the broadcast's spreading rings and tip window stop after 5 s: left running, their next frame would lay the
        // tip out in the next test's setup, before that test has an application
        AppRunner.idle(5000);
    }
}
