package com.lanbetix.mobile.modules.visitorphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.doordusdk.JalnelixOpenDoorBusiness;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.model.DoorKeyModel;
import com.lanbetix.mobile.modules.smartcontroller.DoorPanel;
import com.lanbetix.mobile.modules.smartcontroller.HomeControllerFragment;
import com.lanbetix.mobile.services.door.DoorService;
import com.lanbetix.mobile.utils.TextUtil;
import io.reactivex.subscribers.TestSubscriber;
import java.util.ArrayList;
import java.util.List;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Open records filtered by type: a door opened with the key's offline PIN and another opened by app; picking the
 * PIN type in the records' type menu leaves only PIN records, the PIN-opened door first.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenTypeFilterTest {
    @Test
    public void pinTypeShowsOnlyPinOpens() throws Exception {
        HomeControllerFragment panel = DoorPanel.open();
        List<DoorKeyModel> keys = ARouter.getInstance().navigation(DoorService.class).getDoorKeyList(StandIn.ROOM_ID).keyList;
        DoorKeyModel pinKey = keys.get((int) (System.nanoTime() % keys.size()));
        DoorKeyModel appKey = keys.get((keys.indexOf(pinKey) + 1) % keys.size());
        // the PIN the key shows offline, typed on the door's keypad
        String pin = JalnelixSDKBusiness.getInstance().getApi().createTotpPin(pinKey.totpToken,
                TextUtil.asInt(pinKey.totpPinLength), TextUtil.asInt(pinKey.totpExpiresTime));
        Request keypad = new Request.Builder().url(BSHConfig.getServer() + "stub/door/totp").post(new FormBody.Builder()
                .add("doorGuid", pinKey.doorGuid).add("pin", pin).add("roomId", StandIn.ROOM_ID).build()).build();
        try (Response answer = new OkHttpClient().newCall(keypad).execute()) {
            assertEquals(200, answer.code());
        }
        TestSubscriber<String> open = new TestSubscriber<>();
        JalnelixOpenDoorBusiness.appOpenDoor(StandIn.ROOM_ID, appKey.doorGuid, open);
        StandIn.await(() -> open.valueCount() > 0 || open.errorCount() > 0);
        open.assertNoErrors();

        Activity records = DoorPanel.click(panel.getActivity(), panel.getView().findViewById(R.id.ll_open_record));
        RecyclerView list = records.findViewById(R.id.ry_visitor);
        StandIn.await(() -> list.getChildCount() > 1);
        assertNotEquals("PIN", typesShown(list).get(0));

        records.findViewById(R.id.tv_topbar_right).performClick();
        AppRunner.idle(300);
        ListView menu = ((VisitorPhotoActivity2) records).mPopupWindow.getContentView().findViewById(R.id.list_open_type);
        int row = 0;
        while (!"4".equals(menu.getAdapter().getView(row, null, menu).getTag())) row++;
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, 0);
        StandIn.await(() -> list.getChildCount() > 1 && typesShown(list).stream().allMatch("PIN"::equals));
        assertEquals(pinKey.doorName, ((TextView) list.getChildAt(1).findViewById(R.id.tv_record_door)).getText().toString());
    }

    /** The open type of each record row shown, in order. */
    private static List<String> typesShown(RecyclerView list) {
        List<String> types = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View type = list.getChildAt(i).findViewById(R.id.tv_record_type_info);
            if (type != null) types.add(((TextView) type).getText().toString());
        }
        return types;
    }
}
