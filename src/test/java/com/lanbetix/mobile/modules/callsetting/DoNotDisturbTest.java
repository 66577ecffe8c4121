package com.lanbetix.mobile.modules.callsetting;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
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

/** Call settings: one-key do-not-disturb, confirmed, is saved on the server; turned off, that is saved too. */
@RunWith(RobolectricTestRunner.class)
public class DoNotDisturbTest {
    @Test
    public void oneKeyModeIsSaved() throws Exception {
        HomeControllerFragment panel = DoorPanel.open();
        Activity settings = DoorPanel.click(panel.getActivity(), panel.getView().findViewById(R.id.ll_call_setting));
        StandIn.await(() -> settings.findViewById(R.id.view_onekey) != null && settings.findViewById(R.id.view_onekey).isShown());
        CompoundButton onekey = settings.findViewById(R.id.switch_onekey);
        assertFalse(onekey.isChecked());

        onekey.setChecked(true);
        AppRunner.idle(300);
        PromptDialogFragment confirm = (PromptDialogFragment)
                ((FragmentActivity) settings).getSupportFragmentManager().findFragmentByTag("OneKeyDialog");
        confirm.getView().findViewById(R.id.tv_right).performClick();
        awaitServerAppStatus("1");
        // the user waits for the screen's loading dialog to close (the answer is applied then)
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());

        onekey.setChecked(false);
        awaitServerAppStatus("0");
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
