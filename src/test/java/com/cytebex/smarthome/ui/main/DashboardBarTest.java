package com.cytebex.smarthome.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.lanbetix.mobile.AppRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The dashboard's title bar stands at its top with the list's heading; a finger on the header's "Add" opens the add
 * menu; once a finger scrolls the header away the bar names the home, and the cards reach down to the tab bar.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardBarTest {
    @Test
    public void barNamesTheHomeOnceTheHeaderScrollsAway() throws Exception {
        SmartHomeUser.logInNew();
        MainFragment dashboard = SmartHomeUser.openDashboard();
        View root = dashboard.requireView();
        View bar = root.findViewById(R.id.toolbar2);
        TextView title = root.findViewById(R.id.tv_advice);
        View cards = root.findViewById(R.id.rv_home_list);
        assertEquals(top(root), top(bar));
        assertEquals(dashboard.getString(R.string.lock_recommended), title.getText().toString());
        // a finger on the word "Add" opens the add menu, as its icon does
        TextView add = root.findViewById(R.id.iv_add_device);
        assertEquals("Add", add.getText().toString());
        AppRunner.tap(add);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu != null && menu.isShowing());
        menu.dismiss();

        AppRunner.drag(cards, -600, 12, 16);
        AppRunner.idle(500);
        assertEquals(top(root), top(bar));
        assertTrue(title.isShown() && top(title) >= top(bar) && top(title) + title.getHeight() <= top(bar) + bar.getHeight());
        assertEquals(dashboard.getCurrentHomeInfo().getHomeName(), title.getText().toString());
        // the cards reach down to the tab bar
        View tabs = root.getRootView().findViewById(com.lanbetix.mobile.R.id.fl_bottom_menu);
        assertTrue(top(cards) + cards.getHeight() >= top(tabs));
    }

    private static int top(View view) {
        return AppRunner.bounds(view).top;
    }
}
