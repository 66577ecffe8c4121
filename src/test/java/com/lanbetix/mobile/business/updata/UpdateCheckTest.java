package com.lanbetix.mobile.business.updata;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.MainActivity;
import com.lanbetix.mobile.utils.BshDeviceInfoUtils;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen's version check against the server's newest release (seed: 1.0): the app at 1.0 sees no
 * dialog; the app at 0.9 is shown the update dialog with the release's version and notes.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    @Test
    public void olderAppIsOfferedTheNewRelease() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.logIn();
        MainActivity main = (MainActivity) AppRunner.start(new Intent(app, MainActivity.class));
        AppRunner.idle(3000);
        assertNull(ShadowDialog.getLatestDialog());

        try {
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
            forgetSystemInfo();
            main.checkUpdate();
            StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdataDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            List<String> texts = AppRunner.visibleTexts(dialog.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("1.0")));
            assertTrue(texts.toString(), texts.contains("Faster door opening\nNew widget"));
        } finally {
            forgetSystemInfo();
        }
    }

    /** The request header with the app version is built once and kept: let it be built again. */
    private static void forgetSystemInfo() throws Exception {
        Field f = BshDeviceInfoUtils.class.getDeclaredField("sSystemInfo");
        f.setAccessible(true);
        f.set(null, null);
    }
}
