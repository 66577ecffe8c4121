package com.lanbetix.mobile.modules.keymanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import com.jalnelix.sdk.model.KeyInfo;
import com.jalnelix.sdk.model.KeyListInfo;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.modules.smartcontroller.DoorPanel;
import com.lanbetix.mobile.modules.smartcontroller.HomeControllerFragment;
import com.lanbetix.mobile.widget.dialog.PromptEditDialog;
import io.reactivex.observers.TestObserver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Key manager: a key renamed from its row keeps the first 6 characters typed, on the list and on the server. */
@RunWith(RobolectricTestRunner.class)
public class KeyAliasRenameTest {
    @Test
    public void renamedKeyKeepsItsAlias() throws Exception {
        HomeControllerFragment panel = DoorPanel.open();
        Activity keys = DoorPanel.click(panel.getActivity(), panel.getView().findViewById(R.id.ll_key_manager));
        RecyclerView list = keys.findViewById(R.id.ry_key_list);
        StandIn.await(() -> list.getChildCount() == 3);

        // the third key is renamed; the typed text is longer than the 6 characters allowed
        String typed = "Car" + (System.nanoTime() % 9000 + 1000) + " in the garage by the gate";
        list.getChildAt(2).performClick();
        AppRunner.idle(300);
        PromptEditDialog dialog = (PromptEditDialog) ShadowDialog.getLatestDialog();
        dialog.getEditText().setText(typed);
        AppRunner.tap(dialog.findViewById(R.id.tv_right));
        String alias = typed.substring(0, 6);

        // the changed row is bound anew (the old row view is animated out)
        StandIn.await(() -> !dialog.isShowing() && AppRunner.visibleTexts(list).contains(alias));
        TestObserver<KeyListInfo> server = JalnelixSDKBusiness.getInstance().getRxApi().getKeyList(StandIn.ROOM_ID).test();
        StandIn.await(() -> server.valueCount() > 0 || server.errorCount() > 0);
        int kept = 0;
        for (KeyInfo key : server.values().get(0).list) if (alias.equals(key.getDoor_alias())) kept++;
        assertEquals(1, kept);
    }
}
