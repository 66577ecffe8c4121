/*
 * Checks the shared-home flow end to end against the server and an MQTT broker on the local host.
 * The first user creates a home, binds a lock and obtains a share code, and an MQTT client listens
 * on that user's topic. A second user then feeds the scanned code back through the dashboard's add
 * menu and confirms the dialog. The test expects a success toast and an "Apply" message for the
 * owner. A second test sends an approval for an unknown application and expects a failed result.
 */
package com.cytebex.smarthome.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.net.ResultData;
import com.cytebex.smarthome.ui.adddevice.AddDeviceViewModel;
import com.cytebex.smarthome.ui.scan.ScanCodeActivity;
import com.cytebex.smarthome.ui.setting.DeviceSettingLockViewmodel;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.sp.BshShareBusiness;
import com.lanbetix.mobile.model.DeviceItemBean;
import com.lanbetix.mobile.modules.MainActivity;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Joining a shared home: the owner shares a lock; another user scans the share QR code from the dashboard's
 * add menu and confirms; the application reaches the server, which tells the owner over MQTT. An owner approving
 * an application the server does not know is told it failed.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinHomeTest {
    /**
     * Waits until the LiveData holds a result, fails the test unless that result is a success, and
     * returns its data; each setup step goes through here so it stops at the first failing call.
     */
    private static <T> T awaitData(LiveData<ResultData<T>> live) throws InterruptedException {
        StandIn.await(() -> live.getValue() != null);
        // The exception's text becomes the assertion message, so a failure reports why the server
        // call did not succeed.
        assertTrue(String.valueOf(live.getValue().getException()), live.getValue().isSuccess());
        return live.getValue().getData();
    }

    @Test
    public void scannedShareCodeSendsAnApplicationToTheOwner() throws Exception {
        SmartHomeUser.logInNew();
        // Read before the second logInNew, so the topic below names the owner and not whoever logs
        // in next.
        String ownerId = BshShareBusiness.getUserId();
        // The suffix, 0 to 999, varies the name between runs so the dialog and MQTT text checks
        // match this home.
        String homeName = "Flat " + System.nanoTime() % 1000;
        MainViewModel home = new MainViewModel();
        home.createHome(homeName);
        String homeId = awaitData(home.getHomeMuteableStatus()).getHomeId();
        AddDeviceViewModel add = new AddDeviceViewModel();
        add.bindDevices("PD" + System.nanoTime(), "Front door", homeId);
        DeviceItemBean lock = awaitData(add.getLockBindMutableLiveData());
        DeviceSettingLockViewmodel share = new DeviceSettingLockViewmodel();
        share.createShared(homeId, lock.getDeviceId());
        // The share code ties the scan result below to this home and lock.
        String shareCode = awaitData(share.getShareCodeLiveData()).getShareCode();

        BlockingQueue<String> toOwner = new LinkedBlockingQueue<>();
        MqttClient owner = new MqttClient("tcp://127.0.0.1:1883", "owner-" + System.nanoTime(), new MemoryPersistence());
        owner.connect();
        // Subscribing before the joiner acts means the owner's message cannot be published before
        // anyone listens for it.
        owner.subscribe("app/user/" + ownerId, (topic, message) -> toOwner.add(new String(message.getPayload())));
        try {
            // From here on the session belongs to a different user, the one applying to join.
            SmartHomeUser.logInNew();
            FragmentActivity main = (FragmentActivity) AppRunner.start(
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tabIndex", 0));
            // The home tab is looked up by its fragment tag, so a change to that tag breaks this
            // lookup.
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag("/smart/home");
            tab.requireView().findViewById(R.id.iv_add_device).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rt_scan).performClick();
            Intent scan = shadowOf(main).getNextStartedActivity();
            assertEquals(ScanCodeActivity.class.getName(), scan.getComponent().getClassName());
            // The scanner's answer is given directly with request code 100: the text is
            // "pdzn_lock" followed by the share code, as the app expects from a share QR code.
            shadowOf(main).receiveResult(scan, 100, new Intent().putExtra("scan_result", "pdzn_lock" + shareCode));

            StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog confirm = ShadowDialog.getLatestDialog();
            // The confirm dialog must name the shared home, which proves the code was resolved on
            // the server.
            assertTrue(AppRunner.visibleTexts(confirm.getWindow().getDecorView()).toString().contains(homeName));
            // tv_right comes from the library's R class, since the dialog layout lives there.
            confirm.findViewById(com.lanbetix.mobile.R.id.tv_right).performClick();

            String applied = main.getString(R.string.apply_home_success);
            // The toast is the app's sign that the server accepted the application.
            StandIn.await(() -> applied.equals(ShadowToast.getTextOfLatestToast()));
            JSONObject message = new JSONObject(toOwner.poll(10, TimeUnit.SECONDS));
            assertEquals("Apply", message.getString("cmd"));
            // The notice text must end with "asks to join" and the home name.
            assertTrue(message.getJSONObject("input").getString("content").endsWith("asks to join " + homeName));
        } finally {
            // The owner's client is disconnected and closed even if an assertion fails, so its
            // broker connection does not outlive the test.
            owner.disconnect();
            owner.close();
        }
    }

    @Test
    public void ownerLearnsThatApprovingAnApplicationFailed() throws Exception {
        SmartHomeUser.logInNew();
        MainViewModel home = new MainViewModel();
        home.applyCheck(1, "0"); // an application the server does not know
        StandIn.await(() -> home.getApplyCheckMutableList().getValue() != null);
        // The call completes but carries a failure, which is what the owner is shown.
        assertFalse(home.getApplyCheckMutableList().getValue().isSuccess());
    }
}
