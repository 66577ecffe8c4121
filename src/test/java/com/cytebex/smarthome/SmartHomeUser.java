package com.cytebex.smarthome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentActivity;
import com.cytebex.smarthome.ui.adddevice.AddDeviceViewModel;
import com.cytebex.smarthome.ui.electroniclock.NewElectronicLockActivity;
import com.cytebex.smarthome.ui.main.MainFragment;
import com.cytebex.smarthome.utils.ClickUtils;
import com.jalnelix.sdk.TokenManager;
import com.jalnelix.sdk.modelv2.TokenInfoData;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.business.login.LoginBusiness;
import com.lanbetix.mobile.business.login.api.LoginApi;
import com.lanbetix.mobile.business.repository.LoginRepositoryManager;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.business.sp.BshShareBusiness;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.model.DeviceItemBean;
import com.lanbetix.mobile.modules.MainActivity;
import com.lanbetix.mobile.modules.login.model.LoginData;
import com.lanbetix.mobile.modules.login.model.NewLoginData;
import com.lanbetix.mobile.modules.login.model.VertifyCodeData;
import com.lanbetix.mobile.utils.TokenUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import io.reactivex.subscribers.TestSubscriber;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Test helper: a new phone number logged in by code as the code screen does (tokens, user info and user id stored),
 * then logged in to the door SDK as the main shell requires. A new number is a new user with no homes.
 */
public final class SmartHomeUser {
    private SmartHomeUser() {}

    public static String logInNew() throws Exception {
        String mobile = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        LoginApi api = LoginRepositoryManager.getInstance().obtainRetrofitService(LoginApi.class);
        BshBaseMapPars send = new BshBaseMapPars();
        send.put("nationCode", StandIn.NATION_CODE);
        send.put("mobileNo", mobile);
        send.put("type", "login-register");
        send.put("loginType", "phone");
        long mark = StandIn.mark();
        StandIn.Answer sent = new StandIn.Answer();
        LoginBusiness.sendVertifyCode(api, sent, send);
        if (!sent.await().success) throw new AssertionError("no code sent: " + sent.message);
        String code = StandIn.line(mark, "CODE " + mobile + " ").split(" ")[2];

        BshBaseMapPars check = new BshBaseMapPars();
        check.put("vailCode", code);
        check.put("type", "login-register");
        check.put("loginType", "phone");
        StandIn.Answer checked = new StandIn.Answer();
        LoginBusiness.checkVertifyCode(api, checked, check, (VertifyCodeData) sent.data);
        if (!checked.await().success) throw new AssertionError("code refused: " + checked.message);
        NewLoginData login = (NewLoginData) checked.data;
        TokenUtils.INSTANCE.saveAccessToken(login.getAccessToken());
        TokenUtils.INSTANCE.saveRefreshToken(login.getRefreshToken());
        TokenUtils.INSTANCE.saveAccessTokenExpires(login.getAccessTokenExpires());
        TokenInfoData token = new TokenInfoData();
        token.setAccessToken(login.getAccessToken());
        token.setAccessTokenExpires(login.getAccessTokenExpires());
        TokenManager.getInstance().saveToken(token);

        StandIn.Answer user = new StandIn.Answer();
        LoginBusiness.getUserInfo(RepositoryManager.getInstance().obtainRetrofitService(LoginApi.class), user);
        if (!user.await().success) throw new AssertionError("no user info: " + user.message);
        UserBusiness.getInstance().saveUserInfo((LoginData) user.data);
        BshShareBusiness.setUserId(((LoginData) user.data).getUserNo());

        TestSubscriber<Boolean> sdk = JalnelixSDKBusiness.getInstance().loginSDK(StandIn.NATION_CODE, mobile, "").test();
        StandIn.await(() -> sdk.valueCount() > 0 || sdk.errorCount() > 0);
        sdk.assertValue(true);
        return mobile;
    }

    /** The main shell opened on its smart-home tab, once the user's home is loaded. */
    public static MainFragment openDashboard() throws Exception {
        FragmentActivity main = (FragmentActivity) AppRunner.start(
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tabIndex", 0));
        MainFragment dashboard = (MainFragment) main.getSupportFragmentManager().findFragmentByTag("/smart/home");
        StandIn.await(() -> dashboard.getCurrentHomeInfo() != null);
        return dashboard;
    }

    /** A lock of a new code bound into the dashboard's home under this name, as its QR code binds it. */
    public static DeviceItemBean bindLock(MainFragment dashboard, String name) throws Exception {
        AddDeviceViewModel add = new AddDeviceViewModel();
        add.bindDevices("PD" + System.nanoTime(), name, dashboard.getCurrentHomeInfo().getHomeId());
        StandIn.await(() -> add.getLockBindMutableLiveData().getValue() != null);
        return add.getLockBindMutableLiveData().getValue().getData();
    }

    /** The dashboard pulled to refresh until the card showing this name is listed. */
    public static View card(MainFragment dashboard, String name) throws Exception {
        View root = dashboard.requireView();
        ((SmartRefreshLayout) root.findViewById(R.id.refresh_view)).autoRefresh();
        ViewGroup cards = root.findViewById(R.id.rv_home_list);
        View[] card = new View[1];
        StandIn.await(() -> {
            for (int i = 0; i < cards.getChildCount(); i++) {
                if (AppRunner.visibleTexts(cards.getChildAt(i)).contains(name)) card[0] = cards.getChildAt(i);
            }
            return card[0] != null;
        });
        return card[0];
    }

    /** The lock's card tapped and the lock home it opens started (its ring sound plays under Robolectric). */
    public static Activity openLockHome(MainFragment dashboard, View card) throws Exception {
        nextTap();
        card.performClick();
        Intent opened = shadowOf(dashboard.requireActivity()).getNextStartedActivity();
        assertEquals(NewElectronicLockActivity.class.getName(), opened.getComponent().getClassName());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        return AppRunner.start(opened);
    }

    /**
     * Another phone logs in by code to the account that {@code form} names ({@code account}, as the server's log
     * prints the code sent to it), as the app's code login does; that phone's access token.
     */
    public static String logInByCode(String form, String account) throws Exception {
        long mark = StandIn.mark();
        String transId = post("auth/accounts/vcode/send/v1", form, null).getJSONObject("object").getString("transId");
        String code = StandIn.line(mark, "CODE " + account + " ").split(" ")[2];
        return post("auth/accounts/vcode/login-register/v1", "transId=" + transId + "&vcode=" + code, null)
                .getJSONObject("object").getString("accessToken");
    }

    /**
     * A form posted straight to the server stand-in, as another phone or the device side would (token: that
     * phone's access token, or null); its JSON answer.
     */
    public static JSONObject post(String path, String form, String token) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(
                System.getProperty("app.server", "http://127.0.0.1:18080/") + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) http.setRequestProperty("X-User-Access-Token", token);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(in.next());
        }
    }

    /**
     * Lets the next tap count: taps closer than 500 ms to the last are dropped, and the last tap's time is a
     * static an earlier test may have set on its own clock, so it is cleared too.
     */
    public static void nextTap() throws Exception {
        AppRunner.idle(600);
        Thread.sleep(600);
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }
}
