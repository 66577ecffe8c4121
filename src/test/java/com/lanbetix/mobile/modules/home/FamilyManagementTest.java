package com.lanbetix.mobile.modules.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.ui.main.MainFragment;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.MainActivity;
import com.lanbetix.mobile.modules.smartcontroller.DoorPanel;
import com.lanbetix.mobile.widget.dialog.PromptDialog2;
import com.lanbetix.mobile.widget.dialog.PromptEditDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Family management, reached from the smart-home tab's home menu: a home created under a typed name (as
 * typed) is listed, renamed (as typed) it shows its new name, deleted it leaves the list; the list is the
 * server's, loaded again after each change.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyManagementTest {
    @Test
    public void homeIsCreatedRenamedAndDeleted() throws Exception {
        SmartHomeUser.logInNew();
        FragmentActivity main = (FragmentActivity) AppRunner.start(
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tabIndex", 0));
        MainFragment dashboard = (MainFragment) main.getSupportFragmentManager().findFragmentByTag("/smart/home");
        StandIn.await(() -> dashboard.getCurrentHomeInfo() != null);
        String firstHome = dashboard.getCurrentHomeInfo().getHomeName();
        dashboard.requireView().findViewById(com.cytebex.smarthome.R.id.tv_house_name).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // screens opened before (by this or an earlier test) are not the one the menu opens
        while (shadowOf(main).getNextStartedActivity() != null) ;
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        Activity homes = DoorPanel.click(main, menu.findViewById(com.cytebex.smarthome.R.id.home_manager));
        RecyclerView list = homes.findViewById(R.id.ry_home_list);
        StandIn.await(() -> rowOf(list, firstHome) != null);

        // a long name (over 20 characters) stays on the dialog's one line, with its buttons below it
        String typed = "Lake House by the Mill " + (System.nanoTime() % 90000 + 10000);
        String created = typed;
        homes.findViewById(R.id.btn_create_home).performClick();
        type(typed);
        StandIn.await(() -> rowOf(list, created) != null);

        String renamed = "Hill " + typed;
        rowOf(list, created).performClick();
        type(renamed);
        StandIn.await(() -> rowOf(list, renamed) != null);
        assertNull(rowOf(list, created));

        homes.findViewById(R.id.tv_remove_home).performClick();
        AppRunner.idle(300);
        rowOf(list, renamed).performClick();
        AppRunner.idle(300);
        AppRunner.tap(((PromptDialog2) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_right));
        StandIn.await(() -> rowOf(list, renamed) == null && list.getAdapter().getItemCount() == 1);
        assertEquals(firstHome, ((TextView) list.getChildAt(0).findViewById(R.id.tv_home_name)).getText().toString());
    }

    /** Types the name into the open name dialog and confirms it with a finger. */
    private static void type(String name) throws Exception {
        PromptEditDialog dialog = (PromptEditDialog) ShadowDialog.getLatestDialog();
        dialog.getEditText().setText(name);
        AppRunner.tap(dialog.findViewById(R.id.tv_right));
        AppRunner.idle(300);
    }

    private static View rowOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_home_name);
            if (text != null && name.contentEquals(text.getText())) return list.getChildAt(i);
        }
        return null;
    }
}
