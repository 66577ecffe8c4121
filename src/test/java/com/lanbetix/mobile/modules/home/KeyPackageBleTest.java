package com.lanbetix.mobile.modules.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.core.OpenDoorBluetoothService;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.home.ui.HomeFragment;
import com.lanbetix.mobile.services.door.RoomService;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Key package, BLE: with Bluetooth on, pulling the key package down starts the door broadcast; the phone
 * advertises the chosen room's community and the user's number, which the door reader opens for.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyPackageBleTest {
    @Test
    public void openedKeyPackageBroadcastsTheRoomsCommunity() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        shadowOf(bluetooth).setIsMultipleAdvertisementSupported(true);

        HomeFragment home = KeyPackage.home();
        assertNull(broadcastStarted());
        KeyPackage.pull(home);
        // the system runs the broadcast service the SDK started
        Intent started = broadcastStarted();
        assertNotNull(started);
        Robolectric.buildService(OpenDoorBluetoothService.class, started).create().startCommand(0, 1);

        int depId = Integer.parseInt(ARouter.getInstance().navigation(RoomService.class).getRoom().depId);
        byte[] user = (StandIn.NATION_CODE + ":" + StandIn.MOBILE).getBytes(StandardCharsets.US_ASCII);
        byte[] expected = ByteBuffer.allocate(4 + user.length).putInt(depId).put(user).array();
        assertArrayEquals(expected, shadowOf(bluetooth.getBluetoothLeAdvertiser()).getLastAdvertisingData()
                .getManufacturerSpecificData().get(0xFFFF));
    }

    /** The broadcast service's start among the services started since the last look, or null. */
    private static Intent broadcastStarted() {
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (started != null && !OpenDoorBluetoothService.class.getName().equals(started.getComponent().getClassName()));
        return started;
    }
}
