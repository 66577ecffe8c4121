package com.lanbetix.mobile.modules.appauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.authmgr.ui.AuthManagerActivity;
import com.lanbetix.mobile.modules.mine.UserJourney;
import com.lanbetix.mobile.modules.selfauth.ui.AuthStartupActivity;
import com.lanbetix.mobile.modules.smartcontroller.DoorPanel;
import com.lanbetix.mobile.modules.smartcontroller.HomeControllerFragment;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My rooms of a new user with no room, from the smart-door panel (the dashboard's door card) and its auth manager:
 * the empty panel offers self-apply, and its button opens the self-apply page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRoomsEmptyTest {
    @Test
    public void noRoomOffersSelfApply() throws Exception {
        HomeControllerFragment panel = DoorPanel.fromDashboard(UserJourney.logInByCode());
        UserJourney.tap(panel.requireView().findViewById(R.id.cl_auth_manager));
        Activity manager = started(i -> AuthManagerActivity.class.getName().equals(i.getComponent().getClassName()));
        UserJourney.tap(manager.findViewById(R.id.view_my_house));
        Activity rooms = started(i -> "/authManager/fragment/myRoom".equals(i.getStringExtra("path")));

        StandIn.await(() -> rooms.findViewById(R.id.btn) != null && rooms.findViewById(R.id.btn).isShown());
        Button apply = rooms.findViewById(R.id.btn);
        assertEquals(rooms.getString(R.string.label_goto_selfauth), apply.getText().toString());
        UserJourney.tap(apply);
        assertTrue(started(i -> AuthStartupActivity.class.getName().equals(i.getComponent().getClassName())) instanceof AuthStartupActivity);
    }

    /** Starts the screen the app opened that {@code which} names; others (the room picker the panel offers a user with no room) are backed out of. */
    private static Activity started(Predicate<Intent> which) throws Exception {
        Intent[] next = new Intent[1];
        StandIn.await(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && which.test(i)) next[0] = i;
            }
            return next[0] != null;
        });
        return AppRunner.start(next[0]);
    }
}
