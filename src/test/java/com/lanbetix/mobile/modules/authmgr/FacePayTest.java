package com.lanbetix.mobile.modules.authmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.mine.UserJourney;
import com.lanbetix.mobile.widget.view.BTopBar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Face-open payment, from the face manager's room in its free trial: the price is the chosen rule's times the
 * months (12-month rule 50.00 x 3); the payment the server prepared stays unpaid (no payment provider), so no
 * result page opens; the payment history shows only the paid trial, and its detail the trial's order, with no sale
 * or original-cost rows.
 */
@RunWith(RobolectricTestRunner.class)
public class FacePayTest {
    @Test
    public void renewalPriceUnpaidOrderAndHistory() throws Exception {
        FaceUsers.tenant();
        FaceUsers.postFace(FaceUsers.ROOM_ID);
        FaceUsers.takeFreeTrial("1002", FaceUsers.ROOM_ID);
        Activity faces = FaceUsers.openFaceManager();
        RecyclerView list = faces.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getChildCount() == 2 && list.getChildAt(1).findViewById(R.id.tv_buy) != null);
        TextView renew = list.getChildAt(1).findViewById(R.id.tv_buy);
        assertEquals(faces.getString(R.string.auth_face_renew), renew.getText().toString());

        UserJourney.tap(renew);
        Activity pay = UserJourney.next();
        RecyclerView rules = pay.findViewById(R.id.ry_rules);
        TextView amount = pay.findViewById(R.id.tv_amount);
        StandIn.await(() -> pay.findViewById(R.id.content_view).getVisibility() == View.VISIBLE && rules.getChildCount() == 2);
        assertEquals("5.00", amount.getText().toString());
        assertTrue(((TextView) rules.getChildAt(0)).getText().toString().startsWith("1 month\n"));
        assertTrue(((TextView) rules.getChildAt(1)).getText().toString().startsWith("12 months\n"));

        UserJourney.tap(rules.getChildAt(1));
        StandIn.await(() -> "50.00".equals(amount.getText().toString()));
        UserJourney.tap(pay.findViewById(R.id.view_addition));
        StandIn.await(() -> "100.00".equals(amount.getText().toString()));
        UserJourney.tap(pay.findViewById(R.id.view_addition));
        StandIn.await(() -> "150.00".equals(amount.getText().toString()));
        assertEquals("3", ((TextView) pay.findViewById(R.id.tv_buy_month)).getText().toString());

        // unpaid: the page asks its order again, back at one month of the first rule
        UserJourney.tap(pay.findViewById(R.id.btn_pay));
        StandIn.await(() -> "5.00".equals(amount.getText().toString()));
        AppRunner.idle(2000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        pay.finish();

        ((BTopBar) faces.findViewById(R.id.title_bar)).getRightTextView().performClick();
        Activity history = UserJourney.next();
        RecyclerView orders = history.findViewById(R.id.recyclerView);
        StandIn.await(() -> orders.getChildCount() > 0);
        assertEquals(1, orders.getAdapter().getItemCount());
        List<String> row = AppRunner.visibleTexts(orders.getChildAt(0));
        assertEquals("Maple", row.get(0));
        assertEquals("¥0", ((TextView) orders.getChildAt(0).findViewById(R.id.tv_pay_amount)).getText().toString());

        orders.getChildAt(0).performClick();
        StandIn.await(() -> history.findViewById(R.id.tv_pay_way) != null);
        assertEquals("free trial", ((TextView) history.findViewById(R.id.tv_pay_way)).getText().toString());
        assertEquals("Free trial", ((TextView) history.findViewById(R.id.tv_month_count)).getText().toString());
        assertFalse(history.findViewById(R.id.tv_sale).isShown());
        assertFalse(history.findViewById(R.id.tv_original_cost).isShown());
        // paid when the trial was taken: the day its period begins, in the period's form
        String paid = ((TextView) history.findViewById(R.id.tv_pay_time)).getText().toString();
        String expires = ((TextView) history.findViewById(R.id.tv_face_expires)).getText().toString();
        assertFalse(paid.isEmpty());
        assertEquals(expires.substring(0, expires.indexOf('-')), paid);
    }
}
