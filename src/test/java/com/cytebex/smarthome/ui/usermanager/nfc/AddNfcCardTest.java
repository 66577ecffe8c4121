package com.cytebex.smarthome.ui.usermanager.nfc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.ui.electroniclock.OldLock;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Adding an NFC card: from a lock user's detail the card screen asks the lock over MQTT ("addNfc" with the
 * user's code and phone); the lock's success reply leads to the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AddNfcCardTest {
    @Test
    public void cardEnrolmentEndsOnTheResultScreenAfterTheLocksReply() throws Exception {
        try (OldLock lock = new OldLock()) {
            long lockId = lock.door.getDeviceId();
            String userCode = (String) OldLock.call(back -> lock.api.createLockLocalUser(lockId, "", "normal", "13912345678", "86", "pw", back));
            Activity detail = lock.openFirstUserDetail();
            SmartHomeUser.nextTap();
            detail.findViewById(R.id.cl_nfc).performClick();
            Activity enter = AppRunner.start(shadowOf(detail).getNextStartedActivity());

            JSONObject command = new JSONObject(lock.nextCommand());
            assertEquals("addNfc", command.getString("cmd"));
            assertEquals(userCode, command.getJSONObject("input").getJSONObject("user").getString("uuid"));
            lock.reply("/dlock/" + lock.code + "/ix-cmd/reply", new JSONObject().put("sourceType", "device")
                    .put("cmd", "addNfc").put("code", 0).put("msg", "card-1").toString());
            Intent[] next = new Intent[1];
            StandIn.await(() -> (next[0] = shadowOf(enter).getNextStartedActivity()) != null);
            assertEquals(EnterNfcResultActivity.class.getName(), next[0].getComponent().getClassName());
        }
    }
}
