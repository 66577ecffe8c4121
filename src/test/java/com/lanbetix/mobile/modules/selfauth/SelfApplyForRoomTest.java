package com.lanbetix.mobile.modules.selfauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.databinding.PselfauthFragmentEditStartupBinding;
import com.lanbetix.mobile.modules.mine.UserJourney;
import com.lanbetix.mobile.modules.smartcontroller.DoorPanel;
import com.lanbetix.mobile.widget.dialog.OptionsPickerDialog;
import io.reactivex.subscribers.TestSubscriber;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Self-apply, from the auth manager: a new user searches the community, picks building, unit and room 103, applies
 * as its owner (owner's phone confirmed by an SMS code the platform sends after a picture code), names the
 * applicant and submits; the result page leads to the records, which show the application.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfApplyForRoomTest {
    @Test
    public void newUserAppliesAsOwnerAndSeesTheRecord() throws Exception {
        String mobile = UserJourney.logInByCode();
        TestSubscriber<Boolean> sdk = JalnelixSDKBusiness.getInstance().loginSDK(StandIn.NATION_CODE, mobile, "").test();
        StandIn.await(() -> sdk.valueCount() > 0 || sdk.errorCount() > 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        ARouter.getInstance().build("/appauth/manager").navigation();
        Activity home = UserJourney.next();
        UserJourney.tap(home.findViewById(R.id.view_auth_apply));
        FragmentActivity startup = (FragmentActivity) DoorPanel.next(home);
        PselfauthFragmentEditStartupBinding form = DataBindingUtil.getBinding(page(startup).getView());

        // community: the title bar's right button opens the picker; search it by name
        while (shadowOf(startup).getNextStartedActivityForResult() != null) ;
        UserJourney.tap(form.titleBar.findViewById(R.id.tv_topbar_right));
        ShadowActivity.IntentForResult pick = waitForResult(startup);
        FragmentActivity picker = (FragmentActivity) AppRunner.start(pick.intent);
        UserJourney.tap(page(picker).getView().findViewById(R.id.fl_search));
        AppRunner.idle(300);
        View search = page(picker).getView();
        ((EditText) search.findViewById(R.id.et_keyword)).setText("garden");
        ((EditText) search.findViewById(R.id.et_keyword)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.ry_search_list);
        StandIn.await(() -> found.getChildCount() > 0);
        UserJourney.tap(found.getChildAt(0));
        shadowOf(startup).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppRunner.idle(300);

        pick(form.tvSelectBuilding, 0);
        pick(form.tvSelectUnit, 0);
        pick(form.tvSelectRoom, 2);
        StandIn.await(() -> "103".contentEquals(form.tvSelectRoom.getText()));
        UserJourney.tap(form.tvSelectAuthType);
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        AppRunner.idle(300);

        UserJourney.tap(form.tvWitDepPersonNameLabel);
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.tv_content)).setText("SelfApplicant");
        name.findViewById(R.id.tv_right).performClick();
        form.etOwnerName.setText("RoomOwner");
        String ownerPhone = "137" + mobile.substring(3);
        form.etOwnerPhone.setText(ownerPhone);

        long mark = StandIn.mark();
        UserJourney.tap(form.tvSendSmsCode);
        String picture = StandIn.line(mark, "PICCODE sms-" + ownerPhone).split(" ")[2];
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_code) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_code)).setText(picture);
        String code = StandIn.line(mark, "CODE " + ownerPhone).split(" ")[2];
        form.etOwnerSMSCode.setText(code);
        AppRunner.idle(300);
        assertTrue(form.btnNextStep.isEnabled());
        UserJourney.tap(form.btnNextStep);
        StandIn.await(() -> page(startup).getClass().getSimpleName().equals("IntelligentCommunityConfirmFragment"));

        while (shadowOf(startup).getNextStartedActivity() != null) ;   // the community picker started before
        mark = StandIn.mark();
        UserJourney.tap(page(startup).getView().findViewById(R.id.btnNextStep));
        Activity result = DoorPanel.next(startup);
        UserJourney.tap(result.findViewById(R.id.btnCheckApply));
        Activity records = DoorPanel.next(result);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getChildCount() > 0);
        List<String> row = AppRunner.visibleTexts(list.getChildAt(0));
        assertEquals(Arrays.asList("Garden Court", "Building 1Unit 1103", records.getString(R.string.auth_type_owner)),
                row.subList(0, 3));
        assertTrue(row.get(3), row.get(3).startsWith("SelfApplicant"));
    }

    /** The page the activity's navigation host shows. */
    static Fragment page(FragmentActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static ShadowActivity.IntentForResult waitForResult(Activity from) throws Exception {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        StandIn.await(() -> (started[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        return started[0];
    }

    /** Taps the selector (its list loads from the server into a wheel picker) and submits item {@code index}. */
    private static void pick(View selector, int index) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        UserJourney.tap(selector);
        StandIn.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof OptionsPickerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        OptionsPickerDialog picker = (OptionsPickerDialog) ShadowDialog.getLatestDialog();
        picker.setSelect(index);
        picker.findViewById(R.id.tvSubmit).performClick();
        AppRunner.idle(300);
    }
}
