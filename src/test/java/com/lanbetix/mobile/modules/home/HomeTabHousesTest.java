package com.lanbetix.mobile.modules.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.cycle.CircleTab;
import com.lanbetix.mobile.modules.home.ui.HomeFragment;
import com.lanbetix.mobile.modules.login.FirstStartTest;
import com.lanbetix.mobile.services.door.RoomService;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The community home's rent section (centre tab): under the published rent module's title it shows the user's
 * house of the chosen room, named and described from its community, room, layout, area and orientation, and
 * the community's whole-rent house with its layout and monthly price, also when another is listed without an
 * orientation.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabHousesTest {

    @Test
    public void rentSectionShowsMyHouseAndTheCommunitysRentHouse() throws Exception {
        CircleTab.logInWithRoom();
        RoomService rooms = ARouter.getInstance().navigation(RoomService.class);
        String depId = rooms.getDepId();
        String rent = "rent-" + System.nanoTime();
        String mine = "mine-" + System.nanoTime();
        String entire = "entire-" + System.nanoTime();
        HomeMoreListTest.publish("kind=rent&depId=" + depId + "&name=" + rent + "&desc=near&sort=1&appNumber=2");
        HomeMoreListTest.publish("kind=myHouse&depId=" + depId + "&roomId=" + rooms.getRoomId() + "&depName=" + mine
                + "&roomName=R8&roomNum=3&hallNum=2&bathroomNum=1&area=88.50&orientation=3"
                + "&allUserAuthStatus=1&authStatus=1&houseStatus=1");
        // an earlier whole-rent house listed without an orientation: the later one still shows
        HomeMoreListTest.publish("kind=entire&depId=" + depId + "&depName=" + entire + "-old"
                + "&roomNum=1&hallNum=1&bathroomNum=1&area=40&housePrice=2100");
        HomeMoreListTest.publish("kind=entire&depId=" + depId + "&depName=" + entire
                + "&roomNum=2&hallNum=1&bathroomNum=1&area=60&orientation=1&housePrice=3200");

        Activity main = FirstStartTest.launch();
        FirstStartTest.click(main.findViewById(R.id.iv_control_logo));
        awaitTexts(main, rent, mine + "R8", "3 bed 2 living 1 bath/88.5m²/South", "Whole home · " + entire + " 2 bed 1 living 1 bath", "3200 yuan/month");

        // the price's unit is drawn larger as one: the size span covers "yuan/month"
        RecyclerView feed = main.findViewById(R.id.ry_home_list);
        ArrayList<View> prices = new ArrayList<>();
        int[] turn = {0};
        StandIn.await(() -> {
            feed.findViewsWithText(prices, "3200 yuan/month", View.FIND_VIEWS_WITH_TEXT);
            feed.scrollToPosition(turn[0]++ % feed.getAdapter().getItemCount());
            return !prices.isEmpty();
        });
        Spanned price = (Spanned) ((TextView) prices.get(0)).getText();
        AbsoluteSizeSpan unit = price.getSpans(0, price.length(), AbsoluteSizeSpan.class)[0];
        assertEquals("yuan/month", price.subSequence(price.getSpanStart(unit), price.getSpanEnd(unit)).toString());
    }

    /**
     * Waits until the centre tab's feed has shown every text (it is taller than the screen: row by row, the apps
     * row at its end, where the latest published app is).
     */
    static void awaitTexts(Activity main, String... texts) throws Exception {
        Fragment home = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("/home/home");
        assertTrue(String.valueOf(home), home instanceof HomeFragment && home.isVisible());
        RecyclerView feed = home.requireView().findViewById(R.id.ry_home_list);
        Set<String> seen = new HashSet<>();
        int[] turn = {0};
        try {
            StandIn.await(() -> {
                RecyclerView apps = feed.findViewById(R.id.ry_home_apps);
                if (apps != null && apps.getAdapter() != null) apps.scrollToPosition(apps.getAdapter().getItemCount() - 1);
                seen.addAll(AppRunner.visibleTexts(feed));
                feed.scrollToPosition(turn[0]++ % feed.getAdapter().getItemCount());
                return seen.containsAll(Arrays.asList(texts));
            });
        } catch (AssertionError e) {
            throw new AssertionError("shown: " + seen, e);
        }
    }
}
