package com.lanbetix.mobile.business.doordusdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnelix.sdk.model.KeyInfo;
import com.jalnelix.sdk.model.KeyListInfo;
import com.lanbetix.mobile.StandIn;
import io.reactivex.observers.TestObserver;
import io.reactivex.subscribers.TestSubscriber;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The door platform through the app's SDK wrapper: platform login, the room's keys, a door opened by app. */
@RunWith(RobolectricTestRunner.class)
public class DoorSdkTest {
    @Test
    public void loggedInUserListsTheRoomKeysAndOpensADoor() throws Exception {
        StandIn.logIn();
        JalnelixSDKBusiness sdk = JalnelixSDKBusiness.getInstance();

        TestSubscriber<Boolean> login = sdk.loginSDK(StandIn.NATION_CODE, StandIn.MOBILE, "").test();
        StandIn.await(() -> login.valueCount() > 0 || login.errorCount() > 0);
        login.assertValue(true);
        assertTrue(sdk.isLoginSDK());

        TestObserver<KeyListInfo> keys = sdk.getRxApi().getKeyList(StandIn.ROOM_ID).test();
        StandIn.await(() -> keys.valueCount() > 0 || keys.errorCount() > 0);
        keys.assertNoErrors();
        List<String> guids = new ArrayList<>();
        // Door guids are collected in the order of the first emitted key list, so the check below
        // also fixes their order.
        for (KeyInfo key : keys.values().get(0).list) guids.add(key.getDoor_guid());
        assertEquals("[door-5001, door-5002, door-5003]", guids.toString());

        long mark = StandIn.mark();
        TestSubscriber<String> open = new TestSubscriber<>();
        JalnelixOpenDoorBusiness.appOpenDoor(StandIn.ROOM_ID, "door-5002", open);
        StandIn.await(() -> open.valueCount() > 0 || open.errorCount() > 0);
        open.assertNoErrors();
        // The OPEN line must name the requested door followed by the seed user's id.
        assertTrue(StandIn.line(mark, "OPEN ").startsWith("OPEN door-5002 " + StandIn.USER_ID));
    }
}
