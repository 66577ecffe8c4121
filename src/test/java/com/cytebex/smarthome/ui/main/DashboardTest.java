/*
 * Starts MainActivity on tab 0 after a fresh login, finds the dashboard fragment by its tag and
 * waits until it has a current home, whose id the lock bindings need. Two locks are bound into
 * that home through AddDeviceViewModel and a remote through ScanResultViewModel, each awaited on
 * its LiveData before the next starts. A pull to refresh then reloads the cards, and the test
 * waits until all three names are visible at once. Screen positions finally prove the home name
 * sits above the list.
 */
package com.cytebex.smarthome.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.ui.adddevice.AddDeviceViewModel;
import com.cytebex.smarthome.ui.scan.ScanResultViewModel;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main shell's smart-home tab for a new user: a home is created on the server as there is none and shown
 * in the header; two locks bound into it and a remote bound to the user show as cards after a pull to refresh,
 * together under the home's name without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @Test
    public void newUserGetsAHomeAndSeesItsLocksAndRemoteTogether() throws Exception {
        SmartHomeUser.logInNew();
        FragmentActivity main = (FragmentActivity) AppRunner.start(
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tabIndex", 0));
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("/smart/home");
        // String.valueOf(tab) is the failure message, so a null or different fragment is named.
        assertTrue(String.valueOf(tab), tab instanceof MainFragment);
        View root = tab.requireView();
        TextView houseName = root.findViewById(R.id.tv_house_name);
        String myHome = main.getString(R.string.lock_my_home);
        MainFragment dashboard = (MainFragment) tab;
        // homeId is read only once the home has been set on the fragment.
        StandIn.await(() -> dashboard.getCurrentHomeInfo() != null);
        String homeId = dashboard.getCurrentHomeInfo().getHomeId();

        String lockCode = "PD" + System.nanoTime();
        // The name ends with the code's last three characters, e.g. PD1234567 gives "Front door
        // 567", so names differ between runs.
        String lockName = "Front door " + lockCode.substring(lockCode.length() - 3);
        AddDeviceViewModel add = new AddDeviceViewModel();
        add.bindDevices(lockCode, lockName, homeId);
        StandIn.await(() -> add.getLockBindMutableLiveData().getValue() != null);
        String backCode = "PD" + System.nanoTime();
        String backName = "Back door " + backCode.substring(backCode.length() - 3);
        AddDeviceViewModel addBack = new AddDeviceViewModel();
        addBack.bindDevices(backCode, backName, homeId);
        StandIn.await(() -> addBack.getLockBindMutableLiveData().getValue() != null);
        String remoteCode = "YKQ" + System.nanoTime();
        ScanResultViewModel scan = new ScanResultViewModel();
        scan.bindYkqDevice(remoteCode, "secret");
        StandIn.await(() -> scan.getYkqBindMutableLiveData().getValue() != null);

        ((SmartRefreshLayout) root.findViewById(R.id.refresh_view)).autoRefresh();
        String remoteName = "Ykq" + remoteCode.substring(remoteCode.length() - 4);
        RecyclerView cards = root.findViewById(R.id.rv_home_list);
        // the home's cards show together, without scrolling, under the home's name
        StandIn.await(() -> AppRunner.visibleTexts(cards).containsAll(Arrays.asList(lockName, backName, remoteName)));
        assertEquals(myHome, houseName.getText().toString());
        int[] name = new int[2], list = new int[2];
        houseName.getLocationOnScreen(name);
        cards.getLocationOnScreen(list);
        // name[1] is the header's top on screen; its top plus height must be at or above the
        // list's top.
        assertTrue(name[1] + houseName.getHeight() <= list[1]);
    }
}
