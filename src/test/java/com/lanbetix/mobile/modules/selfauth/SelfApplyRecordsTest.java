/*
 * One Robolectric test checks the self-apply records for an application that waits for the owner.
 * AuthUsers creates the application, the user logs in to the door platform, and the records open
 * from the right button of the auth manager's title bar. The first row opens a detail page in the
 * same activity, found through SelfApplyForRoomTest.page, whose fields and contact button are then
 * checked.
 */
package com.lanbetix.mobile.modules.selfauth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.modules.authmgr.AuthUsers;
import com.lanbetix.mobile.modules.mine.UserJourney;
import com.lanbetix.mobile.modules.smartcontroller.DoorPanel;
import io.reactivex.subscribers.TestSubscriber;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Self-apply records, from the auth manager's title bar: a user whose application for the seed owner's room waits
 * for the owner sees it listed; its detail shows the applicant, room and state, and offers to call the property.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfApplyRecordsTest {
    @Test
    public void waitingApplicationShowsInRecordsAndDetail() throws Exception {
        // The mobile returned belongs to the applicant named here, and the name is expected back
        // in the detail.
        String mobile = AuthUsers.applyForOwnersRoom("Waiting Tenant");
        TestSubscriber<Boolean> sdk = JalnelixSDKBusiness.getInstance().loginSDK(StandIn.NATION_CODE, mobile, "").test();
        // The login is awaited for either outcome; the test does not assert that it succeeded.
        StandIn.await(() -> sdk.valueCount() > 0 || sdk.errorCount() > 0);
        ARouter.getInstance().build("/appauth/manager").navigation();
        Activity home = UserJourney.next();
        // In this flow the records screen is opened from the title bar's right button, not from a
        // list item.
        UserJourney.tap(home.findViewById(R.id.title_bar).findViewById(R.id.tv_topbar_right));
        FragmentActivity records = (FragmentActivity) DoorPanel.next(home);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getChildCount() > 0);
        UserJourney.tap(list.getChildAt(0));
        // The detail is a navigation page inside the records activity, so the wait is on the
        // fragment's class name, not on a new activity.
        StandIn.await(() -> SelfApplyForRoomTest.page(records).getClass().getSimpleName()
                .equals("AuthorityApplyRecordDetailFragment"));

        View detail = SelfApplyForRoomTest.page(records).getView();
        assertEquals("Waiting Tenant", text(detail, R.id.tvName));
        assertEquals("Garden Court", text(detail, R.id.tvValueDepartment));
        // The room value joins building, unit and room with no separators.
        assertEquals("Building 1Unit 1101", text(detail, R.id.tvValueRoom));
        assertEquals(records.getString(R.string.auth_audit_in_owner), text(detail, R.id.tvValueStatus));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llBottom).getVisibility());
        UserJourney.tap(detail.findViewById(R.id.btnContact));
        // The contact button starts a dial activity, and its data must be the property's tel:
        // number.
        Intent dial = shadowOf(records).getNextStartedActivity();
        assertEquals("tel:02100000000", dial.getDataString());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
