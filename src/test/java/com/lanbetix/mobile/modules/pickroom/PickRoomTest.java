package com.lanbetix.mobile.modules.pickroom;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.business.pickroom.PickRoomOrDepBusiness;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.authmgr.AuthUsers;
import com.lanbetix.mobile.modules.mine.UserJourney;
import com.lanbetix.mobile.modules.smartcontroller.DoorPanel;
import com.lanbetix.mobile.modules.smartcontroller.HomeControllerFragment;
import com.lanbetix.mobile.modules.smartcontroller.SmartDoorActivity;
import com.lanbetix.mobile.services.door.DoorService;
import com.lanbetix.mobile.services.door.RoomService;
import com.trello.rxlifecycle2.RxLifecycle;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.subscribers.TestSubscriber;
import java.util.List;
import com.lanbetix.mobile.utils.ShareUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Pick a room: a new user granted rooms in two communities is on the smart-door panel of the first; the
 * community name opens the room list, and the room picked there is the panel's room, its community named.
 */
@RunWith(RobolectricTestRunner.class)
public class PickRoomTest {
    /**
     * This user's room and keys go, as at a log out (they are kept in a disk cache the next test would read), and
     * the app exits: the next test reads its own preferences, not the cached ones.
     */
    @After
    public void logOutAndExit() {
        ARouter.getInstance().navigation(RoomService.class).clear();
        ARouter.getInstance().navigation(DoorService.class).clear();
        ShareUtils.onExit();
    }

    @Test
    public void pickedRoomShowsOnTheDoorPanel() throws Exception {
        String mobile = UserJourney.logInByCode();
        AuthUsers.apply("4002", "2", "Room Tenant");
        AuthUsers.apply("4003", "2", "Room Tenant");
        TestSubscriber<Boolean> sdk = JalnelixSDKBusiness.getInstance().loginSDK(StandIn.NATION_CODE, mobile, "").test();
        StandIn.await(() -> sdk.valueCount() > 0 || sdk.errorCount() > 0);
        RoomService rooms = ARouter.getInstance().navigation(RoomService.class);
        TestObserver<List<JalneLixRoom>> list = rooms.getRoomListForNetwork().test();
        StandIn.await(() -> list.valueCount() > 0 || list.errorCount() > 0);
        String[] picked = new String[1];
        new PickRoomOrDepBusiness().pickRoom(list.values().get(0).get(0), RxLifecycle.bind(Observable.never()),
                new PickRoomOrDepBusiness.PickCallback() {
                    @Override public void onSuccess() { picked[0] = ""; }

                    @Override public void onFailure(String message) { picked[0] = message; }
                });
        StandIn.await(() -> picked[0] != null);
        assertEquals("", picked[0]);

        Activity door = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), SmartDoorActivity.class));
        HomeControllerFragment panel = (HomeControllerFragment)
                ((SmartDoorActivity) door).getSupportFragmentManager().findFragmentById(R.id.container);
        TextView depName = panel.requireView().findViewById(R.id.tv_dep_name);
        StandIn.await(() -> depName.getText().toString().startsWith("Garden"));

        Activity pick = DoorPanel.click(door, depName);
        RecyclerView roomList = pick.findViewById(R.id.ry_room_list);
        StandIn.await(() -> roomList.getAdapter() != null && roomList.getAdapter().getItemCount() == 2);
        View[] maple = new View[1];
        StandIn.await(() -> { // scrolled down to it, as the list may show one room at a time under the search box
            roomList.scrollToPosition(1);
            for (int i = 0; i < roomList.getChildCount(); i++) {
                if (AppRunner.visibleTexts(roomList.getChildAt(i)).contains("Maple")) maple[0] = roomList.getChildAt(i);
            }
            return maple[0] != null;
        });
        AppRunner.tap(maple[0]);
        StandIn.await(() -> "Maple".contentEquals(depName.getText()));
        assertEquals("4003", rooms.getRoomId());
    }
}
