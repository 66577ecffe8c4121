/*
 * Checks the code login on the login screen against a running server. It covers the tab switch
 * between the phone and email fields, the resend countdown's format on the code screen, and that
 * typing the code the server logged opens `MainActivity` with the number as user name.
 * `FirstStartTest` supplies `launchLoggedOut`, `click` and `next`, and the code is read from the
 * server log from a mark taken before the send.
 */
package com.lanbetix.mobile.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.modules.MainActivity;
import com.lanbetix.mobile.modules.login.ui.LoginActivity;
import com.lanbetix.mobile.modules.login.ui.LoginCodeAct;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in by code on the login screen: the phone and email tabs each show their own field; tick the agreement, send the code, type the code the server sent -> main shell. */
@RunWith(RobolectricTestRunner.class)
public class LoginByCodeScreenTest {
    @Test
    public void codeFromTheServerOpensTheMainShell() throws Exception {
        Activity login = FirstStartTest.launchLoggedOut();
        assertTrue(login instanceof LoginActivity);
        // Checked before the agreement is accepted, while the number field is still empty.
        assertFalse("no clear icon beside the empty number", login.findViewById(R.id.iv_edit_close).isShown());
        assertFalse("Get code in capitals", ((TextView) login.findViewById(R.id.btn_send_code)).isAllCaps());
        FirstStartTest.acceptAgreement(login);

        // The phone tab shows only the phone field, the email tab only the email field.
        View phone = login.findViewById(R.id.edt_mobile), email = login.findViewById(R.id.edt_email);
        assertTrue(phone.isShown());
        assertFalse(email.isShown());
        // `FirstStartTest.click` runs the main looper after the tap, so the fields' visibility has
        // changed before the asserts read it.
        FirstStartTest.click(login.findViewById(R.id.tv_title_email));
        assertTrue(email.isShown());
        assertFalse(phone.isShown());
        assertFalse("no clear icon beside the empty email", login.findViewById(R.id.iv_edit_close_email).isShown());
        FirstStartTest.click(login.findViewById(R.id.tv_title_phone));
        assertTrue(phone.isShown());
        assertFalse(email.isShown());

        // 139 plus eight zero-padded digits of `nanoTime`: an 11-digit number most likely new on
        // each run.
        String mobile = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        ((EditText) login.findViewById(R.id.edt_mobile)).setText(mobile);
        // The agreement box is ticked before Get code is pressed.
        FirstStartTest.click(login.findViewById(R.id.ll_check));
        long mark = StandIn.mark();
        FirstStartTest.click(login.findViewById(R.id.btn_send_code));

        Activity codeScreen = FirstStartTest.next();
        assertTrue(codeScreen instanceof LoginCodeAct);
        // the resend countdown's last second, its time in grey
        TextView resend = codeScreen.findViewById(R.id.tv_resend);
        // Waits for the countdown's last second; its text must then be a `Spanned` whose first
        // `ForegroundColorSpan` covers exactly "1 s".
        StandIn.await(() -> "Resend in 1 s".equals(resend.getText().toString()));
        Spanned left = (Spanned) resend.getText();
        ForegroundColorSpan grey = left.getSpans(0, left.length(), ForegroundColorSpan.class)[0];
        assertEquals("1 s", left.subSequence(left.getSpanStart(grey), left.getSpanEnd(grey)).toString());
        // Alpha 0xFF means the text colour is fully opaque.
        assertEquals("Resend in reads in a solid colour", 0xFF, Color.alpha(resend.getCurrentTextColor()));

        String code = StandIn.line(mark, "CODE " + mobile + " ").split(" ")[2];
        ViewGroup codeView = codeScreen.findViewById(R.id.ll_code);
        ((EditText) codeView.getChildAt(0)).setText(code);
        Activity main = FirstStartTest.next();

        assertTrue(main instanceof MainActivity);
        // A code login marks the user as logged in and stores the number as the user name.
        assertTrue(UserBusiness.getInstance().isOnceLogin());
        assertEquals(mobile, UserBusiness.getInstance().getUserName());
    }
}
