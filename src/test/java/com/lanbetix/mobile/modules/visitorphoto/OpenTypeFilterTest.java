package com.lanbetix.mobile.modules.visitorphoto;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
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
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.model.DoorKeyModel;
import com.lanbetix.mobile.modules.smartcontroller.DoorPanel;
import com.lanbetix.mobile.modules.smartcontroller.HomeControllerFragment;
import com.lanbetix.mobile.services.door.DoorService;
import com.lanbetix.mobile.services.door.MemoryCacheService;
import com.lanbetix.mobile.utils.TextUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Open records filtered by type: a door opened with the key's offline PIN and another opened during a video call to
 * it, which the records name as the type menu names that type; picking the PIN type in the menu leaves only the
 * records of that name, the PIN-opened door first.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenTypeFilterTest {
    @Test
    public void pinTypeShowsOnlyPinOpens() throws Exception {
        HomeControllerFragment panel = DoorPanel.open();
        List<DoorKeyModel> keys = ARouter.getInstance().navigation(DoorService.class).getDoorKeyList(StandIn.ROOM_ID).keyList;
        DoorKeyModel pinKey = keys.get((int) (System.nanoTime() % keys.size()));
        DoorKeyModel callKey = keys.get((keys.indexOf(pinKey) + 1) % keys.size());
        // the PIN the key shows offline, typed on the door's keypad
        String pin = JalnelixSDKBusiness.getInstance().getApi().createTotpPin(pinKey.totpToken,
                TextUtil.asInt(pinKey.totpPinLength), TextUtil.asInt(pinKey.totpExpiresTime));
        Request keypad = new Request.Builder().url(BSHConfig.getServer() + "stub/door/totp").post(new FormBody.Builder()
                .add("doorGuid", pinKey.doorGuid).add("pin", pin).add("roomId", StandIn.ROOM_ID).build()).build();
        try (Response answer = new OkHttpClient().newCall(keypad).execute()) {
            assertEquals(200, answer.code());
        }
        // the door opened from the video call's screen (open type 5)
        String[] called = new String[1];
        JalnelixOpenDoorBusiness.appOpenDoorWithVideo(StandIn.ROOM_ID, callKey.doorGuid, new JalnelixAPICallBack<String>() {
            @Override public void onResponse(String answer) { called[0] = "opened"; }

            @Override public void onFailure(CustomerThrowable e) { called[0] = String.valueOf(e.getMessage()); }
        });
        StandIn.await(() -> called[0] != null);
        assertEquals("opened", called[0]);

        Activity records = DoorPanel.click(panel.getActivity(), panel.getView().findViewById(R.id.ll_open_record));
        RecyclerView list = records.findViewById(R.id.ry_visitor);
        StandIn.await(() -> list.getChildCount() > 1);
        String callType = typesShown(list).get(0);
        // the menu is built from the open types the screen loaded (its own request, answered apart from the list's)
        StandIn.await(() -> ARouter.getInstance().navigation(MemoryCacheService.class)
                .getCacheFollowUser("open_record_types") != null);

        records.findViewById(R.id.tv_topbar_right).performClick();
        AppRunner.idle(300);
        ListView menu = ((VisitorPhotoActivity2) records).mPopupWindow.getContentView().findViewById(R.id.list_open_type);
        Map<String, String> names = new HashMap<>();
        for (int row = 0; row < menu.getAdapter().getCount(); row++) {
            TextView item = (TextView) menu.getAdapter().getView(row, null, menu);
            names.put((String) item.getTag(), item.getText().toString());
        }
        assertEquals(names.get("5"), callType);
        int row = 0;
        while (!"4".equals(menu.getAdapter().getView(row, null, menu).getTag())) row++;
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, 0);
        StandIn.await(() -> list.getChildCount() > 1 && typesShown(list).stream().allMatch(names.get("4")::equals));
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
