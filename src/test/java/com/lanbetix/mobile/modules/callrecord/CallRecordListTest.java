package com.lanbetix.mobile.modules.callrecord;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.core.JalnelixAPICallBack;
import com.jalnelix.sdk.core.exception.CustomerThrowable;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.doordusdk.JalnelixOpenDoorBusiness;
import com.lanbetix.mobile.modules.smartcontroller.DoorPanel;
import com.lanbetix.mobile.modules.smartcontroller.HomeControllerFragment;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;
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
        // the door rings the room (what the platform does when a visitor calls)
        Request ring = new Request.Builder().url(BSHConfig.getServer() + "stub/door/call")
                .post(new FormBody.Builder().add("doorId", door[0]).add("roomId", StandIn.ROOM_ID).build()).build();
        String tid;
        try (Response answer = new OkHttpClient().newCall(ring).execute()) {
            assertEquals(200, answer.code());
            tid = new JSONObject(answer.body().string()).getJSONObject("object").getString("transactionId");
        }
        // the user opens the door from the ringing page
        String[] opened = new String[1];
        JalnelixOpenDoorBusiness.appOpenDoorWithCallNoAccept(StandIn.ROOM_ID, door[0], tid, new JalnelixAPICallBack<String>() {
            @Override public void onResponse(String answer) { opened[0] = "opened"; }

            @Override public void onFailure(CustomerThrowable e) { opened[0] = String.valueOf(e.getMessage()); }
        });
        StandIn.await(() -> opened[0] != null);
        assertEquals("opened", opened[0]);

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
