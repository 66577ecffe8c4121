package com.cytebex.smarthome.ui.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.ble.BlufiRemote;
import com.cytebex.smarthome.ui.main.MainFragment;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Adding a remote over BLE: the dashboard's add menu opens the scan, which finds the stand-in remote; the user
 * picks it, connects, picks a Wi-Fi network from the list the remote sends and types its password. The remote
 * gets that network and password over Blufi and answers with its code; the app binds it on the server, shows
 * the result page, and the dashboard lists the remote.
 */
@RunWith(RobolectricTestRunner.class)
public class AddRemoteOverBleTest {
    static Activity next(Activity from) throws Exception {
        StandIn.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return AppRunner.start(shadowOf(from).getNextStartedActivity());
    }

    static View row(ViewGroup list, String text) throws Exception {
        View[] found = new View[1];
        StandIn.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppRunner.visibleTexts(list.getChildAt(i)).contains(text)) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Location and Bluetooth allowed, GPS on: what the scan screen asks for. */
    static void allowScan() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void remoteGetsTheTypedWifiAndIsListedOnTheDashboard() throws Exception {
        SmartHomeUser.logInNew();
        allowScan();
        String password = String.format("pass-%05d", System.nanoTime() % 100000);
        BlufiRemote remote = new BlufiRemote().advertise("Flat-5G", password, "Cafe guest");

        MainFragment dashboard = SmartHomeUser.openDashboard();
        Activity wifi = addOverBle(dashboard, "Flat-5G", password);
        StandIn.await(() -> shadowOf(wifi).peekNextStartedActivity() != null);
        assertEquals(DeviceAddResultActivity.class.getName(),
                shadowOf(wifi).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Flat-5G", remote.ssid);
        assertEquals(password, remote.password);
        String name = "Ykq" + remote.code.substring(remote.code.length() - 4);
        RecyclerView cards = dashboard.requireView().findViewById(R.id.rv_home_list);
        StandIn.await(() -> {
            cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
            return AppRunner.visibleTexts(cards).contains(name);
        });
    }

    /**
     * The dashboard's add menu, the scan (a scroll over the found devices opens nothing), the stand-in device (one
     * address) picked and connected, the network picked from the list the device sends (beside "Cafe guest") and its
     * password typed: the Wi-Fi list screen.
     */
    static Activity addOverBle(MainFragment dashboard, String ssid, String password) throws Exception {
        dashboard.requireView().findViewById(R.id.iv_add_device).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rt_add_device).performClick();
        Activity scan = next(dashboard.requireActivity());
        StandIn.await(() -> scan.findViewById(R.id.ll_content).isShown());
        AppRunner.drag(scan.findViewById(R.id.rv_device_list), -300, 10, 16);
        assertNull("scrolling the found devices opens nothing", shadowOf(scan).peekNextStartedActivity());
        scan.findViewById(R.id.ll_content).performClick();

        Activity select = next(scan);
        row(select.findViewById(R.id.rv_device_list), "24:0A:C4:00:12:34").findViewById(R.id.cl_root_view).performClick();
        AppRunner.tap(select.findViewById(R.id.bt_button));

        Activity wifi = next(select);
        RecyclerView networks = wifi.findViewById(R.id.rv_wifi_list);
        row(networks, "Cafe guest");
        row(networks, ssid).findViewById(R.id.fl_root_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_psw)).setText(password);
        dialog.findViewById(R.id.bt_connect).performClick();
        return wifi;
    }
}
