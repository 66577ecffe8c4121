/*
 * Checks the auth-manager home screen reached from the door panel. A new user first posts an
 * application for the seed owner's room through AuthUsers.applyForOwnersRoom, so that application
 * already exists when AuthUsers.openAuthManager later shows the owner's screen. The test then
 * waits for the badge to become visible. Last, it taps each of the four tiles in turn and records
 * which screen each one opened.
 */
package com.lanbetix.mobile.modules.authmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.authmgr.ui.AuthManagerActivity;
import com.lanbetix.mobile.modules.mine.UserJourney;
import com.lanbetix.mobile.modules.smartcontroller.DoorPanel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Auth-manager home, reached from the smart-door menu: the "new" badge shows while someone's application for
 * the owner's room waits; the four tiles open face manager, family authorization, self-apply and my rooms.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthManagerHomeTest {
    @Test
    public void badgeShowsAWaitingApplicationAndTilesOpenTheirScreens() throws Exception {
        AuthUsers.applyForOwnersRoom("Waiting Guest");
        Activity home = AuthUsers.openAuthManager();
        assertTrue(home instanceof AuthManagerActivity);
        View badge = home.findViewById(R.id.tv_new_auth);
        StandIn.await(() -> badge.getVisibility() == View.VISIBLE);

        int[] tiles = {R.id.view_face_mgr, R.id.view_auth_family, R.id.view_auth_apply, R.id.view_my_house};
        String[] opened = new String[tiles.length];
        // Each pass taps one tile, then labels the screen it opened with its class simple name
        // plus " " and the intent's "path" extra when one is present.
        for (int i = 0; i < tiles.length; i++) {
            UserJourney.tap(home.findViewById(tiles[i]));
            Activity next = DoorPanel.next(home);
            Intent intent = next.getIntent();
            opened[i] = next.getClass().getSimpleName()
                    + (intent.hasExtra("path") ? " " + intent.getStringExtra("path") : "");
            // The opened screen is finished before the next tap, so every tile is tapped from the
            // same home screen.
            next.finish();
        }
        assertEquals("FaceManagerActivity", opened[0]);
        assertEquals("AuthOtherPeopleAct", opened[1]);
        assertEquals("AuthStartupActivity", opened[2]);
        // Only the fourth label carries a path. It is checked by its ending, because the class
        // name comes before the route.
        assertTrue(opened[3], opened[3].endsWith("/authManager/fragment/myRoom"));
    }
}
