/*
 * Tests `LoginCodePresenter` without a screen. A dynamic `Proxy` implements
 * `LoginCodeContract.View` and records each callback's name and arguments in `calls`, and
 * `awaitCall` polls that list for a named callback. The test sends a code, checks a wrong one and
 * then the right one. `TokenUtils` shows the access token unchanged after the refusal and replaced
 * after the login.
 */
package com.lanbetix.mobile.modules.login.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.jalnelix.sdk.TokenManager;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.login.model.VertifyCodeData;
import com.lanbetix.mobile.utils.TokenUtils;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Log in by code through the code screen's presenter: send the code, a wrong code is refused, the right one logs in. */
@RunWith(RobolectricTestRunner.class)
public class LoginByCodeTest {
    /** The screen's callbacks, by name, with their arguments. */
    private final List<Object[]> calls = new ArrayList<>();

    /**
     * Polls until a call with that name is recorded, keeping the last match, then clears the list
     * so that a later wait cannot match an old call; the lock guards against the proxy adding
     * calls from another thread meanwhile.
     */
    private Object[] awaitCall(String name) throws InterruptedException {
        Object[][] found = new Object[1][];
        StandIn.await(() -> {
            synchronized (calls) {
                for (Object[] c : calls) if (c[0].equals(name)) found[0] = c;
            }
            return found[0] != null;
        });
        synchronized (calls) {
            calls.clear();
        }
        return found[0];
    }

    @Test
    public void sentCodeLogsInAndAWrongCodeIsRefused() throws Exception {
        LoginCodeContract.View view = (LoginCodeContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LoginCodeContract.View.class}, (proxy, method, args) -> {
                    // Slot 0 holds the method name and the arguments follow, so argument i sits at
                    // index i + 1; a callback with no arguments gives a one-slot array.
                    Object[] call = new Object[1 + (args == null ? 0 : args.length)];
                    call[0] = method.getName();
                    if (args != null) System.arraycopy(args, 0, call, 1, args.length);
                    synchronized (calls) {
                        calls.add(call);
                    }
                    return null;
                });
        LoginCodePresenter presenter = new LoginCodePresenter();
        // Attached with a null first argument and the proxy as view, then started, before any
        // request is made.
        presenter.attach(null, view);
        presenter.onStart();

        String before = TokenUtils.INSTANCE.getAccessToken();
        // Marked before the send, so the CODE line searched below is this request's.
        long mark = StandIn.mark();
        presenter.sendVertifyCode(StandIn.NATION_CODE, StandIn.MOBILE, "login-register", "phone", "",
                RuntimeEnvironment.getApplication());
        // Index 1 is the send callback's first argument, the `VertifyCodeData` that both checks
        // need.
        VertifyCodeData sent = (VertifyCodeData) awaitCall("successSendVertifyCode")[1];
        String code = StandIn.line(mark, "CODE " + StandIn.MOBILE + " ").split(" ")[2];

        // Chooses a code that cannot match: 000000, unless that is the real code, then 111111.
        String wrong = code.equals("000000") ? "111111" : "000000";
        presenter.checkVertifyCode(wrong, "login-register", "phone", RuntimeEnvironment.getApplication(), sent);
        Object[] refused = awaitCall("failedCheckVertifyCode");
        // Index 2 is the failure callback's second argument, which must be 11001.
        assertEquals(11001, refused[2]);
        // A refused code must leave the stored access token as it was.
        assertEquals(before, TokenUtils.INSTANCE.getAccessToken());

        presenter.checkVertifyCode(code, "login-register", "phone", RuntimeEnvironment.getApplication(), sent);
        awaitCall("getLoginSuccess");
        String token = TokenUtils.INSTANCE.getAccessToken();
        // After the right code, a new 32-character token is stored, and the SDK's `TokenManager`
        // holds the same one.
        assertEquals(32, token.length());
        assertNotEquals(before, token);
        assertEquals(token, TokenManager.getInstance().getToken().getAccessToken());
        assertTrue(TokenUtils.INSTANCE.isTokenValid());
    }
}
