/*
 * Two Robolectric tests drive the self-apply flow through the real screens: a user logs in, opens
 * the apply form from the auth manager, picks a community, building, unit and room, fills the form
 * and submits, and then checks what the app shows and what the server logged. The helpers run in
 * the order the UI needs: openApplyForm, then chooseCommunity, then pick for each selector, with
 * page finding the current navigation fragment after each step. Dialogs are always taken from
 * ShadowDialog.getLatestDialog, so each one must be handled before the next opens. Server effects
 * are checked by taking a StandIn.mark before an action and reading log lines written after it,
 * either through StandIn.line or, for uploads, through uploadedKeys.
 */
package com.lanbetix.mobile.modules.selfauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.databinding.PselfauthFragmentEditStartupBinding;
import com.lanbetix.mobile.databinding.PselfauthFragmentIntelligentCommunityConfirmBinding;
import com.lanbetix.mobile.databinding.PselfauthFragmentSafeCommunityConfirmBinding;
import com.lanbetix.mobile.modules.appauth.AuthorizeFromIdCardTest;
import com.lanbetix.mobile.modules.mine.UserJourney;
import com.lanbetix.mobile.modules.smartcontroller.DoorPanel;
import com.lanbetix.mobile.widget.dialog.OptionsPickerDialog;
import io.reactivex.subscribers.TestSubscriber;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Self-apply, from the auth manager: a new user searches the community, picks building, unit and room 103, applies
 * as its owner (owner's phone confirmed by an SMS code the platform sends after a picture code), names the
 * applicant and submits from the check page (each value beside its label); the result page leads to the records,
 * which show the application.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfApplyForRoomTest {
    @Test
    public void newUserAppliesAsOwnerAndSeesTheRecord() throws Exception {
        // The returned mobile is used twice later: for the door-platform login in openApplyForm,
        // and as the base of the owner's phone number.
        String mobile = UserJourney.logInByCode();
        FragmentActivity startup = openApplyForm(mobile);
        // The binding belongs to the form page's view, so its fields stay valid for as long as
        // that page is shown.
        PselfauthFragmentEditStartupBinding form = DataBindingUtil.getBinding(page(startup).getView());
        chooseCommunity(startup, form, "garden");

        // Building and unit take the first item, so their wheels are not turned; the room takes
        // index 2, the third item, which the next line expects to read 103.
        pick(form.tvSelectBuilding, 0);
        pick(form.tvSelectUnit, 0);
        pick(form.tvSelectRoom, 2);
        // The room text is set after the picker closes, so the test waits for it rather than
        // reading it at once.
        StandIn.await(() -> "103".contentEquals(form.tvSelectRoom.getText()));
        UserJourney.tap(form.tvSelectAuthType);
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        // Item 0 is the first auth type, and the records row checked at the end expects the owner
        // type's string.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        AppRunner.idle(300);

        // A tap on the label opens a dialog that takes the applicant's name; its right button
        // confirms the typed text.
        UserJourney.tap(form.tvWitDepPersonNameLabel);
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.tv_content)).setText("SelfApplicant");
        name.findViewById(R.id.tv_right).performClick();
        form.etOwnerName.setText("RoomOwner");
        // The first three digits are swapped for 137 and the rest of the user's number is kept, so
        // the length is unchanged; for example, 13800001234 becomes 13700001234.
        String ownerPhone = "137" + mobile.substring(3);
        form.etOwnerPhone.setText(ownerPhone);

        // The mark is taken before the send tap, so only log lines written after it can match the
        // picture-code and SMS-code lookups below.
        long mark = StandIn.mark();
        UserJourney.tap(form.tvSendSmsCode);
        // The log line reads "PICCODE sms-<phone> <code>", so after splitting on spaces the code
        // is the third token, index 2.
        String picture = StandIn.line(mark, "PICCODE sms-" + ownerPhone).split(" ")[2];
        // The picture-code dialog may open after a delay, so the test waits until it is shown and
        // holds the code field before it touches the field.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_code) != null);
        Rect loading = new Rect(), shown = new Rect();
        // The assertion fails only when both the loading sign and the picture are visible on
        // screen and their rectangles overlap; if either view is hidden it passes.
        assertFalse("no loading sign over the picture", ShadowDialog.getLatestDialog().findViewById(R.id.iv_loading)
                .getGlobalVisibleRect(loading) && ShadowDialog.getLatestDialog().findViewById(R.id.iv_vertify_code)
                .getGlobalVisibleRect(shown) && Rect.intersects(loading, shown));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_code)).setText(picture);
        // This code is looked up only after the picture code has been entered; its line reads
        // "CODE <phone> <code>", so the code is again token 2.
        String code = StandIn.line(mark, "CODE " + ownerPhone).split(" ")[2];
        form.etOwnerSMSCode.setText(code);
        AppRunner.idle(300);
        assertTrue(form.btnNextStep.isEnabled());
        UserJourney.tap(form.btnNextStep);
        // The page changes inside the same activity, so the test waits until the navigation host's
        // primary fragment has the confirm page's class name.
        StandIn.await(() -> page(startup).getClass().getSimpleName().equals("IntelligentCommunityConfirmFragment"));
        PselfauthFragmentIntelligentCommunityConfirmBinding check = DataBindingUtil.getBinding(page(startup).getView());
        AppRunner.idle(300);
        // the check page: each value beside its worded label, in its group
        TextView[][] rows = {{check.tvUserName, check.tvUserNameLabel}, {check.tvUserPhone, check.tvUserPhoneLabel},
                {check.tvUserAuthType, check.tvUserAuthTypeLabel}, {check.tvUserDep, check.tvUserDepLabel}, {check.tvUserRoom, check.tvUserRoomLabel}};
        // row[0] is the value and row[1] its label; each label must have text and lie beside its
        // value.
        for (TextView[] row : rows) {
            assertTrue(row[1].getText().length() > 0);
            AppRunner.assertBeside(row[0], row[1]);
        }

        while (shadowOf(startup).getNextStartedActivity() != null) ;   // the community picker started before
        // A fresh mark, so the lines logged for this submit are not mixed with the ones before it.
        mark = StandIn.mark();
        UserJourney.tap(page(startup).getView().findViewById(R.id.btnNextStep));
        // DoorPanel.next waits for an activity started either from startup or from the
        // application, and starts it.
        Activity result = DoorPanel.next(startup);
        int bar = AppRunner.bounds(result.findViewById(R.id.ivBack)).top;
        // The back button's top, in window coordinates, must be at least the status bar's height,
        // so the bar is drawn below the status bar.
        assertTrue("the result page's bar lies below the status bar: " + bar, bar >= ImmersionBar.getStatusBarHeight(result));
        UserJourney.tap(result.findViewById(R.id.btnCheckApply));
        Activity records = DoorPanel.next(result);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getChildCount() > 0);
        List<String> row = AppRunner.visibleTexts(list.getChildAt(0));
        // The second entry joins building, unit and room with no separators: "Building 1" + "Unit
        // 1" + "103".
        assertEquals(Arrays.asList("Garden Court", "Building 1Unit 1103", records.getString(R.string.auth_type_owner)),
                row.subList(0, 3));
        // Only the start is checked, because the fourth text may carry more after the applicant's
        // name; the message shows the whole row.
        assertTrue(row.get(3), row.get(3).startsWith("SelfApplicant"));
    }

    /**
     * Self-apply in a safe community (the seed's Willow Estate): after its room is picked, the form asks for the
     * applicant's ID card, both sides and the applicant holding it, photographed in turn; the card is read, the
     * confirmation shows its holder, and the application reaches the platform with the three pictures uploaded.
     */
    @Test
    public void newUserAppliesInASafeCommunityWithIdCardPictures() throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // Files are shared before the camera steps, which need a place to write the pictures.
        AppRunner.shareExternalFiles();
        String mobile = UserJourney.logInByCode();
        // The server's user number keys the OCR posts below to this user.
        String user = UserJourney.serverUserInfo().getUserNo();
        FragmentActivity startup = openApplyForm(mobile);
        PselfauthFragmentEditStartupBinding form = DataBindingUtil.getBinding(page(startup).getView());
        chooseCommunity(startup, form, "willow");

        pick(form.tvSelectBuilding, 0);
        pick(form.tvSelectUnit, 0);
        pick(form.tvSelectRoom, 0);
        StandIn.await(() -> "301".contentEquals(form.tvSelectRoom.getText()));
        UserJourney.tap(form.tvSelectAuthType);
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        AppRunner.idle(300);
        UserJourney.tap(types.getChildAt(1));   // Family member
        AppRunner.idle(300);
        // Choosing the second auth type in this community reveals the ID-card section, and the
        // next button stays off until the pictures are in.
        assertEquals(View.VISIBLE, form.viewSafeCommunity.getVisibility());
        assertFalse(form.btnNextStep.isEnabled());

        // The front and back readings are posted before any picture is taken, so reading the card
        // returns these values; the 25-letter name is checked later for being cut.
        AuthorizeFromIdCardTest.post("stub/ocr/card", "userId=" + user + "&side=front&name=LiuYangWithAVeryLongNames"
                + "&id_card_number=310104199203154417&gender=male&birthday=1992-03-15&race=Han&address=Xuhui8");
        AuthorizeFromIdCardTest.post("stub/ocr/card", "userId=" + user + "&side=back&issued_by=XuhuiBureau"
                + "&valid_date=2016.03.01-2036.03.01");
        while (shadowOf(startup).getNextStartedActivityForResult() != null) ;   // the community picker
        // The three pictures are taken one after another with different colours; after the first
        // two the next button must still be off.
        AuthorizeFromIdCardTest.photograph(startup, form.ivIdCardFace, Color.WHITE);
        AuthorizeFromIdCardTest.photograph(startup, form.ivIdCardNationalEmblem, Color.GRAY);
        assertFalse("next stays off without the picture of the applicant holding the card", form.btnNextStep.isEnabled());
        AuthorizeFromIdCardTest.photograph(startup, form.ivIdCardGroup, Color.DKGRAY);
        // The button turns on only after the third picture, and possibly with a delay, so the test
        // waits for it.
        StandIn.await(form.btnNextStep::isEnabled);

        long mark = StandIn.mark();
        UserJourney.tap(form.btnNextStep);
        StandIn.await(() -> page(startup).getClass().getSimpleName().equals("SafeCommunityConfirmFragment"));
        PselfauthFragmentSafeCommunityConfirmBinding confirm = DataBindingUtil.getBinding(page(startup).getView());
        assertEquals("a 25-letter name is cut to 20", "LiuYangWithAVeryLong", confirm.tvUserName.getText().toString());
        assertEquals("310104199203154417", confirm.tvIdNumber.getText().toString());

        while (shadowOf(startup).getNextStartedActivity() != null) ;   // the camera and crop screens
        UserJourney.tap(confirm.btnNextStep);
        Activity result = DoorPanel.next(startup);
        assertTrue(result.findViewById(R.id.btnCheckApply).isShown());
        // SELFAPPLY-IDCARD <room> <name> <card number> <front> <back> <holding the card>
        String[] applied = StandIn.line(mark, "SELFAPPLY-IDCARD 4005 ").split(" ");
        // After splitting the logged line, index 0 is the tag, 1 the room, 2 the name, 3 the card
        // number, and 4 to 6 the three picture URLs.
        assertEquals(Arrays.asList("LiuYangWithAVeryLong", "310104199203154417"), Arrays.asList(applied).subList(2, 4));
        // These are the keys put to storage after the mark taken before the next tap, so every
        // upload made during this application counts.
        List<String> uploaded = uploadedKeys(mark);
        Set<String> sent = new HashSet<>();
        // For each logged URL, every uploaded key it ends with is added to a set; the set holds 3
        // only if three distinct uploaded keys match, and duplicates collapse.
        for (String url : Arrays.asList(applied).subList(4, 7)) {
            uploaded.stream().filter(key -> url.endsWith("/" + key)).forEach(sent::add);
        }
        assertEquals("the three pictures, each uploaded: " + uploaded, 3, sent.size());
    }

    /** The keys of the objects put to the stand-in's storage after {@code mark}. */
    private static List<String> uploadedKeys(long mark) throws Exception {
        List<String> keys = new ArrayList<>();
        // The log path comes from the app.server.log property, falling back to
        // /tmp/app-server.log; the mark is used as a byte offset for seek.
        try (RandomAccessFile log = new RandomAccessFile(System.getProperty("app.server.log", "/tmp/app-server.log"), "r")) {
            log.seek(mark);
            for (String l = log.readLine(); l != null; l = log.readLine()) {
                // A line such as "OSS PUT app-bucket/a/b.jpg ..." splits to token 2
                // "app-bucket/a/b.jpg", and removing the prefix leaves the key "a/b.jpg".
                if (l.startsWith("OSS PUT app-bucket/")) keys.add(l.split(" ")[2].substring("app-bucket/".length()));
            }
        }
        return keys;
    }

    /** A new user (logged in with {@code mobile}) opens the self-apply form from the auth manager. */
    private static FragmentActivity openApplyForm(String mobile) throws Exception {
        // The door-platform login is awaited until it either emits a value or fails, and the
        // method goes on in both cases.
        TestSubscriber<Boolean> sdk = JalnelixSDKBusiness.getInstance().loginSDK(StandIn.NATION_CODE, mobile, "").test();
        StandIn.await(() -> sdk.valueCount() > 0 || sdk.errorCount() > 0);
        // Location permissions are granted up front, before the auth manager is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // ARouter is given no context here, so DoorPanel.next also looks at activities started
        // from the application.
        ARouter.getInstance().build("/appauth/manager").navigation();
        Activity home = UserJourney.next();
        UserJourney.tap(home.findViewById(R.id.view_auth_apply));
        return (FragmentActivity) DoorPanel.next(home);
    }

    /** The title bar's right button opens the community picker; the community is searched by name and tapped. */
    private static void chooseCommunity(FragmentActivity startup, PselfauthFragmentEditStartupBinding form, String name)
            throws Exception {
        while (shadowOf(startup).getNextStartedActivityForResult() != null) ;
        // Any pending result-starts were drained just before this, so waitForResult returns the
        // picker that this tap opens.
        UserJourney.tap(form.titleBar.findViewById(R.id.tv_topbar_right));
        ShadowActivity.IntentForResult pick = waitForResult(startup);
        FragmentActivity picker = (FragmentActivity) AppRunner.start(pick.intent);
        UserJourney.tap(page(picker).getView().findViewById(R.id.fl_search));
        AppRunner.idle(300);
        View search = page(picker).getView();
        ((EditText) search.findViewById(R.id.et_keyword)).setText(name);
        ((EditText) search.findViewById(R.id.et_keyword)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.ry_search_list);
        StandIn.await(() -> found.getChildCount() > 0);
        UserJourney.tap(found.getChildAt(0));
        // Robolectric does not return results by itself, so the picker's result code and intent
        // are passed back to the form by hand.
        shadowOf(startup).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppRunner.idle(300);
    }

    /** The page the activity's navigation host shows. */
    static Fragment page(FragmentActivity activity) {
        // The form pages live in the nav host's child fragment manager, and the one it shows is
        // that manager's primary navigation fragment.
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static ShadowActivity.IntentForResult waitForResult(Activity from) throws Exception {
        // A one-element array lets the polling lambda keep the intent it takes, since getNext
        // removes it from the queue.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        StandIn.await(() -> (started[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        return started[0];
    }

    /** Taps the selector (its list loads from the server into a wheel picker) and submits item {@code index}. */
    private static void pick(View selector, int index) throws Exception {
        // The dialog shown before the tap is kept so the wait can tell the new picker apart from
        // any older picker still held as latest.
        Dialog before = ShadowDialog.getLatestDialog();
        UserJourney.tap(selector);
        StandIn.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof OptionsPickerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        OptionsPickerDialog picker = (OptionsPickerDialog) ShadowDialog.getLatestDialog();
        if (index != 0) picker.setSelect(index);   // the wheel turned to the item; the first one needs no turn
        // Submitting applies whatever item the wheel is on, and the short idle lets the selector's
        // text update.
        UserJourney.tap(picker.findViewById(R.id.tvSubmit));
        AppRunner.idle(300);
    }
}
