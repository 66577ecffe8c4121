package com.lanbetix.mobile.modules.pwdmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.smartcontroller.DoorPanel;
import com.lanbetix.mobile.modules.smartcontroller.HomeControllerFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Visitor passwords: applying shows the server's new password on the detail page, and the history lists it first,
 * valid. The detail page closes from its title bar's back.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorPasswordTest {
    @Test
    public void appliedPasswordIsShownAndListed() throws Exception {
        HomeControllerFragment panel = DoorPanel.open();
        Activity list = DoorPanel.click(panel.getActivity(), panel.getView().findViewById(R.id.ll_password));
        RecyclerView rows = list.findViewById(R.id.ry_pwd_list);

        Activity detail = DoorPanel.click(list, list.findViewById(R.id.btn_apply));
        assertTrue(detail.getClass().getName(), detail instanceof DoorPwdDetailActivity);
        String code = ((TextView) detail.findViewById(R.id.tv_pwd_code)).getText().toString();
        assertTrue(code, code.matches("\\d{6}"));
        RecyclerView doors = detail.findViewById(R.id.ry_door_list);
        assertEquals(3, doors.getAdapter().getItemCount());
        // the detail page's bar names it, and its back closes the page, back to the list
        assertTrue(AppRunner.visibleTexts(detail.getWindow().getDecorView())
                .contains(detail.getString(R.string.pwd_manager_detail_title)));
        AppRunner.tap(detail.findViewById(R.id.tv_topbar_left));
        assertTrue(detail.isFinishing());

        StandIn.await(() -> rows.getChildCount() > 0
                && code.contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_pwd_code)).getText()));
        assertEquals(list.getString(R.string.pwd_manager_pwd_valid),
                ((TextView) rows.getChildAt(0).findViewById(R.id.tv_pwd_status)).getText().toString());
    }
}
