/*
 * Drives a seeded user through the main shell's mine tab to the settings screen and presses log
 * out. It then checks four things: the login screen comes next, the main activity is finishing,
 * the login flag is off and the access token is empty. Before that, the seeded room's department
 * id is read back through the RoomService that ARouter resolves, so the rest of the test starts
 * from a known logged-in state.
 */
package com.lanbetix.mobile.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.MainActivity;
import com.lanbetix.mobile.modules.login.FirstStartTest;
import com.lanbetix.mobile.modules.login.ui.LoginActivity;
import com.lanbetix.mobile.modules.mine.UserJourney;
import com.lanbetix.mobile.modules.mine.ui.MineSetAct;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.TokenUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Log out from settings (mine tab -> settings -> log out): the login screen opens, the user and the tokens are gone. */
@RunWith(RobolectricTestRunner.class)
public class LogOutTest {
    @Test
    public void logOutFromSettingsOpensLoginAndClearsTheUser() throws Exception {
        JalneLixRoom room = UserJourney.seedUserInRoom();
        // Reads the seed back through the same service the app resolves, so a failure here points
        // at the seeding rather than at logging out.
        assertEquals(room.depId, ARouter.getInstance().navigation(RoomService.class).getDepId());

        Activity main = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        FirstStartTest.click(main.findViewById(R.id.tabbar_mine));
        // A one-slot array lets the lambda below store the list it found, since a lambda cannot
        // assign a local variable.
        RecyclerView[] entries = new RecyclerView[1];
        // Waits until the function list has at least three rows, because the third child, index 2,
        // is tapped next.
        StandIn.await(() -> (entries[0] = main.findViewById(R.id.ry_funs)) != null && entries[0].getChildCount() > 2);
        // Index 2 is taken as the settings entry; the instanceof check two lines down confirms it.
        UserJourney.tap(entries[0].getChildAt(2));
        Activity settings = UserJourney.next();
        assertTrue(settings instanceof MineSetAct);

        FirstStartTest.click(settings.findViewById(R.id.btn_outlogin));
        Activity login = FirstStartTest.next();
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        // Logging out must also close the main shell, not only start the login screen on top of
        // it.
        assertTrue(main.isFinishing());
        assertFalse(UserBusiness.getInstance().isOnceLogin());
        // TextUtils.isEmpty accepts both null and "", so either form of a cleared token passes.
        assertTrue(TextUtils.isEmpty(TokenUtils.INSTANCE.getAccessToken()));
    }
}
