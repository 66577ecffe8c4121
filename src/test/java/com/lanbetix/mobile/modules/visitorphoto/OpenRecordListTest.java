package com.lanbetix.mobile.modules.visitorphoto;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.doordusdk.JalnelixOpenDoorBusiness;
import com.lanbetix.mobile.modules.smartcontroller.DoorPanel;
import com.lanbetix.mobile.modules.smartcontroller.HomeControllerFragment;
import io.reactivex.subscribers.TestSubscriber;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Open records: the door the user just opened is the newest record, under its date. */
@RunWith(RobolectricTestRunner.class)
public class OpenRecordListTest {
    @Test
    public void openedDoorIsTheNewestRecord() throws Exception {
        HomeControllerFragment panel = DoorPanel.open();
        String[][] doors = {{"door-5001", "Main gate"}, {"door-5002", "Unit 1 entrance"}, {"door-5003", "Garage"}};
        String[] door = doors[(int) (System.nanoTime() % 3)];
        TestSubscriber<String> open = new TestSubscriber<>();
        JalnelixOpenDoorBusiness.appOpenDoor(StandIn.ROOM_ID, door[0], open);
        StandIn.await(() -> open.valueCount() > 0 || open.errorCount() > 0);
        open.assertNoErrors();

        Activity records = DoorPanel.click(panel.getActivity(), panel.getView().findViewById(R.id.ll_open_record));
        RecyclerView list = records.findViewById(R.id.ry_visitor);
        StandIn.await(() -> list != null && list.getChildCount() > 1);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_date_day).getVisibility());
        assertEquals(door[1], ((TextView) list.getChildAt(1).findViewById(R.id.tv_record_door)).getText().toString());
    }
}
