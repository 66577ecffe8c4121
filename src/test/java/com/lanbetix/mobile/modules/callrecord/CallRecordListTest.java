package com.lanbetix.mobile.modules.callrecord;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.smartcontroller.DoorPanel;
import com.lanbetix.mobile.modules.smartcontroller.HomeControllerFragment;
import okhttp3.FormBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Call records: a door that called the user's room is the newest record of the list; the user opened it during the
 * ring, which its detail names, with the user's masked number and the result in words.
 */
@RunWith(RobolectricTestRunner.class)
public class CallRecordListTest {
    @Test
    public void doorCallIsListed() throws Exception {
        HomeControllerFragment panel = DoorPanel.open();
        String[][] doors = {{"5001", "Main gate"}, {"5002", "Unit 1 entrance"}, {"5003", "Garage"}};
        String[] door = doors[(int) (System.nanoTime() % 3)];
        // the door rings the room (what the platform does when a visitor calls), and the user opens it
        DoorPanel.openDuringRing(new FormBody.Builder().add("doorId", door[0]).add("roomId", StandIn.ROOM_ID).build(), door[0]);

        ARouter.getInstance().build("/callrecord/list").navigation();
        Activity records = DoorPanel.next(panel.getActivity());
        RecyclerView list = records.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getChildCount() > 0);
        assertEquals("call from " + door[1],
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_call_content)).getText().toString());

        AppRunner.tap(list.getChildAt(0));
        StandIn.await(() -> records.findViewById(R.id.tv_user_name) != null);
        // the seed user, Owner on 13800000001
        assertEquals("**ner", ((TextView) records.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("138****0001", ((TextView) records.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("Door opened", ((TextView) records.findViewById(R.id.tv_call_result)).getText().toString());
    }
}
