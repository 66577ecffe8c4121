package com.lanbetix.mobile.modules.pickroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.cycle.CircleTab;
import com.lanbetix.mobile.modules.login.FirstStartTest;
import com.lanbetix.mobile.modules.smartcontroller.DoorPanel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The room picker's search: from the community home's name, the picker's search box opens the search page, and a
 * word typed and searched lists the user's own room and the other communities whose names hold it, two results
 * and more on one screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchDepartmentTest {
    @Test
    public void searchListsTheCommunity() throws Exception {
        CircleTab.logInWithRoom();
        FragmentActivity main = (FragmentActivity) FirstStartTest.launch();
        FirstStartTest.click(main.findViewById(R.id.iv_control_logo));
        while (shadowOf(main.getApplication()).getNextStartedActivity() != null) ;
        FirstStartTest.click(main.findViewById(R.id.tv_dep_name));
        Activity pick = DoorPanel.next(main);

        FirstStartTest.click(pick.findViewById(R.id.fl_search));
        Activity search = DoorPanel.next(pick);
        assertEquals(SearchDepartmentActivity.class, search.getClass());
        EditText keyword = search.findViewById(R.id.et_keyword);
        AppRunner.tap(keyword);
        keyword.setText("e");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.ry_search_list);
        // "e" is in the names of the user's own community and of Maple: a title and a result for each (four rows at least)
        StandIn.await(() -> results.getAdapter().getItemCount() >= 4);
        AppRunner.idle(500);

        // the first results stand whole on the screen (a row as tall as the list would leave room for one)
        Rect list = new Rect();
        results.getGlobalVisibleRect(list);
        List<String> onScreen = new ArrayList<>();
        for (int i = 0; i < results.getChildCount(); i++) {
            View row = results.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_dep_name);
            Rect seen = new Rect();
            if (name != null && row.getGlobalVisibleRect(seen) && seen.height() == row.getHeight() && list.contains(seen)) {
                onScreen.add(name.getText().toString());
            }
        }
        assertTrue("results on screen: " + onScreen, onScreen.size() >= 2);
        // Maple, a community the user has no room in, is among the results
        results.scrollToPosition(results.getAdapter().getItemCount() - 1);
        StandIn.await(() -> AppRunner.visibleTexts(results).contains("Maple"));
    }
}
