package com.lanbetix.mobile.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.modules.MainActivity;
import com.lanbetix.mobile.modules.login.ui.LoginActivity;
import com.lanbetix.mobile.modules.login.ui.LoginPasswordAct;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in by password from the login screen; after five wrong passwords the screen sends no more. */
@RunWith(RobolectricTestRunner.class)
public class LoginByPasswordTest {
    private static final String LOGIN_REQUEST = "HTTP \"POST /auth/accounts/password/login/v1 ";

    /** How many password logins reached the server since {@code mark}. */
    private static long passwordLogins(long mark) throws Exception {
        String log = new String(Files.readAllBytes(Paths.get(System.getProperty("app.server.log", "/tmp/app-server.log"))));
        return log.substring((int) mark).lines().filter(l -> l.startsWith(LOGIN_REQUEST)).count();
    }

    private static Activity passwordScreen() throws Exception {
        Activity login = FirstStartTest.launch();
        assertTrue(login instanceof LoginActivity);
        FirstStartTest.acceptAgreement(login);
        FirstStartTest.click(login.findViewById(R.id.tv_pwd_login));
        Activity screen = FirstStartTest.next();
        assertTrue(screen instanceof LoginPasswordAct);
        FirstStartTest.click(screen.findViewById(R.id.ll_password_check));
        ((EditText) screen.findViewById(R.id.edt_mobile)).setText(StandIn.MOBILE);
        return screen;
    }

    private static void logIn(Activity screen, String password) throws Exception {
        ((EditText) screen.findViewById(R.id.edt_psw)).setText(password);
        FirstStartTest.click(screen.findViewById(R.id.btn_login));
    }

    @Test
    public void rightPasswordOpensTheMainShell() throws Exception {
        logIn(passwordScreen(), StandIn.PASSWORD);
        assertTrue(FirstStartTest.next() instanceof MainActivity);
        assertEquals(StandIn.MOBILE, UserBusiness.getInstance().getUserName());
    }

    @Test
    public void afterFiveWrongPasswordsNoneIsSent() throws Exception {
        Activity screen = passwordScreen();
        long mark = StandIn.mark();
        for (int i = 1; i <= 5; i++) {
            logIn(screen, "wrong" + i);
            long sent = i;
            StandIn.await(() -> {
                try {
                    return passwordLogins(mark) == sent;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        }
        // let the fifth refusal reach the screen (the answer comes over the network, then the main looper)
        for (int k = 0; k < 30; k++) {
            Thread.sleep(100);
            AppRunner.idle(100);
        }
        logIn(screen, StandIn.PASSWORD);
        Thread.sleep(1500);
        AppRunner.idle(1000);
        assertEquals(5, passwordLogins(mark));
        assertTrue(!UserBusiness.getInstance().isOnceLogin());
    }
}
