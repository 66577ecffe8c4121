/*
 * Runs the safe-community authorization end to end against the server at SERVER. The owner logs in
 * by code, the owner's user number is posted to the safe-room control, and the door SDK is signed
 * in. The test then walks from the smart-door panel through the auth manager to the first room's
 * edit form. The helpers each do one step: post primes a server control, photograph feeds a JPEG
 * into the camera request and hands back the crop result, and pickDate confirms a date. The OCR
 * answer for a card side is posted before that side is photographed. Server records are read with
 * StandIn.line after a mark taken just before submitting.
 */
package com.lanbetix.mobile.modules.appauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.databinding.PappauthFragmentSafeDepConfirmBinding;
import com.lanbetix.mobile.databinding.PappauthFragmentSafeDepEditBinding;
import com.lanbetix.mobile.modules.authmgr.AuthUsers;
import com.lanbetix.mobile.modules.croppicture.CropPictureAct;
import com.lanbetix.mobile.modules.mine.UserJourney;
import com.lanbetix.mobile.modules.smartcontroller.DoorPanel;
import com.lanbetix.mobile.modules.smartcontroller.SmartDoorActivity;
import com.lanbetix.mobile.widget.dialog.DatePickerDialog;
import com.lanbetix.mobile.widget.view.BTopBar;
import io.reactivex.subscribers.TestSubscriber;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Authorize someone in a safe community: the owner picks the room, an empty phone number is refused, the number has
 * no ID card on record so both card sides are photographed (next stays off with one), the card is read, the misread
 * card number corrected and checked, and the authorization submitted: the success page names the card holder and the
 * server records the grant with the card's details.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorizeFromIdCardTest {
    /**
     * Paths are appended to this directly, so an override through app.server needs its trailing
     * slash.
     */
    private static final String SERVER = System.getProperty("app.server", "http://127.0.0.1:18080/");

    @Test
    public void ownerAuthorizesAGuestFromTheirIdCard() throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        AppRunner.shareExternalFiles();
        String ownerMobile = UserJourney.logInByCode();
        String owner = UserJourney.serverUserInfo().getUserNo();
        // Server controls are keyed by the owner's user number, not the mobile; each OCR setup
        // below sends the same value.
        post("stub/auth/safe-room", "userId=" + owner);
        TestSubscriber<Boolean> sdk = JalnelixSDKBusiness.getInstance().loginSDK(StandIn.NATION_CODE, ownerMobile, "").test();
        StandIn.await(() -> sdk.valueCount() > 0 || sdk.errorCount() > 0);
        // Unlike the earlier waits, this fails unless the SDK login emitted exactly one value,
        // true.
        sdk.assertValue(true);
        Activity door = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), SmartDoorActivity.class));
        Activity home = DoorPanel.click(door, door.findViewById(R.id.cl_auth_manager));
        UserJourney.tap(home.findViewById(R.id.view_auth_family));
        FragmentActivity list = (FragmentActivity) DoorPanel.next(home);
        FragmentActivity wizard = AuthUsers.authorizeOnFirstRoom(list);
        PappauthFragmentSafeDepEditBinding form = DataBindingUtil.getBinding(AuthUsers.page(wizard).getView());

        UserJourney.tap(form.tvAuthIdentifyLabel);
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        // Builds the row view for position 2 and reports a click on it; the id argument is passed
        // equal to the position.
        types.performItemClick(types.getAdapter().getView(2, null, types), 2, 2);
        AppRunner.assertBeside(form.tvPhoneNumber, form.tvPhoneNumberLabel);
        UserJourney.tap(form.tvPhoneNumber);
        Dialog number = ShadowDialog.getLatestDialog();
        number.findViewById(R.id.tv_right).performClick();
        // Confirming with an empty field leaves the dialog showing, which is the refusal checked.
        assertTrue("an empty number is refused", number.isShowing());
        // 10000000 plus a value in 0..89999999 stays within 10000000..99999999, so the number is
        // always 137 plus eight digits, eleven in all, and differs between runs against the same
        // server.
        String phone = "137" + (10000000 + ThreadLocalRandom.current().nextInt(90000000));
        ((EditText) number.findViewById(R.id.tv_content)).setText(phone);
        number.findViewById(R.id.tv_right).performClick();
        StandIn.await(() -> !number.isShowing());
        assertEquals(View.VISIBLE, form.clIdCardUpload.getVisibility());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String begin = day.format(new Date());
        // End is seven days from now; begin stays at the picker's starting date (null below). Both
        // are kept as yyyy-MM-dd because the server record is compared in that form.
        String end = day.format(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7)));
        pickDate(form.tvSelectBeginTime, null);
        pickDate(form.tvSelectEndTime, end);

        // Posted before the front photo is taken, so the app's reading of that photo returns these
        // fields; the back side is primed the same way before its photo.
        post("stub/ocr/card", "userId=" + owner + "&side=front&name=WangFang&id_card_number=110105198506122040"
                + "&gender=female&birthday=1985-06-12&race=Han&address=Chaoyang2");
        photograph(wizard, form.flIdCardFace, Color.WHITE);
        // With only the front photographed, the next button must still be disabled.
        assertFalse("next stays off without the back of the card", form.btnNext.isEnabled());
        post("stub/ocr/card", "userId=" + owner + "&side=back&issued_by=ChaoyangBureau&valid_date=2015.06.01-2035.06.01");
        photograph(wizard, form.flIdCardNationalEmblem, Color.GRAY);
        assertTrue(form.btnNext.isEnabled());
        UserJourney.tap(form.btnNext);
        // The page switch is detected by the type of the current page's data binding, since both
        // pages sit in the same wizard.
        StandIn.await(() -> DataBindingUtil.getBinding(AuthUsers.page(wizard).getView()) instanceof PappauthFragmentSafeDepConfirmBinding);
        PappauthFragmentSafeDepConfirmBinding confirm = DataBindingUtil.getBinding(AuthUsers.page(wizard).getView());
        assertEquals("WangFang", confirm.tvUserName.getText().toString());
        AppRunner.assertBeside(confirm.tvUserName, confirm.tvUserNameLabel);
        assertEquals("110105198506122040", confirm.tvIdNumber.getText().toString());

        // The value typed next differs from the read number only in its last digit, so the later
        // record shows whether the correction was sent.
        UserJourney.tap(confirm.tvIdNumberLabel);
        Dialog card = ShadowDialog.getLatestDialog();
        ((EditText) card.findViewById(R.id.tv_content)).setText("110105198506122048");
        card.findViewById(R.id.tv_right).performClick();
        StandIn.await(() -> !card.isShowing());
        assertEquals("110105198506122048", confirm.tvIdNumber.getText().toString());

        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // camera and crop screens
        // Taken after the queued camera and crop starts are drained, so later reads see only what
        // the submit causes and StandIn.line matches only records written from here on.
        long mark = StandIn.mark();
        UserJourney.tap(confirm.btnConfirm);
        Activity success = DoorPanel.next(wizard);
        TextView desc = success.findViewById(R.id.tvResultDesc);
        assertEquals(success.getString(R.string.auth_for_someone, "WangFang"), desc.getText().toString());
        // The grant record holds phone, name, begin and end, separated by spaces.
        assertEquals("AUTHOTHER " + phone + " WangFang " + begin + " " + end, StandIn.line(mark, "AUTHOTHER " + phone));
        // The card record joins the corrected number, gender, birthday, race, address, validity
        // and issuer with |, in that order; the corrected number proves the edit reached the
        // server.
        assertEquals("AUTHOTHER-IDCARD " + phone + " 110105198506122048|female|1985-06-12|Han|Chaoyang2|2015.06.01-2035.06.01|ChaoyangBureau",
                StandIn.line(mark, "AUTHOTHER-IDCARD " + phone));
    }

    /** Taps a card frame; the camera stand-in writes a photo where the app asked, and the user confirms the crop. */
    public static void photograph(FragmentActivity wizard, View frame, int color) throws Exception {
        UserJourney.tap(frame);
        AppRunner.idle(300);
        // The app starts a chooser for result; the intent wrapped in its EXTRA_INTENT is the
        // camera request, and its EXTRA_OUTPUT Uri says where the photo goes.
        Intent chooser = shadowOf(wizard).getNextStartedActivityForResult().intent;
        Uri output = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(80, 50, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        // The file is named by the Uri's last path segment inside the Pictures folder, so the Uri
        // must end in a file name in that folder.
        File pictures = wizard.getExternalFilesDir(Environment.DIRECTORY_PICTURES); // the folder the app shares
        try (OutputStream out = new FileOutputStream(new File(pictures, output.getLastPathSegment()))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with an empty intent matches a camera that wrote to EXTRA_OUTPUT and returned
        // no data.
        shadowOf(wizard).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        Intent[] cropRequest = new Intent[1];
        // Polls for-result starts until the crop screen's request turns up; any other request seen
        // first is replaced by the next one polled.
        StandIn.await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(wizard).getNextStartedActivityForResult();
            if (next != null) cropRequest[0] = next.intent;
            return cropRequest[0] != null && cropRequest[0].getComponent().getClassName().equals(CropPictureAct.class.getName());
        });
        Activity crop = AppRunner.start(cropRequest[0]);
        BTopBar cropBar = crop.findViewById(R.id.title_bar);
        // The right bar button is clicked only once it is enabled.
        StandIn.await(() -> cropBar.getRightTextView().isEnabled());
        cropBar.getRightTextView().performClick();
        // The crop screen's own result intent is delivered to the wizard, as the system would when
        // the crop screen finishes.
        shadowOf(wizard).receiveResult(cropRequest[0], Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        AppRunner.idle(300);
    }

    /** Opens the date picker of {@code selector}, turns it to {@code date} (or keeps today) and confirms. */
    private static void pickDate(View selector, String date) throws Exception {
        UserJourney.tap(selector);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // A non-null date is set on the picker directly as a yyyy-MM-dd string rather than turned
        // on the wheels.
        if (date != null) picker.setCurrentDate(date);
        picker.findViewById(R.id.wheel_btn_ok).performClick();
        AppRunner.idle(300);
    }

    /** Posts a form to a control of the server stand-in. */
    public static void post(String path, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(SERVER + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        // Any status other than 200 fails the test with the path and the code.
        if (http.getResponseCode() != 200) throw new AssertionError(path + " refused: " + http.getResponseCode());
        http.disconnect();
    }
}
