/*
 * Drives the change-password flow under Robolectric and then checks the result against the server.
 * A freshly logged-in number opens settings and then the change screen, where the old password and
 * the new one (twice) are typed and committed. Once that screen is finishing, the test calls the
 * login business directly through logIn, first with the new password and then with a wrong one.
 * Both outcomes therefore come from the server's answer rather than from any screen.
 */
package com.lanbetix.mobile.modules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.login.LoginBusiness;
import com.lanbetix.mobile.business.login.api.LoginApi;
import com.lanbetix.mobile.business.repository.LoginRepositoryManager;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.utils.ArmsUtils;
import com.lanbetix.mobile.widget.view.PasswordInputView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings → change password: the new password then logs in by password, another one does not. */
@RunWith(RobolectricTestRunner.class)
public class MineModifyPwdTest {
    @Test
    public void changedPasswordLogsIn() throws Exception {
        // The password that changes belongs to this new account, so the seed account's password is
        // left as it was.
        String mobile = UserJourney.logInByCode();
        // The mobile is "139" plus eight digits, so substring(5) keeps the last six digits:
        // 13912345678 gives "pw345678", a password that differs per account.
        String password = "pw" + mobile.substring(5);

        ARouter.getInstance().build("/main/minesetact").navigation();
        Activity settings = UserJourney.next();
        settings.findViewById(R.id.tv_modify_pwd).performClick();
        Activity change = UserJourney.next();
        ((PasswordInputView) change.findViewById(R.id.edt_old_pwd)).getEditText().setText("old123456");
        ((PasswordInputView) change.findViewById(R.id.edt_new_pwd)).getEditText().setText(password);
        ((PasswordInputView) change.findViewById(R.id.edt_new_pwd_again)).getEditText().setText(password);
        // Committing sends the change; the same new password was typed in both new-password
        // fields, so the two match.
        change.findViewById(R.id.btn_commit).performClick();
        // The change screen finishing marks the commit as done, and the logins below depend on the
        // server already holding the new password.
        StandIn.await(change::isFinishing);

        assertTrue(logIn(mobile, password).success);
        // Appending "x" gives a password that differs from the new one by one character and must
        // be refused.
        StandIn.Answer wrong = logIn(mobile, password + "x");
        assertFalse(wrong.success);
        // The refusal has to carry code 10403, not just fail; a different failure code would make
        // this assertion fail.
        assertEquals(10403, wrong.code);
    }

    /**
     * Sends a password login without any screen and blocks until the answer arrives, returning it
     * so the caller can read both success and code.
     */
    private static StandIn.Answer logIn(String mobile, String password) throws Exception {
        BshBaseMapPars pars = new BshBaseMapPars();
        pars.put("mobile", mobile);
        pars.put("nationCode", StandIn.NATION_CODE);
        // The password is hashed by ArmsUtils.enMD5LoginPwd before it goes into the parameters, so
        // the raw text is not put in the request.
        pars.put("pwd", ArmsUtils.enMD5LoginPwd(password));
        pars.put("loginType", "phone");
        StandIn.Answer answer = new StandIn.Answer();
        LoginBusiness.login(LoginRepositoryManager.getInstance().obtainRetrofitService(LoginApi.class), answer, pars);
        return answer.await();
    }
}
