package com.cytebex.smarthome.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import com.cytebex.smarthome.LockMqttManager.LockMqttManager;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.ui.main.MainFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.sp.BshShareBusiness;
import com.lanbetix.mobile.modules.cycle.CircleTab;
import com.lanbetix.mobile.utils.TokenUtils;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sharing a lock: the owner shows the lock's share QR code; another user who scanned it applies; the owner
 * is asked over MQTT, agrees, and the lock's users screen then lists the new member's name and phone number.
 * A member with only an email joins too; that member's Delete names the email. An owner agreeing to an
 * application the server does not know is told it failed.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareLockTest {
    @Test
    public void ownerAgreesToAnApplicationAndSeesTheNewMember() throws Exception {
        String applicant = SmartHomeUser.logInNew();
        String applicantToken = TokenUtils.INSTANCE.getAccessToken();
        SmartHomeUser.logInNew();
        String ownerTopic = "app/user/" + BshShareBusiness.getUserId();
        MainFragment dashboard = SmartHomeUser.openDashboard();
        SmartHomeUser.bindLock(dashboard, "Shared door");
        StandIn.await(() -> LockMqttManager.getInstance().isConnected()
                && LockMqttManager.getInstance().getCurrentTopics().contains(ownerTopic));

        Activity lockHome = SmartHomeUser.openLockHome(dashboard, SmartHomeUser.card(dashboard, "Shared door"));
        lockHome.findViewById(R.id.cd_share).performClick();
        Activity share = AppRunner.start(shadowOf(lockHome).getNextStartedActivity());
        ImageView qr = share.findViewById(R.id.iv_share_code);
        StandIn.await(() -> qr.getDrawable() != null);
        String scanned = read(((BitmapDrawable) qr.getDrawable()).getBitmap());
        assertTrue(scanned, scanned.startsWith("pdzn_lock"));

        Dialog ask = applyAndAgree(scanned, applicantToken, null);
        // A member who signed up by email, with no phone, applies with the same code; the owner agrees.
        String mail = "share" + System.nanoTime() + "@example.com";
        String mailToken = SmartHomeUser.logInByCode("loginType=email&email=" + mail, mail);
        applyAndAgree(scanned, mailToken, ask);
        share.finish();

        lockHome.findViewById(R.id.cd_user).performClick();
        Activity users = AppRunner.start(shadowOf(lockHome).getNextStartedActivity());
        assertEquals(DeviceUseLockActivity.class, users.getClass());
        String name = nickName(applicantToken);
        StandIn.await(() -> AppRunner.visibleTexts(users.findViewById(R.id.rv_user_list)).containsAll(List.of(name, applicant)));

        // The email member's Delete, tapped by finger, names the email.
        AppRunner.tap(CircleTab.row(users.findViewById(R.id.rv_user_list), nickName(mailToken)).findViewById(R.id.iv_del));
        StandIn.await(() -> ShadowDialog.getLatestDialog().isShowing() && AppRunner.visibleTexts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Delete user"));
        List<String> prompt = AppRunner.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(prompt.toString(), prompt.contains("Delete user " + mail + "?"));
    }

    @Test
    public void ownerLearnsThatAgreeingToAnApplicationFailed() throws Exception {
        SmartHomeUser.logInNew();
        DeviceSettingLockViewmodel share = new DeviceSettingLockViewmodel();
        share.applyCheck(1, "0"); // an application the server does not know
        StandIn.await(() -> share.getApplyCheckLiveData().getValue() != null);
        assertFalse(share.getApplyCheckLiveData().getValue().isSuccess());
    }

    /**
     * The user of {@code token} applies with the scanned share code; the owner, asked over MQTT in a dialog after
     * {@code before}, agrees by finger and the agreement reaches the server. The owner's dialog.
     */
    private static Dialog applyAndAgree(String scanned, String token, Dialog before) throws Exception {
        SmartHomeUser.post("app-api/v1/lock/device/apply/create", "shareCode=" + scanned, token);
        StandIn.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && AppRunner.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString()
                        .contains("asks to join"));
        Dialog ask = ShadowDialog.getLatestDialog();
        long mark = StandIn.mark();
        AppRunner.tap(ask.findViewById(com.lanbetix.mobile.R.id.tv_right));
        StandIn.line(mark, "HTTP \"POST /app-api/v1/lock/device/apply/check");
        return ask;
    }

    private static String nickName(String token) throws Exception {
        return SmartHomeUser.post("app-api/v1/init/user-profile/get", "", token).getJSONObject("data").getString("nickName");
    }

    /** The QR code read back as a camera would. */
    private static String read(Bitmap code) throws Exception {
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
