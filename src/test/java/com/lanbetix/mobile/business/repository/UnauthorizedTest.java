package com.lanbetix.mobile.business.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.login.api.LoginApi;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.modules.login.ui.LoginActivity;
import com.lanbetix.mobile.utils.TokenUtils;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A 401 from the app's server logs the user out and opens the login screen as a new task. */
@RunWith(RobolectricTestRunner.class)
public class UnauthorizedTest {
    @Test
    public void refusedTokenLogsOutToTheLoginScreen() throws Exception {
        StandIn.logIn();
        assertTrue(UserBusiness.getInstance().isOnceLogin());
        // Replaces the stored access token so the next request carries one the server refuses.
        TokenUtils.INSTANCE.saveAccessToken("token-the-server-does-not-know");

        TestObserver<?> call = RepositoryManager.getInstance().obtainRetrofitService(LoginApi.class).getUserInfo()
                .subscribeOn(Schedulers.io())
                .compose(ExceptionHandler.handlerProtocolErrorObservable())
                .test();
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it in the
        // array; the wait ends at the first activity started.
        StandIn.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);

        // The handler turns the HTTP 401 into a BshCustomException that carries that code.
        assertEquals(401, ((BshCustomException) call.errors().get(0)).getCode());
        assertFalse(UserBusiness.getInstance().isOnceLogin());
        Intent next = started[0];
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
