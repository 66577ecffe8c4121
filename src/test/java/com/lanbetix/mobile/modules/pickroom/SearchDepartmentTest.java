package com.lanbetix.mobile.modules.pickroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.cycle.CircleTab;
import com.lanbetix.mobile.modules.login.FirstStartTest;
import com.lanbetix.mobile.modules.smartcontroller.DoorPanel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The room picker's search: from the community home's name, the picker's search box opens the search page, and a
 * community the server knows, typed and searched, is listed.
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
        keyword.setText("Maple");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.ry_search_list);
        StandIn.await(() -> AppRunner.visibleTexts(results).contains("Maple"));
    }
}
