package com.lanbetix.mobile.modules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.utils.DiskUtils;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Settings: each value (language, cache size, version state, Bluetooth state) stands in its row; clear cache deletes
 * what the app cached; recommend-download shares the invitation text the server
 * makes for this user.
 */
@RunWith(RobolectricTestRunner.class)
public class MineSetCacheAndShareTest {
    @Test
    public void clearCacheDeletesTheCachedFiles() throws Exception {
        UserJourney.logInByCode();
        File cached = new File(DiskUtils.getCachePath(RuntimeEnvironment.getApplication()), "image.cache");
        Files.write(cached.toPath(), new byte[200 * 1024]);

        ARouter.getInstance().build("/main/minesetact").navigation();
        Activity settings = UserJourney.next();
        assertInRow(settings.findViewById(R.id.tv_language_right), settings.findViewById(R.id.cl_language));
        assertInRow(settings.findViewById(R.id.tv_clear_memory_right), settings.findViewById(R.id.cl_clear_memory));
        assertInRow(settings.findViewById(R.id.tv_check_version_right), settings.findViewById(R.id.cl_check_version));
        View ble = settings.findViewById(R.id.tv_check_ble);
        assertInRow(ble, (ViewGroup) ble.getParent());
        settings.findViewById(R.id.cl_clear_memory).performClick();
        StandIn.await(() -> !cached.exists());
    }

    /** The value's bounds on screen lie within its row's, beside the row's label. */
    private static void assertInRow(View value, ViewGroup row) {
        Rect v = bounds(value), r = bounds(row);
        assertTrue(v + " in " + r, r.contains(v) && v.left >= bounds(row.getChildAt(0)).right);
    }

    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void recommendDownloadSharesTheServersInvitation() throws Exception {
        UserJourney.logInByCode();
        String userId = UserJourney.serverUserInfo().getUserNo();
        ARouter.getInstance().build("/main/minesetact").navigation();
        Activity settings = UserJourney.next();
        settings.findViewById(R.id.tv_download).performClick();
        Activity download = UserJourney.next();

        Intent[] chooser = new Intent[1];
        StandIn.await(() -> {
            download.findViewById(R.id.tv_share_wx).performClick();
            return (chooser[0] = shadowOf(download).getNextStartedActivity()) != null;
        });
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith("/share/" + userId));
        assertFalse(text.startsWith("null"));
    }
}
