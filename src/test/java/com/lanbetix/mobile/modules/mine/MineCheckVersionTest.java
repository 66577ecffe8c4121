/*
 * Makes the installed app report version 0.9 by editing the shadow package info, drops the cached
 * request header so it is rebuilt with that version, and records 0.9 as the last checked version.
 * Settings must first show the latest-version label. A version check must then open
 * VersionUpdataDialog naming 1.0 with the release notes, and a reopened settings screen must show
 * the new-version label. The finally block clears the cached header again, so later tests rebuild
 * it from the version installed then.
 */
package com.lanbetix.mobile.modules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.sp.BshShareBusiness;
import com.lanbetix.mobile.business.updata.VersionUpdataDialog;
import com.lanbetix.mobile.utils.BshDeviceInfoUtils;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings, check version: the app at 0.9 is offered the server's newest release (seed: 1.0) with its notes, and the
 * settings screen marks a new version from then on.
 */
@RunWith(RobolectricTestRunner.class)
public class MineCheckVersionTest {
    @Test
    public void olderAppIsOfferedTheReleaseAndSettingsMarkIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserJourney.logInByCode();
        try {
            // Changes the versionName the package manager reports for this package, so code that
            // reads it sees 0.9.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
            // Must come after the version change, or the cached header would keep the version it
            // was built with.
            forgetSystemInfo();
            // the last check, before the release, found the installed version the newest
            BshShareBusiness.setBshCheckVersion("0.9");
            ARouter.getInstance().build("/main/minesetact").navigation();
            Activity settings = UserJourney.next();
            TextView state = settings.findViewById(R.id.tv_check_version_right);
            // Before any check, the stored 0.9 equals the installed version, which the screen
            // shows as latest.
            assertEquals(app.getString(R.string.mine_version_lastest), state.getText().toString());

            settings.findViewById(R.id.cl_check_version).performClick();
            StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdataDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            List<String> texts = AppRunner.visibleTexts(dialog.getWindow().getDecorView());
            // anyMatch accepts 1.0 inside a longer text, while the notes below must equal one
            // whole text, newline included.
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("1.0")));
            assertTrue(texts.toString(), texts.contains("Faster door opening\nNew widget"));
            dialog.dismiss();
            // Finishing and reopening makes the label be read again after the check.
            settings.finish();

            ARouter.getInstance().build("/main/minesetact").navigation();
            Activity again = UserJourney.next();
            assertEquals(app.getString(R.string.mine_version_new),
                    ((TextView) again.findViewById(R.id.tv_check_version_right)).getText().toString());
        } finally {
            // Runs even when an assertion fails, so the 0.9 header does not outlive this test.
            forgetSystemInfo();
        }
    }

    /** The request header with the app version is built once and kept: let it be built again. */
    private static void forgetSystemInfo() throws Exception {
        // Reflection on the private static field: set(null, null) passes no instance because the
        // field is static, and stores null in it.
        Field f = BshDeviceInfoUtils.class.getDeclaredField("sSystemInfo");
        f.setAccessible(true);
        f.set(null, null);
    }
}
