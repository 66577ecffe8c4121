/*
 * Logs the seed account in, opens the open-door guide and checks that the grid has one item per
 * entry of open_door_guide_array. The third tile's label must equal the third array entry. Tapping
 * that tile must open a page showing the label, and the page's title-bar back must finish it.
 */
package com.lanbetix.mobile.modules.opendoorguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.mine.UserJourney;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Open-door guide: the grid lists the guides; a tapped guide opens its own page, whose back button closes it. */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorGuideTest {
    @Test
    public void tappedGuideOpensItsPage() throws Exception {
        StandIn.logIn();
        ARouter.getInstance().build("/oppendoor/guide").navigation();
        Activity guide = UserJourney.next();
        String[] names = guide.getResources().getStringArray(R.array.open_door_guide_array);
        RecyclerView grid = guide.findViewById(R.id.ry_oppendoor_list);
        // The grid's item count must equal the resource array's length, so each entry has exactly
        // one tile.
        assertEquals(names.length, grid.getAdapter().getItemCount());

        // getChildAt(2) is the third laid-out child, which matches array index 2 only while the
        // grid is laid out from its first item.
        TextView tile = grid.getChildAt(2).findViewById(R.id.opendoor_name);
        String name = tile.getText().toString();
        assertEquals(names[2], name);
        // UserJourney.tap resets ButtonUtils's last-click time, so a tap from earlier within 800
        // ms cannot swallow this one.
        UserJourney.tap(grid.getChildAt(2));

        Activity page = UserJourney.next();
        // The name is searched across the whole decor view, so it is found whether it appears in
        // the title bar or in the page body.
        assertTrue(AppRunner.visibleTexts(page.getWindow().getDecorView()).contains(name));
        UserJourney.tap(page.findViewById(R.id.tv_topbar_left));
        // isFinishing is checked right after the tap, so the back handler has to finish the page
        // during the tap itself.
        assertTrue(page.isFinishing());
    }
}
