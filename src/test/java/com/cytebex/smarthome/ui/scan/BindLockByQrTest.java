/*
 * Robolectric tests that drive the scan-result flow for three kinds of QR text. For a lock, the
 * dashboard's add menu starts a scan, and the scan's result is fed back into the main activity,
 * which opens ScanCodeResultActivity. Its password dialog must accept the typed password, and Next
 * must bind the lock and start the add-result screen; the server's lock list is then read over
 * plain HTTP with the user's token. A remote-controlled product's code opens its web page, and a
 * remote's code still binds after the screen is recreated. Each test logs in a new user first, so
 * server state never carries over between tests.
 */
package com.cytebex.smarthome.ui.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.ui.adddevice.DeviceAddResultActivity;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.MainActivity;
import com.lanbetix.mobile.utils.Md5Coder;
import com.lanbetix.mobile.utils.TokenUtils;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Binding a lock from its QR code: scanned from the dashboard's add menu, the result screen asks for the
 * manager password (a wrong one is refused, checked against the MD5 in the code), then binds the lock on the
 * server under the name made from its code and shows the add-result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BindLockByQrTest {
    /**
     * The bound-lock list read at the end belongs to the user logged in here, so it can only hold
     * the lock this test binds.
     */
    @Test
    public void scannedLockCodeWithItsManagerPasswordBindsTheLock() throws Exception {
        SmartHomeUser.logInNew();
        FragmentActivity main = (FragmentActivity) AppRunner.start(
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tabIndex", 0));
        // requireView throws if the dashboard fragment has no view yet, so the tab must already be
        // laid out when this runs.
        main.getSupportFragmentManager().findFragmentByTag("/smart/home").requireView()
                .findViewById(R.id.iv_add_device).performClick();
        // The add button shows a popup window rather than an activity; its scan entry is clicked
        // in the latest popup the application shadow recorded.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rt_scan).performClick();
        // The scanner itself never runs; only its intent is taken, so a result can be answered to
        // it.
        Intent scan = shadowOf(main).getNextStartedActivity();
        // The nanoTime suffix makes the code new on each run, so the server has no device under it
        // yet.
        String code = "PD" + System.nanoTime();
        // The QR text carries the MD5 of the manager password, never the plain text; the result
        // screen compares the typed password against that hash.
        String qr = new JSONObject().put("type", "dlock").put("deviceCode", code)
                .put("password", Md5Coder.md5("246810")).put("userCode", "1").toString();
        // Answering the scan intent through receiveResult makes main handle the QR text under
        // "scan_result" as if the scanner had returned it.
        shadowOf(main).receiveResult(scan, 100, new Intent().putExtra("scan_result", qr));
        // The idle gives main time to process the result and start the next screen before the
        // started intent is read.
        AppRunner.idle(500);
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanCodeResultActivity.class.getName(), result.getComponent().getClassName());
        Activity resultScreen = AppRunner.start(result);

        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.edt_psw)).setText("135790");
        // "135790" does not hash to the MD5 in the code, so the dialog must stay open.
        password.findViewById(R.id.bt_connect).performClick();
        assertTrue(password.isShowing());
        ((EditText) password.findViewById(R.id.edt_psw)).setText("246810");
        password.findViewById(R.id.bt_connect).performClick();
        assertTrue(!password.isShowing());

        // Binding is a server call, so the add-result screen starts later; the array holder lets
        // the lambda keep the intent it polled.
        resultScreen.findViewById(R.id.bt_next).performClick();
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = shadowOf(resultScreen).getNextStartedActivity()) != null);
        assertEquals(DeviceAddResultActivity.class.getName(), next[0].getComponent().getClassName());
        // The name is "Lock" plus the code's last four characters, so a code PD123456789 is listed
        // as "[PD123456789 Lock6789]"; a single entry also proves no other lock was bound.
        assertEquals("[" + code + " Lock" + code.substring(code.length() - 4) + "]", boundLocks().toString());
    }

    /** A scanned code of a remote-controlled product (its type under "ykq") opens that product's page. */
    @Test
    public void scannedRemoteProductCodeOpensItsPage() throws Exception {
        SmartHomeUser.logInNew();
        // Only a "ykq" object with a type and a name is given, with no device code.
        String qr = new JSONObject().put("ykq", new JSONObject().put("type", 2).put("name", "Curtain")).toString();
        AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), ScanCodeResultActivity.class)
                .putExtra("scan_result", qr));
        Intent[] started = new Intent[1];
        // The product page is started from the result screen, and the application shadow holds it,
        // so it is polled there.
        StandIn.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("https://static.example/electric_curtain/index.html", started[0].getStringExtra("web_url"));
        assertEquals("Curtain", started[0].getStringExtra("title_name"));
    }

    /** A scanned remote's code, the screen turned (recreated) before Bind, still binds the remote and shows the add result. */
    @Test
    public void scannedRemoteCodeBindsAfterTheScreenIsRecreated() throws Exception {
        SmartHomeUser.logInNew();
        String qr = new JSONObject().put("type", "remote_qrcode").put("deviceCode", "YKQ" + System.nanoTime())
                .put("deviceSecret", "secret").toString();
        Activity resultScreen = Robolectric.buildActivity(ScanCodeResultActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), ScanCodeResultActivity.class).putExtra("scan_result", qr)).setup().recreate().get();
        AppRunner.idle(500);
        resultScreen.findViewById(R.id.bt_next).performClick();
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = shadowOf(resultScreen).getNextStartedActivity()) != null);
        assertEquals(DeviceAddResultActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** The user's locks as the server lists them: code and name. */
    private static java.util.List<String> boundLocks() throws Exception {
        // The path is appended directly, so getServer must end with a slash.
        HttpURLConnection http = (HttpURLConnection) new URL(BSHConfig.getServer() + "locks/app/device/list/v1").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Closing the stream sends the form body before the response is read.
        try (OutputStream out = http.getOutputStream()) {
            out.write(("token=" + TokenUtils.INSTANCE.getAccessToken()).getBytes(StandardCharsets.UTF_8));
        }
        String body;
        // getInputStream throws on an HTTP error status, so a failed list call fails the test
        // rather than returning an empty list.
        try (InputStream in = http.getInputStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // A body without "object" or "records" throws JSONException here.
        JSONArray records = new JSONObject(body).getJSONObject("object").getJSONArray("records");
        java.util.List<String> locks = new java.util.ArrayList<>();
        // Each record becomes "code name", the same form as the expected string in the lock test.
        for (int i = 0; i < records.length(); i++) {
            locks.add(records.getJSONObject(i).getString("deviceCode") + " " + records.getJSONObject(i).getString("deviceName"));
        }
        return locks;
    }
}
