package com.cytebex.smarthome.LockMqttManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.cytebex.smarthome.SmartHomeUser;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.sp.BshShareBusiness;
import com.lanbetix.mobile.modules.login.ui.LoginActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The same account logged in on another phone: the platform's Logout command over MQTT logs this app out to
 * the login screen with the platform's reason.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @Test
    public void loginOnAnotherPhoneLogsThisAppOut() throws Exception {
        String mobile = SmartHomeUser.logInNew();
        String userTopic = "app/user/" + BshShareBusiness.getUserId();
        SmartHomeUser.openDashboard();
        StandIn.await(() -> LockMqttManager.getInstance().isConnected()
                && LockMqttManager.getInstance().getCurrentTopics().contains(userTopic));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        logInOnAnotherPhone(mobile);

        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("bLogout", false));
        assertEquals("account logged in on another device", login.getStringExtra("msg"));
    }

    /** Another phone logs in to the account by code and makes its first request. */
    private static void logInOnAnotherPhone(String mobile) throws Exception {
        String token = SmartHomeUser.logInByCode("nationCode=86&mobileNo=" + mobile, mobile);
        SmartHomeUser.post("bsh/backend/login-register/user-info/get/v1", "device_guid=other-phone", token);
    }
}
