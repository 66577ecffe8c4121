/*
 * Turns the reply-notification switch off and checks the change in two places. The switch must
 * start checked once shown, the click must reach the server, and a reopened settings screen must
 * then show it unchecked.
 */
package com.lanbetix.mobile.modules.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Switch;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Notification settings: the reply-notification switch shows the server's setting; turned off, it stays off after reopening. */
@RunWith(RobolectricTestRunner.class)
public class MineNotificationSetTest {
    @Test
    public void switchedOffReplyNotificationStaysOffAfterReopening() throws Exception {
        UserJourney.logInByCode();
        ARouter.getInstance().build("/main/notificationSetting").navigation();
        Activity settings = UserJourney.next();
        Switch replies = settings.findViewById(R.id.switch_notification);
        // Waiting until the switch is shown gives the screen time to apply the server's setting
        // before isChecked is read.
        StandIn.await(replies::isShown);
        assertTrue(replies.isChecked());

        replies.performClick();
        // onServer starts true, so the wait below can end only after a subscription has delivered
        // false; an error leaves it true and the wait keeps going.
        boolean[] onServer = {true};
        StandIn.await(() -> {
            // Each poll subscribes again and asks the server anew, until the off state has landed
            // there.
            RepositoryFactory.get().getSettingsRepository().getNCSettings().subscribe(on -> onServer[0] = on, error -> {});
            return !onServer[0];
        });
        // Finishing and reopening makes the final check read a newly created screen rather than
        // the switch that was clicked.
        settings.finish();
        ARouter.getInstance().build("/main/notificationSetting").navigation();
        Activity reopened = UserJourney.next();
        Switch again = reopened.findViewById(R.id.switch_notification);
        StandIn.await(again::isShown);
        assertFalse(again.isChecked());
    }
}
