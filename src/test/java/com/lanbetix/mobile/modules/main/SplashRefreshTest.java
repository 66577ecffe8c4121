/*
 * Runs two cold starts from the launcher intent for a user who is already logged in. The first
 * start must route the splash to the main shell exactly once and replace both tokens. The second
 * start first writes back the refresh token saved before the first start; the server refuses it,
 * and the app must reach a login screen that carries the logout flag and shows the server's
 * message. The tokens captured after the SDK login are the shared state both halves compare
 * against.
 */
package com.lanbetix.mobile.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.modules.MainActivity;
import com.lanbetix.mobile.modules.login.FirstStartTest;
import com.lanbetix.mobile.modules.login.ui.LoginActivity;
import com.lanbetix.mobile.utils.ShareUtils;
import com.lanbetix.mobile.utils.TokenUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A logged-in user's next start: the splash refreshes the tokens and opens the main shell; a refused refresh logs out to login with the server's message. */
@RunWith(RobolectricTestRunner.class)
public class SplashRefreshTest {
    @Test
    public void refreshedTokenOpensMainAndARefusedOneOpensLogin() throws Exception {
        StandIn.logIn();
        Boolean[] sdk = new Boolean[1];
        JalnelixSDKBusiness.getInstance().loginSDK(StandIn.NATION_CODE, StandIn.MOBILE, null)
                .subscribe(ok -> sdk[0] = ok, e -> sdk[0] = false);
        StandIn.await(() -> sdk[0] != null);
        // Snapshots both tokens so a refresh can be detected as a change, whatever their values
        // are.
        String access = TokenUtils.INSTANCE.getAccessToken();
        String refresh = TokenUtils.INSTANCE.getRefreshToken();

        // Finishes the screens the app manager tracks and calls ShareUtils.onExit, so the
        // following launch runs from the launcher entry alone.
        BaseApplication.getAppManager().killAll();
        ShareUtils.onExit();
        Context ctx = RuntimeEnvironment.getApplication();
        AppRunner.start(ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()));
        // The first activity started after the launch must be the main shell.
        assertTrue(FirstStartTest.next() instanceof MainActivity);
        // The sleep plus the idle give the splash time to start a second activity if it were going
        // to.
        Thread.sleep(500);
        AppRunner.idle(1000);
        // getNextStartedActivity removes and returns the next recorded start; null means nothing
        // followed the MainActivity already taken, so the splash routed once.
        assertNull("the splash opens the main shell once", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The refresh runs asynchronously: the test waits for the stored refresh token to change,
        // then requires that the access token changed too.
        StandIn.await(() -> !refresh.equals(TokenUtils.INSTANCE.getRefreshToken()));
        assertNotEquals(access, TokenUtils.INSTANCE.getAccessToken());
        assertTrue(UserBusiness.getInstance().isOnceLogin());

        // Already used: the server refuses it. The splash may route before the answer comes; the refusal's
        // login screen follows either way.
        TokenUtils.INSTANCE.saveRefreshToken(refresh);
        // The same clearing as before, so the second launch again begins at the splash.
        BaseApplication.getAppManager().killAll();
        ShareUtils.onExit();
        AppRunner.start(ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()));
        // Holds the logout intent across polls; starts without bLogout=true, such as a main shell
        // routed before the refusal, are skipped.
        Intent[] loggedOut = new Intent[1];
        StandIn.await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getBooleanExtra("bLogout", false)) loggedOut[0] = next;
            return loggedOut[0] != null;
        });
        // the hint shows for 3 s from the screen's start
        FirstStartTest.forgetLastHint();
        // The shadow only records the start, so the login screen is built by hand from the
        // captured intent to inspect what it shows.
        Activity login = Robolectric.buildActivity(LoginActivity.class, loggedOut[0]).setup().get();
        String message = login.getIntent().getStringExtra("msg");
        assertEquals("login expired, log in again", message);
        // Checks that the msg extra is also rendered in the window, not just passed along in the
        // intent.
        StandIn.await(() -> AppRunner.visibleTexts(login.getWindow().getDecorView()).contains(message));
        // The refusal must clear the logged-in flag that the first half still found set.
        assertFalse(UserBusiness.getInstance().isOnceLogin());
    }
}
