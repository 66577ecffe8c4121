package com.lanbetix.mobile.modules.callsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.jalnelix.sdk.model.CallTransferData;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.modules.smartcontroller.DoorPanel;
import com.lanbetix.mobile.modules.smartcontroller.HomeControllerFragment;
import com.lanbetix.mobile.widget.dialog.PromptDialog2;
import io.reactivex.observers.TestObserver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Call transfer to a phone: the transfer row names the room once with its community; the SMS code is sent to the
 * number typed; a wrong code does not set the transfer. A number outside +86 is set with no code.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTransferCodeTest {
    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        HomeControllerFragment panel = DoorPanel.open();
        Activity settings = DoorPanel.click(panel.getActivity(), panel.getView().findViewById(R.id.ll_call_setting));
        // the transfer row is tappable once the room's transfer setting has arrived and its address is shown
        StandIn.await(() -> settings.findViewById(R.id.tv_room_address) != null
                && ((TextView) settings.findViewById(R.id.tv_room_address)).getText().length() > 0);
        String address = ((TextView) settings.findViewById(R.id.tv_room_address)).getText().toString();
        assertTrue(address, address.contains("Garden CourtBuilding 1Unit 1101"));
        Activity transfer = DoorPanel.click(settings, settings.findViewById(R.id.view_transform));
        assertTrue(transfer instanceof CallTransferSettingActivity);
        // the screen shows its mode (and can send a code) once its own request for the setting is answered
        StandIn.await(() -> transfer.findViewById(R.id.et_mobile_phone).isShown());
        String before = transferNumber();

        long mark = StandIn.mark();
        ((EditText) transfer.findViewById(R.id.et_mobile_phone)).setText(StandIn.MOBILE);
        transfer.findViewById(R.id.tv_send_code).performClick();
        String code = StandIn.line(mark, "CODE " + StandIn.MOBILE + " ").split(" ")[2];
        // the screen takes the code request's answer (its send button counts down), then accepts a save
        StandIn.await(() -> !transfer.findViewById(R.id.tv_send_code).isEnabled());

        ((EditText) transfer.findViewById(R.id.et_verify_code)).setText(code.equals("000000") ? "111111" : "000000");
        mark = StandIn.mark();
        assertTrue(transfer.findViewById(R.id.btn_save).isEnabled());
        transfer.findViewById(R.id.btn_save).performClick();
        StandIn.line(mark, "HTTP \"POST /setCallTransfer ");
        assertEquals(before, transferNumber());

        // a number outside +86 (its code drawn up on the wheel) needs no SMS code: it is kept and shown again
        AppRunner.tap(transfer.findViewById(R.id.tv_nation_code));
        View wheel = ShadowDialog.getLatestDialog().findViewById(R.id.wheelview);
        AppRunner.idle(300);
        AppRunner.drag(wheel, -4 * wheel.getHeight() / 11f, 30, 100); // "Singapore +65", 4 rows on (11 rows shown)
        AppRunner.idle(500);
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.wheel_btn));
        assertFalse(transfer.findViewById(R.id.et_verify_code).isShown());
        ((EditText) transfer.findViewById(R.id.et_mobile_phone)).setText("91234567");
        AppRunner.tap(transfer.findViewById(R.id.btn_save));
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog2 && ShadowDialog.getLatestDialog().isShowing());
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        Activity again = DoorPanel.click(settings, settings.findViewById(R.id.view_transform));
        StandIn.await(() -> text(again, R.id.et_mobile_phone).equals("91234567"));
        assertEquals("+65", text(again, R.id.tv_nation_code));
        // unbound again, as the other tests find the room
        AppRunner.tap(again.findViewById(R.id.btn_unbind));
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        StandIn.await(again::isFinishing);
        assertEquals("", transferNumber());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The room's transfer number as the server keeps it. */
    private static String transferNumber() throws Exception {
        TestObserver<CallTransferData> answer = JalnelixSDKBusiness.getInstance().getRxApi().getCallTransfer(StandIn.ROOM_ID).test();
        StandIn.await(() -> answer.valueCount() > 0 || answer.errorCount() > 0);
        answer.assertNoErrors();
        return answer.values().get(0).getTransferNumber();
    }
}
