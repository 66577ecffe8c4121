/*
 * The test starts `MainActivity` on its first tab and takes the dashboard fragment by its tag. It
 * binds a lock and saves its config through the two view models directly, without the UI. A
 * refresh then brings the lock's card onto the dashboard. Clicking the card must request
 * `NewElectronicLockActivity`, which the test starts and checks for the mode text, the lock's code
 * and the battery icon.
 */
package com.cytebex.smarthome.ui.electroniclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.ui.adddevice.AddDeviceViewModel;
import com.cytebex.smarthome.ui.main.MainFragment;
import com.cytebex.smarthome.ui.setting.DeviceSettingLockViewmodel;
import com.google.gson.JsonObject;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.model.DeviceItemBean;
import com.lanbetix.mobile.modules.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The lock home: tapping a lock's card on the dashboard opens it; it shows the lock's code, the mode saved in
 * the lock's config on the server (standby 1 = trigger mode) and the battery level from the device list.
 */
@RunWith(RobolectricTestRunner.class)
public class LockHomeTest {
    @Test
    public void lockCardOpensTheLockHomeWithItsModeAndBattery() throws Exception {
        SmartHomeUser.logInNew();
        FragmentActivity main = (FragmentActivity) AppRunner.start(
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tabIndex", 0));
        // The dashboard fragment is registered under the "/smart/home" tag; its home info loads
        // asynchronously, hence the wait below.
        MainFragment dashboard = (MainFragment) main.getSupportFragmentManager().findFragmentByTag("/smart/home");
        StandIn.await(() -> dashboard.getCurrentHomeInfo() != null);
        // A code unique to this run, e.g. "PD123456789" for a `nanoTime` of 123456789; the lock
        // home must show it exactly.
        String code = "PD" + System.nanoTime();
        AddDeviceViewModel add = new AddDeviceViewModel();
        add.bindDevices(code, "Back door", dashboard.getCurrentHomeInfo().getHomeId());
        StandIn.await(() -> add.getLockBindMutableLiveData().getValue() != null);
        // The bound device carries the id the config save needs.
        DeviceItemBean lock = add.getLockBindMutableLiveData().getValue().getData();
        JsonObject config = new JsonObject();
        // The server stores standby mode "1", which the lock home shows as trigger mode.
        config.addProperty("standby_mode", "1");
        DeviceSettingLockViewmodel settings = new DeviceSettingLockViewmodel();
        settings.configSave(config, lock.getDeviceId());
        StandIn.await(() -> settings.getLockSaveConfigData().getValue() != null);

        View root = dashboard.requireView();
        ((SmartRefreshLayout) root.findViewById(R.id.refresh_view)).autoRefresh();
        ViewGroup cards = root.findViewById(R.id.rv_home_list);
        View[] card = new View[1];
        // Only laid-out rows are checked; the card is found once one row's visible texts include
        // the lock's name.
        StandIn.await(() -> {
            for (int i = 0; i < cards.getChildCount(); i++) {
                if (AppRunner.visibleTexts(cards.getChildAt(i)).contains("Back door")) card[0] = cards.getChildAt(i);
            }
            return card[0] != null;
        });
        card[0].performClick();
        // The click only records the intent, so `AppRunner.start` launches the screen.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NewElectronicLockActivity.class.getName(), opened.getComponent().getClassName());
        // The lock home loads its ring sound: Robolectric's media player plays any source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Activity lockHome = AppRunner.start(opened);

        TextView mode = lockHome.findViewById(R.id.tv_video_status);
        String trigger = lockHome.getString(R.string.lock_trigger_mode);
        // `contentEquals` compares the characters of any `CharSequence`, so styled text matches as
        // well.
        StandIn.await(() -> trigger.contentEquals(mode.getText()));
        assertEquals(code, ((TextView) lockHome.findViewById(R.id.tv_lock_deviceid)).getText().toString());
        ImageView battery = lockHome.findViewById(R.id.iv_video_battery);
        // The drawable must come from `icon_battery_5`, the icon for the battery level the device
        // list reports for this lock.
        assertEquals(R.mipmap.icon_battery_5, shadowOf(battery.getDrawable()).getCreatedFromResId());
    }
}
