/*
 * Picks one of the room's three keys, varying by nanoTime, and marks its door offline through
 * stub/door/online. It taps the key's row, waits for the PIN digits and joins the five digit views
 * into one PIN. The PIN is then posted to stub/door/totp, and a server line starting with "OPEN "
 * must name the door and end in " 4". The finally block marks the door online again.
 */
package com.lanbetix.mobile.modules.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.model.DoorKeyModel;
import com.lanbetix.mobile.modules.home.ui.HomeFragment;
import com.lanbetix.mobile.services.door.DoorService;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Key package, offline PIN: a tapped key whose door is offline fails to open by app, and the key package shows
 * the key's PIN; typed on that door's keypad, the door accepts it and records a PIN open.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyTotpPinTest {
    @Test
    public void shownPinOpensTheOfflineDoor() throws Exception {
        HomeFragment home = KeyPackage.open();
        RecyclerView keys = KeyPackage.keys(home, 3);
        int row = (int) (System.nanoTime() % 3);
        // The key is read at the same index as the tapped row, so row and key stay paired.
        DoorKeyModel key = ARouter.getInstance().navigation(DoorService.class).getDoorKeyList(StandIn.ROOM_ID).keyList.get(row);
        stub("stub/door/online", new FormBody.Builder().add("doorGuid", key.doorGuid).add("online", "0"));
        try {
            keys.getChildAt(row).performClick();
            View view = home.requireView();
            // The digit view may not exist until the failed app open has been handled, so presence
            // and visibility are both checked.
            StandIn.await(() -> view.findViewById(R.id.tv_totp_1) != null && view.findViewById(R.id.tv_totp_1).isShown());
            StringBuilder pin = new StringBuilder();
            for (int id : new int[]{R.id.tv_totp_1, R.id.tv_totp_2, R.id.tv_totp_3, R.id.tv_totp_4, R.id.tv_totp_5}) {
                pin.append(((TextView) view.findViewById(id)).getText());
            }
            // The shown PIN has one character fewer than totpPinLength; a length of "6" expects 5
            // characters.
            assertEquals(Integer.parseInt(key.totpPinLength) - 1, pin.length());

            // Taken before posting the PIN, so only server lines written after it are searched.
            long mark = StandIn.mark();
            // the door checks the PIN against its own secret; a wrong one opens nothing
            stub("stub/door/totp", new FormBody.Builder()
                    .add("doorGuid", key.doorGuid).add("pin", pin.toString()).add("roomId", StandIn.ROOM_ID));
            String open = StandIn.line(mark, "OPEN ");
            assertTrue(open, open.startsWith("OPEN " + key.doorGuid + " ") && open.endsWith(" 4"));
        } finally {
            // Runs even when an assertion fails, so later tests find the door online.
            stub("stub/door/online", new FormBody.Builder().add("doorGuid", key.doorGuid).add("online", "1"));
        }
    }

    /**
     * Posts the form to the app's configured server with a new OkHttp client and requires status
     * 200. try-with-resources closes the response.
     */
    private static void stub(String path, FormBody.Builder form) throws Exception {
        Request request = new Request.Builder().url(BSHConfig.getServer() + path).post(form.build()).build();
        try (Response answer = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, answer.code());
        }
    }
}
