package com.lanbetix.mobile.modules.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.TokenManager;
import com.jalnelix.sdk.modelv2.TokenInfoData;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.business.login.LoginBusiness;
import com.lanbetix.mobile.business.login.api.LoginApi;
import com.lanbetix.mobile.business.pickroom.PickRoomOrDepBusiness;
import com.lanbetix.mobile.business.repository.LoginRepositoryManager;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.login.model.LoginData;
import com.lanbetix.mobile.modules.login.model.NewLoginData;
import com.lanbetix.mobile.modules.login.model.VertifyCodeData;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.TokenUtils;
import com.trello.rxlifecycle2.RxLifecycle;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.subscribers.TestSubscriber;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: a new phone number registered and logged in by code, as the code screen does, so changes stay off
 * the seed account; the next screen started (ARouter runs its interceptors off the main thread first).
 */
public final class UserJourney {
    private UserJourney() {}

    /** Logs a new number in and saves its user info; returns the number. */
    public static String logInByCode() throws Exception {
        String mobile = "139" + (10000000 + ThreadLocalRandom.current().nextInt(90000000));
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
        NewLoginData tokens = (NewLoginData) checked.data;
        TokenUtils.INSTANCE.saveAccessToken(tokens.getAccessToken());
        TokenUtils.INSTANCE.saveRefreshToken(tokens.getRefreshToken());
        TokenUtils.INSTANCE.saveAccessTokenExpires(tokens.getAccessTokenExpires());
        TokenInfoData info = new TokenInfoData();
        info.setAccessToken(tokens.getAccessToken());
        info.setAccessTokenExpires(tokens.getAccessTokenExpires());
        TokenManager.getInstance().saveToken(info);

        StandIn.Answer user = new StandIn.Answer();
        LoginBusiness.getUserInfo(RepositoryManager.getInstance().obtainRetrofitService(LoginApi.class), user);
        if (!user.await().success) throw new AssertionError("no user info: " + user.message);
        UserBusiness.getInstance().saveUserInfo((LoginData) user.data);
        // Nothing here starts a screen: one started meanwhile came from an earlier test's late answer, not this test's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return mobile;
    }

    /** The user info the server holds now. */
    public static LoginData serverUserInfo() throws Exception {
        StandIn.Answer user = new StandIn.Answer();
        LoginBusiness.getUserInfo(RepositoryManager.getInstance().obtainRetrofitService(LoginApi.class), user);
        if (!user.await().success) throw new AssertionError("no user info: " + user.message);
        return (LoginData) user.data;
    }

    /** Starts the next activity the app starts, waiting for it while the main looper runs. */
    public static Activity next() throws Exception {
        Intent[] started = new Intent[1];
        StandIn.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return AppRunner.start(started[0]);
    }

    /** Logs the seed account and the door SDK in, then picks the account's first room as the pick-room screen does. */
    public static JalneLixRoom seedUserInRoom() throws Exception {
        StandIn.logIn();
        TestSubscriber<Boolean> sdk = JalnelixSDKBusiness.getInstance().loginSDK(StandIn.NATION_CODE, StandIn.MOBILE, "").test();
        StandIn.await(() -> sdk.valueCount() > 0 || sdk.errorCount() > 0);
        sdk.assertValue(true);
        TestObserver<List<JalneLixRoom>> rooms = ARouter.getInstance().navigation(RoomService.class).getRoomListForNetwork().test();
        StandIn.await(() -> rooms.valueCount() > 0 || rooms.errorCount() > 0);
        JalneLixRoom room = rooms.values().get(0).get(0);
        String[] picked = new String[1];
        new PickRoomOrDepBusiness().pickRoom(room, RxLifecycle.bind(Observable.never()), new PickRoomOrDepBusiness.PickCallback() {
            @Override public void onSuccess() { picked[0] = ""; }

            @Override public void onFailure(String msg) { picked[0] = "failed: " + msg; }
        });
        StandIn.await(() -> picked[0] != null);
        if (!picked[0].isEmpty()) throw new AssertionError(picked[0]);
        return room;
    }

    /** Taps a view whose handler drops a tap within 800 ms of the last one: an earlier test's last tap is forgotten first. */
    public static void tap(View view) throws Exception {
        Field last = ButtonUtils.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        AppRunner.tap(view);
    }
}
