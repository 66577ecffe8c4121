package com.cytebex.smarthome.ui.usermanager.nfc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.ui.electroniclock.OldLock;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Adding an NFC card: from a lock user's detail the card screen asks the lock over MQTT ("addNfc" with the
 * user's code and phone); the lock's success reply leads to the result screen, and the card is on the user's record:
 * the detail counts it, the card list it opens names it, and deleting it there empties the list and the count.
 */
@RunWith(RobolectricTestRunner.class)
public class AddNfcCardTest {
    @Test
    public void enrolledCardEndsOnTheResultScreenAndIsCountedListedAndDeleted() throws Exception {
        try (OldLock lock = new OldLock()) {
            long lockId = lock.door.getDeviceId();
            String userCode = (String) OldLock.call(back -> lock.api.createLockLocalUser(lockId, "", "normal", "13912345678", "86", "pw", back));
            Activity detail = lock.openFirstUserDetail();
            TextView count = detail.findViewById(R.id.tv_nfc_count);
            SmartHomeUser.nextTap();
            AppRunner.tap(detail.findViewById(R.id.cl_nfc));
            Activity enter = AppRunner.start(shadowOf(detail).getNextStartedActivity());

            JSONObject command = new JSONObject(lock.nextCommand());
            assertEquals("addNfc", command.getString("cmd"));
            assertEquals(userCode, command.getJSONObject("input").getJSONObject("user").getString("uuid"));
            lock.reply("/dlock/" + lock.code + "/ix-cmd/reply", new JSONObject().put("sourceType", "device")
                    .put("cmd", "addNfc").put("code", 0).put("msg", "card-1").toString());
            Intent[] next = new Intent[1];
            StandIn.await(() -> (next[0] = shadowOf(enter).getNextStartedActivity()) != null);
            assertEquals(EnterNfcResultActivity.class.getName(), next[0].getComponent().getClassName());
            StandIn.await(() -> "1".contentEquals(count.getText()));

            SmartHomeUser.nextTap();
            AppRunner.tap(detail.findViewById(R.id.cl_nfc));
            Intent opened = shadowOf(detail).getNextStartedActivity();
            assertEquals(NfcDeviceListActivity.class.getName(), opened.getComponent().getClassName());
            Activity cards = AppRunner.start(opened);
            ViewGroup list = cards.findViewById(R.id.rv_nfc_list);
            StandIn.await(() -> list.getChildCount() == 1);
            assertEquals(List.of("NFC card 1", "Delete"), AppRunner.visibleTexts(list.getChildAt(0)));
            AppRunner.tap(list.getChildAt(0).findViewById(R.id.tv_delete));
            AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(com.lanbetix.mobile.R.id.tv_right));
            StandIn.await(() -> list.getChildCount() == 0 && "0".contentEquals(count.getText()));
        }
    }
}
