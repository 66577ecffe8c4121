package com.cytebex.smarthome;

import com.jalnelix.sdk.TokenManager;
import com.jalnelix.sdk.modelv2.TokenInfoData;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.business.login.LoginBusiness;
import com.lanbetix.mobile.business.login.api.LoginApi;
import com.lanbetix.mobile.business.repository.LoginRepositoryManager;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.business.sp.BshShareBusiness;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.modules.login.model.LoginData;
import com.lanbetix.mobile.modules.login.model.NewLoginData;
import com.lanbetix.mobile.modules.login.model.VertifyCodeData;
import com.lanbetix.mobile.utils.TokenUtils;
import io.reactivex.subscribers.TestSubscriber;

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
}
