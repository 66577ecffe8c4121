/*
 * Drives the forgot-password flow end to end against a running server. `register` first creates a
 * fresh number by sending and checking a registration code through `LoginBusiness`. The test then
 * walks the UI from the login screen, through the password screen, the find screen, the
 * picture-code dialog, the code screen and the set-password screen, to `MainActivity`. Each code
 * it types is read from the server's log, searched from a mark taken just before the request that
 * produces it. `logsIn` then calls the login API directly to prove that the new password is
 * accepted and a changed one refused.
 */
package com.lanbetix.mobile.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.login.LoginBusiness;
import com.lanbetix.mobile.business.login.api.LoginApi;
import com.lanbetix.mobile.business.repository.LoginRepositoryManager;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.modules.MainActivity;
import com.lanbetix.mobile.modules.login.model.VertifyCodeData;
import com.lanbetix.mobile.modules.login.ui.LoginActivity;
import com.lanbetix.mobile.modules.login.ui.LoginCodeAct;
import com.lanbetix.mobile.modules.login.ui.LoginPasswordAct;
import com.lanbetix.mobile.modules.login.ui.LoginRegisterOrVerifyOrFindOrBandAct;
import com.lanbetix.mobile.modules.login.ui.LoginSetPwdAct;
import com.lanbetix.mobile.utils.ArmsUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Find password from the password login screen: picture code, the SMS code, a new password -> main shell; the
 * server then takes the new password and refuses the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {
    /**
     * Each call obtains the Retrofit `LoginApi` from the login repository manager, and the helpers
     * pass it to the `LoginBusiness` calls.
     */
    private static LoginApi api() {
        return LoginRepositoryManager.getInstance().obtainRetrofitService(LoginApi.class);
    }

    /** A new account, registered by code, with no password yet. */
    private static void register(String mobile) throws Exception {
        BshBaseMapPars send = new BshBaseMapPars();
        send.put("nationCode", StandIn.NATION_CODE);
        send.put("mobileNo", mobile);
        send.put("type", "login-register");
        send.put("loginType", "phone");
        // Taken before the send, so the code line found below comes from this request and not from
        // an earlier test's.
        long mark = StandIn.mark();
        StandIn.Answer sent = new StandIn.Answer();
        LoginBusiness.sendVertifyCode(api(), sent, send);
        // `await` blocks until the business call answers, and the send must have succeeded before
        // its code is checked.
        assertTrue(sent.await().success);
        BshBaseMapPars check = new BshBaseMapPars();
        // The log line reads CODE, the number, then the code, so token [2] of the split is the
        // code, e.g. "CODE 13700004567 482913" gives 482913.
        check.put("vailCode", StandIn.line(mark, "CODE " + mobile + " ").split(" ")[2]);
        check.put("type", "login-register");
        check.put("loginType", "phone");
        StandIn.Answer registered = new StandIn.Answer();
        // The check takes the `VertifyCodeData` the send returned, so these two calls must run in
        // this order.
        LoginBusiness.checkVertifyCode(api(), registered, check, (VertifyCodeData) sent.data);
        assertTrue(registered.await().success);
    }

    /**
     * Logs in through the API rather than the screens, with the password MD5-encoded by
     * `ArmsUtils`, and returns whether the server accepted it.
     */
    private static boolean logsIn(String mobile, String password) throws Exception {
        BshBaseMapPars pars = new BshBaseMapPars();
        pars.put("mobile", mobile);
        pars.put("nationCode", StandIn.NATION_CODE);
        pars.put("pwd", ArmsUtils.enMD5LoginPwd(password));
        pars.put("loginType", "phone");
        StandIn.Answer answer = new StandIn.Answer();
        LoginBusiness.login(api(), answer, pars);
        return answer.await().success;
    }

    @Test
    public void newPasswordIsSetThroughTheCodesAndLogsIn() throws Exception {
        // Eleven digits: 137 plus the low eight digits of `nanoTime`, zero-padded, e.g. 4567 gives
        // 13700004567, so each run most likely uses a number not yet registered.
        String mobile = "137" + String.format("%08d", System.nanoTime() % 100000000L);
        register(mobile);

        Activity login = FirstStartTest.launchLoggedOut();
        assertTrue(login instanceof LoginActivity);
        // The agreement dialog covers the login screen on this start, so it is accepted before the
        // password-login link is clicked.
        FirstStartTest.acceptAgreement(login);
        FirstStartTest.click(login.findViewById(R.id.tv_pwd_login));
        Activity passwordScreen = FirstStartTest.next();
        assertTrue(passwordScreen instanceof LoginPasswordAct);
        FirstStartTest.click(passwordScreen.findViewById(R.id.tv_forgot_pwd));

        Activity find = FirstStartTest.next();
        assertTrue(find instanceof LoginRegisterOrVerifyOrFindOrBandAct);
        // With the number field empty the send button is disabled and the clear icon is hidden.
        assertFalse("Get code on with no number", find.findViewById(R.id.btn_send_code).isEnabled());
        assertFalse("no clear icon beside the empty number", find.findViewById(R.id.iv_edit_close).isShown());
        ((EditText) find.findViewById(R.id.edt_mobile)).setText(mobile);
        // The check box is ticked before Get code is pressed.
        FirstStartTest.click(find.findViewById(R.id.ll_check));
        // Marked just before the send, so both the PICCODE line and the CODE line searched below
        // lie after it.
        long mark = StandIn.mark();
        FirstStartTest.click(find.findViewById(R.id.btn_send_code));

        // The server asks for the picture code first; the code it drew is in its log.
        String picture = StandIn.line(mark, "PICCODE ").split(" ")[2];
        // A one-slot array lets the lambda keep the dialog it finds; the wait also needs
        // `et_code`, so the dialog's content is in place before it is used.
        Dialog[] dialog = new Dialog[1];
        StandIn.await(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing()
                && dialog[0].findViewById(R.id.et_code) != null);
        // The dialog shows the server's picture of the four digits (its PNG is 102 x 42), not the grey fallback.
        Drawable shown = ((ImageView) dialog[0].findViewById(R.id.iv_vertify_code)).getDrawable();
        // The image must be a bitmap with the PNG's own size, 102 by 42, not some other drawable.
        assertTrue(shown instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
        assertEquals(102, bitmap.getWidth());
        assertEquals(42, bitmap.getHeight());
        ((EditText) dialog[0].findViewById(R.id.et_code)).setText(picture);

        // Typing the picture code is all that moves on: no button is clicked before the code
        // screen starts.
        Activity codeScreen = FirstStartTest.next();
        assertTrue(codeScreen instanceof LoginCodeAct);
        // Searched from the same mark as the picture code; token [2] is the SMS code, as in
        // `register`.
        String code = StandIn.line(mark, "CODE " + mobile + " ").split(" ")[2];
        // The code goes into the first child of `ll_code`, and that alone leads on to the
        // set-password screen.
        ViewGroup codeView = codeScreen.findViewById(R.id.ll_code);
        ((EditText) codeView.getChildAt(0)).setText(code);

        Activity setPassword = FirstStartTest.next();
        assertTrue(setPassword instanceof LoginSetPwdAct);
        // pw plus four zero-padded digits, e.g. pw0042.
        String password = String.format("pw%04d", System.nanoTime() % 10000);
        assertFalse("no clear icon beside the empty password", setPassword.findViewById(R.id.iv_pwd_clear).isShown());
        ((EditText) setPassword.findViewById(R.id.edt_psw)).setText(password);
        // Lets the main looper run so the clear icon is showing before its place beside the field
        // is checked.
        AppRunner.idle(0);
        AppRunner.assertBeside(setPassword.findViewById(R.id.iv_pwd_clear), setPassword.findViewById(R.id.edt_psw));
        FirstStartTest.click(setPassword.findViewById(R.id.btn_commit));

        // The commit leads straight to `MainActivity`, logged in as the new number.
        assertTrue(FirstStartTest.next() instanceof MainActivity);
        assertEquals(mobile, UserBusiness.getInstance().getUserName());
        // Both checks go to the server directly: the new password logs in, and the same password
        // with x appended does not.
        assertTrue(logsIn(mobile, password));
        assertFalse(logsIn(mobile, password + "x"));
    }
}
