package com.cytebex.smarthome.ui.electroniclock;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.cytebex.smarthome.R;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The old lock screen, opened from the lock's dashboard card: it shows the lock's battery, how many users
 * the lock holds and the lock's Wi-Fi; holding the unlock button sends "unlock" to the lock over MQTT, and
 * the lock's reply for the user the command named is shown as unlocked.
 */
@RunWith(RobolectricTestRunner.class)
public class OldLockScreenTest {
    @Test
    public void lockStateIsShownAndTheLocksUnlockReplyIsShown() throws Exception {
        try (OldLock lock = new OldLock()) {
            long lockId = lock.door.getDeviceId();
            for (String role : new String[] {"admin", "normal", "normal"}) {
                OldLock.call(back -> lock.api.createLockLocalUser(lockId, "", role, null, "86", "pw-" + role, back));
            }
            Activity lockScreen = lock.open();
            OldLock.functions(lockScreen, 3);
            TextView battery = lockScreen.findViewById(R.id.tv_electric_percent);
            TextView network = lockScreen.findViewById(R.id.tv_network_name);
            StandIn.await(() -> "100%".contentEquals(battery.getText()) && "home-wifi".contentEquals(network.getText()));

            View unlock = lockScreen.findViewById(R.id.open_lock_view);
            unlock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            AppRunner.idle(300);
            unlock.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, 10, 10, 0));
            JSONObject command = new JSONObject(lock.nextCommand());
            assertEquals("unlock", command.getString("cmd"));
            // The lock opens and answers for the user the command named.
            String userCode = command.getJSONObject("input").getString("userCode");
            lock.reply("/dlock/" + lock.code + "/ix-cmd/reply", new JSONObject().put("sourceType", "device")
                    .put("cmd", "unlock").put("code", 0).put("input", new JSONObject().put("userCode", userCode)).toString());
            String unlocked = lockScreen.getString(R.string.lock_open_lock_success);
            StandIn.await(() -> AppRunner.visibleTexts(lockScreen.getWindow().getDecorView()).contains(unlocked));
        }
    }
}
