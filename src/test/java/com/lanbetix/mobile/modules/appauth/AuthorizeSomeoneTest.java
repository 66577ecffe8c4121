package com.lanbetix.mobile.modules.appauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.appauth.bean.AuthOtherViewData;
import com.lanbetix.mobile.databinding.PappauthFragmentIntelligentDepEditBinding;
import com.lanbetix.mobile.modules.authmgr.AuthUsers;
import com.lanbetix.mobile.modules.mine.UserJourney;
import com.lanbetix.mobile.modules.smartcontroller.DoorPanel;
import com.lanbetix.mobile.widget.dialog.DatePickerDialog;
import java.time.LocalDate;
import java.util.concurrent.ThreadLocalRandom;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Authorize someone, from family authorization: the owner picks the room, fills the form as a tenant for a year
 * (a one-letter name is refused, a 20-letter one kept; the dates are turned on the picker's wheels; confirm stays off
 * until every field is set) and submits; the success page (its bar below the status bar) names the person, the
 * server grants the room for those dates, and the list shows the person, by the name given, as authorized.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorizeSomeoneTest {
    @Test
    public void ownerAuthorizesATenantForAMonth() throws Exception {
        Activity home = AuthUsers.openAuthManager();
        UserJourney.tap(home.findViewById(R.id.view_auth_family));
        FragmentActivity list = (FragmentActivity) DoorPanel.next(home);
        FragmentActivity wizard = AuthUsers.authorizeOnFirstRoom(list);
        PappauthFragmentIntelligentDepEditBinding form = DataBindingUtil.getBinding(AuthUsers.page(wizard).getView());

        assertTrue("the form names itself in its bar", AppRunner.visibleTexts(form.titleBar).contains(wizard.getString(R.string.auth_other_title)));
        UserJourney.tap(form.tvAuthIdentifyLabel);
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        UserJourney.tap(form.tvUserName);
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.tv_content)).setText("T");
        AppRunner.tap(name.findViewById(R.id.tv_right));
        assertTrue("a one-letter name is refused", name.isShowing());
        String tenant = "TenantOfTheGardenRow";
        ((EditText) name.findViewById(R.id.tv_content)).setText(tenant);
        AppRunner.tap(name.findViewById(R.id.tv_right));
        assertEquals(tenant, form.tvUserName.getText().toString());
        String phone = "136" + (10000000 + ThreadLocalRandom.current().nextInt(90000000));
        UserJourney.tap(form.tvPhoneNumber);
        Dialog number = ShadowDialog.getLatestDialog();
        ((EditText) number.findViewById(R.id.tv_content)).setText(phone);
        AppRunner.tap(number.findViewById(R.id.tv_right));
        AppRunner.idle(300);

        String begin = LocalDate.now().toString();
        String end = LocalDate.now().plusYears(1).toString();
        pickDate(form.tvSelectBeginTime, 0);
        assertEquals(begin.replace('-', '/'), form.tvBeginTime.getText().toString());
        assertFalse("confirm stays off without an end date", form.btnConfirm.isEnabled());
        pickDate(form.tvSelectEndTime, 1);
        assertEquals(end.replace('-', '/'), form.tvEndTime.getText().toString());
        assertTrue(form.btnConfirm.isEnabled());

        long mark = StandIn.mark();
        UserJourney.tap(form.btnConfirm);
        Activity success = DoorPanel.next(wizard);
        TextView desc = success.findViewById(R.id.tvResultDesc);
        assertEquals(success.getString(R.string.auth_for_someone, tenant), desc.getText().toString());
        assertEquals("AUTHOTHER " + phone + " " + tenant + " " + begin + " " + end, StandIn.line(mark, "AUTHOTHER " + phone));
        assertEquals(success.getString(R.string.auth_other_success_title), AppRunner.visibleTexts(success.getWindow().getDecorView()).get(0));
        int bar = AppRunner.bounds(success.findViewById(R.id.ivBack)).top;
        int statusBar = ImmersionBar.getStatusBarHeight(success);
        assertTrue("the bar lies below the status bar (" + statusBar + "): " + bar, statusBar > 0 && bar >= statusBar);
        RecyclerView people = list.findViewById(R.id.recyclerView);
        StandIn.await(() -> authorized(people, phone, tenant));
    }

    /**
     * Opens the date picker of {@code selector} (it starts at today), drags its year wheel up by {@code years} rows
     * with a finger and taps OK.
     */
    private static void pickDate(View selector, int years) throws Exception {
        UserJourney.tap(selector);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        AppRunner.idle(300);
        if (years > 0) dragUp(picker.findViewById(R.id.wheel_year), years);
        AppRunner.tap(picker.findViewById(R.id.wheel_btn_ok));
        AppRunner.idle(300);
        assertFalse("the picker closes on a date it accepts", picker.isShowing());
    }

    /** A finger laid on the wheel's centre and drawn up by {@code rows} of its seven rows, then lifted. */
    private static void dragUp(View wheel, int rows) {
        float row = wheel.getHeight() / 7f;
        AppRunner.drag(wheel, -(row * rows + row / 4f), 10, 20);
        AppRunner.idle(0);
    }

    /** Whether the family-authorization list shows {@code mobile} as authorized (type 1) under {@code name}. */
    @SuppressWarnings("unchecked")
    private static boolean authorized(RecyclerView rows, String mobile, String name) {
        for (AuthOtherViewData row : ((BaseQuickAdapter<AuthOtherViewData, ?>) rows.getAdapter()).getData()) {
            if (mobile.equals(row.authPhone) && row.getItemType() == 1 && name.equals(row.userName)) return true;
        }
        return false;
    }
}
