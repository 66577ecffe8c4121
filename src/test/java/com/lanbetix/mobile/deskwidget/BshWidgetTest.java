package com.lanbetix.mobile.deskwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.model.DoorKeyList;
import com.lanbetix.mobile.model.DoorKeyModel;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.MainActivity;
import com.lanbetix.mobile.modules.login.FirstStartTest;
import com.lanbetix.mobile.services.door.DoorService;
import com.lanbetix.mobile.services.door.RoomService;
import io.reactivex.observers.TestObserver;
import io.reactivex.subscribers.TestSubscriber;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The desktop widget asks a new user to log in; once the user has picked a room it shows that room's doors, and a
 * tapped door, with the app closed and then open, starts the app, which opens that door and shows the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BshWidgetTest.ProviderWideUpdate.class)
public class BshWidgetTest {
    /** Robolectric's widget manager lacks the provider-wide update the widget uses: it goes to each of the provider's widgets. */
    @Implements(AppWidgetManager.class)
    public static class ProviderWideUpdate extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Test
    public void widgetShowsLoginThenTheRoomsDoorsAndOpensATappedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a user logged in by an earlier test of the run logs out first, as the app does
        com.cytebex.smarthome.utils.ContextHolder.INSTANCE.logoutClearCache();
        AppRunner.idle(500);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(BshWidget.class, R.layout.appwidget_widget);
        List<String> shown = update(app, widgets, id);
        assertEquals("[" + app.getString(R.string.widget_login_tips) + ", " + app.getString(R.string.widget_login_button)
                + "]", shown.toString());

        StandIn.logIn();
        TestSubscriber<Boolean> sdk = JalnelixSDKBusiness.getInstance()
                .loginSDK(StandIn.NATION_CODE, StandIn.MOBILE, "").test();
        StandIn.await(() -> sdk.valueCount() > 0 || sdk.errorCount() > 0);
        RoomService rooms = ARouter.getInstance().navigation(RoomService.class);
        TestObserver<List<JalneLixRoom>> list = rooms.getRoomListForNetwork().test();
        StandIn.await(() -> list.valueCount() > 0 || list.errorCount() > 0);
        JalneLixRoom room = list.values().get(0).get(0);
        // as the room picker does: the room's keys first, then the room (which updates the widget)
        TestObserver<DoorKeyList> keys = ARouter.getInstance().navigation(DoorService.class)
                .getDoorKeyListByNetwork(room.roomId).test();
        StandIn.await(() -> keys.valueCount() > 0 || keys.errorCount() > 0);
        rooms.setRoom(room);
        AppRunner.idle(1000);

        List<String> doors = new ArrayList<>();
        for (DoorKeyModel key : keys.values().get(0).keyList) {
            if (doors.size() < 3) doors.add(key.doorAlias == null || key.doorAlias.isEmpty() ? key.doorName : key.doorAlias);
        }
        assertTrue(doors.size() > 0);
        assertEquals(doors, update(app, widgets, id));

        // a tap on the first door with the app closed, then with it open: each time the splash hands the tap on to
        // the main shell, which opens the door and shows the result (a short top hint, read as it shows)
        DoorKeyModel first = keys.values().get(0).keyList.get(0);
        // Robolectric's running choreographer moves the clock a frame on each frame an animation asks for, so while
        // the main page animates, one short wait of the test could pass the hint's whole life; paused, frames come
        // only as the test moves the clock
        ShadowChoreographer.setPaused(true);
        BaseApplication.getAppManager().killAll();
        shadowOf(app).clearNextStartedActivities();
        for (int start = 0; start < 2; start++) {
            long mark = StandIn.mark();
            widgets.getViewFor(id).findViewById(R.id.ll_door_1).performClick();
            FirstStartTest.next();
            Intent[] shell = new Intent[1];
            StandIn.await(() -> (shell[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(MainActivity.class.getName(), shell[0].getComponent().getClassName());
            View window = Robolectric.buildActivity(MainActivity.class, shell[0]).setup().get().getWindow().getDecorView();
            // the hint is read first: it goes after about two seconds, and the server logged the open before answering
            StandIn.await(() -> AppRunner.visibleTexts(window).contains(app.getString(R.string.open_door_success)));
            String open = StandIn.line(mark, "OPEN ");
            assertTrue(open, open.startsWith("OPEN " + first.doorGuid + " " + StandIn.USER_ID));
        }
    }

    /** The home screen asks the widget for its views, as it does when one is added or updated. */
    private static List<String> update(Application app, ShadowAppWidgetManager widgets, int id) {
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, BshWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        AppRunner.idle(100);
        return AppRunner.visibleTexts(widgets.getViewFor(id));
    }
}
