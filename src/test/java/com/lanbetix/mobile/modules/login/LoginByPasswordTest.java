/*
 * Logs in by password with the `StandIn` account. `passwordScreen` walks from a logged-out start
 * to `LoginPasswordAct`, with the agreement accepted, the screen's check box ticked and the number
 * typed. `logIn` then types a password and presses login. `PasswordLimitTest` reuses both helpers.
 */
package com.lanbetix.mobile.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.modules.MainActivity;
import com.lanbetix.mobile.modules.login.ui.LoginActivity;
import com.lanbetix.mobile.modules.login.ui.LoginPasswordAct;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in by password from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginByPasswordTest {
    static Activity passwordScreen() throws Exception {
        Activity login = FirstStartTest.launchLoggedOut();
        assertTrue(login instanceof LoginActivity);
        FirstStartTest.acceptAgreement(login);
        FirstStartTest.click(login.findViewById(R.id.tv_pwd_login));
        Activity screen = FirstStartTest.next();
        assertTrue(screen instanceof LoginPasswordAct);
        // The password screen has its own check box, ticked here so that `logIn` only has to type
        // and submit.
        FirstStartTest.click(screen.findViewById(R.id.ll_password_check));
        assertFalse("no clear icon beside the empty number", screen.findViewById(R.id.iv_edit_close).isShown());
        ((EditText) screen.findViewById(R.id.edt_mobile)).setText(StandIn.MOBILE);
        return screen;
    }

    /**
     * Leaves the waiting to the caller, since the click can lead to `MainActivity` or to a
     * refusal.
     */
    static void logIn(Activity screen, String password) throws Exception {
        ((EditText) screen.findViewById(R.id.edt_psw)).setText(password);
        FirstStartTest.click(screen.findViewById(R.id.btn_login));
    }

    @Test
    public void rightPasswordOpensTheMainShell() throws Exception {
        Activity screen = passwordScreen();
        // The password field is still empty here, so its clear icon must be hidden.
        assertFalse("no clear icon beside the empty password", screen.findViewById(R.id.iv_pwd_clear).isShown());
        logIn(screen, StandIn.PASSWORD);
        // The right password leads to `MainActivity`, logged in as `StandIn.MOBILE`.
        assertTrue(FirstStartTest.next() instanceof MainActivity);
        assertEquals(StandIn.MOBILE, UserBusiness.getInstance().getUserName());
    }
}
