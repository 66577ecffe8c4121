package com.lanbetix.mobile.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.modules.login.utils.LoginUiUtils;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in by password: after five refused passwords the screen sends no more and points to the code login. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLimitTest {
    /** How many password logins reached the server since {@code mark}. */
    private static long passwordLogins(long mark) throws Exception {
        String log = new String(Files.readAllBytes(Paths.get(System.getProperty("app.server.log", "/tmp/app-server.log"))));
        return log.substring((int) mark).lines()
                .filter(l -> l.startsWith("HTTP \"POST /auth/accounts/password/login/v1 ")).count();
    }

    @Test
    public void sixthPasswordIsNotSent() throws Exception {
        Activity screen = LoginByPasswordTest.passwordScreen();
        long mark = StandIn.mark();
        for (int i = 1; i <= 5; i++) {
            LoginByPasswordTest.logIn(screen, "wrong" + i);
            int refused = i;
            // the refusal has come back to the screen, which counts it
            StandIn.await(() -> LoginUiUtils.getLoginFailTimes(StandIn.MOBILE) == refused);
        }
        FirstStartTest.forgetLastHint();
        LoginByPasswordTest.logIn(screen, StandIn.PASSWORD);
        StandIn.await(() -> AppRunner.visibleTexts(screen.getWindow().getDecorView())
                .contains("Too many wrong passwords. Please log in with a phone code"));
        assertEquals(5, passwordLogins(mark));
        assertFalse(UserBusiness.getInstance().isOnceLogin());
    }
}
