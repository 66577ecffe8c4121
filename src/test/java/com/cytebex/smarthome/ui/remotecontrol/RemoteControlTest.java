package com.cytebex.smarthome.ui.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.activity.ComponentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import com.cytebex.smarthome.LockMqttManager.LockMqttManager;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.ui.main.MainFragment;
import com.cytebex.smarthome.ui.scan.ScanResultViewModel;
import com.cytebex.smarthome.ui.setting.DeviceSettingActivity;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.widget.dialog.PromptEditDialog;
import com.lanbetix.mobile.widget.view.SubCollapsingTopBar;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The remote controller's screen from its dashboard card: "find" sends the find-me command to the remote's
 * topic over MQTT, and a new name given in its settings (opened by a finger on the title bar's right action)
 * becomes the screen's title, and so does its first name given back. Back from each page it opens (Devices,
 * Scenes, Infrared devices) returns to it.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {
    /** A new user's remote of this code, bound, and its screen opened from its dashboard card. */
    private static Activity openRemote(String code) throws Exception {
        return AppRunner.start(remote(code));
    }

    /** As {@link #openRemote}, the intent that opens the remote's screen. */
    private static Intent remote(String code) throws Exception {
        SmartHomeUser.logInNew();
        MainFragment dashboard = SmartHomeUser.openDashboard();
        ScanResultViewModel scan = new ScanResultViewModel();
        scan.bindYkqDevice(code, "secret");
        StandIn.await(() -> scan.getYkqBindMutableLiveData().getValue() != null);
        View card = SmartHomeUser.card(dashboard, "Ykq" + code.substring(code.length() - 4));
        SmartHomeUser.nextTap();
        AppRunner.tap(card);
        Intent opened = shadowOf(dashboard.requireActivity()).getNextStartedActivity();
        assertEquals(RemoteControlActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    @Test
    public void findMeReachesTheRemoteAndARenameShowsInTheTitle() throws Exception {
        String code = "YKQ" + System.nanoTime();
        Activity screen = openRemote(code);
        StandIn.await(() -> LockMqttManager.getInstance().isConnected());

        BlockingQueue<String> toRemote = new LinkedBlockingQueue<>();
        MqttClient remote = new MqttClient("tcp://127.0.0.1:1883", "remote-" + System.nanoTime(), new MemoryPersistence());
        remote.connect();
        try {
            remote.subscribe("/device/+/" + code + "/function/post", (t, message) -> toRemote.add(new String(message.getPayload())));
            AppRunner.tap(screen.findViewById(R.id.cd_find_control));
            JSONObject findMe = new JSONObject(toRemote.poll(10, TimeUnit.SECONDS));
            assertEquals("findme", findMe.getString("cmd"));
            assertEquals(code, findMe.getJSONObject("data").getJSONObject("eventJson").getString("guid"));

            // the title bar's right action opens the remote's settings, where it is renamed
            AppRunner.tap(screen.findViewById(com.lanbetix.mobile.R.id.tv_topbar_right));
            AppRunner.idle(100);
            Activity settings = AppRunner.start(shadowOf(screen).getNextStartedActivity());
            assertEquals(DeviceSettingActivity.class, settings.getClass());
            AppRunner.tap(settings.findViewById(R.id.tv_device_name));
            PromptEditDialog rename = (PromptEditDialog) ShadowDialog.getLatestDialog();
            rename.getEditText().setText("Hall remote");
            AppRunner.tap(rename.findViewById(com.lanbetix.mobile.R.id.tv_right));
            SubCollapsingTopBar title = screen.findViewById(R.id.titlebar);
            StandIn.await(() -> "Hall remote".contentEquals(title.getCollapsingToolbarLayout().getTitle()));

            // renamed back to the name it was bound with, the title follows again
            String first = "Ykq" + code.substring(code.length() - 4);
            AppRunner.tap(settings.findViewById(R.id.tv_device_name));
            rename = (PromptEditDialog) ShadowDialog.getLatestDialog();
            rename.getEditText().setText(first);
            AppRunner.tap(rename.findViewById(com.lanbetix.mobile.R.id.tv_right));
            StandIn.await(() -> first.contentEquals(title.getCollapsingToolbarLayout().getTitle()));
        } finally {
            remote.disconnect();
            remote.close();
        }
    }

    @Test
    public void backFromEachPageOfTheRemoteReturnsToIt() throws Exception {
        Activity screen = openRemote("YKQ" + System.nanoTime());
        NavController nav = Navigation.findNavController(screen, R.id.control_fragment);
        // Devices, Scenes and Infrared devices
        for (int page : new int[] {R.id.cl_setting1, R.id.cl_setting2, R.id.cl_setting3}) {
            AppRunner.tap(screen.findViewById(page));
            AppRunner.idle(1000);
            assertNotEquals(R.id.control_main, nav.getCurrentDestination().getId());
            if (page == R.id.cl_setting2) {
                // the scene's devices are listed under the tabs, and "Select all" takes a finger
                StandIn.await(() -> AppRunner.visibleTexts(screen.findViewById(R.id.rv_list)).contains("Fridge"));
                AppRunner.tap(screen.findViewById(R.id.tv_all_select));
            }
            ((ComponentActivity) screen).getOnBackPressedDispatcher().onBackPressed();
            AppRunner.idle(1000);
            assertEquals(R.id.control_main, nav.getCurrentDestination().getId());
            assertTrue(screen.findViewById(page).isShown());
        }
    }

    /**
     * The scenes page with no device ticked offers "Select all"; turned (the screen recreated), it still lists
     * the devices and ticks them all on a finger.
     */
    @Test
    public void scenesPageOffersSelectAllAndWorksAfterTheScreenIsRecreated() throws Exception {
        ActivityController<RemoteControlActivity> controller =
                Robolectric.buildActivity(RemoteControlActivity.class, remote("YKQ" + System.nanoTime())).setup();
        AppRunner.idle(3000);
        AppRunner.tap(controller.get().findViewById(R.id.cl_setting2));
        AppRunner.idle(1000);
        TextView selectAll = controller.get().findViewById(R.id.tv_all_select);
        assertEquals(controller.get().getString(R.string.lock_select_all), selectAll.getText().toString());

        Activity screen = controller.recreate().get();
        AppRunner.idle(1000);
        StandIn.await(() -> AppRunner.visibleTexts(screen.findViewById(R.id.rv_list)).contains("Fridge"));
        AppRunner.tap(screen.findViewById(R.id.tv_all_select));
        RecyclerView list = screen.findViewById(R.id.rv_list);
        StandIn.await(() -> list.getChildAt(0).findViewById(R.id.iv_select).isSelected());
    }

    /**
     * An infrared device the remote has learned is listed on its infrared page; it opens, takes a new name the
     * list then shows, and once unbound leaves the list.
     */
    @Test
    public void aLearnedInfraredDeviceIsListedRenamedAndUnbound() throws Exception {
        String code = "YKQ" + System.nanoTime();
        Activity screen = openRemote(code);
        SmartHomeUser.post("stub/remote/learned", "deviceCode=" + code + "&deviceName=Bedroom+TV&deviceType=2", null);
        AppRunner.tap(screen.findViewById(R.id.cl_setting3));
        AppRunner.tap(row(screen, "Bedroom TV"));
        AppRunner.idle(1000);
        TextView name = screen.findViewById(R.id.tv_device_name);
        assertEquals("Bedroom TV", name.getText().toString());
        AppRunner.tap(name);
        PromptEditDialog rename = (PromptEditDialog) ShadowDialog.getLatestDialog();
        rename.getEditText().setText("Lounge TV");
        AppRunner.tap(rename.findViewById(com.lanbetix.mobile.R.id.tv_right));

        AppRunner.tap(row(screen, "Lounge TV"));
        AppRunner.idle(1000);
        AppRunner.tap(screen.findViewById(R.id.bt_delete));
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(com.lanbetix.mobile.R.id.tv_right));
        StandIn.await(() -> {
            RecyclerView list = screen.findViewById(R.id.rv_list);
            return list != null && list.isShown() && list.getAdapter().getItemCount() == 0;
        });
    }

    /** The row of the infrared page's list showing this text, once the page shows it. */
    private static View row(Activity screen, String text) throws Exception {
        View[] found = new View[1];
        StandIn.await(() -> {
            ViewGroup list = screen.findViewById(R.id.rv_list);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (AppRunner.visibleTexts(list.getChildAt(i)).contains(text)) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }
}
