package com.lanbetix.mobile.modules.callsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import androidx.fragment.app.FragmentActivity;
import com.jalnelix.sdk.model.DisturbData;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.modules.smartcontroller.DoorPanel;
import com.lanbetix.mobile.modules.smartcontroller.HomeControllerFragment;
import com.lanbetix.mobile.widget.dialog.PromptDialogFragment;
import io.reactivex.observers.TestObserver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Call settings: a room's own do-not-disturb mode, set by finger, is kept; one-key do-not-disturb, confirmed, is
 * saved on the server; turned off, that is saved too.
 */
@RunWith(RobolectricTestRunner.class)
public class DoNotDisturbTest {
    @Test
    public void oneKeyModeIsSaved() throws Exception {
        HomeControllerFragment panel = DoorPanel.open();
        Activity first = DoorPanel.click(panel.getActivity(), panel.getView().findViewById(R.id.ll_call_setting));
        // the user's room is a row under the heading; a finger sets its mode, which the page shows when opened again
        String room = roomMode(first, "On at night", "Off");
        first.finish();
        Activity settings = DoorPanel.click(panel.getActivity(), panel.getView().findViewById(R.id.ll_call_setting));
        assertEquals(room, roomMode(settings, "Off", "On at night"));
        StandIn.await(() -> settings.findViewById(R.id.view_onekey) != null && settings.findViewById(R.id.view_onekey).isShown());
        CompoundButton onekey = settings.findViewById(R.id.switch_onekey);
        assertFalse(onekey.isChecked());

        AppRunner.tap(onekey);
        AppRunner.idle(300);
        PromptDialogFragment confirm = (PromptDialogFragment)
                ((FragmentActivity) settings).getSupportFragmentManager().findFragmentByTag("OneKeyDialog");
        AppRunner.tap(confirm.getView().findViewById(R.id.tv_right));
        awaitServerAppStatus("1");
        // the user waits for the screen's loading dialog to close (the answer is applied then)
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());

        AppRunner.tap(onekey);
        awaitServerAppStatus("0");
    }

    /** A finger picks {@code mode} for the first room row, which read {@code was}; the row's name once it reads it. */
    private static String roomMode(Activity settings, String mode, String was) throws Exception {
        ViewGroup list = settings.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getChildCount() > 1 && AppRunner.visibleTexts(list.getChildAt(1)).contains(was));
        AppRunner.tap(list.getChildAt(1));
        ViewGroup modes = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        View choice = null;
        for (int i = 0; i < modes.getChildCount(); i++) {
            if (AppRunner.visibleTexts(modes.getChildAt(i)).contains(mode)) choice = modes.getChildAt(i);
        }
        AppRunner.tap(choice);
        StandIn.await(() -> AppRunner.visibleTexts(list.getChildAt(1)).get(0).equals(mode));
        return AppRunner.visibleTexts(list.getChildAt(1)).get(1);
    }

    /** Asks the server for the user's one-key mode until it is {@code expected}. */
    private static void awaitServerAppStatus(String expected) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            TestObserver<DisturbData> answer = JalnelixSDKBusiness.getInstance().getRxApi().getDisturbList().test();
            StandIn.await(() -> answer.valueCount() > 0 || answer.errorCount() > 0);
            answer.assertNoErrors();
            if (expected.equals(answer.values().get(0).getAppStatus())) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("the server kept " + answer.values().get(0).getAppStatus());
            AppRunner.idle(200);
        }
    }
}
