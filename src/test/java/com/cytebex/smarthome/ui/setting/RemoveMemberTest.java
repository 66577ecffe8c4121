/*
 * Drives a lock owner's removal of one shared member through the app, then checks both the
 * on-screen users list and the server's member list. Three accounts log in in turn, and the last
 * one stays logged in as the owner who binds the lock. Each of the first two then joins through
 * its own share code, and the owner answers each application by the id read from the MQTT log.
 * Only after that is the users screen opened and the first member's delete tapped and confirmed.
 */
package com.cytebex.smarthome.ui.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.ui.main.MainFragment;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.sp.BshShareBusiness;
import com.lanbetix.mobile.model.DeviceItemBean;
import com.lanbetix.mobile.utils.TokenUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Removing a member: of the lock's two shared members, the owner removes the first from the lock's users
 * screen; the list and the server's member list then hold only the other one.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveMemberTest {
    @Test
    public void removedMemberLeavesListAndServer() throws Exception {
        // The access token is read straight after each login and before the next one, so each
        // variable holds that login's token. The string logInNew returns is the text later
        // searched for in the list and in the server reply.
        String first = SmartHomeUser.logInNew();
        String firstToken = TokenUtils.INSTANCE.getAccessToken();
        String second = SmartHomeUser.logInNew();
        String secondToken = TokenUtils.INSTANCE.getAccessToken();
        // This third login stays current, so its token is the owner's and the dashboard and lock
        // binding below run as this account.
        SmartHomeUser.logInNew();
        String owner = TokenUtils.INSTANCE.getAccessToken();
        MainFragment dashboard = SmartHomeUser.openDashboard();
        DeviceItemBean lock = SmartHomeUser.bindLock(dashboard, "Shed");
        String device = "deviceId=" + lock.getDeviceId();
        String home = "homeId=" + dashboard.getCurrentHomeInfo().getHomeId();
        for (String token : new String[] {firstToken, secondToken}) { // each member joins through a share code
            // A fresh share code is created with the owner's token for each member and read from
            // data.shareCode of the reply.
            String code = SmartHomeUser.post("app-api/v1/lock/device/share/create", home + "&" + device, owner)
                    .getJSONObject("data").getString("shareCode");
            // The mark is taken just before the application is posted, so the search that
            // StandIn.line starts there looks for the owner's user-topic line belonging to this
            // pass.
            long mark = StandIn.mark();
            SmartHomeUser.post("app-api/v1/lock/device/apply/create", "shareCode=" + code, token);
            String asked = StandIn.line(mark, "MQTT app/user/" + BshShareBusiness.getUserId() + " ");
            // The JSON begins at the first '{' of the logged line, and input.applicationId is
            // taken from it. For example, a line ending in {"input":{"applicationId":42}} gives
            // 42.
            long application = new JSONObject(asked.substring(asked.indexOf('{'))).getJSONObject("input")
                    .getLong("applicationId");
            SmartHomeUser.post("app-api/v1/lock/device/apply/check",
                    "operateType=1&applicationId=" + application, owner);
        }

        // Clicking the users entry only records an intent under Robolectric, so AppRunner.start
        // has to launch the recorded intent.
        Activity lockHome = SmartHomeUser.openLockHome(dashboard, SmartHomeUser.card(dashboard, "Shed"));
        lockHome.findViewById(R.id.cd_user).performClick();
        Activity users = AppRunner.start(shadowOf(lockHome).getNextStartedActivity());
        ViewGroup list = users.findViewById(R.id.rv_user_list);
        // The list fills asynchronously, so rows are scanned only after the first member's text
        // appears.
        StandIn.await(() -> AppRunner.visibleTexts(list).contains(first));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRunner.visibleTexts(list.getChildAt(i)).contains(first)) {
                list.getChildAt(i).findViewById(R.id.iv_del).performClick();
            }
        }
        // The short idle lets the confirmation dialog show before the latest dialog is read and
        // its tv_right pressed.
        AppRunner.idle(100);
        ShadowDialog.getLatestDialog().findViewById(com.lanbetix.mobile.R.id.tv_right).performClick();

        StandIn.await(() -> !AppRunner.visibleTexts(list).contains(first));
        AppRunner.idle(100);
        assertTrue(AppRunner.visibleTexts(list).toString(), AppRunner.visibleTexts(list).contains(second));
        // The server reply is searched as plain text, so neither member's string may be a
        // substring of the other's entry.
        String members = SmartHomeUser.post("app-api/v1/lock/device/member/list", device, owner).toString();
        assertFalse(members, members.contains(first));
        assertTrue(members, members.contains(second));
    }
}
