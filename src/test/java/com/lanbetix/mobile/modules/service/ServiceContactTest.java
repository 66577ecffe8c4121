package com.lanbetix.mobile.modules.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.mine.UserJourney;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Contact the property: the room's community is shown; a message sent to the property shows in the history, its
 * type named in words.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceContactTest {
    @Test
    public void sentMessageShowsInTheHistory() throws Exception {
        JalneLixRoom room = UserJourney.seedUserInRoom();
        ARouter.getInstance().build("/service/contactact").navigation();
        Activity contact = UserJourney.next();
        assertEquals(room.depName, ((TextView) contact.findViewById(R.id.tv_room_name)).getText().toString());

        contact.findViewById(R.id.cl_msg).performClick();
        Activity message = UserJourney.next();
        String text = "Leak-in-hall-" + System.nanoTime();
        message.findViewById(R.id.cl_fix).performClick();
        ((EditText) message.findViewById(R.id.et_content)).setText(text);
        message.findViewById(R.id.tv_topbar_right).performClick();

        Activity history = UserJourney.next();
        StandIn.await(() -> AppRunner.visibleTexts(history.getWindow().getDecorView()).contains(text));
        // The message's type is named as the form names it.
        assertTrue(AppRunner.visibleTexts(history.getWindow().getDecorView()).contains("Repair"));
    }
}
