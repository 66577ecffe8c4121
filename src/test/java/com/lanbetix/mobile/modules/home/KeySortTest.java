/*
 * Opens the key package, waits for three key rows and reads the room's key list from DoorService.
 * It checks that the third row shows the last key, then uses that row's long-press menu to pick
 * "move". It waits until that key is first in the list, and a fresh getKeyList from the SDK must
 * return it first too. A finally block posts the original door id order back with keySort, so the
 * keys are in the same order for later tests.
 */
package com.lanbetix.mobile.modules.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.model.KeyListInfo;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.model.DoorKeyModel;
import com.lanbetix.mobile.modules.home.ui.HomeFragment;
import com.lanbetix.mobile.services.door.DoorService;
import io.reactivex.observers.TestObserver;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Key package: the last key, moved to the front from its long-press menu, is first on the server and in the list. */
@RunWith(RobolectricTestRunner.class)
public class KeySortTest {
    @Test
    public void movedKeyComesFirst() throws Exception {
        HomeFragment home = KeyPackage.open();
        // Waits until the list has exactly three rows; the row indexes used below rely on that.
        RecyclerView keys = KeyPackage.keys(home, 3);
        List<DoorKeyModel> before = ARouter.getInstance().navigation(DoorService.class).getDoorKeyList(StandIn.ROOM_ID).keyList;
        DoorKeyModel last = before.get(2);
        // The row shows the alias when it is non-empty and the door name otherwise;
        // TextUtils.isEmpty is true for both null and "".
        String name = TextUtils.isEmpty(last.doorAlias) ? last.doorName : last.doorAlias;
        assertEquals(name, shown(keys, 2));
        // Original order as comma-joined door ids; with ids 11, 12 and 13 it reads "11,12,13".
        String order = before.get(0).doorId + "," + before.get(1).doorId + "," + last.doorId;
        try {
            moveLastKeyFirst(keys, name, last);
        } finally {
            // the seed user's keys go back to their order for the tests after this one
            TestObserver<String> restored = JalnelixSDKBusiness.getInstance().getRxApi().keySort(StandIn.ROOM_ID, order).test();
            // Stops waiting on either a value or an error, and the result is not asserted, so a
            // failed restore does not mask the test's own outcome.
            StandIn.await(() -> restored.valueCount() > 0 || restored.errorCount() > 0);
        }
    }

    private static void moveLastKeyFirst(RecyclerView keys, String name, DoorKeyModel last) throws Exception {
        // the menu the long press shows is built at once; its "move" row is tapped before the next frame
        keys.getChildAt(2).performLongClick();
        // The menu is the newest popup window; its ListView is searched for inside the content
        // view.
        ListView menu = list(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        int row = 0;
        while (((MenuItem) menu.getAdapter().getItem(row)).getItemId() != R.id.move) row++;
        // The row found by matching the menu item id R.id.move is used both as the position and as
        // the id of the click.
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
        // Passes only once there are still three rows and the moved key's name is in row 0.
        StandIn.await(() -> keys.getChildCount() == 3 && name.equals(shown(keys, 0)));

        // A new request to the server, so the check does not rely on the app's own copy of the
        // list.
        TestObserver<KeyListInfo> server = JalnelixSDKBusiness.getInstance().getRxApi().getKeyList(StandIn.ROOM_ID).test();
        StandIn.await(() -> server.valueCount() > 0 || server.errorCount() > 0);
        // The server's first key must be the one moved.
        assertEquals(last.doorId, server.values().get(0).list.get(0).getDoor_id());
    }

    /**
     * Depth-first search returning the first ListView, or null if there is none.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Reads the key name label of the attached row at the given index.
     */
    private static String shown(RecyclerView keys, int row) {
        return ((TextView) keys.getChildAt(row).findViewById(R.id.tv_key_name)).getText().toString();
    }
}
