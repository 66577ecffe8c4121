package com.cytebex.smarthome.ui.setting;

import static org.junit.Assert.assertEquals;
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
 * A member with only an email joins too; that member's Delete names the email.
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

        SmartHomeUser.post("app-api/v1/lock/device/apply/create", "shareCode=" + scanned, applicantToken);
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRunner.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString()
                        .contains("asks to join"));
        Dialog ask = ShadowDialog.getLatestDialog();
        long mark = StandIn.mark();
        ask.findViewById(com.lanbetix.mobile.R.id.tv_right).performClick();
        StandIn.line(mark, "HTTP \"POST /app-api/v1/lock/device/apply/check");
        // A member who signed up by email, with no phone, applies with the same code; the owner agrees.
        String mail = "share" + System.nanoTime() + "@example.com";
        long sent = StandIn.mark();
        String trans = SmartHomeUser.post("auth/accounts/vcode/send/v1", "loginType=email&email=" + mail, null)
                .getJSONObject("object").getString("transId");
        String code = StandIn.line(sent, "CODE " + mail + " ").split(" ")[2];
        String mailToken = SmartHomeUser.post("auth/accounts/vcode/login-register/v1",
                "transId=" + trans + "&vcode=" + code, null).getJSONObject("object").getString("accessToken");
        SmartHomeUser.post("app-api/v1/lock/device/apply/create", "shareCode=" + scanned, mailToken);
        StandIn.await(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().isShowing()
                && AppRunner.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString()
                        .contains("asks to join"));
        mark = StandIn.mark();
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(com.lanbetix.mobile.R.id.tv_right));
        StandIn.line(mark, "HTTP \"POST /app-api/v1/lock/device/apply/check");
        share.finish();

        lockHome.findViewById(R.id.cd_user).performClick();
        Activity users = AppRunner.start(shadowOf(lockHome).getNextStartedActivity());
        assertEquals(DeviceUseLockActivity.class, users.getClass());
        String name = SmartHomeUser.post("app-api/v1/init/user-profile/get", "", applicantToken).getJSONObject("data")
                .getString("nickName");
        StandIn.await(() -> AppRunner.visibleTexts(users.findViewById(R.id.rv_user_list)).containsAll(List.of(name, applicant)));

        // The email member's Delete, tapped by finger, names the email.
        String mailName = SmartHomeUser.post("app-api/v1/init/user-profile/get", "", mailToken).getJSONObject("data")
                .getString("nickName");
        AppRunner.tap(CircleTab.row(users.findViewById(R.id.rv_user_list), mailName).findViewById(R.id.iv_del));
        StandIn.await(() -> ShadowDialog.getLatestDialog().isShowing() && AppRunner.visibleTexts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Delete user"));
        List<String> prompt = AppRunner.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(prompt.toString(), prompt.contains("Delete user " + mail + "?"));
    }

    /** The QR code read back as a camera would. */
    private static String read(Bitmap code) throws Exception {
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
