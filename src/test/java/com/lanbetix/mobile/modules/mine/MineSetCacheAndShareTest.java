/*
 * Holds two tests on the settings screen. The first writes a file into the app's cache directory,
 * checks that each row's value text sits beside its label through AppRunner.assertBeside, then
 * clicks the clear-memory row and waits for the file to disappear. The second reads the user
 * number from the server, opens the recommend-download screen and taps share until a chooser
 * intent is started. It then checks that the shared text ends with that number's share path.
 */
package com.lanbetix.mobile.modules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.AppRunner;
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
        // 200 * 1024 gives 204800 zero bytes, so the cache holds a known file for clear cache to
        // remove.
        Files.write(cached.toPath(), new byte[200 * 1024]);

        ARouter.getInstance().build("/main/minesetact").navigation();
        Activity settings = UserJourney.next();
        // Each row container's first child is taken as its label, and the row's right-hand value
        // must stand beside it.
        AppRunner.assertBeside(settings.findViewById(R.id.tv_language_right), ((ViewGroup) settings.findViewById(R.id.cl_language)).getChildAt(0));
        AppRunner.assertBeside(settings.findViewById(R.id.tv_clear_memory_right), ((ViewGroup) settings.findViewById(R.id.cl_clear_memory)).getChildAt(0));
        AppRunner.assertBeside(settings.findViewById(R.id.tv_check_version_right), ((ViewGroup) settings.findViewById(R.id.cl_check_version)).getChildAt(0));
        // The Bluetooth value is found by its own id; its parent serves as the row, and the
        // parent's first child as the label.
        View ble = settings.findViewById(R.id.tv_check_ble);
        AppRunner.assertBeside(ble, ((ViewGroup) ble.getParent()).getChildAt(0));
        settings.findViewById(R.id.cl_clear_memory).performClick();
        // The file disappearing is what shows that clear cache acted on the app's cache directory.
        StandIn.await(() -> !cached.exists());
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
        // The click is repeated on each poll until a started intent appears;
        // getNextStartedActivity consumes that intent, so it is kept in chooser[0].
        StandIn.await(() -> {
            download.findViewById(R.id.tv_share_wx).performClick();
            return (chooser[0] = shadowOf(download).getNextStartedActivity()) != null;
        });
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The actual share intent sits inside the chooser under EXTRA_INTENT.
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // For a user number of 1001, the text must end in "/share/1001"; the text itself is the
        // failure message.
        assertTrue(text, text.endsWith("/share/" + userId));
        // A text starting with "null" would mean the part before the link was empty when it was
        // joined.
        assertFalse(text.startsWith("null"));
    }
}
