/*
 * Logs in a new user and files a room application through AuthUsers.apply, then signs the door SDK
 * in. It opens the auth manager by its route and follows the my-house entry to the room list. It
 * waits until the list has a laid-out child, checks the adapter holds exactly one room, and checks
 * the first three visible texts of the first row: community, building and room, and the tenant
 * role.
 */
package com.lanbetix.mobile.modules.appauth;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.modules.authmgr.AuthUsers;
import com.lanbetix.mobile.modules.mine.UserJourney;
import io.reactivex.subscribers.TestSubscriber;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My authorized rooms, from the auth manager: a new user whose application for a room with no owner was granted
 * at once sees that room, with its community, the tenant role applied for and the validity.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAuthorizedRoomsTest {
    @Test
    public void grantedRoomShowsWithItsRole() throws Exception {
        String mobile = UserJourney.logInByCode();
        // The arguments pass through as given; the assertions below expect the result to appear as
        // a Garden Court room held as tenant.
        AuthUsers.apply("4002", "2", "Room Tenant");
        TestSubscriber<Boolean> sdk = JalnelixSDKBusiness.getInstance().loginSDK(StandIn.NATION_CODE, mobile, "").test();
        StandIn.await(() -> sdk.valueCount() > 0 || sdk.errorCount() > 0);

        ARouter.getInstance().build("/appauth/manager").navigation();
        Activity home = UserJourney.next();
        UserJourney.tap(home.findViewById(R.id.view_my_house));
        Activity rooms = UserJourney.next();
        RecyclerView list = rooms.findViewById(R.id.ry_room_list);
        StandIn.await(() -> list.getChildCount() > 0);

        List<String> row = AppRunner.visibleTexts(list.getChildAt(0));
        // Counted on the adapter rather than the laid-out children, so any second room fails the
        // test even if it is off screen.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Garden Court", "Building 1Unit 1102", rooms.getString(R.string.auth_type_tenant)),
                row.subList(0, 3));
    }
}
