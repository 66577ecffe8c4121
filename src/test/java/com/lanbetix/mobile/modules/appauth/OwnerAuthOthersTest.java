package com.lanbetix.mobile.modules.appauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.util.StateSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cytebex.smarthome.SmartHomeUser;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.appauth.bean.AuthOtherViewData;
import com.lanbetix.mobile.modules.appauth.fragment.OwnerAuthOtherListFragment;
import com.lanbetix.mobile.modules.authmgr.AuthUsers;
import com.lanbetix.mobile.modules.mine.UserJourney;
import com.lanbetix.mobile.modules.smartcontroller.DoorPanel;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Family authorization, from the auth manager: a member whose period (2025) has ended is marked in the list and its
 * detail reads Expired; two people apply for the owner's room; the owner rejects one with a reason (kept to its first
 * 20 characters), approves the other for 12 months, sees that member listed under the name applied with and valid from
 * today for 12 months (no mark; its detail shows the period), changes its period to 6 months (no user info; the begin
 * and end rows only for the custom option; the picked option shows its check) and sees the row valid for 6 months, and
 * then removes that authorization again. Someone verified for a room before it had an owner is listed to its later
 * owner under the name applied with and valid for good.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerAuthOthersTest {
    @Test
    public void ownerRejectsApprovesAndRemoves() throws Exception {
        String rejected = AuthUsers.applyForOwnersRoom("Rejected Guest");
        String approved = AuthUsers.applyForOwnersRoom("Approved Guest");
        Activity home = AuthUsers.openAuthManager();
        // someone the owner authorized for January to June 2025, as the form sent it then (it takes no past dates)
        String ended = "135" + (10000000 + ThreadLocalRandom.current().nextInt(90000000));
        AuthUsers.post("commitOtherAuth", "roomId=" + StandIn.ROOM_ID + "&mobileNo=" + ended
                + "&authType=2&userName=Former+Guest&appBeginTime=2025-01-01&appEndTime=2025-06-01");
        UserJourney.tap(home.findViewById(R.id.view_auth_family));
        FragmentActivity list = (FragmentActivity) DoorPanel.next(home);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        StandIn.await(() -> position(rows, rejected, 0) >= 0 && position(rows, approved, 0) >= 0);
        View expired = row(rows, position(rows, ended, 1)).findViewById(R.id.iv_expire);
        assertTrue("marked as ended", expired.isShown() && expired.getWidth() > 0 && expired.getHeight() > 0);
        assertEquals("Expired", detailStatus(list, rows, ended, 1));

        long mark = StandIn.mark();
        UserJourney.tap(row(rows, position(rows, rejected, 0)).findViewById(R.id.tv_reject));
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.tv_content)).setText("Not a resident of this building");
        AppRunner.tap(reason.findViewById(R.id.tv_right));
        assertEquals("REJECT " + rejected + " Not a resident of th", StandIn.line(mark, "REJECT " + rejected));
        StandIn.await(() -> position(rows, rejected, 0) < 0);

        assertEquals("In review", detailStatus(list, rows, approved, 0));
        UserJourney.tap(row(rows, position(rows, approved, 0)).findViewById(R.id.tv_just_auth));
        Activity confirm = DoorPanel.next(list);
        UserJourney.tap(confirm.findViewById(R.id.tvTimeMonth12));
        UserJourney.tap(confirm.findViewById(R.id.btnConfirm));
        DoorPanel.next(confirm);
        StandIn.await(() -> position(rows, approved, 1) >= 0);
        View member = row(rows, position(rows, approved, 1));
        DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyy.MM.dd");
        LocalDate today = LocalDate.now();
        assertEquals("Approved Guest", ((TextView) member.findViewById(R.id.tv_username)).getText().toString());
        assertEquals(list.getString(R.string.auth_validity_start) + day.format(today) + "-" + day.format(today.plusMonths(12)),
                ((TextView) member.findViewById(R.id.tv_auth_validity)).getText().toString());
        assertFalse("a period still running is not marked", member.findViewById(R.id.iv_expire).isShown());
        assertEquals((day.format(today) + "-" + day.format(today.plusMonths(12))).replace('.', '/'),
                detailStatus(list, rows, approved, 1));

        UserJourney.tap(row(rows, position(rows, approved, 1)).findViewById(R.id.tv_modify_auth));
        Activity modify = DoorPanel.next(list);
        assertFalse(modify.findViewById(R.id.tvPhoneNumber).isShown());
        assertFalse(modify.findViewById(R.id.tvBeginTime).isShown());
        UserJourney.tap(modify.findViewById(R.id.tvTimeMonthCustom));
        assertTrue(modify.findViewById(R.id.tvEndTime).isShown());
        UserJourney.tap(modify.findViewById(R.id.tvTimeMonth3));
        assertFalse(modify.findViewById(R.id.tvEndTime).isShown());
        CheckedTextView six = modify.findViewById(R.id.tvTimeMonth6);
        UserJourney.tap(six);
        assertFalse(((CheckedTextView) modify.findViewById(R.id.tvTimeMonth3)).isChecked());
        assertTrue(six.isChecked() && StateSet.stateSetMatches(new int[] {android.R.attr.state_checked},
                six.getCheckMarkDrawable().getState()));
        String twelve = validity(rows, approved);
        UserJourney.tap(modify.findViewById(R.id.btnConfirm));
        StandIn.await(() -> !validity(rows, approved).equals(twelve));
        String[] period = validity(rows, approved).substring(list.getString(R.string.auth_validity_start).length()).split("-");
        assertEquals(day.format(LocalDate.parse(period[0], day).plusMonths(6)), period[1]);

        UserJourney.tap(row(rows, position(rows, approved, 1)).findViewById(R.id.tv_people_move));
        AppRunner.idle(500);
        DialogFragment move = (DialogFragment) ownerList(list).getChildFragmentManager().findFragmentByTag("PeopleMoveFragment");
        AppRunner.tap(move.getView().findViewById(R.id.tv_left));
        StandIn.await(() -> position(rows, approved, 1) < 0);
    }

    @Test
    public void memberVerifiedBeforeTheRoomHadAnOwnerIsPermanent() throws Exception {
        String room = SmartHomeUser.post("stub/auth/safe-room", "", null).getString("object");
        String member = UserJourney.logInByCode();
        AuthUsers.apply(room, "2", "GrandmaRose");
        String owner = UserJourney.logInByCode();
        AuthUsers.apply(room, "0", "New Owner");
        Activity home = AuthUsers.openAuthManager(DoorPanel.fromDashboard(owner));
        UserJourney.tap(home.findViewById(R.id.view_auth_family));
        FragmentActivity list = (FragmentActivity) DoorPanel.next(home);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        StandIn.await(() -> position(rows, member, 1) >= 0);
        View row = row(rows, position(rows, member, 1));
        assertEquals("GrandmaRose", ((TextView) row.findViewById(R.id.tv_username)).getText().toString());
        assertEquals(list.getString(R.string.auth_validity_start) + "Permanent", validity(rows, member));
        assertEquals("Permanent", detailStatus(list, rows, member, 1));
    }

    /** What the member row of {@code mobile} shows as its period. */
    private static String validity(RecyclerView rows, String mobile) {
        return ((TextView) row(rows, position(rows, mobile, 1)).findViewById(R.id.tv_auth_validity)).getText().toString();
    }

    /** What the detail of the row of {@code mobile} of the given type, opened by a tap on the row, shows as its status. */
    private static String detailStatus(Activity list, RecyclerView rows, String mobile, int type) throws Exception {
        UserJourney.tap(row(rows, position(rows, mobile, type)).findViewById(R.id.tv_username));
        Activity detail = DoorPanel.next(list);
        TextView status = detail.findViewById(R.id.tvValueStatus);
        StandIn.await(() -> status.isShown() && status.length() > 0);
        detail.finish();
        return status.getText().toString();
    }

    private static Fragment ownerList(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OwnerAuthOtherListFragment) return f;
        }
        throw new AssertionError("no list fragment");
    }

    /** The adapter position of the row of {@code mobile} of the given type (0 waiting, 1 authorized), or -1. */
    @SuppressWarnings("unchecked")
    private static int position(RecyclerView rows, String mobile, int type) {
        List<AuthOtherViewData> data = ((BaseQuickAdapter<AuthOtherViewData, ?>) rows.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (mobile.equals(data.get(i).authPhone) && data.get(i).getItemType() == type) return i;
        }
        return -1;
    }

    /** The row at {@code position}, scrolled into the laid-out part of the list. */
    private static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        AppRunner.idle(300);
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        assertTrue("row " + position + " not laid out", holder != null);
        return holder.itemView;
    }
}
