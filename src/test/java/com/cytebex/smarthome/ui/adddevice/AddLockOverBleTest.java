/*
 * Robolectric tests that add a lock through the real add-device screens and then check the outcome
 * on the server through SmartHomeUser.post. BlufiRemote plays the lock and records what the app
 * sent it. StandIn.await waits on conditions that the app's background work satisfies. The first
 * test binds a lock as one user, then adds it again as a second user and confirms the takeover
 * prompt. The second test drives AddDeviceViewModel directly.
 */
package com.cytebex.smarthome.ui.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.ble.BlufiRemote;
import com.cytebex.smarthome.ui.main.MainFragment;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.utils.TokenUtils;
import com.lanbetix.mobile.widget.dialog.PromptDialog2;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Adding a lock over BLE through the remote's screens: the lock gets the typed Wi-Fi and the user's number, answers
 * with its id, which the app pre-binds and binds into the home; the dashboard lists it. Added again by another
 * user, the app first asks whether to take it from the home it is bound to. A bound lock renamed stays bound.
 */
@RunWith(RobolectricTestRunner.class)
public class AddLockOverBleTest {
    /**
     * Device-list API, queried per home with a homeId form and a user's token.
     */
    private static final String DEVICES = "app-api/v1/lock/device/list";

    /**
     * getNextStartedActivity consumes the started intent, so each flow is checked only once.
     */
    private static void bound(Activity wifi) throws Exception {
        StandIn.await(() -> shadowOf(wifi).peekNextStartedActivity() != null);
        assertEquals(DeviceAddResultActivity.class.getName(),
                shadowOf(wifi).getNextStartedActivity().getComponent().getClassName());
    }

    /** The user backs out of the add screens to the dashboard: each is paused, stopped and destroyed. */
    private static void backToDashboard() throws Exception {
        // The private controller field is read by reflection, because the add screens were started
        // by the app, and advancing their lifecycle needs their controllers.
        Field controller = ShadowActivity.class.getDeclaredField("controller");
        controller.setAccessible(true);
        for (Activity screen : BaseApplication.getAppManager().getActivityList()) {
            // Only screens in this test's package, the add screens, are closed; the dashboard
            // stays.
            if (screen.getClass().getPackage().equals(AddLockOverBleTest.class.getPackage())) {
                ((ActivityController<?>) controller.get(shadowOf(screen))).pause().stop().destroy();
            }
        }
    }

    @Test
    public void lockGetsTheWifiAndIsBoundThenBoundAgainFromAnotherHome() throws Exception {
        SmartHomeUser.logInNew();
        // Kept because the second login replaces the current token, and the first home is queried
        // again at the end.
        String firstToken = TokenUtils.INSTANCE.getAccessToken();
        AddRemoteOverBleTest.allowScan();
        // A fresh password each run, e.g. nanoTime % 100000 = 4217 gives "pass-04217", so the
        // check proves this run's value reached the lock.
        String password = String.format("pass-%05d", System.nanoTime() % 100000);
        BlufiRemote lock = new BlufiRemote().advertiseLock("Flat-5G", password, "Cafe guest");
        String title = RuntimeEnvironment.getApplication().getString(R.string.lock_smart_lock_title);

        MainFragment first = SmartHomeUser.openDashboard();
        String firstHome = "homeId=" + first.getCurrentHomeInfo().getHomeId();
        bound(AddRemoteOverBleTest.addOverBle(first, "Flat-5G", password));
        assertEquals("Flat-5G", lock.ssid);
        assertEquals(password, lock.password);
        assertEquals(UserBusiness.getInstance().getUserInfo().getUserNo(), lock.userNo);
        SmartHomeUser.card(first, title);
        // The server now lists the lock's code in the first home.
        assertTrue(SmartHomeUser.post(DEVICES, firstHome, firstToken).toString().contains(lock.code));

        // A random home name, so the prompt text can only match if it came from the server.
        String homeName = "Flat-" + System.nanoTime() % 10000;
        SmartHomeUser.post("app-api/v1/home/update", firstHome + "&homeName=" + homeName, firstToken);
        backToDashboard();
        SmartHomeUser.logInNew();
        MainFragment second = SmartHomeUser.openDashboard();
        String secondHome = "homeId=" + second.getCurrentHomeInfo().getHomeId();
        SmartHomeUser.nextTap();
        Activity wifi = AddRemoteOverBleTest.addOverBle(second, "Flat-5G", password);
        // Adding the same lock from the second home must raise the takeover prompt before any
        // result screen.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog2);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(com.lanbetix.mobile.R.id.tv_content)).getText().toString()
                .contains(title + " is already bound to the home \"" + homeName + "\""));
        // The right button accepts, and the flow then runs on to the result screen.
        ask.findViewById(com.lanbetix.mobile.R.id.tv_right).performClick();
        bound(wifi);
        SmartHomeUser.card(second, title);
        assertTrue(SmartHomeUser.post(DEVICES, secondHome, TokenUtils.INSTANCE.getAccessToken()).toString()
                .contains(lock.code));
        // Queried with the first user's token, the lock must be gone from its old home.
        assertFalse(SmartHomeUser.post(DEVICES, firstHome, firstToken).toString().contains(lock.code));
    }

    @Test
    public void renamedLockStaysBoundUnderItsNewName() throws Exception {
        SmartHomeUser.logInNew();
        String token = TokenUtils.INSTANCE.getAccessToken();
        // The home is created through the API, so this test needs no dashboard.
        String homeId = SmartHomeUser.post("app-api/v1/home/create", "name=Flat", token).getJSONObject("data").getString("homeId");
        // A unique code per run, so the list check cannot match an earlier run's device.
        String code = "PD" + System.nanoTime();
        AddDeviceViewModel add = new AddDeviceViewModel();
        add.bindDevices(code, "Front door", homeId);
        StandIn.await(() -> add.getLockBindMutableLiveData().getValue() != null);
        // The mark is taken after binding, so StandIn.line matches only the rename's POST and not
        // the bind request.
        long mark = StandIn.mark();
        add.updateDevices(code, "Back door");
        StandIn.line(mark, "HTTP \"POST /app-api/v1/lock/device/");
        String devices = SmartHomeUser.post(DEVICES, "homeId=" + homeId, token).toString();
        // The list body is the failure message, so a failed run shows what the server returned.
        assertTrue(devices, devices.contains(code) && devices.contains("Back door"));
    }
}
