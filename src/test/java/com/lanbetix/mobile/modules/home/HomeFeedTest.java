package com.lanbetix.mobile.modules.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.data.home.convert.ApiMapper;
import com.lanbetix.mobile.modules.cycle.CircleTab;
import com.lanbetix.mobile.modules.login.FirstStartTest;
import com.lanbetix.mobile.modules.pickroom.PickRoomActivity;
import com.lanbetix.mobile.services.door.RoomService;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Community home feed, the main shell's centre tab (the logo): its header shows the chosen room's community, as
 * the server names it, a rent card there reads its house's area, orientation and place (the city and district of
 * the community), and a tap on the name opens the room picker; the rent module's title and its first house's area
 * show on one screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    @Test
    public void headerShowsTheCommunityAndOpensThePicker() throws Exception {
        CircleTab.logInWithRoom();
        RoomService rooms = ARouter.getInstance().navigation(RoomService.class);
        String community = rooms.getRoom().depName;
        String rent = "rent-" + System.nanoTime();
        HomeMoreListTest.publish("kind=rent&depId=" + rooms.getDepId() + "&name=" + rent
                + "&desc=near&sort=1&appNumber=2");
        HomeMoreListTest.publish("kind=entire&depId=" + rooms.getDepId() + "&depName=entire-" + System.nanoTime()
                + "&roomNum=1&hallNum=1&bathroomNum=1&area=42&orientation=1&housePrice=2100");
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity main = (FragmentActivity) FirstStartTest.launch();
        FirstStartTest.click(main.findViewById(R.id.iv_control_logo));
        Fragment feed = main.getSupportFragmentManager().findFragmentByTag("/home/home");
        TextView name = feed.requireView().findViewById(R.id.tv_dep_name);
        StandIn.await(() -> name.getText().length() > 0);
        assertTrue(name.getText() + " / " + community, name.getText().toString().startsWith(community.substring(0, Math.min(6, community.length()))));

        while (shadowOf(app).getNextStartedActivity() != null) ;
        FirstStartTest.click(name);
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(PickRoomActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getBooleanExtra("autoRefresh", false));

        // the seed's Garden Court lies in Shanghai, Pudong; the app names orientation 1 itself
        HomeTabHousesTest.awaitTexts(main, "42m²/" + ApiMapper.getOrientationString("1") + "   Shanghai Pudong");

        // with the rent module's title at the top of the feed, its first house (the user's own, when the server holds
        // one for the room, else the first rent card) shows its area on the same screen: the rows above are as tall
        // as their words, not each a screen high
        RecyclerView list = feed.requireView().findViewById(R.id.ry_home_list);
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        TextView title = null;
        for (int row = 0; title == null && row < list.getAdapter().getItemCount(); row++) {
            rows.scrollToPositionWithOffset(row, 0);
            AppRunner.idle(100);
            title = shown(list, rent::equals);
        }
        int titleRow = list.getChildAdapterPosition(list.findContainingItemView(title));
        rows.scrollToPositionWithOffset(titleRow, 0);
        AppRunner.idle(300);
        TextView area = null;
        for (int row = titleRow + 1; area == null && row < list.getAdapter().getItemCount(); row++) {
            View item = rows.findViewByPosition(row);
            area = item == null ? null : shown(item, text -> text.contains("m²"));
        }
        Rect screen = new Rect();
        assertTrue(list.getGlobalVisibleRect(screen));
        for (TextView view : new TextView[] {shown(list, rent::equals), area}) {
            Rect at = new Rect();
            assertTrue((view == null ? "no house area" : view.getText()) + " off screen, feed " + screen,
                    view != null && view.getGlobalVisibleRect(at) && at.height() == view.getHeight() && screen.contains(at));
        }
    }

    /** The first text view under {@code root} whose text passes {@code reads}. */
    private static TextView shown(View root, Predicate<String> reads) {
        if (root instanceof TextView && reads.test(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), reads);
                if (found != null) return found;
            }
        }
        return null;
    }
}
