/*
 * Posts two uploaded photos, finds their grid in the circle feed and taps the second, then checks
 * that the viewer shows the blue one. A long press followed by the first menu choice must then
 * write a new file whose bytes equal blue.png. Each wait polls the app's views, and the folder
 * listing taken before the press tells the new file apart from older ones.
 */
package com.lanbetix.mobile.modules.cycle;

import static com.lanbetix.mobile.AppRunner.visibleTexts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import androidx.recyclerview.widget.RecyclerView;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.MainActivity;
import com.lanbetix.mobile.modules.cycle.widget.NineGridView;
import com.lanbetix.mobile.modules.login.FirstStartTest;
import com.lanbetix.mobile.utils.SDCardUtil;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A tapped photo of a post in the circle feed opens in the viewer; a long press saves it, as downloaded, to the
 * app's picture folder under a new name. */
@RunWith(RobolectricTestRunner.class)
public class FeedImageViewerTest {
    @Test
    public void tappedPhotoIsShownAndSaved() throws Exception {
        CircleTab.logInWithRoom();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File red = new File(dir, "red.png"), blue = new File(dir, "blue.png");
        String text = "new bench by the pond " + System.nanoTime();
        // The red photo is uploaded first and the blue one second, so grid child 1 is the blue
        // photo.
        CircleTab.post(text, CircleTab.upload(Color.RED, red), CircleTab.upload(Color.BLUE, blue));

        Activity tab = CircleTab.open();
        RecyclerView feed = tab.findViewById(R.id.ry_dynamics);
        NineGridView[] grid = new NineGridView[1];
        // Each poll rescans the feed's current children, since rows bind asynchronously; the grid
        // counts only once both photos are in it.
        StandIn.await(() -> {
            for (int i = 0; i < feed.getChildCount(); i++) {
                if (visibleTexts(feed.getChildAt(i)).contains(text)) {
                    grid[0] = feed.getChildAt(i).findViewById(R.id.nine_dynamic_images);
                }
            }
            return grid[0] != null && grid[0].getChildCount() == 2;
        });
        FirstStartTest.click(grid[0].getChildAt(1));

        // The viewer belongs to the main activity, so the tab is cast to reach it.
        ImageWatcher watcher = ((MainActivity) tab).getImageWatcher();
        ImageView shown = (ImageView) watcher.getChildAt(0);
        // A placeholder drawable or a bitmap of another width fails this check, so the wait ends
        // only on the loaded photo.
        StandIn.await(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 40);
        assertEquals(View.VISIBLE, watcher.getVisibility());
        assertEquals(Color.BLUE, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(20, 15));

        // Granted before the press so the save can read and write external storage.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File gallery = new File(SDCardUtil.getBshDCIMPath());
        // Names already in the folder, possibly left by earlier runs; a missing folder counts as
        // empty.
        Set<String> before = new HashSet<>(Arrays.asList(gallery.exists() ? gallery.list() : new String[0]));
        long down = SystemClock.uptimeMillis();
        // Only a down event is sent, with no up; idling for a second keeps the press held past the
        // long-press delay so the choice dialog opens.
        watcher.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        AppRunner.idle(1000);
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_select) != null);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        // Choosing position 0 is what triggers the save checked below.
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);

        File[] saved = new File[1];
        // Any unseen name is taken, and its length must also match blue.png, so a file still being
        // written keeps the wait going.
        StandIn.await(() -> {
            for (File f : gallery.listFiles() == null ? new File[0] : gallery.listFiles()) {
                if (!before.contains(f.getName())) saved[0] = f;
            }
            return saved[0] != null && saved[0].length() == blue.length();
        });
        // Eight word characters and a .jpg ending are required, though the bytes compared next are
        // those of the PNG upload.
        assertTrue(saved[0].getName(), saved[0].getName().matches("\\w{8}\\.jpg"));
        assertArrayEquals(Files.readAllBytes(blue.toPath()), Files.readAllBytes(saved[0].toPath()));
        CircleTab.leave(tab);
    }
}
