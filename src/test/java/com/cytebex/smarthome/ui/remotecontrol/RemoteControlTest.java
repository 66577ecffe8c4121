package com.cytebex.smarthome.ui.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The remote controller's screen from its dashboard card: "find" sends the find-me command to the remote's
 * topic over MQTT, and a new name given in its settings (opened by a finger on the title bar's right action)
 * becomes the screen's title.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {
    @Test
    public void findMeReachesTheRemoteAndARenameShowsInTheTitle() throws Exception {
        SmartHomeUser.logInNew();
        MainFragment dashboard = SmartHomeUser.openDashboard();
        String code = "YKQ" + System.nanoTime();
        ScanResultViewModel scan = new ScanResultViewModel();
        scan.bindYkqDevice(code, "secret");
        StandIn.await(() -> scan.getYkqBindMutableLiveData().getValue() != null);
        StandIn.await(() -> LockMqttManager.getInstance().isConnected());

        BlockingQueue<String> toRemote = new LinkedBlockingQueue<>();
        MqttClient remote = new MqttClient("tcp://127.0.0.1:1883", "remote-" + System.nanoTime(), new MemoryPersistence());
        remote.connect();
        try {
            remote.subscribe("/device/+/" + code + "/function/post", (t, message) -> toRemote.add(new String(message.getPayload())));
            View card = SmartHomeUser.card(dashboard, "Ykq" + code.substring(code.length() - 4));
            SmartHomeUser.nextTap();
            card.performClick();
            Intent opened = shadowOf(dashboard.requireActivity()).getNextStartedActivity();
            Activity screen = AppRunner.start(opened);
            assertEquals(RemoteControlActivity.class, screen.getClass());
            screen.findViewById(R.id.cd_find_control).performClick();
            JSONObject findMe = new JSONObject(toRemote.poll(10, TimeUnit.SECONDS));
            assertEquals("findme", findMe.getString("cmd"));
            assertEquals(code, findMe.getJSONObject("data").getJSONObject("eventJson").getString("guid"));

            // the title bar's right action opens the remote's settings, where it is renamed
            AppRunner.tap(screen.findViewById(com.lanbetix.mobile.R.id.tv_topbar_right));
            AppRunner.idle(100);
            Activity settings = AppRunner.start(shadowOf(screen).getNextStartedActivity());
            assertEquals(DeviceSettingActivity.class, settings.getClass());
            settings.findViewById(R.id.tv_device_name).performClick();
            PromptEditDialog rename = (PromptEditDialog) ShadowDialog.getLatestDialog();
            rename.getEditText().setText("Hall remote");
            rename.findViewById(com.lanbetix.mobile.R.id.tv_right).performClick();
            SubCollapsingTopBar title = screen.findViewById(R.id.titlebar);
            StandIn.await(() -> "Hall remote".contentEquals(title.getCollapsingToolbarLayout().getTitle()));
        } finally {
            remote.disconnect();
            remote.close();
        }
    }
}
