package com.lanbetix.mobile.modules.smartcontroller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.ui.main.MainFragment;
import com.gyf.immersionbar.ImmersionBar;
import com.jalnelix.sdk.JalneLixPhoneService;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.login.FirstStartTest;
import com.lanbetix.mobile.services.door.RoomService;
import com.jalnelix.sdk.core.JalnelixAPICallBack;
import com.jalnelix.sdk.core.exception.CustomerThrowable;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.business.doordusdk.JalnelixOpenDoorBusiness;
import io.reactivex.observers.TestObserver;
import io.reactivex.subscribers.TestSubscriber;
import java.util.List;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;
import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Test helper: the seed user, logged in to the app and the door platform, on the smart-door panel. */
public final class DoorPanel {
    private DoorPanel() {}

    /**
     * Logs in, starts the app from its launcher, taps the door card of the smart-home dashboard the main shell
     * opens on, and waits until the chosen room's keys show on the panel it opens.
     */
    public static HomeControllerFragment open() throws Exception {
        StandIn.logIn();
        HomeControllerFragment panel = fromDashboard(StandIn.MOBILE);
        StandIn.await(() -> {
            TextView first = panel.getView().findViewById(R.id.tv_key_1);
            return first != null && first.isShown() && first.getText().length() > 0;
        });
        return panel;
    }

    /**
     * Logs the app's logged-in user (number {@code mobile}) in to the door platform, starts the app from its
     * launcher and taps the dashboard's door card; the panel it opens, keys loaded or not (a user may have no room).
     */
    public static HomeControllerFragment fromDashboard(String mobile) throws Exception {
        TestSubscriber<Boolean> sdk = JalnelixSDKBusiness.getInstance()
                .loginSDK(StandIn.NATION_CODE, mobile, "").test();
        StandIn.await(() -> sdk.valueCount() > 0 || sdk.errorCount() > 0);
        sdk.assertValue(true);
        FragmentActivity main = (FragmentActivity) FirstStartTest.launch();
        MainFragment dashboard = (MainFragment) main.getSupportFragmentManager().findFragmentByTag("/smart/home");
        RecyclerView cards = dashboard.requireView().findViewById(com.cytebex.smarthome.R.id.rv_home_list);
        String door = main.getString(com.cytebex.smarthome.R.string.lock_default_door_name);
        StandIn.await(() -> cards.getChildCount() > 0 && AppRunner.visibleTexts(cards.getChildAt(0)).contains(door));
        SmartHomeUser.nextTap();
        SmartDoorActivity activity = (SmartDoorActivity) click(main, cards.getChildAt(0));
        return (HomeControllerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Runs the SDK's phone service that the door-platform login asked to start, as the system would (Robolectric
     * starts no service itself); it connects to the broker and holds the SIP engine. Destroy it at the test's end.
     * The rooms are fetched again first, as after a first login: the platform login cleared the room topics the
     * service subscribes to, and the app refetches its rooms only when it holds none (an earlier test's stay).
     */
    public static JalneLixPhoneService phoneService() throws Exception {
        TestObserver<List<JalneLixRoom>> rooms = ARouter.getInstance().navigation(RoomService.class).getRoomListForNetwork().test();
        StandIn.await(() -> rooms.valueCount() > 0 || rooms.errorCount() > 0);
        rooms.assertNoErrors();
        return Robolectric.buildService(JalneLixPhoneService.class).create().get();
    }

    /** Taps the view as a finger does and starts the screen the tap opened. */
    public static Activity click(Activity from, View view) throws Exception {
        AppRunner.tap(view);
        return next(from);
    }

    /**
     * Starts the next screen {@code from} (or the app, for a route without a context) opened; routes pass
     * ARouter's interceptors on a worker thread first, so this waits for it.
     */
    public static Activity next(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                || (next[0] = shadowOf(from.getApplication()).getNextStartedActivity()) != null);
        return AppRunner.start(next[0]);
    }

    /** Each control of the call screen is shown below the (translucent) status bar, wholly inside the window. */
    public static void inPlace(Activity call, int... controls) {
        View root = call.getWindow().getDecorView();
        Rect below = new Rect(0, ImmersionBar.getStatusBarHeight(call), root.getWidth(), root.getHeight());
        for (int id : controls) {
            Rect at = AppRunner.bounds(call.findViewById(id));
            Assert.assertTrue(call.getResources().getResourceEntryName(id) + " " + at + " is not in " + below,
                    below.top > 0 && call.findViewById(id).isShown() && below.contains(at));
        }
    }

    /**
     * An answered call's page: its controls in place, open door reading "Open door" before any open; a finger
     * switches the microphone's mute and the speaker over.
     */
    public static void answered(Activity call) throws Exception {
        inPlace(call, R.id.linear_layout_open_door, R.id.iv_mic, R.id.iv_loudspeaker, R.id.linear_layout_hangup);
        Assert.assertTrue(AppRunner.visibleTexts(call.findViewById(R.id.linear_layout_open_door))
                .contains(call.getString(R.string.doorvideo_open_door)));
        String mic = lastMute();
        AppRunner.idle(1000);
        AppRunner.tap(call.findViewById(R.id.iv_mic));
        Assert.assertEquals("mute mic " + !"mute mic true".equals(mic), lastMute());
        AudioManager audio = (AudioManager) call.getSystemService(Context.AUDIO_SERVICE);
        boolean speaker = audio.isSpeakerphoneOn();
        AppRunner.idle(1000);
        AppRunner.tap(call.findViewById(R.id.iv_loudspeaker));
        Assert.assertEquals(!speaker, audio.isSpeakerphoneOn());
    }

    /** The last mute the SIP engine was asked for ("mute mic true" or "false"), null for none. */
    private static String lastMute() {
        String mute = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StandIn.SIP")) {
            if (item.msg.startsWith("mute mic ")) mute = item.msg;
        }
        return mute;
    }

    /**
     * The door rings the room ({@code ring}: the platform's call, played by the server's stub/door/call) and the
     * user opens door {@code doorId} during the ring, as the ringing page's open does.
     */
    public static void openDuringRing(FormBody ring, String doorId) throws Exception {
        String tid;
        try (Response answer = new OkHttpClient().newCall(new Request.Builder()
                .url(BSHConfig.getServer() + "stub/door/call").post(ring).build()).execute()) {
            Assert.assertEquals(200, answer.code());
            tid = new JSONObject(answer.body().string()).getJSONObject("object").getString("transactionId");
        }
        String[] opened = new String[1];
        JalnelixOpenDoorBusiness.appOpenDoorWithCallNoAccept(StandIn.ROOM_ID, doorId, tid, new JalnelixAPICallBack<String>() {
            @Override public void onResponse(String answer) { opened[0] = "opened"; }

            @Override public void onFailure(CustomerThrowable e) { opened[0] = String.valueOf(e.getMessage()); }
        });
        StandIn.await(() -> opened[0] != null);
        Assert.assertEquals("opened", opened[0]);
    }
}
